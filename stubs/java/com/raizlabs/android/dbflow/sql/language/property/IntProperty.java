// A small replacement of DBFlow 3's IntProperty, written for this app.
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.Condition;

public class IntProperty extends BaseProperty {

    public IntProperty(Class<?> table, String columnName) {
        super(table, QueryBuilder.quoteIfNeeded(columnName));
    }

    public IntProperty withTable() {
        return new IntProperty(table, tableQuery());
    }

    /**
     * Only eq here; DBFlow's version also has greaterThan.
     */
    public Condition eq(int value) {
        return new Condition(query, "=", value);
    }
}
