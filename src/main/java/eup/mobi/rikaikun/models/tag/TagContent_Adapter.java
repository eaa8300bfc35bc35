/*
 * Maps TagContent objects to and from the tag_content SQLite table for DBFlow. Writes go either
 * through ContentValues or through a prepared statement built from the INSERT query, and both fill
 * the same eight columns. Reads copy cursor columns back into a model made by newInstance. A row
 * is identified by its tagId, fk and type together, which form both the table's primary key and
 * the condition that exists() counts. Typed column references come from TagContent_Table.
 */
package eup.mobi.rikaikun.models.tag;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;

public final class TagContent_Adapter extends ModelAdapter<TagContent> {
  public TagContent_Adapter(DatabaseHolder holder) {
  }

  @Override
  public final Class<TagContent> getModelClass() {
    return TagContent.class;
  }

  @Override
  public final String getTableName() {
    return "`tag_content`";
  }

  /**
   * A null String field is written as SQL NULL. The int fields fk, type and remember are always
   * written, so one that was never set is stored as 0. The keys carry backticks to match the
   * quoted column names used in the queries.
   */
  @Override
  public final void bindToInsertValues(ContentValues values, TagContent model) {
    if (model.tagId != null) {
      values.put("`tagId`", model.tagId);
    } else {
      values.putNull("`tagId`");
    }

    values.put("`fk`", model.fk);
    values.put("`type`", model.type);

    if (model.kanji != null) {
      values.put("`kanji`", model.kanji);
    } else {
      values.putNull("`kanji`");
    }

    if (model.kana != null) {
      values.put("`kana`", model.kana);
    } else {
      values.putNull("`kana`");
    }

    if (model.meaning != null) {
      values.put("`meaning`", model.meaning);
    } else {
      values.putNull("`meaning`");
    }

    if (model.time != null) {
      values.put("`time`", model.time);
    } else {
      values.putNull("`time`");
    }

    values.put("`remember`", model.remember);
  }

  /**
   * Updates use the same column set as inserts, so an update also rewrites the key columns tagId,
   * fk and type.
   */
  @Override
  public final void bindToContentValues(ContentValues values, TagContent model) {
    bindToInsertValues(values, model);
  }

  /**
   * Binds parameters start+1 through start+8 in the column order of getInsertStatementQuery. With
   * start 0, tagId goes to ?1 and remember to ?8. Reordering either the binds or the query's
   * column list would put values into the wrong columns.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, TagContent model, int start) {
    if (model.tagId != null) {
      statement.bindString(start + 1, model.tagId);
    } else {
      statement.bindNull(start + 1);
    }

    statement.bindLong(start + 2, model.fk);
    statement.bindLong(start + 3, model.type);
    if (model.kanji != null) {
      statement.bindString(start + 4, model.kanji);
    } else {
      statement.bindNull(start + 4);
    }

    if (model.kana != null) {
      statement.bindString(start + 5, model.kana);
    } else {
      statement.bindNull(start + 5);
    }

    if (model.meaning != null) {
      statement.bindString(start + 6, model.meaning);
    } else {
      statement.bindNull(start + 6);
    }

    if (model.time != null) {
      statement.bindString(start + 7, model.time);
    } else {
      statement.bindNull(start + 7);
    }

    statement.bindLong(start + 8, model.remember);
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, TagContent model) {
    bindToInsertStatement(statement, model, 0);
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `tag_content`(`tagId`,`fk`,`type`,`kanji`,`kana`,`meaning`,`time`,`remember`) VALUES (?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `tag_content`(`tagId`,`fk`,`type`,`kanji`,`kana`,`meaning`,`time`,`remember`) VALUES (?,?,?,?,?,?,?,?)";
  }

  /**
   * Because of the composite primary key, a plain insert with a tagId, fk and type already present
   * fails on the key constraint instead of adding a row. One tag can still hold entries with equal
   * fk but different type.
   */
  @Override
  public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `tag_content`(`tagId` TEXT,`fk` INTEGER,`type` INTEGER,`kanji` TEXT,`kana` TEXT,`meaning` TEXT,`time` TEXT,`remember` INTEGER, PRIMARY KEY(`tagId`,`fk`,`type`));";
  }

  /**
   * Columns are looked up by name, so a cursor with fewer columns still works. A column that is
   * missing (index -1) or NULL resets its field to null for text or 0 for ints, overwriting what
   * the model held.
   */
  @Override
  public final void loadFromCursor(Cursor cursor, TagContent model) {
    int indextagId = cursor.getColumnIndex("tagId");
    if (indextagId != -1 && !cursor.isNull(indextagId)) {
      model.tagId = cursor.getString(indextagId);
    } else {
      model.tagId = null;
    }
    int indexfk = cursor.getColumnIndex("fk");
    if (indexfk != -1 && !cursor.isNull(indexfk)) {
      model.fk = cursor.getInt(indexfk);
    } else {
      model.fk = 0;
    }
    int indextype = cursor.getColumnIndex("type");
    if (indextype != -1 && !cursor.isNull(indextype)) {
      model.type = cursor.getInt(indextype);
    } else {
      model.type = 0;
    }
    int indexkanji = cursor.getColumnIndex("kanji");
    if (indexkanji != -1 && !cursor.isNull(indexkanji)) {
      model.kanji = cursor.getString(indexkanji);
    } else {
      model.kanji = null;
    }
    int indexkana = cursor.getColumnIndex("kana");
    if (indexkana != -1 && !cursor.isNull(indexkana)) {
      model.kana = cursor.getString(indexkana);
    } else {
      model.kana = null;
    }
    int indexmeaning = cursor.getColumnIndex("meaning");
    if (indexmeaning != -1 && !cursor.isNull(indexmeaning)) {
      model.meaning = cursor.getString(indexmeaning);
    } else {
      model.meaning = null;
    }
    int indextime = cursor.getColumnIndex("time");
    if (indextime != -1 && !cursor.isNull(indextime)) {
      model.time = cursor.getString(indextime);
    } else {
      model.time = null;
    }
    int indexremember = cursor.getColumnIndex("remember");
    if (indexremember != -1 && !cursor.isNull(indexremember)) {
      model.remember = cursor.getInt(indexremember);
    } else {
      model.remember = 0;
    }
  }

  /**
   * Counts the rows that match the key condition from getPrimaryConditionClause; any count above
   * zero means the model is already stored.
   */
  @Override
  public final boolean exists(TagContent model) {
    return new Select(Method.count()).from(TagContent.class).where(getPrimaryConditionClause(model)).count() > 0;
  }

  /**
   * ANDs equality tests on tagId, fk and type, mirroring the primary key. For example, fk 3 and
   * type 1 under one tagId match only the row that has all three values.
   */
  @Override
  public final ConditionGroup getPrimaryConditionClause(TagContent model) {
    ConditionGroup clause = ConditionGroup.clause();
    clause.and(TagContent_Table.tagId.eq(model.tagId));
    clause.and(TagContent_Table.fk.eq(model.fk));
    clause.and(TagContent_Table.type.eq(model.type));
    return clause;
  }

  @Override
  public final TagContent newInstance() {
    return new TagContent();
  }

  @Override
  public final BaseProperty getProperty(String propertyName) {
    return TagContent_Table.getProperty(propertyName);
  }
}
