/*
 * Converts Example objects to and from rows of the example table for DBFlow. Writes go through
 * bindToInsertValues or bindToInsertStatement, whose update variants simply delegate to them;
 * reads go through loadFromCursor; and existence is tested with a count over the primary key
 * clause. Every binding uses the column order id, japanese, translation, the same order as the
 * insert SQL's placeholders.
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

public final class Example_Adapter extends ModelAdapter<Example> {
  /**
   * Creates the adapter for Example
   *
   * @param databaseDefinition The databaseholder that houses this DBFlow Adapter.
   */
  public Example_Adapter(DatabaseHolder databaseDefinition) {
  }

  @Override
  public final Class<Example> getModelClass() {
    return Example.class;
  }

  @Override
  public final String getTableName() {
    return "`example`";
  }

  @Override
  public final void bindToInsertValues(ContentValues contentValues, Example model) {
    // id is a primitive int, so it is written even when never set, as 0.
    contentValues.put("`id`", model.id);
    // Null text is stored as SQL NULL so the column still appears in the values.
    if (model.japanese != null) {
      contentValues.put("`japanese`", model.japanese);
    } else {
      contentValues.putNull("`japanese`");
    }
    if (model.translation != null) {
      contentValues.put("`translation`", model.translation);
    } else {
      contentValues.putNull("`translation`");
    }
  }

  @Override
  public final void bindToContentValues(ContentValues values, Example model) {
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, Example model, int start) {
    // Indexes start at start + 1 because statement parameters are 1-based; bindToStatement passes
    // 0, filling placeholders 1 to 3.
    statement.bindLong(start + 1, model.id);
    if (model.japanese != null) {
      statement.bindString(start + 2, model.japanese);
    } else {
      statement.bindNull(start + 2);
    }
    if (model.translation != null) {
      statement.bindString(start + 3, model.translation);
    } else {
      statement.bindNull(start + 3);
    }
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, Example model) {
    bindToInsertStatement(statement, model, 0);
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `example`(`id`,`japanese`,`translation`) VALUES (?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Same SQL as the insert query, so the compiled statement and the plain insert share one
    // column order.
    return "INSERT INTO `example`(`id`,`japanese`,`translation`) VALUES (?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `example`(`id` INTEGER,`japanese` TEXT,`translation` TEXT, PRIMARY KEY(`id`));";
  }

  @Override
  public final void loadFromCursor(Cursor cursor, Example model) {
    // A column absent from the cursor gives index -1; absent or NULL columns set id to 0 and the
    // text fields to null, overwriting whatever the reused model held.
    int index_id = cursor.getColumnIndex("id");
    if(index_id != -1 && !cursor.isNull(index_id)) {
      model.id = cursor.getInt(index_id);
    } else {
      model.id = 0;
    }
    int index_japanese = cursor.getColumnIndex("japanese");
    if(index_japanese != -1 && !cursor.isNull(index_japanese)) {
      model.japanese = cursor.getString(index_japanese);
    } else {
      model.japanese = null;
    }
    int index_translation = cursor.getColumnIndex("translation");
    if(index_translation != -1 && !cursor.isNull(index_translation)) {
      model.translation = cursor.getString(index_translation);
    } else {
      model.translation = null;
    }
  }

  @Override
  public final boolean exists(Example model) {
    // Runs a COUNT over rows with this id; the model exists when the count is above zero.
    return new Select(Method.count()).from(Example.class).where(getPrimaryConditionClause(model)).count() > 0;
  }

  @Override
  public final com.raizlabs.android.dbflow.sql.language.ConditionGroup getPrimaryConditionClause(
      Example model) {
    ConditionGroup clause = ConditionGroup.clause();
    // Only id takes part, so id 5 gives the clause id = 5.
    clause.and(Example_Table.id.eq(model.id));
    return clause;
  }

  @Override
  public final Example newInstance() {
    return new Example();
  }

  @Override
  public final BaseProperty getProperty(String name) {
    return Example_Table.getProperty(name);
  }
}
