/*
 * Holds four colour ids from R. add_title_bg and priv_main_color_bg also appear in res.ColorRes, a
 * class of the same name in the other package, and both read the same R fields.
 */
package resources;

/**
 * Colour ids, under the names the code reads; a name that another table numbers keeps that number.
 */
public final class ColorRes {
    public static final int add_game_app_color = com.galtenor.kxqp.R.color.add_game_app_color;
    public static final int add_title_bg = com.galtenor.kxqp.R.color.add_title_bg;
    public static final int home_full_bg = com.galtenor.kxqp.R.color.home_full_bg;
    public static final int priv_main_color_bg = com.galtenor.kxqp.R.color.priv_main_color_bg;
}
