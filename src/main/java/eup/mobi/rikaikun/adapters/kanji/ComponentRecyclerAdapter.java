/*
 * Lists kanji components and looks up each one's meaning by its foreign key through
 * DataBaseHelper.queryKanjiById. The result arrives later and fills the row. Tapping a filled row
 * opens a KanjiFragment on the hosting MainActivity with that kanji's id, kanji, reading and
 * meaning. A row whose fk is 0 shows an italic no-data placeholder, hides the detail icon and
 * stays inert. The context must be a MainActivity for the click cast to succeed.
 */
package eup.mobi.rikaikun.adapters.kanji;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raizlabs.android.dbflow.runtime.transaction.BaseTransaction;
import com.raizlabs.android.dbflow.runtime.transaction.TransactionListener;

import eup.mobi.rikaikun.R;
import eup.mobi.rikaikun.activities.MainActivity;
import eup.mobi.rikaikun.fragments.KanjiFragment;
import eup.mobi.rikaikun.helpers.DataBaseHelper;
import eup.mobi.rikaikun.models.kanji.Component;
import eup.mobi.rikaikun.models.kanji.Kanji;

import java.util.List;

public class ComponentRecyclerAdapter extends RecyclerView.Adapter<ComponentRecyclerAdapter.ViewHolder> {

	private Context context;
	private List<Component> data;
	
	public ComponentRecyclerAdapter(Context _context, List<Component> _data) {
		context = _context;
		data = _data;
	}

	@Override
	public ComponentRecyclerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
			int viewType) {
		
		View convertView = LayoutInflater.from(parent.getContext()).
        		inflate(R.layout.item_kanji_word, parent, false);
	        
		// return a new view holder
		ComponentRecyclerAdapter.ViewHolder viewHolder = new ComponentRecyclerAdapter.ViewHolder(convertView);
		return viewHolder;
	}

	@Override
	public void onBindViewHolder(final ComponentRecyclerAdapter.ViewHolder holder,
			final int position) {
		
		holder.mKanji.setText(data.get(position).kanji);
		// The font is read from MainActivity's static field on every bind.
		holder.mKanji.setTypeface(MainActivity.japaneseFont);
		// A recycled holder kept the last row's meaning and click target, which opened that
		// row's kanji; this row sets its own below or when its lookup returns.
		holder.mMeaning.setText(null);
		holder.mItemView.setOnClickListener(null);
		
		// An fk of 0 means no linked kanji, so no query is made and the click target cleared above
		// stays null.
		if(data.get(position).fk == 0)
		{
			holder.mMeaning.setText(context.getString(R.string.no_data));
			holder.mMeaning.setTypeface(null, Typeface.ITALIC);
			// The detail icon hides here and is shown below, so each bind sets it for its own row.
			holder.mDetail.setVisibility(View.GONE);
		}
		else
		{
			// The lookup runs through the listener below; nothing after this call waits for it.
			DataBaseHelper.queryKanjiById(data.get(position).fk, new TransactionListener<Kanji> () {
				@Override
				public void onResultReceived(final Kanji result) {
					// A late result for a holder since rebound to another row is dropped.
					if (holder.getAdapterPosition() != position) return;
					// The typeface is reset because the holder may have been italic from an
					// earlier no-data row.
					holder.mMeaning.setTypeface(null, Typeface.NORMAL);
					holder.mMeaning.setText(result.meaning);
					holder.mItemView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// These keys match the ones ListRecyclerAdapter uses for a kanji row,
							// so KanjiFragment gets the same arguments from both paths.
							Bundle bundle = new Bundle();
							bundle.putInt("kanji_id", result.id);
							bundle.putString("kanji", result.kanji);
							bundle.putString("reading", result.reading);
							bundle.putString("meaning", result.meaning);
							
							KanjiFragment f = new KanjiFragment();
							f.setArguments(bundle);
							
							((MainActivity)context).setFragment(f);
						}
					});
				}
				// Returning true here and in hasResult lets the lookup run and pass its result to
				// onResultReceived.
				@Override
				public boolean onReady(BaseTransaction<Kanji> transaction) {
					return true;
				}
				@Override
				public boolean hasResult(BaseTransaction<Kanji> transaction,
						Kanji result) {
					return true;
				}
			});
			
			// The icon becomes visible at once, before the meaning arrives.
			holder.mDetail.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public int getItemCount() {
		return data.size();
	}
	
	public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView mKanji;
        private TextView mMeaning;
        private ImageView mDetail;
        private LinearLayout mItemView;
        
        
        public ViewHolder(View convertView) {
            
            super(convertView);

            mKanji = (TextView)convertView.findViewById(R.id.kanji);
            mMeaning = (TextView)convertView.findViewById(R.id.meaning);
            mDetail = (ImageView)convertView.findViewById(R.id.details);
            mItemView = (LinearLayout)convertView.findViewById(R.id.item_view);
        }
    }
	
}
