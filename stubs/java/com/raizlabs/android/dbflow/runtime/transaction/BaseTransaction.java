// A small replacement of DBFlow 3's BaseTransaction, written for this app: runs one query as an
// AsyncTask (in order, off the caller's thread) and hands its result to the listener.
package com.raizlabs.android.dbflow.runtime.transaction;

import android.os.AsyncTask;

import java.util.function.Supplier;

public class BaseTransaction<R> extends AsyncTask<Void, Void, R> {
    private final TransactionListener<R> listener;
    private final Supplier<R> query;
    private boolean hasResult;

    public BaseTransaction(TransactionListener<R> listener, Supplier<R> query) {
        this.listener = listener;
        this.query = query;
    }

    @Override
    protected R doInBackground(Void... params) {
        if (!listener.onReady(this)) {
            return null;
        }
        R result = query.get();
        hasResult = listener.hasResult(this, result);
        return result;
    }

    @Override
    protected void onPostExecute(R result) {
        if (hasResult) {
            listener.onResultReceived(result);
        }
    }
}
