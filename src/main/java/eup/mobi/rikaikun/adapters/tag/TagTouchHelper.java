package eup.mobi.rikaikun.adapters.tag;

import eup.mobi.rikaikun.adapters.SwipeRemoveCallback;

/**
 * Swiping a tag row left or right removes it through the adapter.
 */
public class TagTouchHelper extends SwipeRemoveCallback {

    private final TagRecyclerAdapter mAdapter;

    public TagTouchHelper(TagRecyclerAdapter adapter) {
        mAdapter = adapter;
    }

    @Override
    protected void removeItem(int position) {
        mAdapter.removeItem(position);
    }
}
