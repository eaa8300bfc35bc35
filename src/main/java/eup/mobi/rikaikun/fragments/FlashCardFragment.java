/*
 * Shows a grid of five fixed flash card levels, N1 to N5, each with one kanji, under a toolbar
 * tied to the activity's shared drawer. The view is built once. Building it sends a "Flash card"
 * screen view through Track, sets up the drawer toggle, and schedules the grid fill 300 ms later
 * on a Handler. The home icon opens the drawer, and onDestroy removes the toggle from the drawer.
 */
package eup.mobi.rikaikun.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import eup.mobi.rikaikun.R;
import eup.mobi.rikaikun.activities.MainActivity;
import eup.mobi.rikaikun.adapters.flashcard.FlashCardArrayAdapter;
import eup.mobi.rikaikun.analytic.Track;
import eup.mobi.rikaikun.models.flashcard.FlashCard;

import java.util.ArrayList;
import java.util.List;

public class FlashCardFragment extends Fragment {
    private View mParentView;
    private DrawerLayout mDrawerLayout;
    private ActionBarDrawerToggle mDrawerToggle;
    private Toolbar mToolbar;
    private GridView mGridView;
    private List<FlashCard> mData;
    private FlashCardArrayAdapter mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses the first view, so the screen view, the toggle and the delayed fill each happen
        // once per inflate.
        if (mParentView != null) {
            return mParentView;
        }
        mParentView = inflater.inflate(R.layout.fragment_flashlevel, container, false);
        mDrawerLayout = ((MainActivity) getContext()).getDrawer();
        mToolbar = (Toolbar) mParentView.findViewById(R.id.flashlevel_toolbar);
        mGridView = (GridView) mParentView.findViewById(R.id.flashlevel_gridview);
        // Starts empty. setUpData appends the five cards, so the list holds five once it has run.
        mData = new ArrayList<>();
        // Track.createTracker must already have run, because this sends through its static
        // tracker.
        Track.sendTrackerScreen("Flash card");
        setHasOptionsMenu(true);
        syncStateToolbar();

        // The Handler is made on the thread running onCreateView, so setUpData runs there about
        // 300 ms later. The grid stays empty until then.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                setUpData();
            }
        }, 300);
        return mParentView;
    }

    public void setUpData() {
        mData.add(new FlashCard("KANJI N1","一"));
        mData.add(new FlashCard("KANJI N2","二"));
        mData.add(new FlashCard("KANJI N3","三"));
        mData.add(new FlashCard("KANJI N4","四"));
        mData.add(new FlashCard("KANJI N5","五"));
        mAdapter = new FlashCardArrayAdapter(getContext(), mData);
        mGridView.setAdapter(mAdapter);
    }

    public void syncStateToolbar() {
        mToolbar.setTitle(R.string.menu_flashcard);
        // onDestroy removes the toggle; each instance used to leave it on the shared drawer.
        mDrawerToggle = new ActionBarDrawerToggle(
                getActivity(), mDrawerLayout,
                mToolbar,//set this to toolbar instead of null
                R.string.navigation_drawer_open, R.string.navigation_drawer_close);

        mDrawerLayout.addDrawerListener(mDrawerToggle);

        // Sets the toggle icon to match whether the drawer is open.
        mDrawerToggle.syncState();
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        activity.setSupportActionBar(mToolbar);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            case android.R.id.home:
                mDrawerLayout.openDrawer(Gravity.START);
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mDrawerLayout != null) mDrawerLayout.removeDrawerListener(mDrawerToggle);
    }
}
