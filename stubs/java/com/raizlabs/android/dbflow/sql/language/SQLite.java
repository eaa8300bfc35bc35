// A small replacement of DBFlow 3's SQLite, written for this app: where SELECT and DELETE start.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;

public class SQLite {

    public static Select select(BaseProperty... properties) {
        return new Select(properties);
    }

    public static Delete delete() {
        return new Delete();
    }

    public static <T> From<T> delete(Class<T> table) {
        return delete().from(table);
    }
}
