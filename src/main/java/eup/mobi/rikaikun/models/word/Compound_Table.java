/*
 * Gives DBFlow typed handles for the four columns of `common_compounds`, named after the columns,
 * so the field id is reached as rowid.
 */
package eup.mobi.rikaikun.models.word;

import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;

public final class Compound_Table {
  public static final IntProperty rowid = new IntProperty(Compound.class, "rowid");

  public static final IntProperty fk = new IntProperty(Compound.class, "fk");

  public static final IntProperty entry = new IntProperty(Compound.class, "entry");

  public static final IntProperty pri = new IntProperty(Compound.class, "pri");

  /**
   * The name is backtick-quoted before the switch, so "pri" and "`pri`" both return pri; any other
   * name, such as the field name id, throws IllegalArgumentException.
   */
  public static BaseProperty getProperty(String s) {
    switch (QueryBuilder.quoteIfNeeded(s)) {
      case "`rowid`": {
        return rowid;
      }
      case "`fk`": {
        return fk;
      }
      case "`entry`": {
        return entry;
      }
      case "`pri`": {
        return pri;
      }
      default: {
        throw new IllegalArgumentException(
            "Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }
}
