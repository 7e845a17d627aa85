/*
 * Holds drawable ids as int literals rather than R references. The four that res.Drawables also
 * lists have the same numbers there, and illustration_blank appears only here.
 */
package res;

/**
 * Drawable ids, under the names the code reads; a name that another table numbers keeps that number.
 */
public final class DrawableRes {
    public static final int dr_leftmenu_item = 2131231078;
    public static final int edit_icon_position_hint = 2131231090;
    public static final int icn_sz = 2131231156;
    public static final int icon_front = 2131231166;
    public static final int illustration_blank = 2131231173;
}
