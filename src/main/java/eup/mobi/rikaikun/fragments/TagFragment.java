/*
 * Lists the user's tags and lets them create, clear and swipe-delete tags. onCreateView inflates
 * once, ties the toolbar to the activity's drawer and asks DataBaseHelper for the tags with this
 * fragment as the listener. onResultReceived builds the adapter and swipe helper. A swipe reaches
 * onRemove through the adapter's DatabaseChangeListener. A swiped tag is not deleted right away:
 * it is held in mCacheTag with a snackbar UNDO, and is deleted from the database only when the
 * next swipe comes or the fragment is destroyed.
 */
package eup.mobi.rikaikun.fragments;

import android.content.DialogInterface;
import android.os.Bundle;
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

import com.raizlabs.android.dbflow.runtime.transaction.BaseTransaction;
import com.raizlabs.android.dbflow.runtime.transaction.TransactionListener;

import eup.mobi.rikaikun.R;
import eup.mobi.rikaikun.activities.MainActivity;
import eup.mobi.rikaikun.adapters.tag.TagRecyclerAdapter;
import eup.mobi.rikaikun.adapters.tag.TagTouchHelper;
import eup.mobi.rikaikun.analytic.Track;
import eup.mobi.rikaikun.dialogs.TagDialogFragment;
import eup.mobi.rikaikun.helpers.DataBaseHelper;
import eup.mobi.rikaikun.listeners.DatabaseChangeListener;
import eup.mobi.rikaikun.models.tag.Tag;

import java.util.ArrayList;
import java.util.List;

public class TagFragment extends Fragment implements TransactionListener<List<Tag>>, DatabaseChangeListener, TagDialogFragment.AcceptedListener {

    private View mParentView;
    private Toolbar mToolbar;
    private RecyclerView mRecyclerView;
    private TagRecyclerAdapter mAdapter;
    private TagTouchHelper mTouchHelper;
    private ItemTouchHelper mItemTouchHelper;
    /**
     * After the first query result, this is the same list object the adapter shows, so changes to
     * it appear after a notify call.
     */
    private List<Tag> mData;
    private DrawerLayout mDrawerLayout;
    private ActionBarDrawerToggle mDrawerToggle;
    private Snackbar mSnackbar;
    /**
     * The tag swiped away most recently, still in the database. It is null when none is pending or
     * after an undo or clear.
     */
    private Tag mCacheTag;

    public TagFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // A cached view skips the tag query and the toggle setup, so no second drawer listener is
        // added.
        if (mParentView != null) return mParentView;
        mParentView = inflater.inflate(R.layout.fragment_list, container, false);

        mToolbar = (Toolbar) mParentView.findViewById(R.id.toolbar);
        mRecyclerView = (RecyclerView) mParentView.findViewById(R.id.recycleview);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        mData = new ArrayList<>();
        mSnackbar = Snackbar.make(mRecyclerView, "Deleted an item from list!", Snackbar.LENGTH_LONG);
        // getContext() must be a MainActivity, or this cast throws.
        mDrawerLayout = ((MainActivity) getContext()).getDrawer();
        Track.sendTrackerScreen("Note book");

        setHasOptionsMenu(true);
        syncStateToolbar();

        DataBaseHelper.queryListTag(this);

        return mParentView;
    }

    public void syncStateToolbar() {
        mToolbar.setTitle(R.string.menu_tag);

        // The toggle ties the toolbar's home icon to the drawer. onDestroy removes it; each
        // instance used to leave its toggle on the shared drawer.
        mDrawerToggle = new ActionBarDrawerToggle(getActivity(), mDrawerLayout, mToolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        mDrawerLayout.addDrawerListener(mDrawerToggle);
        mDrawerToggle.syncState();

        AppCompatActivity activity = (AppCompatActivity) getActivity();
        // Making this toolbar the action bar is what sends the menu_tag items and the home icon to
        // it.
        activity.setSupportActionBar(mToolbar);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater);
        menuInflater.inflate(R.menu.menu_tag, menu);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        switch (item.getItemId()) {
            // The drawer toggle's home icon opens the navigation drawer from the start side. The
            // handled cases return true, and others go to the superclass.
            case android.R.id.home:
                mDrawerLayout.openDrawer(GravityCompat.START);
                break;
            case R.id.action_clear:
                clearTag();
                break;
            case R.id.action_new:
                newTag();
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    @Override
    public void onResultReceived(List<Tag> result) {
        // A new result replaces the list, so a snackbar left from an earlier swipe is dismissed.
        if (mSnackbar.isShown()) mSnackbar.dismiss();

        // The adapter and ItemTouchHelper are made once. Later results are copied into the same
        // mData, so the adapter's reference stays valid.
        if (mAdapter == null) {
            mData = result;
            mAdapter = new TagRecyclerAdapter(getContext(), mData);
            mRecyclerView.setAdapter(mAdapter);
            mAdapter.setDatabaseChangeListener(this);

            mTouchHelper = new TagTouchHelper(mAdapter);
            mItemTouchHelper = new ItemTouchHelper(mTouchHelper);
            mItemTouchHelper.attachToRecyclerView(mRecyclerView);
        } else {
            mData.clear();
            mData.addAll(result);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean onReady(BaseTransaction<List<Tag>> transaction) {
        return true;
    }

    @Override
    public boolean hasResult(BaseTransaction<List<Tag>> transaction, List<Tag> result) {
        return true;
    }

    @Override
    public void onRemove(final int position, final Object object) {
        if (object instanceof Tag) {
            Tag cacheTag = (Tag) object;
            // Deletes the tag from the earlier swipe, if any, before this swipe replaces it, so
            // only one removal can be undone.
            onRemoveCache();

            mCacheTag = cacheTag;

            mSnackbar.show();
            mSnackbar.setAction("UNDO", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Puts the cached tag back at its old position through the adapter.
                    if (mCacheTag != null) mAdapter.undoItem(position, mCacheTag);
                }
            }).show();
        }
    }

    @Override
    public void onUndo(int position, Object object) {
        // Clearing the cache means onRemoveCache will not delete the restored tag.
        mRecyclerView.smoothScrollToPosition(position);
        mCacheTag = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mSnackbar.isShown()) {
            mSnackbar.dismiss();
        }
        // A removal that is still pending when the fragment is destroyed becomes permanent here.
        onRemoveCache();
        if (mDrawerLayout != null) mDrawerLayout.removeDrawerListener(mDrawerToggle);
    }

    public void onRemoveCache() {
        if (mCacheTag != null) {
            // mCacheTag is not cleared here. Callers either overwrite it next or are in onDestroy.
            DataBaseHelper.deleteRowTag(mCacheTag);
        }
    }

    public void clearTag() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(getContext());
        dialog.setTitle("Delete all tag")
                .setMessage("Do you want clear all tag!")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dia, int id) {
                        DataBaseHelper.deleteAllTag();
                        // A pending swipe is gone too, so UNDO can no longer put it back.
                        mCacheTag = null;
                        // The cleared list is the adapter's own list, so the notify call empties
                        // the screen.
                        mData.clear();
                        mAdapter.notifyDataSetChanged();
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dia, int id) {
                        dia.cancel();
                    }
                });
        dialog.show();
    }

    public void newTag() {
        TagDialogFragment dialog = new TagDialogFragment();
        dialog.setAcceptedListener(this);
        // This fragment's onAccepted receives the name entered in the dialog.
        dialog.show(getActivity().getSupportFragmentManager(), "some");
    }

    @Override
    public void onAccepted(String tagName) {
        if (!DataBaseHelper.insertTag(new Tag(tagName))) {
            showFailDialog();
        } else {
            // On success, a new Tag with the same name is appended; the list is not queried again.
            mData.add(new Tag(tagName));
            mAdapter.notifyDataSetChanged();
        }
    }

    public void showFailDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(getContext());
        // Shown for any false return from insertTag.
        dialog.setTitle("Your adding got fail")
                .setMessage("Maybe your tag is exists. Check and try again!")
                .setCancelable(false)
                .setNegativeButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dia, int id) {
                        dia.cancel();
                    }
                });
        dialog.show();
    }
}
