/*
 * Binds Kanji entries to RecyclerView rows that show the character and its meaning, and opens a
 * KanjiFragment for a tapped row. The row does not show the reading, but the tap passes it in the
 * Bundle with the id, kanji and meaning, and hands the fragment to the hosting MainActivity.
 */
package eup.mobi.rikaikun.adapters.word;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import eup.mobi.rikaikun.R;
import eup.mobi.rikaikun.activities.MainActivity;
import eup.mobi.rikaikun.fragments.KanjiFragment;
import eup.mobi.rikaikun.models.kanji.Kanji;

import java.util.List;

public class KanjiRecyclerAdapter extends RecyclerView.Adapter<KanjiRecyclerAdapter.ViewHolder> {

    /**
     * Held by reference; getItemCount and every bind read it directly, so outside changes appear
     * only after the adapter is notified.
     */
    private List<Kanji> data;
    private Context context;

    public KanjiRecyclerAdapter(Context context, List<Kanji> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View convertView = inflater.inflate(R.layout.item_kanji_word, parent, false);
        ViewHolder viewHolder = new ViewHolder(convertView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        holder.mKanji.setText(data.get(position).kanji);
        holder.mMeaning.setText(data.get(position).meaning);
        // A new listener is attached on every bind and uses the position captured when the row was
        // bound.
        holder.mItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("kanji_id", data.get(position).id);
                bundle.putString("kanji", data.get(position).kanji);
                bundle.putString("reading", data.get(position).reading);
                bundle.putString("meaning", data.get(position).meaning);

                KanjiFragment kanjiFragment = new KanjiFragment();
                // The context passed to the constructor must be a MainActivity, because it is cast
                // to call setFragment.
                kanjiFragment.setArguments(bundle);
                ((MainActivity) context).setFragment(kanjiFragment);
            }

        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }


    /**
     * Finds the row's views once per inflated row; all four ids must exist in item_kanji_word.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mKanji;
        private TextView mMeaning;
        private ImageView mDetail;
        private LinearLayout mItemView;

        public ViewHolder(View convertView) {
            super(convertView);
            mKanji = (TextView) convertView.findViewById(R.id.kanji);
            mMeaning = (TextView) convertView.findViewById(R.id.meaning);
            mDetail = (ImageView) convertView.findViewById(R.id.details);
            mItemView = (LinearLayout) convertView.findViewById(R.id.item_view);
        }
    }
}
