/*
 * Exposes the tag column as a DBFlow property and resolves a column name to it.
 */
package eup.mobi.rikaikun.models.tag;

import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class Tag_Table {
  public static final Property<String> tag = new Property<String>(Tag.class, "tag");

  /**
   * Accepts "tag" or "`tag`"; any other name throws IllegalArgumentException.
   */
  public static BaseProperty getProperty(String propertyName) {
    String prop = QueryBuilder.quoteIfNeeded(propertyName);
    switch (prop) {
      case "`tag`":
      	return tag;
      default:
      	throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
    }
  }
