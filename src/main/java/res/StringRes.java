/*
 * Holds two string ids as int literals, and both equal the entries of the same name in
 * res.Strings.
 */
package res;

/**
 * String ids, under the names the code reads; a name that another table numbers keeps that number.
 */
public final class StringRes {
    public static final int priv_sz = 2131821150;
    public static final int toast_adv_animation = 2131821633;
}
