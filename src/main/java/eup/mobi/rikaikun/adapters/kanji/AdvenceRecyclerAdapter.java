/*
 * Shows a list of Handwriting entries as tappable kanji cells and passes the tapped kanji string
 * to a listener. onCreateViewHolder inflates item_kanji_handwriting, the ViewHolder finds its
 * kanji TextView, and onBindViewHolder fills it and attaches a click handler. The adapter keeps
 * the caller's list object, so changes the caller makes to it appear only after a notify call. The
 * listener can be set before or after binding, because each handler reads the field when tapped.
 */
package eup.mobi.rikaikun.adapters.kanji;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import eup.mobi.rikaikun.R;
import eup.mobi.rikaikun.models.kanji.Handwriting;

import java.util.List;

public class AdvenceRecyclerAdapter extends RecyclerView.Adapter<AdvenceRecyclerAdapter.ViewHolder> {
	
	//context view
	private Context context;
	
	//data
    private List<Handwriting> mHandwritings;
    
    //interface click
    private ItemClickListener mItemClickListener;

    public AdvenceRecyclerAdapter(Context _context, List<Handwriting> handwritings) {
    	
    	context = _context;
    	
    	mHandwritings = handwritings;        
    }
    
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View convertView = LayoutInflater.from(parent.getContext()).
        		inflate(R.layout.item_kanji_handwriting, parent, false);
        
        // return a new view holder
        ViewHolder viewHolder = new ViewHolder(convertView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

    	//kanji
    	holder.mKanji.setText(mHandwritings.get(position).kanji);
    	// Each bind replaces the handler, so a recycled view never keeps the previous row's click
    	// target; the kanji is looked up by the position passed to this bind.
    	holder.mKanji.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// A tap before setOnItemClickListener has been called does nothing.
				if (mItemClickListener != null)
					mItemClickListener.onItemClick(mHandwritings.get(position).kanji);
			}
		});
    }

    public interface ItemClickListener {
        void onItemClick(String kanji);
    }

    @Override
    public int getItemCount() {
        return mHandwritings.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView mKanji;
        
        public ViewHolder(View convertView) {
            
            super(convertView);

            mKanji = (TextView) convertView.findViewById(R.id.kanji);
        }

    }
    
    public void setOnItemClickListener(ItemClickListener itemClickListener)
    {
    	mItemClickListener = itemClickListener;
    }
}
