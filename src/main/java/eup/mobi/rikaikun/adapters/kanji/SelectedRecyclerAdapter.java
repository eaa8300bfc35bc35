/*
 * Shows a list of Handwriting entries as kanji cells in the Japanese font and passes a tapped
 * kanji string to the listener set with setOnItemClickListener. onCreateViewHolder inflates
 * item_kanji_selected, the ViewHolder finds its kanji TextView, and onBindViewHolder fills it and
 * attaches a click handler. Unlike the handwriting adapter, the tapped kanji is found from the
 * holder's position at tap time, not at bind time. The listener can be set at any point, because
 * handlers read the field when tapped.
 */
package eup.mobi.rikaikun.adapters.kanji;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import eup.mobi.rikaikun.R;
import eup.mobi.rikaikun.activities.MainActivity;
import eup.mobi.rikaikun.models.kanji.Handwriting;

import java.util.List;

public class SelectedRecyclerAdapter extends RecyclerView.Adapter<SelectedRecyclerAdapter.ViewHolder> {

	//context view
	private Context context;
	
	//data
    private List<Handwriting> mData;
    
    //interface click
    private ItemClickListener mItemClickListener;

    public SelectedRecyclerAdapter(Context _context, List<Handwriting> data) {
    	
    	context = _context;
    	
    	mData = data;        
    }
    
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View convertView = LayoutInflater.from(parent.getContext()).
        		inflate(R.layout.item_kanji_selected, parent, false);
        
        // return a new view holder
        ViewHolder viewHolder = new ViewHolder(convertView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

    	//kanji
    	holder.mKanji.setText(mData.get(position).kanji);
    	// The font comes from MainActivity's static field on every bind.
    	holder.mKanji.setTypeface(MainActivity.japaneseFont);
    	// Each bind replaces the handler, so a recycled view never keeps another row's target.
    	holder.mKanji.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				if (mItemClickListener != null)
					mItemClickListener.onItemClick(mData.get(holder.getAdapterPosition()).kanji);
			}
		});
    }

    public interface ItemClickListener {
        void onItemClick(String kanji);
    }

    @Override
    public int getItemCount() {
        return mData.size();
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
