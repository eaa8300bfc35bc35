/*
 * Shows the shared home page layout for grammar without loading any data; it never calls
 * setListView, so no scroll listener is attached.
 */
package eup.mobi.rikaikun.fragments.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import eup.mobi.rikaikun.R;

public class GrammarFragment extends BaseFragment {
	private View mParentView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return mParentView != null ? mParentView : setupParentView(inflater, container, savedInstanceState);
	}

	private View setupParentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mParentView = inflater.inflate(R.layout.fragment_homepage, container, false);
		return mParentView;
	}

	@Override
	public void onQueryChange(String query) {

	}
}
