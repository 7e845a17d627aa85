/*
 * Static helpers that turn resource ids into colors, drawables, strings and inflated views.
 * Several alias overloads each forward to a single implementation, and the density helpers are
 * inherited from DensityUtils.
 */
package com.galtenor.kxqp.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;

import androidx.core.content.ContextCompat;

import display.DensityUtils;

public class ViewInflater extends DensityUtils {

    public static int getColor(Context context, int id){
        return ContextCompat.getColor(context, id);
    }

    /**
     * Same as getColor(Context, int), with the arguments in the other order.
     */
    public static int getColor(int id, Context context){
        return getColor(context, id);
    }

    public static int parseColor(String color){
        return Color.parseColor(color);
    }

    public static Drawable getDrawable2(Context context, int id){
        // Uses the Resources lookup without a theme, so theme-dependent attributes in the drawable
        // are not resolved.
        return context.getResources().getDrawable(id);
    }

    public static String getFormattedString(Context context, int resId, Object... params) {
        return context.getString(resId, params);
    }

    public static View inflateView(Context context, int resId){
        // With a null parent, the layout root's own layout attributes are not applied, and the
        // view comes back unattached.
        return LayoutInflater.from(context).inflate(resId, null);
    }

    public static String getString(Context context, int id){
        return context.getString(id);
    }

    public static String getString(Context context, int id, Object... params){
        return getFormattedString(context, id, params);
    }

    // ids[0] is the format string, the remaining ids are its arguments
    public static String getFormattedStringByIds(Context context, int... ids){
        // Fewer than two ids, including a lone format id, yields an empty string rather than the
        // unformatted format string.
        if (ids.length > 1) {
            String arr[] = new String[ids.length - 1];
            for (int i = 0; i < arr.length; i++) {
                // Argument i comes from ids[i + 1]; for ids {f, a, b} the array holds the strings
                // of a and b.
                arr[i] = getString(context, ids[i + 1]);
            }
            // The cast to Object[] makes the array serve as the varargs list instead of being
            // passed as a single argument.
            return context.getString(ids[0], (Object[]) arr);
        } else {
            return "";
        }
    }

    public static View inflate(Context context, int resId){
        return inflateView(context, resId);
    }

    public static View getLayout(Context context, int resId){
        return inflateView(context, resId);
    }

    public static Drawable getDrawable(Context context, int id){
        return getDrawable2(context, id);
    }

}
