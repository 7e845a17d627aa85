/*
 * The values are resource ids, not colours: resolve one, for example with ContextCompat.getColor,
 * before painting with it.
 */
package app.resource2;

/**
 * Colour ids, under the names the code reads; a name that another table numbers keeps that number.
 */
public final class ColorRes {
    public static final int app_main_press_multiple = com.galtenor.kxqp.R.color.app_main_press_multiple;
    public static final int app_text_color = com.galtenor.kxqp.R.color.app_text_color;
    public static final int dialog_bg_color = com.galtenor.kxqp.R.color.dialog_bg_color;
    public static final int dialog_content_color = com.galtenor.kxqp.R.color.dialog_content_color;
    public static final int priv_main_color_bg = com.galtenor.kxqp.R.color.priv_main_color_bg;
    /**
     * text_color_app and app_text_color are two separate R.color entries; each field mirrors only
     * its own.
     */
    public static final int text_color_app = com.galtenor.kxqp.R.color.text_color_app;
}
