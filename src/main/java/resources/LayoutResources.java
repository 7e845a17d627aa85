package resources;

/**
 * Layout ids passed to setContentView and LayoutInflater, under the names the code reads; a name that another table numbers keeps that number.
 */
public final class LayoutResources {
    public static final int activity_collect_logs = com.galtenor.kxqp.R.layout.activity_collect_logs;
    public static final int activity_feedback_guide = com.galtenor.kxqp.R.layout.activity_feedback_guide;
    public static final int permission_guide_dialog = com.galtenor.kxqp.R.layout.permission_guide_dialog;
}
