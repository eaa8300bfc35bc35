// A small replacement of DBFlow 3's BaseProperty, written for this app: a column (or an SQL
// expression) as it goes into a query.
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.Condition;

public class BaseProperty {
    protected final Class<?> table;
    protected final String query;

    protected BaseProperty(Class<?> table, String query) {
        this.table = table;
        this.query = query;
    }

    public String getQuery() {
        return query;
    }

    // The column named with its table, for queries that join tables.
    protected String tableQuery() {
        return FlowManager.getTableName(table) + "." + query;
    }

    public Condition eq(BaseProperty property) {
        return new Condition(query, "=", property);
    }

    public static String join(BaseProperty[] properties, String ifNone) {
        if (properties.length == 0) {
            return ifNone;
        }
        StringBuilder joined = new StringBuilder(properties[0].query);
        for (int i = 1; i < properties.length; i++) {
            joined.append(",").append(properties[i].query);
        }
        return joined.toString();
    }
}
