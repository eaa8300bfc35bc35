// A small replacement of DBFlow 3's asynchronous query, written for this app: see BaseTransaction.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.runtime.transaction.BaseTransaction;
import com.raizlabs.android.dbflow.runtime.transaction.TransactionListener;

import java.util.List;

public class AsyncQuery<T> {
    private final From<T> from;

    AsyncQuery(From<T> from) {
        this.from = from;
    }

    public void queryList(TransactionListener<List<T>> listener) {
        new BaseTransaction<>(listener, from::queryList).execute();
    }

    public void querySingle(TransactionListener<T> listener) {
        new BaseTransaction<>(listener, from::querySingle).execute();
    }
}
