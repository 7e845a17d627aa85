/*
 * Holds two colour ids from R, both of which also appear in res.ColorRes under the same names.
 */
package res;

/**
 * Colour ids, under the names the code reads; a name that another table numbers keeps that number.
 */
public final class Colors {
    public static final int app_main_press_multiple = com.galtenor.kxqp.R.color.app_main_press_multiple;
    public static final int text_color_app = com.galtenor.kxqp.R.color.text_color_app;
}
