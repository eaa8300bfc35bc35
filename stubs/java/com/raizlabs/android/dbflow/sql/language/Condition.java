// A small replacement of DBFlow 3's Condition, written for this app: "column operation value",
// the value bound as a parameter (a collection as a list of them, a property as its name).
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;

import java.util.Collection;

public class Condition implements SQLCondition {
    private final String column;
    private final String operation;
    private final Object value;

    public Condition(String column, String operation, Object value) {
        this.column = column;
        this.operation = operation;
        this.value = value;
    }

    @Override
    public void appendConditionToQuery(QueryBuilder queryBuilder) {
        queryBuilder.append(column).append(operation);
        if (value instanceof BaseProperty) {
            queryBuilder.append(((BaseProperty) value).getQuery());
        } else if (value instanceof Collection) {
            String separator = "(";
            for (Object item : (Collection<?>) value) {
                queryBuilder.append(separator).appendValue(item);
                separator = ",";
            }
            queryBuilder.append(")");
        } else {
            queryBuilder.appendValue(value);
        }
    }
}
