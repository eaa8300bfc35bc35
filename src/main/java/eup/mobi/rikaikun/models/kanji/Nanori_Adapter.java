/*
 * Converts Nanori objects to and from rows of the `nanori` table. The bind methods write fields in
 * the order id, fk, value, loadFromCursor reads them back by column name, and rows are identified
 * by `id` alone. The INSERT strings, the CREATE statement and the slot numbers all follow that
 * same order, so they must change together.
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

public final class Nanori_Adapter extends ModelAdapter<Nanori> {
  public Nanori_Adapter(DatabaseHolder holder) {
  }

  @Override
  public final Class<Nanori> getModelClass() {
    return Nanori.class;
  }

  @Override
  public final String getTableName() {
    return "`nanori`";
  }

  @Override
  public final void bindToInsertValues(ContentValues values, Nanori model) {
    values.put("`id`", model.id);
    values.put("`fk`", model.fk);
    if (model.value != null) {
      values.put("`value`", model.value);
    } else {
      values.putNull("`value`");
    }
  }

  @Override
  public final void bindToContentValues(ContentValues values, Nanori model) {
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement stmt, Nanori model, int start) {
    stmt.bindLong(start + 1, model.id);
    stmt.bindLong(start + 2, model.fk);
    if (model.value != null) {
      stmt.bindString(start + 3, model.value);
    } else {
      stmt.bindNull(start + 3);
    }
  }

  @Override
  public final void bindToStatement(DatabaseStatement stmt, Nanori model) {
    bindToInsertStatement(stmt, model, 0);
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `nanori`(`id`,`fk`,`value`) VALUES (?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `nanori`(`id`,`fk`,`value`) VALUES (?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS leaves an existing table untouched, and `fk` carries no constraint beyond
    // INTEGER.
    return "CREATE TABLE IF NOT EXISTS `nanori`(`id` INTEGER,`fk` INTEGER,`value` TEXT, PRIMARY KEY(`id`));";
  }

  @Override
  public final void loadFromCursor(Cursor cursor, Nanori model) {
    int index = cursor.getColumnIndex("id");
    if (index != -1 && !cursor.isNull(index)) {
      model.id = cursor.getInt(index);
    } else {
      model.id = 0;
    }
    index = cursor.getColumnIndex("fk");
    if (index != -1 && !cursor.isNull(index)) {
      model.fk = cursor.getInt(index);
    } else {
      model.fk = 0;
    }
    index = cursor.getColumnIndex("value");
    if (index != -1 && !cursor.isNull(index)) {
      model.value = cursor.getString(index);
    } else {
      model.value = null;
    }
  }

  @Override
  public final boolean exists(Nanori model) {
    // True when at least one row has this `id`. An unsaved model with id 0 matches a stored row
    // with id 0.
    return new Select(Method.count()).from(Nanori.class).where(getPrimaryConditionClause(model)).count() > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(Nanori model) {
    ConditionGroup clause = ConditionGroup.clause();
    clause.and(Nanori_Table.id.eq(model.id));
    return clause;
  }

  @Override
  public final Nanori newInstance() {
    return new Nanori();
  }

  @Override
  public final BaseProperty getProperty(String name) {
    // Unknown names throw IllegalArgumentException.
    return Nanori_Table.getProperty(name);
  }
}
