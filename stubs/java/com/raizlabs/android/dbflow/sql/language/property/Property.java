// A small replacement of DBFlow 3's Property, written for this app.
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.Condition;

import java.util.Collection;

public class Property<T> extends BaseProperty {

    public Property(Class<?> table, String columnName) {
        super(table, QueryBuilder.quoteIfNeeded(columnName));
    }

    public Property<T> withTable() {
        return new Property<>(table, tableQuery());
    }

    /**
     * Only eq and in here; DBFlow also offers notEq and like.
     */
    public Condition eq(T value) {
        return new Condition(query, "=", value);
    }

    public Condition in(Collection<T> values) {
        return new Condition(query, " IN ", values);
    }
}
