/*
 * Mirrors the children of one Firebase location into two parallel lists, model values and their
 * keys, so a row position and a child key map to each other by index. Only the listener registered
 * in the constructor edits these lists. Each event changes both lists at the same index and then
 * calls notifyDataSetChanged so the list redraws. getView reuses or inflates the row layout and
 * passes the model to the subclass's populateView.
 */
package eup.mobi.rikaikun.adapters.chat;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.firebase.client.ChildEventListener;
import com.firebase.client.DataSnapshot;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over the children of a Firebase location, in the location's order. A child
 * listener keeps the rows in step with the server until cleanup() is called.
 */
public abstract class FirebaseListAdapter<T> extends BaseAdapter {
    private final Firebase mRef;
    private final Class<T> mModelClass;
    private final int mLayout;
    private final LayoutInflater mInflater;
    /**
     * mModels and mKeys must keep the same length and order, so that index i in one matches index
     * i in the other.
     */
    private final List<T> mModels = new ArrayList<>();
    private final List<String> mKeys = new ArrayList<>();
    private final ChildEventListener mListener;

    public FirebaseListAdapter(Firebase ref, Class<T> modelClass, int layout, Activity activity) {
        mRef = ref;
        mModelClass = modelClass;
        mLayout = layout;
        mInflater = activity.getLayoutInflater();
        // The listener returned here is kept so that cleanup() can remove this same instance.
        mListener = ref.addChildEventListener(new ChildEventListener() {
            @Override
            public void onChildAdded(DataSnapshot snapshot, String previousChildKey) {
                insert(snapshot, previousChildKey);
                notifyDataSetChanged();
            }

            @Override
            public void onChildChanged(DataSnapshot snapshot, String previousChildKey) {
                // Only the value is replaced; the key keeps its index, so mKeys is left as it is.
                mModels.set(mKeys.indexOf(snapshot.getKey()), snapshot.getValue(mModelClass));
                notifyDataSetChanged();
            }

            @Override
            public void onChildRemoved(DataSnapshot snapshot) {
                remove(snapshot.getKey());
                notifyDataSetChanged();
            }

            @Override
            public void onChildMoved(DataSnapshot snapshot, String previousChildKey) {
                // A move is a remove followed by an insert, so previousChildKey is looked up after
                // the child has left the list. For example, with keys [a, b, c], moving a after c
                // removes it to give [b, c]; c is then at 1, so a goes in at 2, giving [b, c, a].
                remove(snapshot.getKey());
                insert(snapshot, previousChildKey);
                notifyDataSetChanged();
            }

            @Override
            public void onCancelled(FirebaseError error) {
                Log.e("FirebaseListAdapter", "Listening was cancelled: " + error.getMessage());
            }
        });
    }

    /** Puts the child right after previousChildKey, or first when that is null. */
    private void insert(DataSnapshot snapshot, String previousChildKey) {
        // With keys [a, b] and previous "a", index is 1 and the new child goes between a and b. A
        // previous key that is not in the list gives indexOf -1 and so index 0.
        int index = previousChildKey == null ? 0 : mKeys.indexOf(previousChildKey) + 1;
        mModels.add(index, snapshot.getValue(mModelClass));
        mKeys.add(index, snapshot.getKey());
    }

    private void remove(String key) {
        int index = mKeys.indexOf(key);
        mModels.remove(index);
        mKeys.remove(index);
    }

    /** Stops listening; the rows already read stay. */
    public void cleanup() {
        mRef.removeEventListener(mListener);
    }

    @Override
    public int getCount() {
        return mModels.size();
    }

    @Override
    public T getItem(int position) {
        return mModels.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is the id, so a row's id changes whenever children are inserted or removed
        // above it.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row view is refilled in place; a new one is inflated only when none is passed
        // in.
        View view = convertView != null ? convertView : mInflater.inflate(mLayout, parent, false);
        populateView(view, mModels.get(position));
        return view;
    }

    /** Fills a row view with the model read from one child. */
    protected abstract void populateView(View v, T model);
}
