/*
 * Shows a list of words as recycler rows of kanji, kana and meaning. Tapping a row opens a word
 * fragment through the hosting activity, passing that word's fields in a bundle. The list is
 * stored without copying, so the row count and content follow the caller's list at bind time.
 */
package eup.mobi.rikaikun.adapters.example;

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

public class WordRecyclerAdapter extends RecyclerView.Adapter<WordRecyclerAdapter.ViewHolder> {

    private List<Word> mWordList;
    private Context context;

    /**
     * The context must be the MainActivity, because row clicks cast it to switch fragments.
     */
    public WordRecyclerAdapter(Context context, List<Word> filterWords) {
        this.context = context;
        mWordList = filterWords;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_word_example, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.mKanji.setText(mWordList.get(position).kanji);
        holder.mKana.setText(mWordList.get(position).kana);
        holder.mMeaning.setText(mWordList.get(position).meaning);
        holder.mItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bundle carries the word's id and text under fixed keys, and the new fragment
                // receives it as its arguments.
                final Bundle bundle = new Bundle();
                bundle.putInt("word_id", mWordList.get(position).id);
                bundle.putString("kanji", mWordList.get(position).kanji);
                bundle.putString("kana", mWordList.get(position).kana);
                bundle.putString("meaning", mWordList.get(position).meaning);

                final WordFragment wordFragment = new WordFragment();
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
     * Looks up the row's child views once, when the holder is created, so binding does not repeat
     * the lookups.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView mKanji;

        private TextView mKana;

        private TextView mMeaning;

        /**
         * This root layout of the row receives the tap.
         */
        private LinearLayout mItemView;

        public ViewHolder(View itemView) {
            super(itemView);
            mKanji = (TextView) itemView.findViewById(R.id.kanji);
            mKana = (TextView) itemView.findViewById(R.id.kana);
            mMeaning = (TextView) itemView.findViewById(R.id.meaning);
            mItemView = (LinearLayout) itemView.findViewById(R.id.item_view);
        }
    }
}
