/*
 * Holds one DBFlow property per column of the history table, used to build typed conditions such
 * as id.eq(...), and maps column names back to those properties.
 */
package eup.mobi.rikaikun.models.history;

import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

/**
 * This is generated code. Please do not modify this class.
 */
public final class History_Table {
    /**
     * Primary Key
     */
    public static final IntProperty id = new IntProperty(History.class, "id");

    /**
     * Each string column uses a generic Property<String>, while id uses IntProperty for the
     * integer key.
     */
    public static final Property<String> date = new Property<>(History.class, "date");

    public static final Property<String> time = new Property<>(History.class, "time");

    public static final Property<String> kanji = new Property<>(History.class, "kanji");

    public static final Property<String> kana = new Property<>(History.class, "kana");

    public static final Property<String> meaning = new Property<>(History.class, "meaning");

    /**
     * Maps a column name to its property.
     */
    public static BaseProperty getProperty(String columnName) {
        // Names are quoted first, so both kana and `kana` reach the same case; an unknown name
        // such as kanjiText throws IllegalArgumentException instead of returning null.
        columnName = QueryBuilder.quoteIfNeeded(columnName);
        switch (columnName) {
            case "`id`": {
                return id;
            }
            case "`date`": {
                return date;
            }
            case "`time`": {
                return time;
            }
            case "`kanji`": {
                return kanji;
            }
            case "`kana`": {
                return kana;
            }
            case "`meaning`": {
                return meaning;
            }
            default: {
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
            }
        }
    }
}
