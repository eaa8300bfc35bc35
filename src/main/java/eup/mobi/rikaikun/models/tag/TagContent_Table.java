/*
 * Holds one DBFlow property for each tag_content column, used to build typed query conditions such
 * as the key clause in TagContent_Adapter, and resolves a column name to its property.
 */
package eup.mobi.rikaikun.models.tag;

import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class TagContent_Table {
  public static final Property<String> tagId = new Property<String>(TagContent.class, "tagId");

  public static final IntProperty fk = new IntProperty(TagContent.class, "fk");

  public static final IntProperty type = new IntProperty(TagContent.class, "type");

  public static final Property<String> kanji = new Property<String>(TagContent.class, "kanji");

  public static final Property<String> kana = new Property<String>(TagContent.class, "kana");

  public static final Property<String> meaning = new Property<String>(TagContent.class, "meaning");

  public static final Property<String> time = new Property<String>(TagContent.class, "time");

  public static final IntProperty remember = new IntProperty(TagContent.class, "remember");

  /**
   * quoteIfNeeded wraps a bare name in backticks, so both "fk" and "`fk`" reach the `fk` case. The
   * switch compares strings exactly, so "FK" becomes "`FK`" and matches nothing.
   */
  public static BaseProperty getProperty(String propertyName) {
    String prop = QueryBuilder.quoteIfNeeded(propertyName);
    switch (prop) {
      case "`tagId`":
        return tagId;
      case "`fk`":
        return fk;
      case "`type`":
        return type;
      case "`kanji`":
        return kanji;
      case "`kana`":
        return kana;
      case "`meaning`":
        return meaning;
      case "`time`":
        return time;
      case "`remember`":
        return remember;
      // Any name outside the eight columns lands here and raises IllegalArgumentException instead
      // of returning null.
      default:
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }
}
