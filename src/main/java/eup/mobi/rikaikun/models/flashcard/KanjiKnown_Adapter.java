/*
 * Maps KanjiKnown objects to the kanji_known table for DBFlow, where the single column id is both
 * the stored value and the primary key. Writes go through the ContentValues or statement binders
 * and reads go through loadFromCursor. exists builds a COUNT query from the same primary-key
 * clause that getPrimaryConditionClause returns, and column lookups are handed to
 * KanjiKnown_Table.
 */
package eup.mobi.rikaikun.models.flashcard;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;

/**
 * This is generated code. Please do not modify
 */
public final class KanjiKnown_Adapter extends ModelAdapter<KanjiKnown> {
    /**
     * The holder argument is not used; the adapter keeps no state, so every method works only from
     * its model argument.
     */
    public KanjiKnown_Adapter(com.raizlabs.android.dbflow.config.DatabaseHolder holder) {

    }

    @Override
    public final Class<KanjiKnown> getModelClass() {
        return KanjiKnown.class;
    }

    @Override
    public final String getTableName() {
        return "`kanji_known`";
    }

    @Override
    public final void bindToInsertValues(android.content.ContentValues values, KanjiKnown model) {
        values.put("`id`", model.id);
    }

    @Override
    public final void bindToContentValues(android.content.ContentValues values, KanjiKnown model) {
        bindToInsertValues(values, model);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, KanjiKnown model, int start) {
        // start offsets the parameter index, so with start 0 from bindToStatement, id fills the
        // single ? of the insert query.
        statement.bindLong(start + 1, model.id);
    }

    @Override
    public final void bindToStatement(DatabaseStatement statement, KanjiKnown model) {
        bindToInsertStatement(statement, model, 0);
    }

    @Override
    public final String getInsertStatementQuery() {
        return "INSERT INTO `kanji_known`(`id`) VALUES (?)";
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `kanji_known`(`id`) VALUES (?)";
    }

    @Override
    public final String getCreationQuery() {
        return "CREATE TABLE IF NOT EXISTS `kanji_known`(`id` INTEGER, PRIMARY KEY(`id`));";
    }

    @Override
    public final void loadFromCursor(android.database.Cursor cursor, KanjiKnown model) {
        int index_id = cursor.getColumnIndex("id");
        // A missing column (index -1) and a NULL value both fall back to 0, because an int field
        // cannot hold null.
        if (index_id != -1 && !cursor.isNull(index_id)) {
            model.id = cursor.getInt(index_id);
        } else {
            model.id = 0;
        }
    }

    @Override
    public final boolean exists(KanjiKnown model) {
        // True when SELECT COUNT(*) with id = model.id finds at least one row; for example, id 5
        // matches only the row whose key is 5.
        return new Select(Method.count()).from(KanjiKnown.class).where(getPrimaryConditionClause(model)).count() > 0;
    }

    @Override
    public final ConditionGroup getPrimaryConditionClause(KanjiKnown model) {
        ConditionGroup clause = ConditionGroup.clause();
        clause.and(KanjiKnown_Table.id.eq(model.id));
        return clause;
    }

    @Override
    public final KanjiKnown newInstance() {
        return new KanjiKnown();
    }

    @Override
    public final BaseProperty getProperty(String columnName) {
        return KanjiKnown_Table.getProperty(columnName);
    }
}
