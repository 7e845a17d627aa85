/*
 * Each field copies the generated view id of the same name. A findViewById call written against
 * this class finds the same view as one written against the generated table. To add a view, add a
 * field that reads its generated id.
 */
package app.resources2;

/**
 * View ids looked up with findViewById, under the names the code reads; a name that another table numbers keeps that number.
 */
public final class ResourceIds {
    /**
     * bt_cancel and btn_cancel, like bt_sure and btn_start, are separate generated ids, so a
     * layout must carry the exact id its code looks up.
     */
    public static final int bt_cancel = com.galtenor.kxqp.R.id.bt_cancel;
    public static final int bt_sure = com.galtenor.kxqp.R.id.bt_sure;
    public static final int btn_cancel = com.galtenor.kxqp.R.id.btn_cancel;
    public static final int btn_start = com.galtenor.kxqp.R.id.btn_start;
    public static final int btn_watch_video = com.galtenor.kxqp.R.id.btn_watch_video;
    public static final int check_box_never_remind = com.galtenor.kxqp.R.id.check_box_never_remind;
    public static final int iv_checkbox = com.galtenor.kxqp.R.id.iv_checkbox;
    public static final int iv_close = com.galtenor.kxqp.R.id.iv_close;
    public static final int iv_setting = com.galtenor.kxqp.R.id.iv_setting;
    public static final int iv_status = com.galtenor.kxqp.R.id.iv_status;
    public static final int ll_check_box_never_remind = com.galtenor.kxqp.R.id.ll_check_box_never_remind;
    public static final int ll_checkbox = com.galtenor.kxqp.R.id.ll_checkbox;
    public static final int ll_dialog = com.galtenor.kxqp.R.id.ll_dialog;
    public static final int rv_switch_permission = com.galtenor.kxqp.R.id.rv_switch_permission;
    public static final int statusbarutil_fake_status_bar_view = com.galtenor.kxqp.R.id.statusbarutil_fake_status_bar_view;
    public static final int statusbarutil_translucent_view = com.galtenor.kxqp.R.id.statusbarutil_translucent_view;
    public static final int tv_agree = com.galtenor.kxqp.R.id.tv_agree;
    public static final int tv_content = com.galtenor.kxqp.R.id.tv_content;
    /**
     * tv_content, tv_content1 and tv_content2 are three different ids, not positions in one list.
     */
    public static final int tv_content1 = com.galtenor.kxqp.R.id.tv_content1;
    public static final int tv_content2 = com.galtenor.kxqp.R.id.tv_content2;
    public static final int tv_hint = com.galtenor.kxqp.R.id.tv_hint;
    public static final int tv_permission_name = com.galtenor.kxqp.R.id.tv_permission_name;
    public static final int tx_message = com.galtenor.kxqp.R.id.tx_message;
    public static final int tx_title = com.galtenor.kxqp.R.id.tx_title;
}
