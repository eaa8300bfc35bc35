/*
 * Maps ExampleWord objects to and from the exampleword table for DBFlow. It binds fields into
 * ContentValues or prepared statements for writes, fills a model from a cursor for reads, and
 * checks existence by primary key through a count query. Columns are always handled in the order
 * rowid, example, word, matching the placeholders in the insert SQL, and ExampleWord_Table
 * supplies the typed properties used in where clauses.
 */
package eup.mobi.rikaikun.models.example;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;

public final class ExampleWord_Adapter extends ModelAdapter<ExampleWord> {
  /**
   * Creates the adapter for ExampleWord
   *
   * @param databaseDefinition The databaseholder that houses this DBFlow Adapter.
   */
  public ExampleWord_Adapter(DatabaseHolder databaseDefinition) {
  }

  @Override
  public final Class<ExampleWord> getModelClass() {
    return ExampleWord.class;
  }

  @Override
  public final String getTableName() {
    return "`exampleword`";
  }

  @Override
  public final void bindToInsertValues(ContentValues contentValues, ExampleWord model) {
    // The id field is stored in the rowid column; because it is a primitive int it is always
    // written, so an unset model writes 0.
    contentValues.put("`rowid`", model.id);
    // Null strings become SQL NULL instead of being skipped, so every column is present in the
    // values.
    if (model.example != null) {
      contentValues.put("`example`", model.example);
    } else {
      contentValues.putNull("`example`");
    }
    if (model.word != null) {
      contentValues.put("`word`", model.word);
    } else {
      contentValues.putNull("`word`");
    }
  }

  @Override
  public final void bindToContentValues(ContentValues values, ExampleWord model) {
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, ExampleWord model,
      int start) {
    // Statement indexes are 1-based and offset by start; with start 0 the three fields bind to
    // placeholders 1, 2 and 3.
    statement.bindLong(start + 1, model.id);
    if (model.example != null) {
      statement.bindString(start + 2, model.example);
    } else {
      statement.bindNull(start + 2);
    }
    if (model.word != null) {
      statement.bindString(start + 3, model.word);
    } else {
      statement.bindNull(start + 3);
    }
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, ExampleWord model) {
    bindToInsertStatement(statement, model, 0);
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `exampleword`(`rowid`,`example`,`word`) VALUES (?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `exampleword`(`rowid`,`example`,`word`) VALUES (?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS makes rerunning this a no-op when the table already exists.
    return "CREATE TABLE IF NOT EXISTS `exampleword`(`rowid` INTEGER,`example` TEXT,`word` TEXT, PRIMARY KEY(`rowid`));";
  }

  @Override
  public final void loadFromCursor(Cursor cursor, ExampleWord model) {
    // getColumnIndex returns -1 when the cursor lacks the column; a missing column or SQL NULL
    // resets id to 0 and the strings to null, so no value from an earlier row is left behind.
    int index_rowid = cursor.getColumnIndex("rowid");
    if(index_rowid != -1 && !cursor.isNull(index_rowid)) {
      model.id = cursor.getInt(index_rowid);
    } else {
      model.id = 0;
    }
    int index_example = cursor.getColumnIndex("example");
    if(index_example != -1 && !cursor.isNull(index_example)) {
      model.example = cursor.getString(index_example);
    } else {
      model.example = null;
    }
    int index_word = cursor.getColumnIndex("word");
    if(index_word != -1 && !cursor.isNull(index_word)) {
      model.word = cursor.getString(index_word);
    } else {
      model.word = null;
    }
  }

  @Override
  public final boolean exists(ExampleWord model) {
    // Counts rows matching the primary key clause; any count above zero means the row exists.
    return new Select(Method.count()).from(ExampleWord.class).where(getPrimaryConditionClause(model)).count() > 0;
  }

  @Override
  public final com.raizlabs.android.dbflow.sql.language.ConditionGroup getPrimaryConditionClause(
      ExampleWord model) {
    ConditionGroup clause = ConditionGroup.clause();
    // For example, a model with id 12 yields the clause rowid = 12.
    clause.and(ExampleWord_Table.rowid.eq(model.id));
    return clause;
  }

  @Override
  public final ExampleWord newInstance() {
    return new ExampleWord();
  }

  @Override
  public final BaseProperty getProperty(String name) {
    return ExampleWord_Table.getProperty(name);
  }
}
