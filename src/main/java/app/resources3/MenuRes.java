/*
 * Holds two blank-final int fields that the static block assigns when the class is first
 * initialized.
 */
package app.resources3;

public final class MenuRes {
    public static final int stripe_add_payment_method;
    public static final int stripe_payment_auth_web_view_menu;

    static {
        stripe_add_payment_method = 2131623936;
        stripe_payment_auth_web_view_menu = 2131623937;
    }
}
