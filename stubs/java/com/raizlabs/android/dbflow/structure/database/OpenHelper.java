// A small replacement of DBFlow 3's OpenHelper, written for this app.
package com.raizlabs.android.dbflow.structure.database;

import android.database.sqlite.SQLiteDatabase;

public interface OpenHelper {
    SQLiteDatabase getDatabase();
}
