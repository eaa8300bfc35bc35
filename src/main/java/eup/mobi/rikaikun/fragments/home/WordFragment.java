/*
 * Lists dictionary words matching the user's search text. onQueryChange sends the query to
 * DataBaseHelper with this fragment as listener, and onResultReceived shows the results in the
 * list view built by setupParentView. Each shown non-empty result is also recorded with Track.
 */
package eup.mobi.rikaikun.fragments.home;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.raizlabs.android.dbflow.runtime.transaction.BaseTransaction;
import com.raizlabs.android.dbflow.runtime.transaction.TransactionListener;

import eup.mobi.rikaikun.R;
import eup.mobi.rikaikun.adapters.home.WordArrayAdapter;
import eup.mobi.rikaikun.analytic.Track;
import eup.mobi.rikaikun.helpers.DataBaseHelper;
import eup.mobi.rikaikun.models.word.Word;

import java.util.List;

public class WordFragment extends BaseFragment implements  TransactionListener<List<Word>> {
    private ListView mListView;
    private View mParentView;
    private List<Word> mData;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Log.d("name_fr: ","home/wordfr");
		// The view is inflated only once and then reused, so the list keeps its adapter when the
		// fragment's view is recreated.
		return mParentView != null ? mParentView : setupParentView(inflater, container, savedInstanceState);
    }

    private View setupParentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mParentView = inflater.inflate(R.layout.fragment_homepage, container, false);
        mListView = (ListView) mParentView.findViewById(R.id.homepage_listview);
        // Lets BaseFragment attach the scroll listener stored before this call.
        setListView(mListView);
        return mParentView;
    }

    @Override
    public void onResultReceived(List<Word> result) {
        // A search that returns nothing leaves the previous words in the list.
        if(!result.isEmpty()){
            if(mListView.getAdapter() == null) {
                // For example, a first result of 20 words becomes mData and gets a new adapter; a
                // later result of 3 words replaces the contents of that same list and only
                // notifies the adapter.
                mData = result;
                WordArrayAdapter adapter = new WordArrayAdapter(getContext(), mData);
                mListView.setAdapter(adapter);
				Track.sendTrackerAction("Search","word","");
            } else {
                mData.clear();
                mData.addAll(result);
                ((BaseAdapter) mListView.getAdapter()).notifyDataSetChanged();
				Track.sendTrackerAction("Search","word","");
            }
        }
    }

    @Override
    public boolean onReady(BaseTransaction<List<Word>> transaction) {
        return true;
    }

    /**
     * Always true, so every result reaches onResultReceived, which filters out empty lists itself.
     */
    @Override
    public boolean hasResult(BaseTransaction<List<Word>> transaction, List<Word> result) {
        return true;
    }


    @Override
    public void onQueryChange(String query) {
        DataBaseHelper.queryListWord(query, this);
    }
}
