/*
 * Holds six layout ids from R: two activity layouts, three dialogs named for reward videos, and
 * the permission guide dialog.
 */
package resources;

/**
 * Layout ids passed to setContentView and LayoutInflater, under the names the code reads; a name that another table numbers keeps that number.
 */
public final class LayoutResources {
    public static final int activity_collect_logs = com.galtenor.kxqp.R.layout.activity_collect_logs;
    public static final int activity_feedback_guide = com.galtenor.kxqp.R.layout.activity_feedback_guide;
    public static final int dialog_reward_congrats = com.galtenor.kxqp.R.layout.dialog_reward_congrats;
    public static final int dialog_reward_times_run_out = com.galtenor.kxqp.R.layout.dialog_reward_times_run_out;
    public static final int dialog_reward_watch_video = com.galtenor.kxqp.R.layout.dialog_reward_watch_video;
    public static final int permission_guide_dialog = com.galtenor.kxqp.R.layout.permission_guide_dialog;
}
