package eup.mobi.rikaikun.listeners;

import android.view.View;
import android.widget.AbsListView;

/**
 * Tells which way a list moves: onScrollUp when its rows move up (later rows come into view),
 * onScrollDown when they move down (earlier rows come back). A scroll that moves nothing calls
 * neither.
 */
public abstract class ListViewScrollListener implements AbsListView.OnScrollListener {
    private int mLastFirstItem;
    private int mLastTop;

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        View firstChild = view.getChildAt(0);
        int top = firstChild == null ? 0 : firstChild.getTop();
        if (firstVisibleItem > mLastFirstItem || (firstVisibleItem == mLastFirstItem && top < mLastTop)) {
            onScrollUp();
        } else if (firstVisibleItem < mLastFirstItem || top > mLastTop) {
            onScrollDown();
        }
        mLastFirstItem = firstVisibleItem;
        mLastTop = top;
    }

    public abstract void onScrollDown();

    public abstract void onScrollUp();
}
