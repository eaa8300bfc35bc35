/*
 * Backs a three-tab pager of word, kanji and example fragments, giving each one the shared list
 * scroll listener. Each fragment is also recorded in a slot that matches its tab, so search
 * queries can be routed to the right page. The pager creates pages through getItem, and
 * onQueryData later forwards a query to the fragment at a given position, but only once that page
 * has been built.
 */
package eup.mobi.rikaikun.adapters;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import eup.mobi.rikaikun.R;
import eup.mobi.rikaikun.fragments.home.BaseFragment;
import eup.mobi.rikaikun.fragments.home.ExampleFragment;
import eup.mobi.rikaikun.fragments.home.KanjiFragment;
import eup.mobi.rikaikun.fragments.home.WordFragment;
import eup.mobi.rikaikun.listeners.ListViewScrollListener;
import eup.mobi.rikaikun.listeners.UpdateDataListener;

public class HomePagerAdapter extends FragmentPagerAdapter {

    private Context mContext;

    private ListViewScrollListener mListViewScrollListener;

    /**
     * Holds one slot per tab, indexed by page position; a slot stays null until getItem creates
     * that tab's fragment.
     */
    private UpdateDataListener[] mDataUpdateListeners;

    public HomePagerAdapter(FragmentManager fm,
                            Context context,
                            ListViewScrollListener listViewScrollListener) {
        super(fm);
        this.mContext = context;
        this.mListViewScrollListener = listViewScrollListener;
        mDataUpdateListeners = new UpdateDataListener[3];
    }

    @Override
    public Fragment getItem(int position) {
        BaseFragment returnFragment;
        switch (position) {
            case 0:
                WordFragment wordFragment = new WordFragment();
                wordFragment.setListViewScrollListener(mListViewScrollListener);
                mDataUpdateListeners[0] = wordFragment;
                returnFragment = wordFragment;
                break;
            case 1:
                KanjiFragment kanjiFragment = new KanjiFragment();
                kanjiFragment.setListViewScrollListener(mListViewScrollListener);
                mDataUpdateListeners[1] = kanjiFragment;
                returnFragment = kanjiFragment;
                break;
            case 2:
                ExampleFragment exampleFragment = new ExampleFragment();
                exampleFragment.setListViewScrollListener(mListViewScrollListener);
                mDataUpdateListeners[2] = exampleFragment;
                returnFragment = exampleFragment;
                break;
            // Positions beyond the three tabs give no fragment; getCount keeps the pager from
            // asking for them.
            default:
                returnFragment = null;
        }
        return returnFragment;
    }

    @Override
    public int getCount() {
        return 3;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        String title;
        switch (position) {
            case 0:
                title = mContext.getString(R.string.tab_word);
                break;
            case 1:
                title = mContext.getString(R.string.tab_kanji);
                break;
            case 2:
                title = mContext.getString(R.string.tab_example);
                break;
            default:
                // Uses the same bound as getItem: only positions 0 to 2 have titles.
                title = null;
        }
        return title;
    }

    /**
     * Forwards a query to the tab at the given position and ignores an empty query or a tab not
     * yet created. The query must be non-null, and the position must be 0 to 2 or the array index
     * fails.
     */
    public void onQueryData(String query, int position) {
        if (!query.isEmpty() && mDataUpdateListeners[position] != null) {
            mDataUpdateListeners[position].onQueryChange(query);
        }
    }
}
