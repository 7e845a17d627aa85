/*
 * Sets a view's background either from a drawable resource id or from a drawable directly; the id
 * forms do nothing when the id is 0 or negative, so the current background is kept.
 */
package com.galtenor.kxqp;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;

public class Versioning {

    public static void setBackgroundDrawable(int drawable, View v, Resources resources) {
        if (drawable > 0) {
            v.setBackground(resources.getDrawable(drawable));
        }
    }

    public static void setBackgroundDrawable(int drawable, View v, Context context) {
        if (drawable > 0) {
            v.setBackground(context.getResources().getDrawable(drawable));
        }
    }

    public static void setBackground(View v, Drawable drawable) {
        v.setBackground(drawable);
    }
}
