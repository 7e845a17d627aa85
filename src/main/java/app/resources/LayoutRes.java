package app.resources;

/**
 * Layout ids passed to setContentView and LayoutInflater, under the names the code reads; a name that another table numbers keeps that number.
 */
public final class LayoutRes {
    public static final int add_progress = com.galtenor.kxqp.R.layout.add_progress;
    public static final int ly_deleapp_dialog = com.galtenor.kxqp.R.layout.ly_deleapp_dialog;
    public static final int activity_notice_center = com.galtenor.kxqp.R.layout.activity_notice_center;
    public static final int listview_no_notice_app = com.galtenor.kxqp.R.layout.listview_no_notice_app;

}
