/*
 * Typed column properties for the example table, with a lookup from column name to property for
 * query building.
 */
package eup.mobi.rikaikun.models.example;

import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class Example_Table {
  public static final IntProperty id = new IntProperty(Example.class, "id");

  public static final Property<String> japanese = new Property<String>(Example.class, "japanese");

  public static final Property<String> translation = new Property<String>(Example.class, "translation");

  public static BaseProperty getProperty(String columnName) {
    // quoteIfNeeded adds backticks to a bare name so it matches the quoted case labels; id and
    // `id` both return the id property.
    switch(QueryBuilder.quoteIfNeeded(columnName)) {
      case "`id`": {
        return id;
      }
      case "`japanese`": {
        return japanese;
      }
      case "`translation`": {
        return translation;
      }
      // Unknown names throw IllegalArgumentException.
      default: throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }
}
