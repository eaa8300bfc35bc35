// A small replacement of DBFlow 3's FlowManager, written for this app: it keeps the app context and
// the database registry (GeneratedDatabaseHolder); the database itself opens on first use.
package com.raizlabs.android.dbflow.config;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.raizlabs.android.dbflow.structure.ModelAdapter;

public class FlowManager {
    private static Context sContext;
    private static DatabaseHolder sHolder;

    public static void init(Context context) {
        sContext = context;
        sHolder = new GeneratedDatabaseHolder();
    }

    public static Context getContext() {
        return sContext;
    }

    public static BaseDatabaseDefinition getDatabaseForTable(Class<?> table) {
        return sHolder.getDatabaseForTable(table);
    }

    public static SQLiteDatabase getWritableDatabaseForTable(Class<?> table) {
        return getDatabaseForTable(table).getWritableDatabase();
    }

    @SuppressWarnings("unchecked")
    public static <T> ModelAdapter<T> getModelAdapter(Class<T> table) {
        return (ModelAdapter<T>) getDatabaseForTable(table).modelAdapters.get(table);
    }

    public static String getTableName(Class<?> table) {
        return getModelAdapter(table).getTableName();
    }
}
