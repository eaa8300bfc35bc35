/*
 * Gives DBFlow typed handles for the id and value columns of `conjugation_tag`.
 */
package eup.mobi.rikaikun.models.word;

import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class ConjugationTag_Table {
  public static final IntProperty id = new IntProperty(ConjugationTag.class, "id");

  public static final Property<String> value = new Property<String>(ConjugationTag.class, "value");

  /**
   * The name is backtick-quoted before the switch, so "value" and "`value`" both return value;
   * names of other tables' columns throw IllegalArgumentException.
   */
  public static BaseProperty getProperty(String s) {
    switch (QueryBuilder.quoteIfNeeded(s)) {
      case "`id`": {
        return id;
      }
      case "`value`": {
        return value;
      }
      default: {
        throw new IllegalArgumentException(
            "Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }
}
