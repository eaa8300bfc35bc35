// A small replacement of DBFlow 3's SQLCondition, written for this app: a piece of a WHERE or ON
// clause. This replacement reads only appendConditionToQuery; the rest describe one
// "column operation value" condition.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.QueryBuilder;

public interface SQLCondition {
    void appendConditionToQuery(QueryBuilder queryBuilder);

    default String columnName() {
        return null;
    }

    default String separator() {
        return null;
    }

    default SQLCondition separator(String separator) {
        return this;
    }

    default boolean hasSeparator() {
        return false;
    }

    default String operation() {
        return null;
    }

    default Object value() {
        return null;
    }
}
