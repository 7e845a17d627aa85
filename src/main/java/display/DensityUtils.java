/*
 * Static helpers for pixel conversion and for looking resources up by name at run time.
 * ViewInflater inherits them, and so do the name-only subclasses DimenUtil and DisplayUtil.
 */
package display;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;

/** Unit conversions and lookups by name; ViewInflater extends it, so its callers reach these too. */
public class DensityUtils {

    public static int dip2px(Context context, float dp) {
        // Rounds to the nearest pixel for positive values: 10 dp at density 2.75 is 27.5, plus 0.5
        // is 28.0, truncated to 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int dpToPx(Context context, float dp) {
        return dip2px(context, dp);
    }

    /** The id of the string resource named name, or 0 when there is none. */
    public static int getStringId(Context context, String name) {
        // Searches only this app's package, not the framework's resources.
        return context.getResources().getIdentifier(name, "string", context.getPackageName());
    }

    public static int getStringIdByName(Context context, String name) {
        return getStringId(context, name);
    }

    /** The built-in icon drawn for a custom entry key ("custom_photo", ...): the drawable of that name, or null. */
    public static Drawable getCustomIcon(Context context, String key) {
        // The 0 check matters because getDrawable throws Resources.NotFoundException for an
        // unknown id.
        int id = context.getResources().getIdentifier(key, "drawable", context.getPackageName());
        return id == 0 ? null : context.getResources().getDrawable(id, context.getTheme());
    }

    public static int getStatusBarHeight(Context context) {
        // Reads the framework's own dimen from the "android" package; when a build lacks it, the
        // height is reported as 0.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }
}
