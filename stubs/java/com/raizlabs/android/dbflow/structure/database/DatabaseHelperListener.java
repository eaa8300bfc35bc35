// A small replacement of DBFlow 3's DatabaseHelperListener, written for this app.
package com.raizlabs.android.dbflow.structure.database;

import android.database.sqlite.SQLiteDatabase;

public interface DatabaseHelperListener {
    void onOpen(SQLiteDatabase database);
}
