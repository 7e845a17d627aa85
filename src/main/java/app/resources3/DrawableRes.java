/*
 * Maps names of drawable entries to fixed int values, so callers can refer to images and
 * backgrounds by field name. Every field has a constant initializer, so each is a compile-time
 * constant that javac inlines into the classes using it. Changing a number here takes effect in
 * those classes only after they are recompiled. The class holds nothing else.
 */
package app.resources3;

/**
 * Final and with no members besides the constants, so nothing can extend it and an instance would
 * carry no state.
 */
public final class DrawableRes {
    /**
     * The plain name stripe is used as it stands; like the rest, it is only a named int with no
     * behavior attached.
     */
    public static final int stripe = 2131231378;
    public static final int stripe_card_form_view_text_input_layout_background = 2131231389;
    public static final int stripe_card_progress_background = 2131231390;
    public static final int stripe_google_pay_mark = 2131231391;
    public static final int stripe_ic_add_black_32dp = 2131231392;
    public static final int stripe_ic_arrow_down = 2131231397;
    /**
     * The stripe_ic_bank_ fields form one family, including error and generic members, whose
     * suffixes tell them apart. Each is a separate constant, so code picking one must map its own
     * key to a field explicitly.
     */
    public static final int stripe_ic_bank = 2131231398;
    public static final int stripe_ic_bank_affin = 2131231399;
    public static final int stripe_ic_bank_alliance = 2131231400;
    public static final int stripe_ic_bank_ambank = 2131231401;
    public static final int stripe_ic_bank_becs = 2131231402;
    public static final int stripe_ic_bank_boa = 2131231403;
    public static final int stripe_ic_bank_bsn = 2131231404;
    public static final int stripe_ic_bank_capitalone = 2131231405;
    public static final int stripe_ic_bank_cimb = 2131231406;
    public static final int stripe_ic_bank_citi = 2131231407;
    public static final int stripe_ic_bank_compass = 2131231408;
    public static final int stripe_ic_bank_error = 2131231409;
    public static final int stripe_ic_bank_generic = 2131231410;
    public static final int stripe_ic_bank_hong_leong = 2131231411;
    public static final int stripe_ic_bank_hsbc = 2131231412;
    public static final int stripe_ic_bank_islam = 2131231413;
    public static final int stripe_ic_bank_kfh = 2131231414;
    public static final int stripe_ic_bank_maybank = 2131231415;
    public static final int stripe_ic_bank_morganchase = 2131231416;
    public static final int stripe_ic_bank_muamalat = 2131231417;
    public static final int stripe_ic_bank_nfcu = 2131231418;
    public static final int stripe_ic_bank_ocbc = 2131231419;
    public static final int stripe_ic_bank_pnc = 2131231420;
    public static final int stripe_ic_bank_public = 2131231421;
    public static final int stripe_ic_bank_raykat = 2131231422;
    public static final int stripe_ic_bank_rhb = 2131231423;
    public static final int stripe_ic_bank_standard_chartered = 2131231424;
    public static final int stripe_ic_bank_stripe = 2131231425;
    public static final int stripe_ic_bank_suntrust = 2131231426;
    public static final int stripe_ic_bank_svb = 2131231427;
    public static final int stripe_ic_bank_td = 2131231428;
    public static final int stripe_ic_bank_uob = 2131231429;
    public static final int stripe_ic_bank_usaa = 2131231430;
    public static final int stripe_ic_bank_usbank = 2131231431;
    public static final int stripe_ic_bank_wellsfargo = 2131231432;
    public static final int stripe_ic_checkmark_tinted = 2131231437;
    public static final int stripe_ic_error_amex = 2131231450;
    public static final int stripe_simple_button_background = 2131231526;

    /**
     * These fields are declared apart from the first block but behave the same way; the blank line
     * between declarations changes nothing.
     */
    public static final int stripe_ic_checkmark = 2131231436;
    public static final int stripe_ic_clear = 2131231439;
    public static final int stripe_ic_trash = 2131231507;
    /**
     * The _template_32 fields share one suffix and differ only in the word before it, so a lookup
     * keyed by that word has to name each field explicitly.
     */
    public static final int stripe_ic_amex_template_32 = 2131231396;
    public static final int stripe_ic_cartebancaire_template_32 = 2131231434;
    public static final int stripe_ic_diners_template_32 = 2131231445;
    public static final int stripe_ic_discover_template_32 = 2131231447;
    public static final int stripe_ic_jcb_template_32 = 2131231452;
    public static final int stripe_ic_mastercard_template_32 = 2131231455;
    public static final int stripe_ic_unionpay_template_32 = 2131231509;
    public static final int stripe_ic_visa_template_32 = 2131231512;
}
