package eup.mobi.rikaikun.adapters.flashcard;

import eup.mobi.rikaikun.adapters.SwipeRemoveCallback;

/**
 * Swiping a kanji row left or right removes it through the adapter.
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
