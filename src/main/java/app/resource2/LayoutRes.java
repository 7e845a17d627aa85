/*
 * Every field reads the R.layout entry of the same name, so deleting or renaming a layout file
 * stops this class compiling until the field is changed to match. A second LayoutRes in
 * app.resources holds other layouts; the two share no names, and a file using both must qualify
 * one.
 */
package app.resource2;

/**
 * Layout ids passed to setContentView and LayoutInflater, under the names the code reads; a name that another table numbers keeps that number.
 */
public final class LayoutRes {
    public static final int item_use_icon = com.galtenor.kxqp.R.layout.item_use_icon;
    public static final int custom_progress_dialog = com.galtenor.kxqp.R.layout.custom_progress_dialog;
    public static final int dialog_custom_ly = com.galtenor.kxqp.R.layout.dialog_custom_ly;
    public static final int activity_task_manager = com.galtenor.kxqp.R.layout.activity_task_manager;
    public static final int share_app_item = com.galtenor.kxqp.R.layout.share_app_item;
    public static final int share_center_main = com.galtenor.kxqp.R.layout.share_center_main;
    public static final int task_list_item = com.galtenor.kxqp.R.layout.task_list_item;

}
