// A small replacement of DBFlow 3's QueryBuilder, written for this app: SQL text plus the values
// bound to its '?' parameters, in order.
package com.raizlabs.android.dbflow.sql;

import java.util.ArrayList;
import java.util.List;

public class QueryBuilder {
    private final StringBuilder query = new StringBuilder();
    private final List<Object> values = new ArrayList<>();

    public QueryBuilder append(Object object) {
        query.append(object);
        return this;
    }

    public QueryBuilder appendValue(Object value) {
        values.add(value);
        return append("?");
    }

    public Object[] getValues() {
        return values.toArray();
    }

    @Override
    public String toString() {
        return query.toString();
    }

    public static String quoteIfNeeded(String name) {
        return name.startsWith("`") && name.endsWith("`") ? name : "`" + name + "`";
    }
}
