/*
 * Maps History objects to the history table, which has an integer id as primary key and TEXT
 * columns date, time, kanji, kana and meaning. The ContentValues and statement binders write the
 * columns in the same order as the insert query, and loadFromCursor reads them back by name.
 * exists runs a COUNT over the primary-key clause. Every string field follows one rule: null in
 * the object is stored as SQL NULL, and a NULL or missing column reads back as null.
 */
package eup.mobi.rikaikun.models.history;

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
public final class History_Adapter extends ModelAdapter<History> {
    /**
     * The holder argument is ignored; the adapter keeps no fields.
     */
    public History_Adapter(com.raizlabs.android.dbflow.config.DatabaseHolder holder) {

    }

    @Override
    public final Class<History> getModelClass() {
        return History.class;
    }

    @Override
    public final String getTableName() {
        return "`history`";
    }

    @Override
    public final void bindToInsertValues(android.content.ContentValues values, History model) {
        // id is always bound as a number, so an object whose id was never set goes in with key 0,
        // and a second such object would share that key.
        values.put("`id`", model.id);
        if (model.date != null) {
            values.put("`date`", model.date);
        } else {
            values.putNull("`date`");
        }
        if (model.time != null) {
            values.put("`time`", model.time);
        } else {
            values.putNull("`time`");
        }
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
    }

    @Override
    public final void bindToContentValues(android.content.ContentValues values, History model) {
        bindToInsertValues(values, model);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, History model, int start) {
        // Parameters start + 1 through start + 6 follow the column order of the insert query: id,
        // date, time, kanji, kana, meaning. With start 0, meaning lands on parameter 6, the last
        // ?; reordering these binds would store values in the wrong columns.
        statement.bindLong(start + 1, model.id);
        if (model.date != null) {
            statement.bindString(start + 2, model.date);
        } else {
            statement.bindNull(start + 2);
        }
        if (model.time != null) {
            statement.bindString(start + 3, model.time);
        } else {
            statement.bindNull(start + 3);
        }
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
    }

    @Override
    public final void bindToStatement(DatabaseStatement statement, History model) {
        bindToInsertStatement(statement, model, 0);
    }

    @Override
    public final String getInsertStatementQuery() {
        // The column list here must match the bind order in bindToInsertStatement;
        // getCompiledStatementQuery returns the same text.
        return "INSERT INTO `history`(`id`,`date`,`time`,`kanji`,`kana`,`meaning`) VALUES (?,?,?,?,?,?)";
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `history`(`id`,`date`,`time`,`kanji`,`kana`,`meaning`) VALUES (?,?,?,?,?,?)";
    }

    @Override
    public final String getCreationQuery() {
        return "CREATE TABLE IF NOT EXISTS `history`(`id` INTEGER,`date` TEXT,`time` TEXT,`kanji` TEXT,`kana` TEXT,`meaning` TEXT, PRIMARY KEY(`id`));";
    }

    @Override
    public final void loadFromCursor(android.database.Cursor cursor, History model) {
        int index_id = cursor.getColumnIndex("id");
        // getColumnIndex returns -1 when the cursor lacks the column, for example in a query that
        // selects only kanji; id then becomes 0, the same as for a NULL value.
        if (index_id != -1 && !cursor.isNull(index_id)) {
            model.id = cursor.getInt(index_id);
        } else {
            model.id = 0;
        }
        int index_date = cursor.getColumnIndex("date");
        if (index_date != -1 && !cursor.isNull(index_date)) {
            model.date = cursor.getString(index_date);
        } else {
            // Each string field is reset to null rather than left as it was, so reusing one model
            // object for another row cannot carry over old text.
            model.date = null;
        }
        int index_time = cursor.getColumnIndex("time");
        if (index_time != -1 && !cursor.isNull(index_time)) {
            model.time = cursor.getString(index_time);
        } else {
            model.time = null;
        }
        int index_kanji = cursor.getColumnIndex("kanji");
        if (index_kanji != -1 && !cursor.isNull(index_kanji)) {
            model.kanji = cursor.getString(index_kanji);
        } else {
            model.kanji = null;
        }
        int index_kana = cursor.getColumnIndex("kana");
        if (index_kana != -1 && !cursor.isNull(index_kana)) {
            model.kana = cursor.getString(index_kana);
        } else {
            model.kana = null;
        }
        int index_meaning = cursor.getColumnIndex("meaning");
        if (index_meaning != -1 && !cursor.isNull(index_meaning)) {
            model.meaning = cursor.getString(index_meaning);
        } else {
            model.meaning = null;
        }
    }

    @Override
    public final boolean exists(History model) {
        // Issues SELECT COUNT(*) FROM history WHERE id = model.id and returns true for any count
        // above zero.
        return new Select(Method.count()).from(History.class).where(getPrimaryConditionClause(model)).count() > 0;
    }

    @Override
    public final ConditionGroup getPrimaryConditionClause(History model) {
        ConditionGroup clause = ConditionGroup.clause();
        // Rows are identified only by id, so two History objects with the same id but different
        // text count as the same row for exists.
        clause.and(History_Table.id.eq(model.id));
        return clause;
    }

    @Override
    public final History newInstance() {
        return new History();
    }

    @Override
    public final BaseProperty getProperty(String columnName) {
        return History_Table.getProperty(columnName);
    }
}
