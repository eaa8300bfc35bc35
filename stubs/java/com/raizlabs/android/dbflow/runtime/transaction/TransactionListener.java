// A small replacement of DBFlow 3's TransactionListener, written for this app. onReady and
// hasResult are asked off the main thread; onResultReceived runs on the main thread, only when
// both returned true.
package com.raizlabs.android.dbflow.runtime.transaction;

public interface TransactionListener<R> {
    void onResultReceived(R result);

    boolean onReady(BaseTransaction<R> transaction);

    boolean hasResult(BaseTransaction<R> transaction, R result);
}
