// A small replacement of DBFlow 3's From and Where, written for this app. The parts may be given
// in any order: the SQL is put together when the query runs, as FROM, JOIN, WHERE, ORDER BY, LIMIT,
// with each value as a bound parameter.
package com.raizlabs.android.dbflow.sql.language;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

import java.util.ArrayList;
import java.util.List;

public class From<T> {
    private final String head;
    private final Class<T> table;
    private final List<Join<T>> joins = new ArrayList<>();
    private final ConditionGroup where = ConditionGroup.clause();
    private final List<String> orderBy = new ArrayList<>();
    private int limit = -1;

    From(String head, Class<T> table) {
        this.head = head;
        this.table = table;
    }

    public Join<T> join(Class<?> joinTable, Join.JoinType type) {
        Join<T> join = new Join<>(this, joinTable, type);
        joins.add(join);
        return join;
    }

    public From<T> where(SQLCondition... conditions) {
        for (SQLCondition condition : conditions) {
            where.and(condition);
        }
        return this;
    }

    public From<T> orderBy(BaseProperty property, boolean ascending) {
        orderBy.add(property.getQuery() + (ascending ? " ASC" : " DESC"));
        return this;
    }

    public From<T> limit(int count) {
        limit = count;
        return this;
    }

    public AsyncQuery<T> async() {
        return new AsyncQuery<>(this);
    }

    /**
     * Values go in as '?' parameters bound at run time; DBFlow 3 writes them into the SQL text
     * itself, escaped, and its where() returns a separate Where type rather than this From.
     */
    QueryBuilder toQuery() {
        QueryBuilder query = new QueryBuilder().append(head).append(" FROM ").append(FlowManager.getTableName(table));
        for (Join<T> join : joins) {
            join.appendJoin(query);
        }
        if (!where.isEmpty()) {
            query.append(" WHERE ");
            where.appendConditionToQuery(query);
        }
        if (!orderBy.isEmpty()) {
            query.append(" ORDER BY ").append(String.join(",", orderBy));
        }
        if (limit >= 0) {
            query.append(" LIMIT ").append(limit);
        }
        return query;
    }

    /**
     * Runs the statement: a SELECT gives its cursor, a DELETE gives null.
     */
    public Cursor query() {
        QueryBuilder query = toQuery();
        Object[] values = query.getValues();
        SQLiteDatabase database = FlowManager.getWritableDatabaseForTable(table);
        if (head.equals("DELETE")) {
            database.execSQL(query.toString(), values);
            return null;
        }
        return database.rawQueryWithFactory((db, driver, editTable, sqLiteQuery) -> {
            for (int i = 0; i < values.length; i++) {
                DatabaseUtils.bindObjectToProgram(sqLiteQuery, i + 1, values[i]);
            }
            return new SQLiteCursor(driver, editTable, sqLiteQuery);
        }, query.toString(), null, null);
    }

    public long count() {
        try (Cursor cursor = query()) {
            return cursor.moveToFirst() ? cursor.getLong(0) : 0;
        }
    }

    List<T> queryList() {
        ModelAdapter<T> adapter = FlowManager.getModelAdapter(table);
        List<T> list = new ArrayList<>();
        try (Cursor cursor = query()) {
            while (cursor.moveToNext()) {
                T model = adapter.newInstance();
                adapter.loadFromCursor(cursor, model);
                list.add(model);
            }
        }
        return list;
    }

    /**
     * Every matching row is loaded and the first kept; DBFlow's querySingle sets LIMIT 1 before
     * running, so only one row is read there.
     */
    T querySingle() {
        List<T> list = queryList();
        return list.isEmpty() ? null : list.get(0);
    }
}
