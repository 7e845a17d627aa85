/*
 * Fixed string ids for two payment failure reasons, kept as literal numbers that string lookups
 * take directly.
 */
package app.resources3;

/**
 * String ids, under the names the code reads; a name that another table numbers keeps that number.
 */
public final class StringRes {
    public static final int stripe_failure_reason_authentication = 2131821436;
    public static final int stripe_failure_reason_timed_out = 2131821437;
}
