// A small replacement of DBFlow 3's Method, written for this app: an SQL function of properties.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;

public class Method extends BaseProperty {

    public Method(String methodName, BaseProperty... properties) {
        super(null, methodName + "(" + join(properties, "*") + ")");
    }

    public static Method count() {
        return new Method("COUNT");
    }
}
