/*
 * Maps Tag objects to the single-column tag SQLite table for DBFlow. Inserts bind the tag name as
 * the only parameter, and reads copy it back from the cursor. The tag name alone forms both the
 * primary key and the condition that exists() counts.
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

public final class Tag_Adapter extends ModelAdapter<Tag> {
  public Tag_Adapter(DatabaseHolder holder) {
  }

  @Override
  public final Class<Tag> getModelClass() {
    return Tag.class;
  }

  @Override
  public final String getTableName() {
    return "`tag`";
  }

  /**
   * A null tag is written as SQL NULL rather than skipped; bindToContentValues reuses this for
   * updates.
   */
  @Override
  public final void bindToInsertValues(ContentValues values, Tag model) {
    if (model.tag != null) {
      values.put("`tag`", model.tag);
    } else {
      values.putNull("`tag`");
    }
  }

  @Override
  public final void bindToContentValues(ContentValues values, Tag model) {
    bindToInsertValues(values, model);
  }

  /**
   * Binds only parameter start+1, matching the single placeholder in the insert query.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, Tag model, int start) {
    if (model.tag != null) {
      statement.bindString(start + 1, model.tag);
    } else {
      statement.bindNull(start + 1);
    }

  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, Tag model) {
    bindToInsertStatement(statement, model, 0);
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `tag`(`tag`) VALUES (?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `tag`(`tag`) VALUES (?)";
  }

  /**
   * The tag text is the primary key, so each tag name is stored once and a plain insert of a name
   * already present fails on the key constraint.
   */
  @Override
  public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `tag`(`tag` TEXT, PRIMARY KEY(`tag`));";
  }

  /**
   * A cursor with no tag column, or with NULL in it, leaves the model's tag null.
   */
  @Override
  public final void loadFromCursor(Cursor cursor, Tag model) {
    int indextag = cursor.getColumnIndex("tag");
    if (indextag != -1 && !cursor.isNull(indextag)) {
      model.tag = cursor.getString(indextag);
    } else {
      model.tag = null;
    }
  }

  /**
   * True when at least one row holds exactly this tag text.
   */
  @Override
  public final boolean exists(Tag model) {
    return new Select(Method.count()).from(Tag.class).where(getPrimaryConditionClause(model)).count() > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(Tag model) {
    ConditionGroup clause = ConditionGroup.clause();
    clause.and(Tag_Table.tag.eq(model.tag));
    return clause;
  }

  @Override
  public final Tag newInstance() {
    return new Tag();
  }

  @Override
  public final BaseProperty getProperty(String propertyName) {
    return Tag_Table.getProperty(propertyName);
  }
}
