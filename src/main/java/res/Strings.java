/*
 * Holds ten string ids as int literals rather than R references. priv_sz and toast_adv_animation
 * match res.StringRes value for value, and as literal constants they can serve as Java switch case
 * labels.
 */
package res;

/**
 * String ids, under the names the code reads; a name that another table numbers keeps that number.
 */
public final class Strings {
    public static final int add = 2131820578;
    public static final int delete_status_hint = 2131820703;
    public static final int dialog_paypal_wait_result_content = 2131820723;
    public static final int get_vip = 2131820820;
    public static final int hint = 2131820879;
    public static final int network_error = 2131821021;
    public static final int ok = 2131821040;
    public static final int priv_sz = 2131821150;
    public static final int toast_adv_animation = 2131821633;
    public static final int uninstall = 2131821638;
}
