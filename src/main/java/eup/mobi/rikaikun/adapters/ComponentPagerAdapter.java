/*
 * Supplies a fixed set of seventeen pager pages, each a component fragment for one stroke count.
 * It also keeps every fragment it builds, so a change in the selected handwriting list can be
 * pushed to all of them. The pager builds pages through getItem, and setOnSelectListChange then
 * reaches only the fragments already created.
 */
package eup.mobi.rikaikun.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import eup.mobi.rikaikun.fragments.home.ComponentFragment;
import eup.mobi.rikaikun.models.kanji.Handwriting;

import java.util.ArrayList;
import java.util.List;

public class ComponentPagerAdapter extends FragmentPagerAdapter {

    private ComponentFragment.ItemClickListener itemClickListener;

    private List<ComponentFragment> componentFragments;

    public ComponentPagerAdapter(FragmentManager fm,
                                 ComponentFragment.ItemClickListener itemClickListener) {
        super(fm);
        this.itemClickListener = itemClickListener;
        componentFragments = new ArrayList<>();
    }

    @Override
    public Fragment getItem(int position) {
        ComponentFragment componentFragment = new ComponentFragment();
        // Positions are zero-based but stroke counts start at one, so position 0 shows one-stroke
        // components and position 16 shows seventeen.
        componentFragment.setStrokeNumber(position + 1);
        componentFragment.setOnItemClickListener(itemClickListener);
        componentFragments.add(componentFragment);
        return componentFragment;
    }

    @Override
    public int getCount() {
        return 17;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The title matches the stroke number; for example, position 4 gives "5".
        return "" + (position + 1);
    }

    public void setOnSelectListChange(List<Handwriting> selectHandwriting) {
        for (int i = 0; i < componentFragments.size(); i++) {
            componentFragments.get(i).setOnSelectListChange(selectHandwriting);
        }
    }
}
