/*
 * Re-exports four colour ids from R. app_main_press_multiple and text_color_app also sit in
 * res.Colors, where they are read from the same R fields, so both tables give the same id.
 */
package res;

/**
 * Colour ids, under the names the code reads; a name that another table numbers keeps that number.
 */
public final class ColorRes {
    public static final int add_title_bg = com.galtenor.kxqp.R.color.add_title_bg;
    public static final int app_main_press_multiple = com.galtenor.kxqp.R.color.app_main_press_multiple;
    public static final int priv_main_color_bg = com.galtenor.kxqp.R.color.priv_main_color_bg;
    public static final int text_color_app = com.galtenor.kxqp.R.color.text_color_app;
}
