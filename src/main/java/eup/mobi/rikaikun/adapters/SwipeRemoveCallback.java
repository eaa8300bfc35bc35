package eup.mobi.rikaikun.adapters;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

/**
 * Swiping a row left or right hands its position to removeItem; rows cannot be dragged. Each
 * list's touch helper passes it on to its own adapter.
 */
public abstract class SwipeRemoveCallback extends ItemTouchHelper.Callback {

    protected abstract void removeItem(int position);

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        return makeMovementFlags(0, ItemTouchHelper.START | ItemTouchHelper.END);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        removeItem(viewHolder.getAdapterPosition());
    }
}
