/*
 * Pairs a name with a Bundle of extras in final fields, keeping both references as given, null
 * included.
 */
package com.galtenor.kxqp.util;

import android.os.Bundle;

public final class NamedBundle {
    public final String name;
    public final Bundle extras;

    public NamedBundle(String name, Bundle extras) {
        this.name = name;
        this.extras = extras;
    }
}
