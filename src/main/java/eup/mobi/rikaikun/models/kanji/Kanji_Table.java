/*
 * Declares one typed property per column of the `character` table, named after the columns rather
 * than the Kanji fields. Kanji_Adapter uses id to build its key clause and delegates lookups by
 * name to getProperty.
 */
package eup.mobi.rikaikun.models.kanji;

import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class Kanji_Table {
  public static final IntProperty id = new IntProperty(Kanji.class, "id");

  public static final Property<String> literal = new Property<String>(Kanji.class, "literal");

  /**
   * `freq` is typed as String, matching its TEXT column, so conditions built from it take String
   * values rather than numbers.
   */
  public static final Property<String> freq = new Property<String>(Kanji.class, "freq");

  public static final Property<String> reading = new Property<String>(Kanji.class, "reading");

  public static final Property<String> meaning = new Property<String>(Kanji.class, "meaning");

  public static final IntProperty jlpt = new IntProperty(Kanji.class, "jlpt");

  public static BaseProperty getProperty(String columnName) {
    // Names are quoted before the switch, so "jlpt" and "`jlpt`" both match. A field name such as
    // "level" or "kanji", or any name from another table, reaches the default and throws.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`id`": {
        return id;
      }
      case "`literal`": {
        return literal;
      }
      case "`freq`": {
        return freq;
      }
      case "`reading`": {
        return reading;
      }
      case "`meaning`": {
        return meaning;
      }
      case "`jlpt`": {
        return jlpt;
      }
      default:
      throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }
}
