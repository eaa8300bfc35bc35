/*
 * Maps Component objects to and from rows of the `radicals` table. The bind methods copy fields
 * out as ContentValues or as positional statement parameters, loadFromCursor copies columns back
 * by name, and exists with getPrimaryConditionClause finds a row by `id` alone. The bind methods,
 * both INSERT strings and the CREATE statement all share one column order: id, radical,
 * stroke_count, fk. A change to one must be mirrored in the others and in Component_Table.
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

public final class Component_Adapter extends ModelAdapter<Component> {
  public Component_Adapter(DatabaseHolder holder) {
  }

  @Override
  public final Class<Component> getModelClass() {
    return Component.class;
  }

  @Override
  public final String getTableName() {
    return "`radicals`";
  }

  @Override
  public final void bindToInsertValues(ContentValues values, Component model) {
    values.put("`id`", model.id);
    if (model.kanji != null) {
      values.put("`radical`", model.kanji);
    } else {
      values.putNull("`radical`");
    }
    values.put("`stroke_count`", model.stroke);
    values.put("`fk`", model.fk);
  }

  @Override
  public final void bindToContentValues(ContentValues values, Component model) {
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement stmt, Component model, int start) {
    stmt.bindLong(start + 1, model.id);
    if (model.kanji != null) {
      stmt.bindString(start + 2, model.kanji);
    } else {
      stmt.bindNull(start + 2);
    }
    stmt.bindLong(start + 3, model.stroke);
    stmt.bindLong(start + 4, model.fk);
  }

  @Override
  public final void bindToStatement(DatabaseStatement stmt, Component model) {
    bindToInsertStatement(stmt, model, 0);
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `radicals`(`id`,`radical`,`stroke_count`,`fk`) VALUES (?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `radicals`(`id`,`radical`,`stroke_count`,`fk`) VALUES (?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS leaves an existing table and its rows as they are, and `id` is the sole
    // primary key.
    return "CREATE TABLE IF NOT EXISTS `radicals`(`id` INTEGER,`radical` TEXT,`stroke_count` INTEGER,`fk` INTEGER, PRIMARY KEY(`id`));";
  }

  @Override
  public final void loadFromCursor(Cursor cursor, Component model) {
    int index = cursor.getColumnIndex("id");
    if (index != -1 && !cursor.isNull(index)) {
      model.id = cursor.getInt(index);
    } else {
      model.id = 0;
    }
    index = cursor.getColumnIndex("radical");
    if (index != -1 && !cursor.isNull(index)) {
      model.kanji = cursor.getString(index);
    } else {
      model.kanji = null;
    }
    index = cursor.getColumnIndex("stroke_count");
    if (index != -1 && !cursor.isNull(index)) {
      model.stroke = cursor.getInt(index);
    } else {
      model.stroke = 0;
    }
    index = cursor.getColumnIndex("fk");
    if (index != -1 && !cursor.isNull(index)) {
      model.fk = cursor.getInt(index);
    } else {
      model.fk = 0;
    }
  }

  @Override
  public final boolean exists(Component model) {
    // Counts rows whose `id` equals model.id and reports true for one or more. An unsaved model
    // keeps the default id 0, so it matches any stored row with id 0.
    return new Select(Method.count()).from(Component.class).where(getPrimaryConditionClause(model)).count() > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(Component model) {
    ConditionGroup clause = ConditionGroup.clause();
    clause.and(Component_Table.id.eq(model.id));
    return clause;
  }

  @Override
  public final Component newInstance() {
    return new Component();
  }

  @Override
  public final BaseProperty getProperty(String name) {
    // Names that Component_Table does not know throw IllegalArgumentException.
    return Component_Table.getProperty(name);
  }
}
