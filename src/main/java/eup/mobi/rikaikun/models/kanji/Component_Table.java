/*
 * Declares typed properties for the `radicals` table, named after the columns rather than the
 * Component fields. Component_Adapter uses id for its key clause and delegates lookups by name to
 * getProperty.
 */
package eup.mobi.rikaikun.models.kanji;

import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class Component_Table {
  public static final IntProperty id = new IntProperty(Component.class, "id");

  public static final Property<String> radical = new Property<String>(Component.class, "radical");

  public static final IntProperty stroke_count = new IntProperty(Component.class, "stroke_count");

  public static final IntProperty fk = new IntProperty(Component.class, "fk");

  public static BaseProperty getProperty(String columnName) {
    // Names are quoted before the switch, so "stroke_count" and "`stroke_count`" reach the same
    // case. A field name such as "kanji", or any other unknown name, falls to the default and
    // throws.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`id`": {
        return id;
      }
      case "`radical`": {
        return radical;
      }
      case "`stroke_count`": {
        return stroke_count;
      }
      case "`fk`": {
        return fk;
      }
      default:
      throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }
}
