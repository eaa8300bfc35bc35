/*
 * Maps HistoryQuery objects to the history_query table, whose single TEXT column query is also the
 * primary key, so one row exists per distinct search string. Only query is stored; isHistory is
 * neither written nor read here. The binders fill ContentValues or statements, loadFromCursor
 * reads rows back, and exists matches on the query text through getPrimaryConditionClause.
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
public final class HistoryQuery_Adapter extends ModelAdapter<HistoryQuery> {
    /**
     * The holder argument is unused; each method depends only on its arguments.
     */
    public HistoryQuery_Adapter(com.raizlabs.android.dbflow.config.DatabaseHolder holder) {

    }

    @Override
    public final Class<HistoryQuery> getModelClass() {
        return HistoryQuery.class;
    }

    @Override
    public final String getTableName() {
        return "`history_query`";
    }

    @Override
    public final void bindToInsertValues(android.content.ContentValues values, HistoryQuery model) {
        // A null query becomes an explicit SQL NULL, so the values always carry the query column.
        if (model.query != null) {
            values.put("`query`", model.query);
        } else {
            values.putNull("`query`");
        }
    }

    @Override
    public final void bindToContentValues(android.content.ContentValues values, HistoryQuery model) {
        bindToInsertValues(values, model);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, HistoryQuery model, int start) {
        // Same null rule as the ContentValues path; the value goes to parameter start + 1, which
        // is the only ? in the insert query when start is 0.
        if (model.query != null) {
            statement.bindString(start + 1, model.query);
        } else {
            statement.bindNull(start + 1);
        }
    }

    @Override
    public final void bindToStatement(DatabaseStatement statement, HistoryQuery model) {
        bindToInsertStatement(statement, model, 0);
    }

    @Override
    public final String getInsertStatementQuery() {
        return "INSERT INTO `history_query`(`query`) VALUES (?)";
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `history_query`(`query`) VALUES (?)";
    }

    @Override
    public final String getCreationQuery() {
        return "CREATE TABLE IF NOT EXISTS `history_query`(`query` TEXT, PRIMARY KEY(`query`));";
    }

    @Override
    public final void loadFromCursor(android.database.Cursor cursor, HistoryQuery model) {
        int index_query = cursor.getColumnIndex("query");
        // A missing column and a NULL value both leave query null, so getBody can return null for
        // such a row.
        if (index_query != -1 && !cursor.isNull(index_query)) {
            model.query = cursor.getString(index_query);
        } else {
            model.query = null;
        }
    }

    @Override
    public final boolean exists(HistoryQuery model) {
        // Counts rows whose query equals the model's; for example, a stored row "neko" makes
        // exists true for a new HistoryQuery("neko").
        return new Select(Method.count()).from(HistoryQuery.class).where(getPrimaryConditionClause(model)).count() > 0;
    }

    @Override
    public final ConditionGroup getPrimaryConditionClause(HistoryQuery model) {
        ConditionGroup clause = ConditionGroup.clause();
        clause.and(HistoryQuery_Table.query.eq(model.query));
        return clause;
    }

    @Override
    public final HistoryQuery newInstance() {
        return new HistoryQuery();
    }

    @Override
    public final BaseProperty getProperty(String columnName) {
        return HistoryQuery_Table.getProperty(columnName);
    }
}
