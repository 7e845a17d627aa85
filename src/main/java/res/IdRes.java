/*
 * Holds nineteen view ids taken from R. Eight of them also appear in res.Ids, and iv_back and
 * tv_title also appear in resources.IdResources, each read from the same R field, so any of these
 * tables gives the same id for a shared name. Unlike the literal numbers in res.DrawableRes, every
 * value here follows R, so it tracks whatever id R assigns.
 */
package res;

/**
 * View ids looked up with findViewById, under the names the code reads; a name that another table numbers keeps that number.
 */
public final class IdRes {
    public static final int add_but = com.galtenor.kxqp.R.id.add_but;
    public static final int delete_item = com.galtenor.kxqp.R.id.delete_item;
    public static final int edit_item = com.galtenor.kxqp.R.id.edit_item;
    public static final int hint_point = com.galtenor.kxqp.R.id.hint_point;
    public static final int item_app_icon = com.galtenor.kxqp.R.id.item_app_icon;
    public static final int item_app_name = com.galtenor.kxqp.R.id.item_app_name;
    public static final int item_front = com.galtenor.kxqp.R.id.item_front;
    public static final int iv_back = com.galtenor.kxqp.R.id.iv_back;
    public static final int iv_sign = com.galtenor.kxqp.R.id.iv_sign;
    public static final int main_scroller = com.galtenor.kxqp.R.id.main_scroller;
    public static final int priv_bt_no_apps_add = com.galtenor.kxqp.R.id.priv_bt_no_apps_add;
    public static final int priv_gv_useapp = com.galtenor.kxqp.R.id.priv_gv_useapp;
    public static final int priv_iv_no_apps = com.galtenor.kxqp.R.id.priv_iv_no_apps;
    public static final int priv_ly_useapp = com.galtenor.kxqp.R.id.priv_ly_useapp;
    public static final int priv_sv_container = com.galtenor.kxqp.R.id.priv_sv_container;
    public static final int priv_useapp_bottom_divider = com.galtenor.kxqp.R.id.priv_useapp_bottom_divider;
    public static final int rl_priv_no_apps = com.galtenor.kxqp.R.id.rl_priv_no_apps;
    public static final int root_relative = com.galtenor.kxqp.R.id.root_relative;
    public static final int tv_title = com.galtenor.kxqp.R.id.tv_title;
}
