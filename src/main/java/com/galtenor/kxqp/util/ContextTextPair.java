package com.galtenor.kxqp.util;

import android.content.Context;

/**
 * Holds a context together with a string.
 */
public final class ContextTextPair {
    /**
     * Both fields are set once in the constructor and never reassigned.
     */
    public final Context context;
    public final String text;
    
    public ContextTextPair(Context ctx, String txt) {
        this.context = ctx;
        this.text = txt;
    }
}
