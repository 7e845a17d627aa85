/*
 * Groups named int identifier constants, one public static final field each, with no methods and
 * no changing state. Each is a compile-time constant, so javac inlines the value into the classes
 * that read it, and a changed number needs those classes recompiled. No two fields share a value,
 * and declaration order mostly follows ascending value, with the exceptions noted below.
 */
package app.resourceids;

public final class StringIds {

    public static final int stripe_afterpay_clearpay_message = 2131821376;

    /**
     * Out of numeric order: 2131821458 falls between stripe_invalid_blik_code (2131821455) and
     * stripe_invalid_upi_id (2131821463) in value, while the declarations around it resume
     * ascending at stripe_back with 2131821380.
     */
    public static final int stripe_invalid_email_address = 2131821458;

    public static final int stripe_back = 2131821380;

    /**
     * The stripe_bacs_ fields take the consecutive run 2131821381 to 2131821386, and each
     * _incomplete field holds exactly one more than the field just before it, as 2131821381 and
     * 2131821382 do.
     */
    public static final int stripe_bacs_account_number = 2131821381;

    public static final int stripe_bacs_account_number_incomplete = 2131821382;

    public static final int stripe_bacs_bank_account_title = 2131821383;

    public static final int stripe_bacs_confirm_mandate_label = 2131821384;

    public static final int stripe_bacs_sort_code = 2131821385;

    public static final int stripe_bacs_sort_code_incomplete = 2131821386;

    /**
     * From stripe_billing_details (2131821400) to stripe_p24_bank (2131821472) values keep rising
     * but with uneven gaps, such as 2131821405 then 2131821412, so neighbouring fields are not
     * always one apart.
     */
    public static final int stripe_billing_details = 2131821400;

    public static final int stripe_blik_code = 2131821403;

    public static final int stripe_boleto_tax_id_label = 2131821405;

    public static final int stripe_cash_app_pay_mandate = 2131821412;

    public static final int stripe_contact_information = 2131821417;

    public static final int stripe_continue_button_label = 2131821418;

    public static final int stripe_eps_bank = 2131821429;

    public static final int stripe_fpx_bank = 2131821440;

    /**
     * These four stripe_iban fields hold 2131821444 to 2131821447, and stripe_ideal_bank and
     * stripe_incomplete_blik_code continue the run with 2131821448 and 2131821449, six consecutive
     * values.
     */
    public static final int stripe_iban = 2131821444;

    public static final int stripe_iban_incomplete = 2131821445;

    public static final int stripe_iban_invalid_country = 2131821446;

    public static final int stripe_iban_invalid_start = 2131821447;

    public static final int stripe_ideal_bank = 2131821448;

    public static final int stripe_incomplete_blik_code = 2131821449;

    public static final int stripe_invalid_blik_code = 2131821455;

    public static final int stripe_invalid_upi_id = 2131821463;

    public static final int stripe_klarna_buy_now_pay_later = 2131821465;

    public static final int stripe_klarna_pay_later = 2131821466;

    public static final int stripe_konbini_confirmation_number_label = 2131821467;

    public static final int stripe_name_on_card = 2131821470;

    public static final int stripe_p24_bank = 2131821472;

    public static final int stripe_pay_button_amount = 2131821473;

    public static final int stripe_payment_method_bank = 2131821476;

    public static final int stripe_paymentsheet_add_payment_method_card_information = 2131821481;

    public static final int stripe_paymentsheet_buy_using_upi_id = 2131821498;

    /**
     * The stripe_paymentsheet_payment_method_ fields from affirm to zip count up by one from
     * 2131821511 to 2131821541, skipping only 2131821528, which no field in this class holds:
     * ideal takes 2131821527 and klarna 2131821529.
     */
    public static final int stripe_paymentsheet_payment_method_affirm = 2131821511;

    public static final int stripe_paymentsheet_payment_method_afterpay = 2131821512;

    public static final int stripe_paymentsheet_payment_method_alipay = 2131821513;

    public static final int stripe_paymentsheet_payment_method_alma = 2131821514;

    public static final int stripe_paymentsheet_payment_method_amazon_pay = 2131821515;

    public static final int stripe_paymentsheet_payment_method_au_becs_debit = 2131821516;

    public static final int stripe_paymentsheet_payment_method_bancontact = 2131821517;

    public static final int stripe_paymentsheet_payment_method_blik = 2131821518;

    public static final int stripe_paymentsheet_payment_method_boleto = 2131821519;

    public static final int stripe_paymentsheet_payment_method_card = 2131821520;

    public static final int stripe_paymentsheet_payment_method_cashapp = 2131821521;

    public static final int stripe_paymentsheet_payment_method_clearpay = 2131821522;

    public static final int stripe_paymentsheet_payment_method_eps = 2131821523;

    public static final int stripe_paymentsheet_payment_method_fpx = 2131821524;

    public static final int stripe_paymentsheet_payment_method_giropay = 2131821525;

    public static final int stripe_paymentsheet_payment_method_grabpay = 2131821526;

    public static final int stripe_paymentsheet_payment_method_ideal = 2131821527;

    public static final int stripe_paymentsheet_payment_method_klarna = 2131821529;

    public static final int stripe_paymentsheet_payment_method_konbini = 2131821530;

    public static final int stripe_paymentsheet_payment_method_mobile_pay = 2131821531;

    public static final int stripe_paymentsheet_payment_method_oxxo = 2131821532;

    public static final int stripe_paymentsheet_payment_method_p24 = 2131821533;

    public static final int stripe_paymentsheet_payment_method_paypal = 2131821534;

    public static final int stripe_paymentsheet_payment_method_revolut_pay = 2131821535;

    public static final int stripe_paymentsheet_payment_method_sepa_debit = 2131821536;

    public static final int stripe_paymentsheet_payment_method_sofort = 2131821537;

    public static final int stripe_paymentsheet_payment_method_swish = 2131821538;

    public static final int stripe_paymentsheet_payment_method_upi = 2131821539;

    public static final int stripe_paymentsheet_payment_method_us_bank_account = 2131821540;

    public static final int stripe_paymentsheet_payment_method_zip = 2131821541;

    /**
     * The remaining fields stay in ascending order with gaps: 2131821554, then 2131821561 to
     * 2131821563, then 2131821565 and 2131821566, ending at stripe_upi_id_label with 2131821579,
     * the highest value in the class.
     */
    public static final int stripe_paypal_mandate = 2131821554;

    public static final int stripe_revolut_mandate = 2131821561;

    public static final int stripe_save_for_future_payments_with_merchant_name = 2131821562;

    public static final int stripe_scan_card = 2131821563;

    public static final int stripe_sepa_mandate = 2131821565;

    public static final int stripe_setup_button_label = 2131821566;

    public static final int stripe_upi_id_label = 2131821579;
}
