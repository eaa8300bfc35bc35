/*
 * Gives DBFlow typed handles for the five columns of `entry_sum`, named after the columns rather
 * than the Word fields, so frequency is reached as ent_seq and meaning as gloss.
 */
package eup.mobi.rikaikun.models.word;

import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class Word_Table {
  public static final IntProperty id = new IntProperty(Word.class, "id");

  public static final Property<String> kanji = new Property<String>(Word.class, "kanji");

  public static final Property<String> ent_seq = new Property<String>(Word.class, "ent_seq");

  public static final Property<String> kana = new Property<String>(Word.class, "kana");

  public static final Property<String> gloss = new Property<String>(Word.class, "gloss");

  /**
   * The name is backtick-quoted before the switch, so "gloss" and "`gloss`" both return gloss,
   * while a field name such as "meaning" or "frequency" throws IllegalArgumentException.
   */
  public static BaseProperty getProperty(String s) {
    switch (QueryBuilder.quoteIfNeeded(s)) {
      case "`id`": {
        return id;
      }
      case "`kanji`": {
        return kanji;
      }
      case "`ent_seq`": {
        return ent_seq;
      }
      case "`kana`": {
        return kana;
      }
      case "`gloss`": {
        return gloss;
      }
      default: {
        throw new IllegalArgumentException(
            "Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }
}
