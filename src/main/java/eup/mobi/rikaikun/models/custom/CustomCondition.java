/*
 * Wraps a raw SQL text fragment as a DBFlow condition so that it is written into a query verbatim.
 */
package eup.mobi.rikaikun.models.custom;

import android.util.Log;

import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.SQLCondition;

public class CustomCondition implements SQLCondition {

    private String mCondition;

    /**
     * Append a custom query fragment to the query as is
     *
     * @param condition The string of where statements
     */
    public CustomCondition(String condition) {
        // Logs each condition text at debug level as it is built.
        Log.d("aaaaaaa", condition);
        mCondition = condition;
    }


    @Override
    public void appendConditionToQuery(QueryBuilder queryBuilder) {
        // No quoting or parameter binding happens, so the text must already be a complete, valid
        // fragment.
        queryBuilder.append(getCondition());
    }

    @Override
    public String columnName() {
        // The fragment has no separate column, operator or value, so these accessors return null.
        return null;
    }

    @Override
    public String separator() {
        return null;
    }

    @Override
    public SQLCondition separator(String separator) {
        return null;
    }

    @Override
    public boolean hasSeparator() {
        return false;
    }

    @Override
    public String operation() {
        return null;
    }

    @Override
    public Object value() {
        return null;
    }

    public String getCondition() {
        return mCondition;
    }
}
