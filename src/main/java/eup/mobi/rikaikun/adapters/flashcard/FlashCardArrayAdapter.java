/*
 * Lists flash card levels, each row showing a label and either a kanji or an icon, and opens a
 * list fragment for that level on tap. Row views are reused when the list view offers one. The
 * parent's fade-in makes each row animate the first time it scrolls into view.
 */
package eup.mobi.rikaikun.adapters.flashcard;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import eup.mobi.rikaikun.R;
import eup.mobi.rikaikun.activities.MainActivity;
import eup.mobi.rikaikun.adapters.custom.AnimArrayAdapter;
import eup.mobi.rikaikun.fragments.flashcard.ListFragment;
import eup.mobi.rikaikun.models.flashcard.FlashCard;

import java.util.List;

public class FlashCardArrayAdapter extends AnimArrayAdapter {

    private List<FlashCard> mFlashCardList;

    /**
     * These view fields are reassigned on every getView call, so they hold only the most recently
     * bound row's views.
     */
    private TextView mLable;

    private TextView mKanji;

    private ImageView mIcon;

    private LinearLayout mItemView;

    private LayoutInflater mLayoutInflater = null;

    public FlashCardArrayAdapter(Context context, List<FlashCard> list) {
        super(context, 0, list);
        mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mFlashCardList = list;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated only when the list view has no recycled one to reuse.
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.item_level_flashcard, null);
        }
        mItemView = (LinearLayout) convertView.findViewById(R.id.item_view);
        mItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // Levels are one-based, so the first row, at position 0, opens level 1.
                bundle.putInt("level", position + 1);
                ListFragment listFragment = new ListFragment();
                listFragment.setArguments(bundle);
                ((MainActivity) getContext()).setFragment(listFragment);
            }
        });
        mLable = (TextView) convertView.findViewById(R.id.lable);
        mLable.setText(mFlashCardList.get(position).lable);
        mKanji = (TextView) convertView.findViewById(R.id.kanji);
        mIcon = (ImageView) convertView.findViewById(R.id.icon);
        // isKanji chooses between text and icon, and both visibilities are set each time because a
        // recycled row may still show the other one.
        if (mFlashCardList.get(position).isKanji) {
            mKanji.setText(mFlashCardList.get(position).kanji);
            mKanji.setVisibility(View.VISIBLE);
            mIcon.setVisibility(View.GONE);
        } else {
            mIcon.setImageResource(mFlashCardList.get(position).icon);
            mKanji.setVisibility(View.GONE);
            mIcon.setVisibility(View.VISIBLE);
        }
        // The animation runs after the row is filled, so the fade-in applies to the finished
        // content.
        super.setAnimShowItem(true, convertView, position);
        return convertView;
    }
}
