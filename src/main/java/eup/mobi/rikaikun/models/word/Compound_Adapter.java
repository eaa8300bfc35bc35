/*
 * Maps Compound objects to and from the `common_compounds` table for DBFlow, storing the field id
 * in the column rowid and fk, entry and pri under their own names. Writes go through ContentValues
 * or a prepared statement bound in the INSERT column order, reads go through loadFromCursor, and
 * exists matches rows on rowid alone.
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

public final class Compound_Adapter extends ModelAdapter<Compound> {

  /**
   * Constructor for this adapter.
   */
  public Compound_Adapter(DatabaseHolder holder) {
  }

  @Override
  public final Class<Compound> getModelClass() {
    return Compound.class;
  }

  @Override
  public final String getTableName() {
    return "`common_compounds`";
  }

  @Override
  public final void bindToInsertValues(ContentValues values, Compound model) {
    // The field id is written to the column rowid, the same name loadFromCursor reads and
    // getPrimaryConditionClause filters on, so the three must change together.
    values.put("`rowid`", model.id);
    values.put("`fk`", model.fk);
    values.put("`entry`", model.entry);
    values.put("`pri`", model.pri);
  }

  @Override
  public final void bindToContentValues(ContentValues values, Compound model) {
    // Updates write all four columns, the key included, exactly as an insert does.
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement sqLiteStatement, Compound model, int start) {
    // Statement parameters are 1-based, so with start 0 the values fill placeholders 1 to 4 in the
    // INSERT column order, and with start 2 they would fill 3 to 6.
    sqLiteStatement.bindLong(start + 1, model.id);
    sqLiteStatement.bindLong(start + 2, model.fk);
    sqLiteStatement.bindLong(start + 3, model.entry);
    sqLiteStatement.bindLong(start + 4, model.pri);
  }

  @Override
  public final void bindToStatement(DatabaseStatement sqLiteStatement, Compound model) {
    bindToInsertStatement(sqLiteStatement, model, 0);
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `common_compounds`(`rowid`,`fk`,`entry`,`pri`) VALUES (?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `common_compounds`(`rowid`,`fk`,`entry`,`pri`) VALUES (?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS leaves an existing table and its rows untouched, and the primary key on rowid
    // makes each id unique within the table.
    return "CREATE TABLE IF NOT EXISTS `common_compounds`(`rowid` INTEGER,`fk` INTEGER,`entry` INTEGER,`pri` INTEGER, PRIMARY KEY(`rowid`));";
  }

  @Override
  public final void loadFromCursor(Cursor cursor, Compound model) {
    // Columns are looked up by name, so a column the cursor lacks (index -1) or a NULL value sets
    // the field to 0 instead of throwing.
    int index_id = cursor.getColumnIndex("rowid");
    if (index_id != -1 && !cursor.isNull(index_id)) {
      model.id = cursor.getInt(index_id);
    } else {
      model.id = 0;
    }
    int index_fk = cursor.getColumnIndex("fk");
    if (index_fk != -1 && !cursor.isNull(index_fk)) {
      model.fk = cursor.getInt(index_fk);
    } else {
      model.fk = 0;
    }
    int index_entry = cursor.getColumnIndex("entry");
    if (index_entry != -1 && !cursor.isNull(index_entry)) {
      model.entry = cursor.getInt(index_entry);
    } else {
      model.entry = 0;
    }
    int index_pri = cursor.getColumnIndex("pri");
    if (index_pri != -1 && !cursor.isNull(index_pri)) {
      model.pri = cursor.getInt(index_pri);
    } else {
      model.pri = 0;
    }
  }

  @Override
  public final boolean exists(Compound model) {
    // Runs a COUNT query on each call and reports true when any row has the model's rowid,
    // whatever its other values.
    return new Select(Method.count()).from(Compound.class).where(getPrimaryConditionClause(model)).count() > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(Compound model) {
    ConditionGroup clause = ConditionGroup.clause();
    clause.and(Compound_Table.rowid.eq(model.id));
    return clause;
  }

  @Override
  public final Compound newInstance() {
    return new Compound();
  }

  @Override
  public final BaseProperty getProperty(String s) {
    return Compound_Table.getProperty(s);
  }
}
