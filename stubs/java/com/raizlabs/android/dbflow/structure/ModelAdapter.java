// A small replacement of DBFlow 3's ModelAdapter, written for this app: what a generated adapter
// says about its table, and the insert, update and delete it runs with that.
package com.raizlabs.android.dbflow.structure;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;

public abstract class ModelAdapter<T> {

    public abstract Class<T> getModelClass();

    public abstract String getTableName();

    public abstract void bindToInsertValues(ContentValues values, T model);

    public abstract void bindToContentValues(ContentValues values, T model);

    public abstract void bindToInsertStatement(DatabaseStatement statement, T model, int start);

    public abstract void bindToStatement(DatabaseStatement statement, T model);

    public abstract String getInsertStatementQuery();

    public abstract String getCompiledStatementQuery();

    public abstract String getCreationQuery();

    public abstract void loadFromCursor(Cursor cursor, T model);

    public abstract boolean exists(T model);

    public abstract ConditionGroup getPrimaryConditionClause(T model);

    public abstract T newInstance();

    public abstract BaseProperty getProperty(String columnName);

    public void insert(T model) {
        try (SQLiteStatement statement = FlowManager.getWritableDatabaseForTable(getModelClass())
                .compileStatement(getInsertStatementQuery())) {
            bindToInsertStatement(new DatabaseStatement(statement), model, 0);
            // The row id from executeInsert is dropped, so an autoincrement field on the model
            // stays unset; DBFlow's insert writes that id back into the model.
            statement.executeInsert();
        }
    }

    public void update(T model) {
        ContentValues values = new ContentValues();
        bindToContentValues(values, model);
        QueryBuilder query = new QueryBuilder().append("UPDATE ").append(getTableName()).append(" SET ");
        String separator = "";
        for (String column : values.keySet()) {
            query.append(separator).append(column).append("=").appendValue(values.get(column));
            separator = ",";
        }
        query.append(" WHERE ");
        getPrimaryConditionClause(model).appendConditionToQuery(query);
        FlowManager.getWritableDatabaseForTable(getModelClass()).execSQL(query.toString(), query.getValues());
    }

    public void delete(T model) {
        SQLite.delete(getModelClass()).where(getPrimaryConditionClause(model)).query();
    }
}
