/*
 * Lists tags, each with a count of known items over all items drawn from DataBaseHelper. Tapping a
 * tag opens a ListFragment for it on the hosting MainActivity. removeItem and undoItem report to
 * the DatabaseChangeListener before changing the list and notifying the view.
 * setDatabaseChangeListener must therefore be called before either of them, or they throw
 * NullPointerException.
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
import eup.mobi.rikaikun.fragments.tag.ListFragment;
import eup.mobi.rikaikun.helpers.DataBaseHelper;
import eup.mobi.rikaikun.listeners.DatabaseChangeListener;
import eup.mobi.rikaikun.models.tag.Tag;

import java.util.List;

public class TagRecyclerAdapter extends RecyclerView.Adapter<TagRecyclerAdapter.ViewHolder>
{
	
	//listener change data of database
	private DatabaseChangeListener databaseChangeListener;
	
	private Context context;

	private List<Tag> tags;
	
	public TagRecyclerAdapter(Context _context, List<Tag> _tags)
	{	
		context = _context;
		
		tags = _tags;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{		
		View convertView = LayoutInflater.from(parent.getContext()).
        		inflate(R.layout.item_tag, parent, false);
	        
		// return a new view holder
		ViewHolder viewHolder = new ViewHolder(convertView);
		return viewHolder;
	}

	@Override
	public void onBindViewHolder(final ViewHolder holder, int position)
	{	
		holder.mTag.setText(tags.get(position).tag);
		// Both counts are queried on every bind of the row; a tag with 3 known of 10 items shows
		// "3/10".
		holder.mKnown.setText(DataBaseHelper.getCountKnownTagContent(tags.get(position).tag) 
				+ "/" + DataBaseHelper.getCountAllTagContent(tags.get(position).tag));

		holder.mItemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) 
			{
				Bundle bundle = new Bundle();			
				// The tag text itself is passed under the key "tag_id".
				bundle.putString("tag_id", tags.get(holder.getAdapterPosition()).tag);
				
				ListFragment f = new ListFragment();
				f.setArguments(bundle);
				
				((MainActivity)context).setFragment(f);
			}
		});
	}
	
	public void removeItem(int position) 
	{
		// The listener gets the tag while it is still at that position; then the row is removed
		// and animated out.
		databaseChangeListener.onRemove(position, tags.get(position));
		tags.remove(position);
		notifyItemRemoved(position);
	}
	
	/**
	 * pos must be between 0 and the current size, or add throws IndexOutOfBoundsException. Passing
	 * back what removeItem took restores the earlier order.
	 */
	public void undoItem(int pos, Tag undo)
	{
		databaseChangeListener.onUndo(pos, undo);
		tags.add(pos, undo);
		notifyItemInserted(pos);
	}
	
	@Override
	public int getItemCount() 
	{
		return tags.size();
	}
	
	public void setDatabaseChangeListener(DatabaseChangeListener databaseChangeListener)
	{
		this.databaseChangeListener = databaseChangeListener;
	}
	
	public class ViewHolder extends RecyclerView.ViewHolder
	{
		private TextView mTag;
		private TextView mKnown;
        private LinearLayout mItemView;

		public ViewHolder(View convertView) 
		{
			super(convertView);
			
			mTag = (TextView)convertView.findViewById(R.id.tag);
			mKnown = (TextView)convertView.findViewById(R.id.known);
	        mItemView = (LinearLayout) convertView.findViewById(R.id.item_view);
		}
	}
}
