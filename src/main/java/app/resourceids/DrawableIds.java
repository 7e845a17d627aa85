/*
 * Holds named int identifier constants, one public static final field each, with no methods and no
 * state that changes. Each initializer is a compile-time constant, so javac copies the value into
 * every class that reads the field, and a changed number reaches those classes only once they are
 * recompiled too. No two fields share a value, so a caller can use any of them together as case
 * labels in one switch.
 */
package app.resourceids;

public final class DrawableIds {

    /**
     * The first two values, 2131231393 and 2131231394, are one apart, but declaration order across
     * the class does not follow numeric order, so code should pick fields by name rather than
     * count from a neighbour.
     */
    public static final int stripe_ic_affirm_logo = 2131231393;

    public static final int stripe_ic_afterpay_logo = 2131231394;

    public static final int stripe_ic_clearpay_logo = 2131231440;

    public static final int stripe_ic_paymentsheet_pm_card = 2131231485;

    public static final int stripe_ic_paymentsheet_pm_klarna = 2131231492;

    public static final int stripe_ic_photo_camera = 2131231505;

    public static final int stripe_ic_lock = 2131231453;

    /**
     * From here to the end the values climb by one per field, from 2131231476 to 2131231502,
     * except that 2131231485 and 2131231492 are held by stripe_ic_paymentsheet_pm_card and
     * stripe_ic_paymentsheet_pm_klarna, declared earlier.
     */
    public static final int stripe_ic_paymentsheet_pm_affirm = 2131231476;

    public static final int stripe_ic_paymentsheet_pm_afterpay_clearpay = 2131231477;

    public static final int stripe_ic_paymentsheet_pm_alipay = 2131231478;

    public static final int stripe_ic_paymentsheet_pm_alma = 2131231479;

    public static final int stripe_ic_paymentsheet_pm_amazon_pay = 2131231480;

    public static final int stripe_ic_paymentsheet_pm_bancontact = 2131231481;

    public static final int stripe_ic_paymentsheet_pm_bank = 2131231482;

    public static final int stripe_ic_paymentsheet_pm_blik = 2131231483;

    public static final int stripe_ic_paymentsheet_pm_boleto = 2131231484;

    public static final int stripe_ic_paymentsheet_pm_cash_app_pay = 2131231486;

    public static final int stripe_ic_paymentsheet_pm_eps = 2131231487;

    public static final int stripe_ic_paymentsheet_pm_fpx = 2131231488;

    public static final int stripe_ic_paymentsheet_pm_giropay = 2131231489;

    public static final int stripe_ic_paymentsheet_pm_grabpay = 2131231490;

    public static final int stripe_ic_paymentsheet_pm_ideal = 2131231491;

    public static final int stripe_ic_paymentsheet_pm_konbini = 2131231493;

    public static final int stripe_ic_paymentsheet_pm_mobile_pay = 2131231494;

    public static final int stripe_ic_paymentsheet_pm_oxxo = 2131231495;

    public static final int stripe_ic_paymentsheet_pm_p24 = 2131231496;

    public static final int stripe_ic_paymentsheet_pm_paypal = 2131231497;

    public static final int stripe_ic_paymentsheet_pm_revolut_pay = 2131231498;

    public static final int stripe_ic_paymentsheet_pm_sepa_debit = 2131231499;

    public static final int stripe_ic_paymentsheet_pm_swish = 2131231500;

    public static final int stripe_ic_paymentsheet_pm_upi = 2131231501;

    public static final int stripe_ic_paymentsheet_pm_zip = 2131231502;
}
