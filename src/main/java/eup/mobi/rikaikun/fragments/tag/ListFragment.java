/*
 * Shows the entries of one tag, named by the TAG_ID argument, as a list, and switches between all,
 * known and unknown views from the options menu. onQueryData starts a DataBaseHelper query that
 * returns its result through onResultReceived. The first result builds the adapter and touch
 * helper, and later results refill the same list in place. When the adapter reports a removal
 * through onRemove, the item is held in mCache behind an undo snackbar. It is deleted from the
 * database only when onRemoveCache flushes that cache, which happens before the next query, before
 * the next removal and on destroy.
 */
package eup.mobi.rikaikun.fragments.tag;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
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
import eup.mobi.rikaikun.adapters.tag.ListRecyclerAdapter;
import eup.mobi.rikaikun.adapters.tag.ListTouchHelper;
import eup.mobi.rikaikun.fragments.CardFragment;
import eup.mobi.rikaikun.helpers.DataBaseHelper;
import eup.mobi.rikaikun.listeners.DatabaseChangeListener;
import eup.mobi.rikaikun.models.tag.TagContent;

import java.util.ArrayList;
import java.util.List;

import static eup.mobi.rikaikun.helpers.Constants.ALL_LIST;
import static eup.mobi.rikaikun.helpers.Constants.KNOWN_LIST;
import static eup.mobi.rikaikun.helpers.Constants.TAG_ID;
import static eup.mobi.rikaikun.helpers.Constants.UNKNOWN_LIST;

public class ListFragment extends Fragment implements TransactionListener<List<TagContent>>,
        DatabaseChangeListener{

    /**
     * Kept across view recreation so onCreateView can hand back the same inflated view instead of
     * building and querying again.
     */
    private View mParentView;
    private String mTag;
    private RecyclerView mRecyclerView;
    private Toolbar mToolbar;
    private Snackbar mSnackbar;
    /**
     * Last removed item, waiting for either an undo or a database delete; null when nothing is
     * pending.
     */
    private TagContent mCache;

    private ItemTouchHelper mItemTouchHelper;
    private ListTouchHelper mListTouchHelper;

    /**
     * One of ALL_LIST, KNOWN_LIST or UNKNOWN_LIST; onRemoveCache reads it to pick the delete, so
     * it must still name the view the cached item came from.
     */
    private int mType = ALL_LIST;

    private ListRecyclerAdapter mAdapter;
    /**
     * After the first result this is the same list object the adapter holds, which is why later
     * results are copied into it rather than replacing it.
     */
    private List<TagContent> mData;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reusing the retained view keeps the existing adapter, data and touch helper.
        if (mParentView != null) {
            return mParentView;
        }
        mParentView = inflater.inflate(R.layout.fragment_list, container, false);
        this.mToolbar = (Toolbar) mParentView.findViewById(R.id.toolbar);
        this.mRecyclerView = (RecyclerView) mParentView.findViewById(R.id.recycleview);
        this.mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        mData = new ArrayList<>();
        this.mSnackbar = Snackbar.make(mRecyclerView, "Deleted an item from list!", Snackbar.LENGTH_LONG);

        // The fragment must be created with arguments containing TAG_ID, or getArguments() has
        // nothing to read from.
        mTag = getArguments().getString(TAG_ID);

        mToolbar.setTitle(R.string.menu_tag);

        ((AppCompatActivity) getActivity()).setSupportActionBar(this.mToolbar);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setHasOptionsMenu(true);

        onQueryData(mType);

        return mParentView;
    }

    public void onQueryData(int type) {
        // The pending removal is flushed before mType changes, so its delete matches the view it
        // was removed from; swapping these two lines would run the new view's delete instead.
        onRemoveCache();
        mType = type;
        // Any other type value leaves both the title and the list unchanged and starts no query.
        switch (mType) {
            case ALL_LIST:
                mToolbar.setTitle(R.string.menu_all);
                DataBaseHelper.queryListTagContent(mTag, this);
                break;
            case KNOWN_LIST:
                mToolbar.setTitle(R.string.menu_known);
                DataBaseHelper.getKnownTagContent(mTag, this);
                break;
            case UNKNOWN_LIST:
                mToolbar.setTitle(R.string.menu_unknown);
                DataBaseHelper.getUnKnownTagContent(mTag, this);
                break;
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater);
        menuInflater.inflate(R.menu.menu_list, menu);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                getActivity().onBackPressed();
                return true;
            case R.id.action_all:
                onQueryData(ALL_LIST);
                return true;
            case R.id.action_known:
                onQueryData(KNOWN_LIST);
                return true;
            case R.id.action_unknown:
                onQueryData(UNKNOWN_LIST);
                return true;

            case R.id.action_flashcard:
                CardFragment cardFragment = new CardFragment();
                // The card screen gets the list currently shown, the same object the adapter
                // displays.
                cardFragment.setData(mData);
                ((MainActivity)getContext()).setFragment(cardFragment);
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onResultReceived(List<TagContent> result) {
        // A new result ends the undo offer, because onQueryData has already flushed the pending
        // item.
        if (mSnackbar.isShown()) {
            mSnackbar.dismiss();
        }
        // Only the first result attaches the touch helper, so the helper is never attached to the
        // RecyclerView twice.
        if (mAdapter == null){
            mData = result;
            mAdapter = new ListRecyclerAdapter(getContext(), mData);
            mRecyclerView.setAdapter(mAdapter);
            mAdapter.setDatabaseChangeListener(this);

            mListTouchHelper = new ListTouchHelper(mAdapter);
            mItemTouchHelper = new ItemTouchHelper(mListTouchHelper);
            mItemTouchHelper.attachToRecyclerView(mRecyclerView);

        }else{
            mData.clear();
            mData.addAll(result);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean onReady(BaseTransaction<List<TagContent>> baseTransaction) {
        // Returning true lets the transaction go ahead.
        return true;
    }

    @Override
    public boolean hasResult(BaseTransaction<List<TagContent>> baseTransaction,
                             List<TagContent> result) {
        // Returning true accepts every result, including an empty list.
        return true;
    }

    @Override
    public void onRemove(int position, Object object) {
        if (object instanceof TagContent) {
            TagContent cacheTagContent = (TagContent) object;

            // Only one removal can be pending at a time. For example, if A is removed and then B,
            // A is deleted from the database and only B can still be undone.
            onRemoveCache();
            mCache = cacheTagContent;
            mSnackbar.show();
            mSnackbar.setAction("UNDO", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Once the cache has been flushed or undone, mCache is null and the click does
                    // nothing.
                    if (mCache != null){
                        mAdapter.undoItem(position, cacheTagContent);
                    }
                }
            }).show();
        }
    }

    @Override
    public void onUndo(int position, Object object) {
        mRecyclerView.smoothScrollToPosition(position);
        // Clearing the cache keeps onRemoveCache from deleting an item that has been put back.
        mCache = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mSnackbar.isShown()) {
            mSnackbar.dismiss();
        }
        // Writes the last pending removal to the database when the fragment goes away.
        onRemoveCache();
    }

    public void onRemoveCache(){
        if (mCache != null) {
            // The ALL_LIST check stands apart from the chain below. For any single mType value at
            // most one delete runs: a row delete for ALL_LIST, or the matching known or unknown
            // delete.
            if (mType == ALL_LIST) {
                DataBaseHelper.deleteRowTagContent(mCache);
            }
            if (mType == KNOWN_LIST) {
                DataBaseHelper.deleteKnownTagContent(mCache);
            } else if (mType == UNKNOWN_LIST) {
                DataBaseHelper.deleteUnknownTagContent(mCache);
            }

            mCache = null;
        }
    }
}
