package eup.mobi.rikaikun.models.flashcard;

import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;

/**
 * This is generated code. Please do not modify
 */
public final class KanjiKnown_Table {
    /**
     * Primary Key
     */
    public static final IntProperty id = new IntProperty(KanjiKnown.class, "id");

    /**
     * Maps a column name to its property.
     */
    public static BaseProperty getProperty(String columnName) {
        // Quoting first lets both id and `id` match the backtick-quoted case below.
        columnName = QueryBuilder.quoteIfNeeded(columnName);
        switch (columnName) {
            case "`id`":
                return id;

            default:
                // Any other name belongs to no column of kanji_known, so it is rejected.
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are " +
                        "calling the correct table's column");
        }
    }
}
