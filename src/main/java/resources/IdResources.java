/*
 * Holds seven view ids from R. iv_back and tv_title repeat entries of res.IdRes and read the same
 * R fields, so both tables give one id; the remaining five appear only here.
 */
package resources;

/**
 * View ids looked up with findViewById, under the names the code reads; a name that another table numbers keeps that number.
 */
public final class IdResources {
    public static final int iv_back = com.galtenor.kxqp.R.id.iv_back;
    public static final int rl_help_center = com.galtenor.kxqp.R.id.rl_help_center;
    public static final int rl_my_tickets = com.galtenor.kxqp.R.id.rl_my_tickets;
    public static final int tv_help = com.galtenor.kxqp.R.id.tv_help;
    public static final int tv_off_and_upload = com.galtenor.kxqp.R.id.tv_off_and_upload;
    public static final int tv_title = com.galtenor.kxqp.R.id.tv_title;
    public static final int tv_turn_on = com.galtenor.kxqp.R.id.tv_turn_on;
}
