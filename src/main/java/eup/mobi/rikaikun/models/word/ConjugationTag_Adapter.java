/*
 * Maps ConjugationTag objects to and from the `conjugation_tag` table for DBFlow, with id as the
 * integer primary key and value as a nullable TEXT column. Writes go through ContentValues or a
 * prepared statement bound in the INSERT column order, reads go through loadFromCursor, and exists
 * matches rows on id only.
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

public final class ConjugationTag_Adapter extends ModelAdapter<ConjugationTag> {

  /**
   * Constructor for this adapter.
   */
  public ConjugationTag_Adapter(DatabaseHolder holder) {
  }

  @Override
  public final Class<ConjugationTag> getModelClass() {
    return ConjugationTag.class;
  }

  @Override
  public final String getTableName() {
    return "`conjugation_tag`";
  }

  @Override
  public final void bindToInsertValues(ContentValues values, ConjugationTag model) {
    values.put("`id`", model.id);
    // A null value is put as an explicit NULL so that an update clears the stored text instead of
    // leaving it out of the values.
    if (model.value != null) {
      values.put("`value`", model.value);
    } else {
      values.putNull("`value`");
    }
  }

  @Override
  public final void bindToContentValues(ContentValues values, ConjugationTag model) {
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement sqLiteStatement, ConjugationTag model,
      int start) {
    // With start 0 the id fills placeholder 1 and the value placeholder 2, matching the column
    // list of the INSERT query.
    sqLiteStatement.bindLong(start + 1, model.id);
    if (model.value != null) {
      sqLiteStatement.bindString(start + 2, model.value);
    } else {
      sqLiteStatement.bindNull(start + 2);
    }
  }

  @Override
  public final void bindToStatement(DatabaseStatement sqLiteStatement, ConjugationTag model) {
    bindToInsertStatement(sqLiteStatement, model, 0);
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `conjugation_tag`(`id`,`value`) VALUES (?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `conjugation_tag`(`id`,`value`) VALUES (?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS keeps an existing table and its rows; id is the primary key, so two tags
    // cannot share an id.
    return "CREATE TABLE IF NOT EXISTS `conjugation_tag`(`id` INTEGER,`value` TEXT, PRIMARY KEY(`id`));";
  }

  @Override
  public final void loadFromCursor(Cursor cursor, ConjugationTag model) {
    // A column missing from the cursor or holding NULL yields id 0 and value null, the same null
    // that bindToInsertValues writes as NULL.
    int index_id = cursor.getColumnIndex("id");
    if (index_id != -1 && !cursor.isNull(index_id)) {
      model.id = cursor.getInt(index_id);
    } else {
      model.id = 0;
    }
    int index_value = cursor.getColumnIndex("value");
    if (index_value != -1 && !cursor.isNull(index_value)) {
      model.value = cursor.getString(index_value);
    } else {
      model.value = null;
    }
  }

  @Override
  public final boolean exists(ConjugationTag model) {
    // Runs a COUNT query per call; true when any row has the model's id, even if its value
    // differs.
    return new Select(Method.count()).from(ConjugationTag.class).where(getPrimaryConditionClause(model)).count() > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(ConjugationTag model) {
    ConditionGroup clause = ConditionGroup.clause();
    clause.and(ConjugationTag_Table.id.eq(model.id));
    return clause;
  }

  @Override
  public final ConjugationTag newInstance() {
    return new ConjugationTag();
  }

  @Override
  public final BaseProperty getProperty(String s) {
    return ConjugationTag_Table.getProperty(s);
  }
}
