/*
 * Lists kanji entries in a home-screen list, with one row for each Kanji showing the character,
 * its reading and its meaning. Tapping a row builds a bundle of the entry's id, kanji, reading and
 * meaning. It then opens a KanjiFragment with that bundle through MainActivity, which must be the
 * adapter's context for the cast to succeed. Each bound row also gets the show animation from
 * AnimArrayAdapter.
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
import eup.mobi.rikaikun.fragments.KanjiFragment;
import eup.mobi.rikaikun.models.kanji.Kanji;

import java.util.List;

public class KanjiArrayAdapter extends AnimArrayAdapter {

    private LayoutInflater mLayoutInflater = null;
    private List<Kanji> mKanjiList;
    /**
     * These view fields are overwritten on every getView call and refer only to the most recently
     * bound row, not to any row in particular.
     */
    private TextView mKanji;
    private TextView mReading;
    private TextView mMeaning;
    private LinearLayout mItemView;

    public KanjiArrayAdapter(Context context, List<Kanji> kanjis){
        super(context, 0, kanjis);
        this.mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mKanjiList = kanjis;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if(convertView == null){
            convertView = mLayoutInflater.inflate(R.layout.item_kanji_home, null);
        }

        mItemView = convertView.findViewById(R.id.item_view);
        // The listener is replaced on each bind, so a recycled view opens the kanji at the
        // position it now shows, not at the position it showed before.
        mItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("kanji_id", mKanjiList.get(position).id);
                bundle.putString("kanji", mKanjiList.get(position).kanji);
                bundle.putString("reading", mKanjiList.get(position).reading);
                bundle.putString("meaning", mKanjiList.get(position).meaning);

                KanjiFragment kanjiFragment = new KanjiFragment();
                kanjiFragment.setArguments(bundle);
                ((MainActivity)getContext()).setFragment(kanjiFragment);
            }
        });

        mKanji = convertView.findViewById(R.id.kanji);
        mKanji.setText(mKanjiList.get(position).kanji);

        mReading = convertView.findViewById(R.id.reading);
        mReading.setText(mKanjiList.get(position).reading);

        mMeaning = convertView.findViewById(R.id.meaning);
        mMeaning.setText(mKanjiList.get(position).meaning);

        // Set animation item
        setAnimShowItem(true, convertView, position);

        return convertView;
    }
}
