// A small replacement of DBFlow 3's Select, written for this app: the columns (all when none are
// given), optionally DISTINCT.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;

public class Select {
    private final BaseProperty[] properties;
    private boolean distinct;

    public Select(BaseProperty... properties) {
        this.properties = properties;
    }

    public Select distinct() {
        distinct = true;
        return this;
    }

    public <T> From<T> from(Class<T> table) {
        return new From<>("SELECT " + (distinct ? "DISTINCT " : "") + BaseProperty.join(properties, "*"), table);
    }
}
