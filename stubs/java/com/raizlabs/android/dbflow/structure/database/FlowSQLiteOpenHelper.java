// A small replacement of DBFlow 3's FlowSQLiteOpenHelper, written for this app: opens the file
// getDatabaseName() + ".db" in the app's databases folder and tells the listener on each open.
package com.raizlabs.android.dbflow.structure.database;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.raizlabs.android.dbflow.config.BaseDatabaseDefinition;
import com.raizlabs.android.dbflow.config.FlowManager;

public class FlowSQLiteOpenHelper extends SQLiteOpenHelper implements OpenHelper {
    private final DatabaseHelperListener listener;

    public FlowSQLiteOpenHelper(BaseDatabaseDefinition databaseDefinition, DatabaseHelperListener listener) {
        super(FlowManager.getContext(), databaseDefinition.getDatabaseName() + ".db", null,
                databaseDefinition.getDatabaseVersion());
        this.listener = listener;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Tables are made in onOpen, which follows.
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        listener.onOpen(db);
    }

    @Override
    public SQLiteDatabase getDatabase() {
        return getWritableDatabase();
    }
}
