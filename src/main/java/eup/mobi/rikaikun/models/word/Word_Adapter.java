/*
 * Maps Word objects to and from the `entry_sum` table for DBFlow. Two fields are stored under
 * other names: frequency in the TEXT column ent_seq and meaning in gloss, while id, kanji and kana
 * keep their own. Writes go through ContentValues or a prepared statement bound in the INSERT
 * column order, reads go through loadFromCursor by column name, and exists matches rows on id
 * only.
 */
package eup.mobi.rikaikun.models.word;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;

public final class Word_Adapter extends ModelAdapter<Word> {

  /**
   * Constructor for this adapter.
   */
  public Word_Adapter(DatabaseHolder holder) {
  }

  @Override
  public final Class<Word> getModelClass() {
    return Word.class;
  }

  @Override
  public final String getTableName() {
    return "`entry_sum`";
  }

  @Override
  public final void bindToInsertValues(ContentValues values, Word model) {
    // The key id is always written, even when 0; each string field that is null becomes an
    // explicit NULL so an update clears it.
    values.put("`id`", model.id);
    if (model.kanji != null) {
      values.put("`kanji`", model.kanji);
    } else {
      values.putNull("`kanji`");
    }
    if (model.frequency != null) {
      // frequency is stored in ent_seq; loadFromCursor reads it back from the same column, and the
      // two names must stay in step.
      values.put("`ent_seq`", model.frequency);
    } else {
      values.putNull("`ent_seq`");
    }
    if (model.kana != null) {
      values.put("`kana`", model.kana);
    } else {
      values.putNull("`kana`");
    }
    if (model.meaning != null) {
      // meaning goes to gloss, matched by the gloss lookup in loadFromCursor.
      values.put("`gloss`", model.meaning);
    } else {
      values.putNull("`gloss`");
    }
  }

  @Override
  public final void bindToContentValues(ContentValues values, Word model) {
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement sqLiteStatement, Word model,
      int start) {
    // With start 0 the values fill placeholders 1 to 5 in the order id, kanji, ent_seq, kana,
    // gloss, the column order of the INSERT query; reordering either side would put text in the
    // wrong column.
    sqLiteStatement.bindLong(start + 1, model.id);
    if (model.kanji != null) {
      sqLiteStatement.bindString(start + 2, model.kanji);
    } else {
      sqLiteStatement.bindNull(start + 2);
    }
    if (model.frequency != null) {
      sqLiteStatement.bindString(start + 3, model.frequency);
    } else {
      sqLiteStatement.bindNull(start + 3);
    }
    if (model.kana != null) {
      sqLiteStatement.bindString(start + 4, model.kana);
    } else {
      sqLiteStatement.bindNull(start + 4);
    }
    if (model.meaning != null) {
      sqLiteStatement.bindString(start + 5, model.meaning);
    } else {
      sqLiteStatement.bindNull(start + 5);
    }
  }

  @Override
  public final void bindToStatement(DatabaseStatement sqLiteStatement, Word model) {
    bindToInsertStatement(sqLiteStatement, model, 0);
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `entry_sum`(`id`,`kanji`,`ent_seq`,`kana`,`gloss`) VALUES (?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `entry_sum`(`id`,`kanji`,`ent_seq`,`kana`,`gloss`) VALUES (?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS leaves an existing table and its rows in place; id is the primary key, and all
    // other columns are nullable TEXT.
    return "CREATE TABLE IF NOT EXISTS `entry_sum`(`id` INTEGER,`kanji` TEXT,`ent_seq` TEXT,`kana` TEXT,`gloss` TEXT, PRIMARY KEY(`id`));";
  }

  @Override
  public final void loadFromCursor(Cursor cursor, Word model) {
    // Each column is found by name; one that is absent (index -1) or NULL gives 0 for id and null
    // for the strings.
    int index_id = cursor.getColumnIndex("id");
    if (index_id != -1 && !cursor.isNull(index_id)) {
      model.id = cursor.getInt(index_id);
    } else {
      model.id = 0;
    }
    int index_kanji = cursor.getColumnIndex("kanji");
    if (index_kanji != -1 && !cursor.isNull(index_kanji)) {
      model.kanji = cursor.getString(index_kanji);
    } else {
      model.kanji = null;
    }
    // The ent_seq value is read as a string and kept as is in frequency.
    int index_frequency = cursor.getColumnIndex("ent_seq");
    if (index_frequency != -1 && !cursor.isNull(index_frequency)) {
      model.frequency = cursor.getString(index_frequency);
    } else {
      model.frequency = null;
    }
    int index_kana = cursor.getColumnIndex("kana");
    if (index_kana != -1 && !cursor.isNull(index_kana)) {
      model.kana = cursor.getString(index_kana);
    } else {
      model.kana = null;
    }
    int index_meaning = cursor.getColumnIndex("gloss");
    if (index_meaning != -1 && !cursor.isNull(index_meaning)) {
      model.meaning = cursor.getString(index_meaning);
    } else {
      model.meaning = null;
    }
  }

  @Override
  public final boolean exists(Word model) {
    // Runs a COUNT query per call; true when any row shares the model's id, whatever its text
    // columns hold.
    return new Select(Method.count()).from(Word.class).where(getPrimaryConditionClause(model)).count() > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(Word model) {
    ConditionGroup clause = ConditionGroup.clause();
    clause.and(Word_Table.id.eq(model.id));
    return clause;
  }

  @Override
  public final Word newInstance() {
    return new Word();
  }

  @Override
  public final BaseProperty getProperty(String s) {
    return Word_Table.getProperty(s);
  }
}
