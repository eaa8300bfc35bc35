/*
 * Shows kanji components for one stroke count in a grid and tracks which ones the user has picked.
 * setStrokeNumber starts a database query whose result arrives in onResultReceived, which builds
 * the adapter once and afterwards only refreshes it. Item clicks from the adapter update the
 * shared selection list and are passed on to an optional outer ItemClickListener.
 */
package eup.mobi.rikaikun.fragments.home;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.raizlabs.android.dbflow.runtime.transaction.BaseTransaction;
import com.raizlabs.android.dbflow.runtime.transaction.TransactionListener;

import eup.mobi.rikaikun.R;
import eup.mobi.rikaikun.adapters.home.ComponentArrayAdapter;
import eup.mobi.rikaikun.helpers.DataBaseHelper;
import eup.mobi.rikaikun.models.kanji.Component;
import eup.mobi.rikaikun.models.kanji.Handwriting;

import java.util.ArrayList;
import java.util.List;

public class ComponentFragment extends Fragment implements TransactionListener<List<Component>>, ComponentArrayAdapter.ItemClickListener {
	private View mParentView;
	private GridView mGridView;
	private ComponentArrayAdapter mAdapter;
	private List<Component> mData;
	private int mStrokeNumber;
	private List<Handwriting> mSelectedList;
	private ComponentFragment.ItemClickListener mItemClickListener;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Reuses the view inflated on the first call, so the grid, the data list and the selection
		// list survive the view being recreated.
		return mParentView != null ? mParentView : setupParentView(inflater, container, savedInstanceState);
	}

	private View setupParentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mParentView = inflater.inflate(R.layout.fragment_component, container, false);
		mGridView = (GridView) mParentView.findViewById(R.id.component_gridview);

		// Both lists are created once here and later handed to the adapter, so the rest of the
		// class clears and refills them instead of replacing them.
		mData    = new ArrayList<>();
		mSelectedList = new ArrayList<>();
		return mParentView;
	}

	public void setStrokeNumber(int strokeNumber) {
		mStrokeNumber = strokeNumber;
		// The result comes back through onResultReceived; onCreateView must already have run,
		// because that callback writes into mData and mGridView.
		DataBaseHelper.queryListComponentByStroke(strokeNumber, this);
	}

	@Override
	public void onResultReceived(List<Component> result) {
		// Refills the list in place. For example, a first result of 12 components creates the
		// adapter, and a later one of 5 leaves 5 items and only notifies the adapter.
		mData.clear();
		mData.addAll(result);
		if(mAdapter == null) {
			mAdapter = new ComponentArrayAdapter(getContext(), mData, mSelectedList);
			mAdapter.setOnItemClickListener(this);
			mGridView.setAdapter(mAdapter);
		} else {
			mAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public boolean onReady(BaseTransaction<List<Component>> transaction) {
		return true;
	}

	@Override
	public boolean hasResult(BaseTransaction<List<Component>> transaction, List<Component> result) {
		return true;
	}

	public void setOnItemClickListener(ItemClickListener itemClickListener) {
		this.mItemClickListener = itemClickListener;
	}

	public void setOnSelectListChange(List<Handwriting> selectHandwriting) {
		mSelectedList.clear();
		mSelectedList.addAll(selectHandwriting);
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public void onItemSelected(String kanji, int id) {
		// Records the pick locally before telling the outer listener, then redraws so the adapter
		// can show the new selection.
		mSelectedList.add(new Handwriting(kanji, id));
		if (mItemClickListener != null){
			mItemClickListener.onItemSelected(kanji, id);
		}
		mAdapter.notifyDataSetChanged();
	}


	@Override
	public void onItemRemoveSelected(String kanji) {
		// Matches entries by kanji only and ignores the id stored with each one.
		for(int i = 0; i < mSelectedList.size(); i++){
			if (mSelectedList.get(i).kanji.equals(kanji)){
				mSelectedList.remove(i);
			}
		}
		if (mItemClickListener != null){
			mItemClickListener.onItemRemoveSelected(kanji);
		}
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * used to listen to component selection changes in this grid
	 */
	public interface ItemClickListener {
		void onItemSelected(final String kanji, int id);
		void onItemRemoveSelected(final String kanji);
	}
}
