/*
 * Pages through a list of tag contents, building one card fragment per entry on demand and giving
 * it the entry at the same index.
 */
package eup.mobi.rikaikun.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import eup.mobi.rikaikun.fragments.custom.CardItemFragment;
import eup.mobi.rikaikun.models.tag.TagContent;

import java.util.List;

public class FlashCardPagerAdapter extends FragmentPagerAdapter {

    /**
     * The page count follows this list's size, so the list must hold an entry for every position
     * the pager asks for.
     */
    public List<TagContent> mData;

    public FlashCardPagerAdapter(FragmentManager fm, List<TagContent> data) {
        super(fm);
        mData = data;
    }

    @Override
    public Fragment getItem(int position) {
        CardItemFragment cardItemFragment = new CardItemFragment();
        cardItemFragment.setData(mData.get(position));
        return cardItemFragment;
    }

    @Override
    public int getCount() {
        return mData.size();
    }
}
