/*
 * Typed column properties for the `nanori` table, which Nanori_Adapter uses for its id clause and
 * its lookups by name.
 */
package eup.mobi.rikaikun.models.kanji;

import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class Nanori_Table {
  public static final IntProperty id = new IntProperty(Nanori.class, "id");

  public static final IntProperty fk = new IntProperty(Nanori.class, "fk");

  public static final Property<String> value = new Property<String>(Nanori.class, "value");

  public static BaseProperty getProperty(String columnName) {
    // Quoting first makes "value" and "`value`" equivalent, and any other name throws.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`id`": {
        return id;
      }
      case "`fk`": {
        return fk;
      }
      case "`value`": {
        return value;
      }
      default:
      throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }
}
