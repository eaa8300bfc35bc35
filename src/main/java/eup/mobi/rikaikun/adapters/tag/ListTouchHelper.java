package eup.mobi.rikaikun.adapters.tag;

import eup.mobi.rikaikun.adapters.SwipeRemoveCallback;

/**
 * Swiping an entry row left or right removes it through the adapter.
 */
public class ListTouchHelper extends SwipeRemoveCallback {

    private final ListRecyclerAdapter mAdapter;

    public ListTouchHelper(ListRecyclerAdapter adapter) {
        mAdapter = adapter;
    }

    @Override
    protected void removeItem(int position) {
        mAdapter.removeItem(position);
    }
}
