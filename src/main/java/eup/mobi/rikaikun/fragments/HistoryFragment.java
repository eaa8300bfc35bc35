/*
 * Shows the saved word history as sections grouped by date, each section a swipeable list.
 * Creating the view sets up the toolbar and drawer toggle, then posts a database query whose
 * result comes back through onResultReceived, which splits the list into date runs and builds one
 * section per run with addView. A swiped item leaves its list at once, but its database delete is
 * held in mDeleteHistory and runs on the next removal or in onDestroy, unless UNDO clears it
 * first. The menu opens the drawer or asks to clear all history.
 */
package eup.mobi.rikaikun.fragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raizlabs.android.dbflow.runtime.transaction.BaseTransaction;
import com.raizlabs.android.dbflow.runtime.transaction.TransactionListener;

import eup.mobi.rikaikun.R;
import eup.mobi.rikaikun.activities.MainActivity;
import eup.mobi.rikaikun.adapters.history.HistoryRecyclerAdapter;
import eup.mobi.rikaikun.adapters.history.HistoryTouchHelper;
import eup.mobi.rikaikun.analytic.Track;
import eup.mobi.rikaikun.helpers.DataBaseHelper;
import eup.mobi.rikaikun.listeners.DatabaseChangeListener;
import eup.mobi.rikaikun.models.history.History;
import eup.mobi.rikaikun.views.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class HistoryFragment extends Fragment implements TransactionListener<List<History>> {
    private View mParentView;
    private Toolbar mToolbar;
    // Removed entry whose database delete is deferred until the undo chance has passed
    private History mDeleteHistory;
    private DrawerLayout mDrawerLayout;
    private ActionBarDrawerToggle mDrawerToggle;
    private DividerItemDecoration mDividerDecoration;
    private LinearLayout mHistoryLayout;
    private LayoutInflater mLayoutInflater;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The built view is kept in mParentView and returned on later calls, so sections already
        // added to mHistoryLayout are reused, and the query and toolbar setup run only once per
        // fragment instance.
        if(mParentView != null) {
            return mParentView;
        }
        mParentView = inflater.inflate(R.layout.fragment_history, container, false);
        mDrawerLayout = ((MainActivity) getContext()).getDrawer();
        mToolbar = (Toolbar) mParentView.findViewById(R.id.history_toolbar);
        mDividerDecoration = new DividerItemDecoration(getResources().getDrawable(R.drawable.divider));
        mHistoryLayout = (LinearLayout) mParentView.findViewById(R.id.history_layout);
        mLayoutInflater = inflater;
        Track.sendTrackerScreen("history");
        setHasOptionsMenu(true);
        syncStateToolbar();
        // The history query starts 400 ms after the view is built; queryListHistory gets this
        // fragment as its listener, so the rows arrive in onResultReceived.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                DataBaseHelper.queryListHistory(HistoryFragment.this);
            }
        }, 400);
        return mParentView;
    }

    /**
     * Each call registers another toggle on the shared drawer. onDestroy removes it; it used to
     * stay there.
     */
    public void syncStateToolbar() {
        mToolbar.setTitle(R.string.menu_history);
        mDrawerToggle = new ActionBarDrawerToggle(getActivity(), mDrawerLayout, mToolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        mDrawerLayout.addDrawerListener(mDrawerToggle);
        mDrawerToggle.syncState();
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        activity.setSupportActionBar(mToolbar);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater);
        menuInflater.inflate(R.menu.menu_history, menu);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
    }


    /**
     * Home opens the drawer from the start edge and the clear action asks for confirmation, both
     * reported as handled; any other id returns the superclass result.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handle = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                mDrawerLayout.openDrawer(GravityCompat.START);
                break;
            case R.id.action_clear:
                clearHistory();
                break;
            default:
                handle = super.onOptionsItemSelected(item);
                break;
        }
        return handle;
    }

    @Override
    public void onResultReceived(List<History> result) {
        // An empty result adds no sections. Example: dates A, A, B, A give sections A (2 items), B
        // (1), A (1), because only a change from the previous date closes a section; the last run
        // is flushed after the loop.
        if (!result.isEmpty()) {
            // Group consecutive entries with the same date into one section
            String date = "";
            List<History> subList = new ArrayList<>();
            for (History history : result) {
                if (!history.date.equals(date)) {
                    if (!subList.isEmpty()) {
                        addView(date, subList);
                        subList = new ArrayList<>();
                    }
                    date = history.date;
                }
                subList.add(history);
            }
            if (!subList.isEmpty()) {
                addView(date, subList);
            }
        }
    }

    /**
     * Each call appends one section to mHistoryLayout with its own RecyclerView, adapter and swipe
     * helper, so removing or undoing in one section leaves the others untouched; all sections
     * share the one divider decoration.
     */
    public void addView(String date, List<History> subList) {
        final LinearLayout subLayout = (LinearLayout) mLayoutInflater.inflate(R.layout.item_history_layout, mHistoryLayout,false);
        final TextView dateView = (TextView) subLayout.findViewById(R.id.history_date);
        dateView.setText(date);
        final RecyclerView recyclerView = (RecyclerView) subLayout.findViewById(R.id.history_word_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Nested scrolling is turned off so the section list does not handle nested scroll events
        // itself inside the outer layout.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.addItemDecoration(mDividerDecoration);
        final HistoryRecyclerAdapter adapter = new HistoryRecyclerAdapter(getContext(), subList, subLayout);
        recyclerView.setAdapter(adapter);
        adapter.setDatabaseChangeListener(new DatabaseChangeListener() {
            @Override
            public void onRemove(final int position, Object object) {
                if (object instanceof History) {
                    final History removeHistory = (History) object;
                    // At most one delete is ever waiting: a new swipe first deletes the previously
                    // held entry from the database, then holds the new one.
                    if (mDeleteHistory != null) {
                        DataBaseHelper.deleteRowHistory(mDeleteHistory);
                    }
                    mDeleteHistory = removeHistory;
                    Snackbar snackbar = Snackbar.make(recyclerView, "Deleted a word from history!", Snackbar.LENGTH_LONG);
                    snackbar.setAction("UNDO", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The null check skips restoring when no delete is pending; otherwise
                            // the adapter's undoItem gets back the removed entry and the position
                            // it was swiped from.
                            if (mDeleteHistory != null) {
                                adapter.undoItem(position, removeHistory);
                            }
                        }
                    }).show();
                }
            }

            @Override
            public void onUndo(int position, Object object) {
                // Clearing the pending entry means neither the next removal nor onDestroy will
                // delete the restored row.
                mDeleteHistory = null;
            }
        });
        HistoryTouchHelper historyTouchHelper = new HistoryTouchHelper(adapter);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(historyTouchHelper);
        itemTouchHelper.attachToRecyclerView(recyclerView);
        mHistoryLayout.addView(subLayout);
    }

    @Override
    public boolean onReady(BaseTransaction<List<History>> baseTransaction) {
        // Returning true lets the query run and hand its result to onResultReceived.
        return true;
    }

    @Override
    public boolean hasResult(BaseTransaction<List<History>> baseTransaction, List<History> result) {
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A removal that was never undone is written to the database here, since no later swipe
        // will flush it. The drawer null check covers a destroy before onCreateView ran.
        if (mDeleteHistory != null) {
            DataBaseHelper.deleteRowHistory(mDeleteHistory);
        }
        if (mDrawerLayout != null) mDrawerLayout.removeDrawerListener(mDrawerToggle);
    }

    public void clearHistory() {
        // Back and outside taps cannot dismiss the dialog; Yes deletes every history row and
        // removes every section view, No only dismisses.
        AlertDialog.Builder dialog = new AlertDialog.Builder(getContext());
        dialog.setTitle("Delete history")
                .setMessage("Do you want clear all history!")
                .setCancelable(false)
                .setPositiveButton("Yes",new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        DataBaseHelper.deleteAllHistory();
                        mHistoryLayout.removeAllViews();
                    }
                })
                .setNegativeButton("No",new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        dialog.show();
    }
}
