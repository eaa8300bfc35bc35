/*
 * Lists tagged items of three kinds, which TagContent.type tells apart: words, kanji and examples.
 * Binding fills the text fields according to the type, and a tap opens a WordFragment,
 * KanjiFragment or ExampleFragment through MainActivity.setFragment, passing fk as the item's id.
 * removeItem and undoItem report to the DatabaseChangeListener before changing the list and
 * notifying the view, so the listener sees the item while it is still in place.
 * setDatabaseChangeListener must be called before either, or they throw NullPointerException.
 */
package eup.mobi.rikaikun.adapters.tag;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import eup.mobi.rikaikun.R;
import eup.mobi.rikaikun.activities.MainActivity;
import eup.mobi.rikaikun.fragments.ExampleFragment;
import eup.mobi.rikaikun.fragments.KanjiFragment;
import eup.mobi.rikaikun.fragments.WordFragment;
import eup.mobi.rikaikun.helpers.Constants;
import eup.mobi.rikaikun.helpers.LangHelper;
import eup.mobi.rikaikun.listeners.DatabaseChangeListener;
import eup.mobi.rikaikun.models.tag.TagContent;

import java.util.List;

public class ListRecyclerAdapter extends RecyclerView.Adapter<ListRecyclerAdapter.ViewHolder>
{
	
	//listener change data of database
	private DatabaseChangeListener databaseChangeListener;
	
	private Context context;

	private List<TagContent> mTagContents;
	
	public ListRecyclerAdapter(Context _context, List<TagContent> tagContents)
	{	
		context = _context;
		
		mTagContents = tagContents;	
    }

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{		
		View convertView = LayoutInflater.from(parent.getContext()).
        		inflate(R.layout.item_word_list, parent, false);
	        
		// return a new view holder
		ViewHolder viewHolder = new ViewHolder(convertView);
		return viewHolder;
	}

	@Override
	public void onBindViewHolder(final ViewHolder holder, int position)
	{	
		// type: 0 = word, 1 = kanji, 3 = example
		switch (mTagContents.get(position).type) 
		{
		case Constants.WORD_TYPE:
			holder.mKanji.setText(mTagContents.get(position).kanji);
			holder.mReading.setText(mTagContents.get(position).kana);
			// Visibility is set in every branch because holders are reused across types: an
			// example row hides the reading, and a later word or kanji row must show it again.
			holder.mReading.setVisibility(View.VISIBLE);
			break;
		case Constants.KANJI_TYPE:
			holder.mKanji.setText(mTagContents.get(position).kanji);
			holder.mReading.setText(LangHelper.getOnyomiTextFromKana(mTagContents.get(position).kana + "   "));
			holder.mReading.setVisibility(View.VISIBLE);
			break;
		case Constants.EXAMPLE_TYPE:
			// The example's kanji field is passed through LangHelper.getKanjiTextFromFurigana for
			// display; no separate reading line is shown.
			holder.mKanji.setText(LangHelper.getKanjiTextFromFurigana(mTagContents.get(position).kanji));
			holder.mReading.setVisibility(View.GONE);
			break;
		}
		
		holder.mMeaning.setText(mTagContents.get(position).meaning);

		holder.mItemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) 
			{
				Bundle bundle = new Bundle();			
				
				// The type and fields are read at the holder's current position when tapped, not
				// at bind time.
				switch (mTagContents.get(holder.getAdapterPosition()).type) 
				{
				case Constants.WORD_TYPE:
					// fk is passed as the id for each kind, under word_id, kanji_id or example_id.
					bundle.putInt("word_id", mTagContents.get(holder.getAdapterPosition()).fk);
					bundle.putString("kanji", mTagContents.get(holder.getAdapterPosition()).kanji);
					bundle.putString("kana", mTagContents.get(holder.getAdapterPosition()).kana);
					bundle.putString("meaning", mTagContents.get(holder.getAdapterPosition()).meaning);
					
					WordFragment wf = new WordFragment();
					wf.setArguments(bundle);
					
					((MainActivity)context).setFragment(wf);
					break;
				case Constants.KANJI_TYPE:						
					bundle.putInt("kanji_id", mTagContents.get(holder.getAdapterPosition()).fk);
					bundle.putString("kanji", mTagContents.get(holder.getAdapterPosition()).kanji);
					// For a kanji the kana field goes under "reading", the same keys
					// ComponentRecyclerAdapter sends to KanjiFragment.
					bundle.putString("reading", mTagContents.get(holder.getAdapterPosition()).kana);
					bundle.putString("meaning", mTagContents.get(holder.getAdapterPosition()).meaning);
					
					KanjiFragment f = new KanjiFragment();
					f.setArguments(bundle);
					
					((MainActivity)context).setFragment(f);
					break;
				case Constants.EXAMPLE_TYPE:
					bundle.putInt("example_id", mTagContents.get(holder.getAdapterPosition()).fk);
					bundle.putString("example", mTagContents.get(holder.getAdapterPosition()).kanji);
					bundle.putString("translation", mTagContents.get(holder.getAdapterPosition()).meaning);
					
					ExampleFragment ef = new ExampleFragment();
					ef.setArguments(bundle);
					
					((MainActivity)context).setFragment(ef);
					break;
				}
			}
		});
	}
	
	/**
	 * The listener gets the item before it leaves the list; then the row is removed and animated
	 * out. Removing position 2 of 5 leaves 4 rows, with the former row 3 now at 2.
	 */
	public void removeItem(int position) 
	{
		databaseChangeListener.onRemove(position, mTagContents.get(position));
		mTagContents.remove(position);
		notifyItemRemoved(position);
	}
	
	/**
	 * pos must be between 0 and the current size, or add throws IndexOutOfBoundsException. Passing
	 * back the position and item of an earlier removeItem restores the original order.
	 */
	public void undoItem(int pos, TagContent undo)
	{
		databaseChangeListener.onUndo(pos, undo);
		mTagContents.add(pos, undo);
		notifyItemInserted(pos);
	}
	
	@Override
	public int getItemCount() 
	{
		return mTagContents.size();
	}
	
	public void setDatabaseChangeListener(DatabaseChangeListener databaseChangeListener)
	{
		this.databaseChangeListener = databaseChangeListener;
	}
	
	public class ViewHolder extends RecyclerView.ViewHolder
	{
		private TextView mKanji;
        private TextView mReading;
        private TextView mMeaning;
        private LinearLayout mItemView;

		public ViewHolder(View convertView) 
		{
			super(convertView);
			
			mKanji = (TextView)convertView.findViewById(R.id.kanji);
			mReading = (TextView)convertView.findViewById(R.id.kana);
	        mMeaning = (TextView)convertView.findViewById(R.id.meaning);
	        mItemView = (LinearLayout) convertView.findViewById(R.id.item_view);
		}
	}
}
