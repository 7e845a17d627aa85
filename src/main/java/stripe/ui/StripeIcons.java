/*
 * Lists drawable resource ids as int constants, one per Stripe icon: card brands, CVC hints, an
 * error icon and an unknown-brand icon. They are compile-time constants, so code that reads them
 * gets the values inlined at compile time.
 */
package stripe.ui;

/**
 * Drawable resource ids of the Stripe icons.
 */
public final class StripeIcons {
    public static final int stripe_ic_amex = 2131231395;
    public static final int stripe_ic_cartes_bancaires = 2131231435;
    public static final int stripe_ic_cvc = 2131231441;
    public static final int stripe_ic_cvc_amex = 2131231442;
    public static final int stripe_ic_diners = 2131231444;
    public static final int stripe_ic_discover = 2131231446;
    public static final int stripe_ic_error = 2131231449;
    public static final int stripe_ic_jcb = 2131231451;
    public static final int stripe_ic_mastercard = 2131231454;
    public static final int stripe_ic_unionpay = 2131231508;
    public static final int stripe_ic_unknown = 2131231510;
    public static final int stripe_ic_visa = 2131231511;
}
