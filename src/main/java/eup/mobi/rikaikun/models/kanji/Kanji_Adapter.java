/*
 * Converts Kanji objects to and from rows of the `character` table. The bind methods copy fields
 * out in the fixed order id, literal, freq, reading, meaning, jlpt, and loadFromCursor copies
 * columns back by name. Field and column names differ (kanji to `literal`, frequency to `freq`,
 * level to `jlpt`), so a rename must be applied here, in Kanji_Table and in the SQL strings
 * together. exists and getPrimaryConditionClause locate a row by `id` alone.
 */
package eup.mobi.rikaikun.models.kanji;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;

public final class Kanji_Adapter extends ModelAdapter<Kanji> {
  public Kanji_Adapter(DatabaseHolder holder) {
  }

  @Override
  public final Class<Kanji> getModelClass() {
    return Kanji.class;
  }

  @Override
  public final String getTableName() {
    return "`character`";
  }

  @Override
  public final void bindToInsertValues(ContentValues values, Kanji model) {
    values.put("`id`", model.id);
    if (model.kanji != null) {
      values.put("`literal`", model.kanji);
    } else {
      values.putNull("`literal`");
    }
    if (model.frequency != null) {
      values.put("`freq`", model.frequency);
    } else {
      values.putNull("`freq`");
    }
    if (model.reading != null) {
      values.put("`reading`", model.reading);
    } else {
      values.putNull("`reading`");
    }
    if (model.meaning != null) {
      values.put("`meaning`", model.meaning);
    } else {
      values.putNull("`meaning`");
    }
    values.put("`jlpt`", model.level);
  }

  @Override
  public final void bindToContentValues(ContentValues values, Kanji model) {
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement stmt, Kanji model, int start) {
    stmt.bindLong(start + 1, model.id);
    if (model.kanji != null) {
      stmt.bindString(start + 2, model.kanji);
    } else {
      stmt.bindNull(start + 2);
    }
    if (model.frequency != null) {
      stmt.bindString(start + 3, model.frequency);
    } else {
      stmt.bindNull(start + 3);
    }
    if (model.reading != null) {
      stmt.bindString(start + 4, model.reading);
    } else {
      stmt.bindNull(start + 4);
    }
    if (model.meaning != null) {
      stmt.bindString(start + 5, model.meaning);
    } else {
      stmt.bindNull(start + 5);
    }
    stmt.bindLong(start + 6, model.level);
  }

  @Override
  public final void bindToStatement(DatabaseStatement stmt, Kanji model) {
    bindToInsertStatement(stmt, model, 0);
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `character`(`id`,`literal`,`freq`,`reading`,`meaning`,`jlpt`) VALUES (?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `character`(`id`,`literal`,`freq`,`reading`,`meaning`,`jlpt`) VALUES (?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // `freq` is TEXT to match the String frequency field, while `jlpt` is INTEGER. IF NOT EXISTS
    // keeps an existing table and its rows untouched.
    return "CREATE TABLE IF NOT EXISTS `character`(`id` INTEGER,`literal` TEXT,`freq` TEXT,`reading` TEXT,`meaning` TEXT,`jlpt` INTEGER, PRIMARY KEY(`id`));";
  }

  @Override
  public final void loadFromCursor(Cursor cursor, Kanji model) {
    int index = cursor.getColumnIndex("id");
    if (index != -1 && !cursor.isNull(index)) {
      model.id = cursor.getInt(index);
    } else {
      model.id = 0;
    }
    index = cursor.getColumnIndex("literal");
    if (index != -1 && !cursor.isNull(index)) {
      model.kanji = cursor.getString(index);
    } else {
      model.kanji = null;
    }
    index = cursor.getColumnIndex("freq");
    if (index != -1 && !cursor.isNull(index)) {
      model.frequency = cursor.getString(index);
    } else {
      model.frequency = null;
    }
    index = cursor.getColumnIndex("reading");
    if (index != -1 && !cursor.isNull(index)) {
      model.reading = cursor.getString(index);
    } else {
      model.reading = null;
    }
    index = cursor.getColumnIndex("meaning");
    if (index != -1 && !cursor.isNull(index)) {
      model.meaning = cursor.getString(index);
    } else {
      model.meaning = null;
    }
    index = cursor.getColumnIndex("jlpt");
    if (index != -1 && !cursor.isNull(index)) {
      model.level = cursor.getInt(index);
    } else {
      model.level = 0;
    }
  }

  @Override
  public final boolean exists(Kanji model) {
    return new Select(Method.count()).from(Kanji.class).where(getPrimaryConditionClause(model)).count() > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(Kanji model) {
    ConditionGroup clause = ConditionGroup.clause();
    clause.and(Kanji_Table.id.eq(model.id));
    return clause;
  }

  @Override
  public final Kanji newInstance() {
    return new Kanji();
  }

  @Override
  public final BaseProperty getProperty(String name) {
    return Kanji_Table.getProperty(name);
  }
}
