/*
 * Lists dictionary words in a home-screen list, with one row for each Word showing its kanji, kana
 * and meaning. Tapping a row opens a WordFragment through MainActivity, which must be the
 * adapter's context. The fragment gets the same keys HistoryRecyclerAdapter uses: word_id, kanji,
 * kana and meaning. Each bound row also gets the show animation from AnimArrayAdapter.
 */
package eup.mobi.rikaikun.adapters.home;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import eup.mobi.rikaikun.R;
import eup.mobi.rikaikun.activities.MainActivity;
import eup.mobi.rikaikun.adapters.custom.AnimArrayAdapter;
import eup.mobi.rikaikun.fragments.WordFragment;
import eup.mobi.rikaikun.models.word.Word;

import java.util.List;

public class WordArrayAdapter extends AnimArrayAdapter {

    private LayoutInflater mLayoutInflater = null;
    private List<Word> mWordList;
    /**
     * These view fields are reassigned on every getView call and refer only to the most recently
     * bound row.
     */
    private TextView mKanji;
    private TextView mKana;
    private TextView mMeaning;
    private LinearLayout mItemView;

    public WordArrayAdapter(Context context, List<Word> words){
        super(context, 0, words);
        mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        this.mWordList = words;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if(convertView == null){
            convertView = mLayoutInflater.inflate(R.layout.item_word_home, null);
        }

        mItemView = convertView.findViewById(R.id.item_view);
        // A recycled view gets a new listener here, so it opens the word at its current position
        // rather than the one it showed before.
        mItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("word_id", mWordList.get(position).id);
                bundle.putString("kanji", mWordList.get(position).kanji);
                bundle.putString("kana", mWordList.get(position).kana);
                bundle.putString("meaning", mWordList.get(position).meaning);

                WordFragment wordFragment = new WordFragment();
                wordFragment.setArguments(bundle);
                ((MainActivity)getContext()).setFragment(wordFragment);
            }
        });

        mKanji = convertView.findViewById(R.id.kanji);
        mKanji.setText(mWordList.get(position).kanji);

        mKana = convertView.findViewById(R.id.kana);
        mKana.setText(mWordList.get(position).kana);

        mMeaning = convertView.findViewById(R.id.meaning);
        mMeaning.setText(mWordList.get(position).meaning);

        // Set animation item
        setAnimShowItem(true, convertView, position);

        return convertView;
    }
}
