/*
 * Holds thirteen drawable ids as int literals rather than R references. dr_leftmenu_item,
 * edit_icon_position_hint, icn_sz and icon_front repeat res.DrawableRes with the same values.
 * Because the values are literal constants, a Java switch can use them as case labels.
 */
package res;

/**
 * Drawable ids, under the names the code reads; a name that another table numbers keeps that number.
 */
public final class Drawables {
    public static final int ad_sign = 2131230859;
    public static final int anim_icon_crown_gift = 2131230871;
    public static final int corner_pre = 2131231030;
    public static final int default_icon = 2131231039;
    public static final int dr_leftmenu_item = 2131231078;
    public static final int dr_leftmenu_item_private = 2131231079;
    public static final int edit_icon_position_hint = 2131231090;
    public static final int icn_add = 2131231153;
    public static final int icn_sz = 2131231156;
    public static final int icon_award_vip = 2131231159;
    public static final int icon_dele = 2131231165;
    public static final int icon_front = 2131231166;
    public static final int point_green = 2131231315;
}
