// A small replacement of DBFlow 3's Join, written for this app: "INNER JOIN table ON conditions".
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.QueryBuilder;

public class Join<T> {
    /**
     * Only INNER here; DBFlow's JoinType also has LEFT_OUTER and CROSS.
     */
    public enum JoinType {
        INNER
    }

    private final From<T> from;
    private final Class<?> table;
    private final JoinType type;
    private final ConditionGroup on = ConditionGroup.clause();

    Join(From<T> from, Class<?> table, JoinType type) {
        this.from = from;
        this.table = table;
        this.type = type;
    }

    public From<T> on(SQLCondition... conditions) {
        for (SQLCondition condition : conditions) {
            on.and(condition);
        }
        return from;
    }

    void appendJoin(QueryBuilder queryBuilder) {
        queryBuilder.append(" ").append(type.name()).append(" JOIN ").append(FlowManager.getTableName(table))
                .append(" ON ");
        on.appendConditionToQuery(queryBuilder);
    }
}
