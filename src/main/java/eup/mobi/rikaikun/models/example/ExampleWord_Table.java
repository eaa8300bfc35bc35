/*
 * Typed column properties for the exampleword table, plus a lookup from column name to property.
 */
package eup.mobi.rikaikun.models.example;

import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class ExampleWord_Table {
  public static final IntProperty rowid = new IntProperty(ExampleWord.class, "rowid");

  public static final Property<String> example = new Property<String>(ExampleWord.class, "example");

  public static final Property<String> word = new Property<String>(ExampleWord.class, "word");

  public static BaseProperty getProperty(String columnName) {
    // quoteIfNeeded wraps unquoted names in backticks to match the case labels, so both word and
    // `word` return the word property.
    switch(QueryBuilder.quoteIfNeeded(columnName)) {
      case "`rowid`": {
        return rowid;
      }
      case "`example`": {
        return example;
      }
      case "`word`": {
        return word;
      }
      // Any other name, including another table's column, throws.
      default: throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }
}
