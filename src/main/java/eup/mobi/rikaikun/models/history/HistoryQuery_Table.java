package eup.mobi.rikaikun.models.history;

import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

/**
 * This is generated code. Please do not modify
 */
public final class HistoryQuery_Table {
    /**
     * Primary Key
     */
    public static final Property<String> query = new Property<>(HistoryQuery.class, "query");

    /**
     * Maps a column name to its property.
     */
    public static BaseProperty getProperty(String columnName) {
        // Quoting first lets both query and `query` match the quoted case below.
        columnName = QueryBuilder.quoteIfNeeded(columnName);
        switch (columnName) {
            case "`query`":
                return query;

            default:
                // history_query has no other column, so any other name is rejected.
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are " +
                        "calling the correct table's column");
        }
    }
}
