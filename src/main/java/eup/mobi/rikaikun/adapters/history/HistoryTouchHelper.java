package eup.mobi.rikaikun.adapters.history;

import eup.mobi.rikaikun.adapters.SwipeRemoveCallback;

/**
 * Swiping a history row left or right removes it through the adapter.
 */
public class HistoryTouchHelper extends SwipeRemoveCallback {

    private final HistoryRecyclerAdapter mAdapter;

    public HistoryTouchHelper(HistoryRecyclerAdapter adapter) {
        mAdapter = adapter;
    }

    @Override
    protected void removeItem(int position) {
        mAdapter.removeItem(position);
    }
}
