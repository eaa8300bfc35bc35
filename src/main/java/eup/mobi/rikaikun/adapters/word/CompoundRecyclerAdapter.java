/*
 * Binds a list of Word records to RecyclerView rows that show kanji, kana and meaning, and opens a
 * WordFragment for a tapped row. The RecyclerView calls onCreateViewHolder to inflate a row and
 * cache its views. It calls onBindViewHolder to fill the row and attach the tap handler, and
 * getItemCount to size the list. A tap packs the word's id, kanji, kana and meaning into a Bundle
 * and hands the new fragment to the hosting activity.
 */
package eup.mobi.rikaikun.adapters.word;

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
import eup.mobi.rikaikun.fragments.WordFragment;
import eup.mobi.rikaikun.models.word.Word;

import java.util.List;

public class CompoundRecyclerAdapter extends RecyclerView.Adapter<CompoundRecyclerAdapter.ViewHolder> {

    /**
     * Held by reference, as passed to the constructor; the row count and every bind read it
     * directly, so changes made elsewhere appear only after the adapter is notified.
     */
    private List<Word> mWordList;
    private Context context;

    public CompoundRecyclerAdapter(Context context, List<Word> mWordList) {
        this.context = context;
        this.mWordList = mWordList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View convertView = inflater.inflate(R.layout.item_word_compound, parent, false);
        ViewHolder viewHolder = new ViewHolder(convertView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        holder.mKanji.setText(mWordList.get(position).kanji);
        holder.mKana.setText(mWordList.get(position).kana);
        holder.mMeaning.setText(mWordList.get(position).meaning);

        // Each bind sets a new listener, which replaces the one left from the row's previous use;
        // it reads the list at the position captured when the row was bound.
        holder.mItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Bundle bundle = new Bundle();
                bundle.putInt("word_id", mWordList.get(position).id);
                bundle.putString("kanji", mWordList.get(position).kanji);
                bundle.putString("kana", mWordList.get(position).kana);
                bundle.putString("meaning", mWordList.get(position).meaning);

                WordFragment wordFragment = new WordFragment();
                // The context given to the constructor must be a MainActivity, because the next
                // line casts it to call setFragment.
                wordFragment.setArguments(bundle);
                ((MainActivity) context).setFragment(wordFragment);
            }

        });
    }

    @Override
    public int getItemCount() {
        return mWordList.size();
    }

    /**
     * Looks up the row's views once per inflated row, so binding needs no further findViewById
     * calls; the ids must exist in item_word_compound.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView mKanji;
        private TextView mKana;
        private TextView mMeaning;
        private LinearLayout mItemView;

        public ViewHolder(View convertView) {
            super(convertView);
            mKanji = (TextView) convertView.findViewById(R.id.kanji);
            mKana = (TextView) convertView.findViewById(R.id.kana);
            mMeaning = (TextView) convertView.findViewById(R.id.meaning);
            mItemView = (LinearLayout) convertView.findViewById(R.id.item_view);
        }
    }
}
