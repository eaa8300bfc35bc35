/*
 * Lists the kanji of one level, taken from the "level" argument, in a RecyclerView. The menu
 * switches between all, known and unknown kanji. Queries are asynchronous, and results arrive
 * through the TransactionListener callbacks. When the adapter reports a removed item, the kanji is
 * held in mCacheKanji and an UNDO snackbar is shown. The database change is written only later, in
 * onRemoveCache. That happens on the next removal, a filter change, or destroy. The flashcard
 * action turns the current list into TagContent and opens a CardFragment.
 */
package eup.mobi.rikaikun.fragments.flashcard;

import android.os.Bundle;
import android.os.Handler;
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
import eup.mobi.rikaikun.adapters.flashcard.ListRecyclerAdapter;
import eup.mobi.rikaikun.adapters.flashcard.ListTouchHelper;
import eup.mobi.rikaikun.fragments.CardFragment;
import eup.mobi.rikaikun.helpers.Constants;
import eup.mobi.rikaikun.helpers.DataBaseHelper;
import eup.mobi.rikaikun.listeners.DatabaseChangeListener;
import eup.mobi.rikaikun.models.kanji.Kanji;
import eup.mobi.rikaikun.models.tag.TagContent;

import java.util.ArrayList;
import java.util.List;

public class ListFragment extends Fragment implements TransactionListener<List<Kanji>>, DatabaseChangeListener {

    private Toolbar mToolbar;
    private RecyclerView mRecyclerView;
    private View mParentView;
    private ListRecyclerAdapter mAdapter;
    private List<Kanji> mData;

    /**
     * Read from the arguments. Bundle.getInt returns 0 when the "level" key is absent.
     */
    private int mLevel;
    /**
     * The current filter. It chooses which query runs, and onRemoveCache uses it to decide what a
     * committed removal writes.
     */
    private int mType = Constants.ALL_LIST;

    /**
     * The single removed kanji still waiting to be committed. Only the latest removal can be
     * undone.
     */
    private Kanji mCacheKanji;

    private Snackbar mSnackbar;

    private ListTouchHelper mListTouchHelper;
    private ItemTouchHelper mItemTouchHelper;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mParentView != null) {
            return mParentView;
        } else {
            mParentView = inflater.inflate(R.layout.fragment_list, container, false);
            mToolbar = (Toolbar) mParentView.findViewById(R.id.toolbar);
            mRecyclerView = (RecyclerView) mParentView.findViewById(R.id.recycleview);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

            // Stays empty until the first result arrives, so opening flashcards before then passes
            // an empty list.
            mData = new ArrayList<>();

            mSnackbar = Snackbar.make(mRecyclerView, "Deleted an item from list!", Snackbar.LENGTH_LONG);

            mLevel = getArguments().getInt("level");
            mToolbar.setTitle(R.string.menu_flashcard);

            ((AppCompatActivity) getActivity()).setSupportActionBar(mToolbar);
            ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            this.setHasOptionsMenu(true);

            // The first query is posted to run 400 ms later on this thread's looper rather than
            // immediately.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    onQueryData(mType);
                }
            }, 400);

            return mParentView;

        }
    }

    public void onQueryData(int type) {
        // The pending removal must be committed before mType changes, because onRemoveCache picks
        // the database action from mType.
        onRemoveCache();

        mType = type;
        // A type outside these three cases still updates mType, but it runs no query and leaves
        // the title unchanged.
        switch (mType) {
            case Constants.ALL_LIST:
                mToolbar.setTitle(R.string.menu_all);

                DataBaseHelper.queryListKanjiByLevel(mLevel, this);
                break;
            case Constants.KNOWN_LIST:
                mToolbar.setTitle(R.string.menu_known);

                DataBaseHelper.queryKnownKanjiByLevel(mLevel, this);
                break;
            case Constants.UNKNOWN_LIST:
                mToolbar.setTitle(R.string.menu_unknown);

                DataBaseHelper.queryUnknownKanjiByLevel(mLevel, this);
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
        // Handle item selection
        switch (item.getItemId()) {
            case android.R.id.home:
                getActivity().onBackPressed();
                return true;
            case R.id.action_all:
                onQueryData(Constants.ALL_LIST);
                return true;
            case R.id.action_known:
                onQueryData(Constants.KNOWN_LIST);
                return true;
            case R.id.action_unknown:
                onQueryData(Constants.UNKNOWN_LIST);
                return true;

            case R.id.action_flashcard:
                CardFragment cardFragment = new CardFragment();

                // The host activity is cast to MainActivity, so this fragment only works inside
                // that activity.
                cardFragment.setData(convertKanjiToTagContent(mData));
                ((MainActivity) getContext()).setFragment(cardFragment);
                return true;
            default:
                return super.onOptionsItemSelected(item);

        }
    }

    public List<TagContent> convertKanjiToTagContent(List<Kanji> kanjis) {
        final List<TagContent> data = new ArrayList<>();

        for (Kanji kanji : kanjis) {
            // Each Kanji becomes one KANJI_TYPE TagContent, and the list keeps its order.
            TagContent tagContent = new TagContent(kanji.meaning, "", kanji.id, Constants.KANJI_TYPE, kanji.kanji, kanji.reading);
            data.add(tagContent);
        }

        return data;
    }

    @Override
    public void onResultReceived(List<Kanji> result) {
        // A new result replaces the list, so an open undo prompt no longer matches what is shown.
        if (mSnackbar.isShown()) {
            mSnackbar.dismiss();
        }

        // On the first result the adapter shares the result list itself. Later results are copied
        // into that same list, so the adapter's reference stays valid.
        if (mAdapter == null) {
            mData = result;
            mAdapter = new ListRecyclerAdapter(getContext(), mData);
            mRecyclerView.setAdapter(mAdapter);
            mAdapter.setDatabaseChangeListener(this);

            // The swipe handling is attached only once, together with the adapter.
            mListTouchHelper = new ListTouchHelper(mAdapter);
            mItemTouchHelper = new ItemTouchHelper(mListTouchHelper);
            mItemTouchHelper.attachToRecyclerView(mRecyclerView);
        } else {
            mData.clear();
            mData.addAll(result);
            mAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public boolean onReady(BaseTransaction<List<Kanji>> transaction) {
        // Returning true lets the transaction run.
        return true;
    }

    @Override
    public boolean hasResult(BaseTransaction<List<Kanji>> transaction, List<Kanji> result) {
        // Returning true makes the transaction deliver its result to onResultReceived.
        return true;
    }

    @Override
    public void onRemove(final int position, final Object object) {
        // Removals of objects other than Kanji are ignored.
        if (object instanceof Kanji) {
            final Kanji cacheKanji = (Kanji) object;

            // Any earlier pending removal is written first, so that only one kanji is cached at a
            // time.
            onRemoveCache();

            mCacheKanji = cacheKanji;
            mSnackbar.show();
            mSnackbar.setAction("UNDO", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Restores the item only while it is still uncommitted. The adapter puts it
                    // back at its old position.
                    if (mCacheKanji != null) {
                        mAdapter.undoItem(position, cacheKanji);
                    }
                }
            }).show();
        }
    }

    @Override
    public void onUndo(int position, Object object) {
        // Runs after an undo. It scrolls to the restored row and clears the cache, so nothing is
        // written for that removal.
        mRecyclerView.smoothScrollToPosition(position);

        mCacheKanji = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (mSnackbar.isShown()) {
            mSnackbar.dismiss();
        }

        // Commits a removal that was never undone before the fragment goes away.
        onRemoveCache();

    }

    public void onRemoveCache() {
        if (mCacheKanji != null) {
            // In the known list, removing a kanji deletes its known mark. In the unknown list,
            // removing one inserts a known mark. In the full list nothing is written, and the
            // cache is simply cleared.
            if (mType == Constants.KNOWN_LIST) {
                DataBaseHelper.deleteKnownKanji(mCacheKanji);
            } else if (mType == Constants.UNKNOWN_LIST) {
                DataBaseHelper.insertKnownKanji(mCacheKanji);
            }

            mCacheKanji = null;
        }

    }


}
