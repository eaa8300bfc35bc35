/*
 * Shows one row for each outer entry of a two-dimensional string array, with its first string as
 * the tag and its second as the reading. Rows have no click handling and keep no state beyond the
 * array.
 */
package eup.mobi.rikaikun.adapters.kanji;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import eup.mobi.rikaikun.R;

public class MeaningRecyclerAdapter extends RecyclerView.Adapter<MeaningRecyclerAdapter.ViewHolder> {

	private Context context;
	
	private String[][] meaning;
	
	public MeaningRecyclerAdapter(Context _context, String[][] _meaning) {
		context = _context;
		meaning = _meaning;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		
		View convertView = LayoutInflater.from(parent.getContext()).
        		inflate(R.layout.item_meaning_kanji, parent, false);
	        
		// return a new view holder
		ViewHolder viewHolder = new ViewHolder(convertView);
		return viewHolder;
	}

	@Override
	public void onBindViewHolder(final ViewHolder holder, int position) {
		// Each inner array needs at least two strings; a shorter one throws
		// ArrayIndexOutOfBoundsException on bind, and extra strings are ignored.
		holder.mTag.setText(meaning[position][0]);
		holder.mReading.setText(meaning[position][1]);
	}

	@Override
	public int getItemCount() {
		// The row count is the outer array's length, so {{"a","b"},{"c","d"}} gives two rows.
		return meaning.length;
	}
	  
	public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView mTag;
        private TextView mReading;
        
        public ViewHolder(View convertView) {
            
            super(convertView);

            mTag = (TextView)convertView.findViewById(R.id.tag);
            mReading = (TextView)convertView.findViewById(R.id.reading);
        }
    }
}
