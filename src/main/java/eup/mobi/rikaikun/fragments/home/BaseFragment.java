/*
 * Shared base for the home search fragments: it keeps a ListView and hooks the stored scroll
 * listener onto it, while subclasses supply onQueryChange from UpdateDataListener.
 */
package eup.mobi.rikaikun.fragments.home;

import android.support.v4.app.Fragment;
import android.widget.ListView;

import eup.mobi.rikaikun.listeners.ListViewScrollListener;
import eup.mobi.rikaikun.listeners.UpdateDataListener;

public abstract class BaseFragment extends Fragment implements UpdateDataListener {
	private ListView mListView;
	public ListViewScrollListener mListViewScrollListener;

	public ListView getListView() {
		return mListView;
	}

	public void setListView(ListView listView) {
		// Attaches whatever listener is held right now, so setListViewScrollListener must run
		// first; a later call only updates the field and does not reach this list.
		mListView = listView;
		mListView.setOnScrollListener(mListViewScrollListener);
	}

	public void setListViewScrollListener(ListViewScrollListener listViewScrollListener) {
		this.mListViewScrollListener = listViewScrollListener;
	}
}
