/*
 * Lists example sentences matching the user's search text. onQueryChange starts a database query
 * with this fragment as listener, and onResultReceived puts the results into the list view built
 * in setupParentView, recording each shown search with Track.
 */
package eup.mobi.rikaikun.fragments.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.raizlabs.android.dbflow.runtime.transaction.BaseTransaction;
import com.raizlabs.android.dbflow.runtime.transaction.TransactionListener;

import eup.mobi.rikaikun.R;
import eup.mobi.rikaikun.adapters.home.ExampleArrayAdapter;
import eup.mobi.rikaikun.analytic.Track;
import eup.mobi.rikaikun.helpers.DataBaseHelper;
import eup.mobi.rikaikun.models.example.Example;

import java.util.List;

public class ExampleFragment extends BaseFragment implements TransactionListener<List<Example>> {

    private ListView mListView;
    private View mParentView;
    private List<Example> mData;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached, so a recreated view keeps its list and its adapter.
        return mParentView != null ? mParentView : setupParentView(inflater, container, savedInstanceState);
    }

    private View setupParentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mParentView = inflater.inflate(R.layout.fragment_homepage, container, false);
        mListView = (ListView) mParentView.findViewById(R.id.homepage_listview);
        // Hands the list to BaseFragment, which attaches the scroll listener that was set
        // beforehand.
        setListView(mListView);
        return mParentView;
    }

    @Override
    public void onResultReceived(List<Example> result) {
        // An empty result changes nothing, so the previous results stay on screen.
        if(!result.isEmpty()){
            if(mListView.getAdapter() == null) {
                // The first non-empty result list becomes mData itself; later results are copied
                // into it, so the list object given to the adapter stays the same.
                mData = result;
                ExampleArrayAdapter adapter = new ExampleArrayAdapter(getContext(), mData);
                mListView.setAdapter(adapter);
                Track.sendTrackerAction("Search","example","");
            } else {
                mData.clear();
                mData.addAll(result);
                ((BaseAdapter) mListView.getAdapter()).notifyDataSetChanged();
                Track.sendTrackerAction("Search","example","");
            }
        }
    }

    /**
     * Returns true for every transaction, so no check is made here before the query runs.
     */
    @Override
    public boolean onReady(BaseTransaction<List<Example>> transaction) {
        return true;
    }

    @Override
    public boolean hasResult(BaseTransaction<List<Example>> transaction, List<Example> result) {
        return true;
    }

    @Override
    public void onQueryChange(String query) {
        DataBaseHelper.queryListExample(query, this);
    }

}
