/*
 * A second layout table beside app.resource2.LayoutRes, with no names in common. Because both
 * classes are called LayoutRes, a file that needs both imports one and writes the other with its
 * package. Each field reads R.layout directly, so both tables always agree with the layout ids of
 * the build.
 */
package app.resources;

/**
 * Layout ids passed to setContentView and LayoutInflater, under the names the code reads; a name that another table numbers keeps that number.
 */
public final class LayoutRes {
    public static final int activity_google_login = com.galtenor.kxqp.R.layout.activity_google_login;
    public static final int activity_like_us = com.galtenor.kxqp.R.layout.activity_like_us;
    public static final int activity_reward = com.galtenor.kxqp.R.layout.activity_reward;
    public static final int activity_lock = com.galtenor.kxqp.R.layout.activity_lock;
    public static final int activity_notice_center = com.galtenor.kxqp.R.layout.activity_notice_center;
    public static final int activity_pri_setting = com.galtenor.kxqp.R.layout.activity_pri_setting;
    public static final int add_game_main = com.galtenor.kxqp.R.layout.add_game_main;
    public static final int add_progress = com.galtenor.kxqp.R.layout.add_progress;
    public static final int dialog_free_trial_success = com.galtenor.kxqp.R.layout.dialog_free_trial_success;
    public static final int dialog_pay = com.galtenor.kxqp.R.layout.dialog_pay;
    /**
     * dialog_reward_rugulation is spelled as the R.layout entry is; changing only this side names
     * an entry R does not have and fails to compile.
     */
    public static final int dialog_reward_rugulation = com.galtenor.kxqp.R.layout.dialog_reward_rugulation;
    public static final int item_reward_exchange_rule = com.galtenor.kxqp.R.layout.item_reward_exchange_rule;
    public static final int listview_lockapp = com.galtenor.kxqp.R.layout.listview_lockapp;
    public static final int ly_priv_activity = com.galtenor.kxqp.R.layout.ly_priv_activity;
    public static final int pwd_item = com.galtenor.kxqp.R.layout.pwd_item;
    public static final int tools_lock_app = com.galtenor.kxqp.R.layout.tools_lock_app;
    /**
     * The list does not keep one order from here on, so look through all of it for a name before
     * adding one; a repeated field will not compile.
     */
    public static final int listview_no_notice_app = com.galtenor.kxqp.R.layout.listview_no_notice_app;
    public static final int ly_deleapp_dialog = com.galtenor.kxqp.R.layout.ly_deleapp_dialog;
    public static final int ly_helpcontent = com.galtenor.kxqp.R.layout.ly_helpcontent;
    public static final int ly_helpcontent_item = com.galtenor.kxqp.R.layout.ly_helpcontent_item;
    public static final int lyl_pop_custom_icon_dialog = com.galtenor.kxqp.R.layout.lyl_pop_custom_icon_dialog;
    public static final int lyl_pop_self_icon_dialog = com.galtenor.kxqp.R.layout.lyl_pop_self_icon_dialog;
    public static final int lyl_pop_window = com.galtenor.kxqp.R.layout.lyl_pop_window;
}
