/*
 * Holds ten view ids read from R. All of them except ad_headline and item_app_icon_gif repeat
 * entries of res.IdRes and read the same R fields.
 */
package res;

/**
 * View ids looked up with findViewById, under the names the code reads; a name that another table numbers keeps that number.
 */
public final class Ids {
    public static final int ad_headline = com.galtenor.kxqp.R.id.ad_headline;
    public static final int delete_item = com.galtenor.kxqp.R.id.delete_item;
    public static final int edit_item = com.galtenor.kxqp.R.id.edit_item;
    public static final int hint_point = com.galtenor.kxqp.R.id.hint_point;
    public static final int item_app_icon = com.galtenor.kxqp.R.id.item_app_icon;
    public static final int item_app_icon_gif = com.galtenor.kxqp.R.id.item_app_icon_gif;
    public static final int item_app_name = com.galtenor.kxqp.R.id.item_app_name;
    public static final int item_front = com.galtenor.kxqp.R.id.item_front;
    public static final int iv_sign = com.galtenor.kxqp.R.id.iv_sign;
    public static final int root_relative = com.galtenor.kxqp.R.id.root_relative;
}
