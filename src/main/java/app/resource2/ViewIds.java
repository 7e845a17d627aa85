/*
 * Every field reads the R.id entry of the same name, so lookups with these behave exactly as with
 * R.id. An id is unique only inside the tree it is searched in: layouts can reuse one,
 * findViewById returns the first match under the view it is called on, and null when the inflated
 * layout lacks that id. Fields are in alphabetical order.
 */
package app.resource2;

/**
 * View ids looked up with findViewById, under the names the code reads; a name that another table numbers keeps that number.
 */
public final class ViewIds {
    /**
     * Mixed-case names such as cb_noToast and share_delete_markView are copied exactly, since R.id
     * field names keep the case used in the layout XML.
     */
    public static final int cb_noToast = com.galtenor.kxqp.R.id.cb_noToast;
    public static final int content_layout = com.galtenor.kxqp.R.id.content_layout;
    public static final int custom_progress_dialog_img = com.galtenor.kxqp.R.id.custom_progress_dialog_img;
    public static final int edit_item = com.galtenor.kxqp.R.id.edit_item;
    public static final int fl_content = com.galtenor.kxqp.R.id.fl_content;
    public static final int gv_share_center = com.galtenor.kxqp.R.id.gv_share_center;
    public static final int hint_point = com.galtenor.kxqp.R.id.hint_point;
    public static final int item_app_icon = com.galtenor.kxqp.R.id.item_app_icon;
    public static final int item_app_name = com.galtenor.kxqp.R.id.item_app_name;
    /**
     * item_front and share_item_front are separate ids; a view found by one is never the view of
     * the other.
     */
    public static final int item_front = com.galtenor.kxqp.R.id.item_front;
    public static final int iv_back = com.galtenor.kxqp.R.id.iv_back;
    public static final int last_task_layout = com.galtenor.kxqp.R.id.last_task_layout;
    public static final int ll_checkbox = com.galtenor.kxqp.R.id.ll_checkbox;
    public static final int lv_popup = com.galtenor.kxqp.R.id.lv_popup;
    public static final int main_scroller = com.galtenor.kxqp.R.id.main_scroller;
    public static final int my_task_layout = com.galtenor.kxqp.R.id.my_task_layout;
    public static final int os_task_layout = com.galtenor.kxqp.R.id.os_task_layout;
    public static final int progress_layout = com.galtenor.kxqp.R.id.progress_layout;
    public static final int progress_note = com.galtenor.kxqp.R.id.progress_note;
    public static final int root_relative = com.galtenor.kxqp.R.id.root_relative;
    public static final int share_app_new_icon = com.galtenor.kxqp.R.id.share_app_new_icon;
    public static final int share_app_not_install = com.galtenor.kxqp.R.id.share_app_not_install;
    public static final int share_delete_markView = com.galtenor.kxqp.R.id.share_delete_markView;
    public static final int share_item_app_icon = com.galtenor.kxqp.R.id.share_item_app_icon;
    public static final int share_item_app_name = com.galtenor.kxqp.R.id.share_item_app_name;
    public static final int share_item_front = com.galtenor.kxqp.R.id.share_item_front;
    public static final int share_root = com.galtenor.kxqp.R.id.share_root;
    public static final int share_shortcut_markView = com.galtenor.kxqp.R.id.share_shortcut_markView;
    public static final int task_content_list = com.galtenor.kxqp.R.id.task_content_list;
    public static final int task_game_btn = com.galtenor.kxqp.R.id.task_game_btn;
    public static final int task_game_iv = com.galtenor.kxqp.R.id.task_game_iv;
    public static final int task_game_tv = com.galtenor.kxqp.R.id.task_game_tv;
    public static final int task_memory_tv = com.galtenor.kxqp.R.id.task_memory_tv;
    public static final int task_progressbar = com.galtenor.kxqp.R.id.task_progressbar;
    public static final int tv_left = com.galtenor.kxqp.R.id.tv_left;
    public static final int tv_right = com.galtenor.kxqp.R.id.tv_right;
    /**
     * Generic names like tv_left, tv_right and tv_title can occur in more than one layout, so
     * search from the root of the layout that holds the intended view, not from an activity
     * showing several.
     */
    public static final int tv_title = com.galtenor.kxqp.R.id.tv_title;
}
