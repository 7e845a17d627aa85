/*
 * Names layout entries as int constants of two kinds. Fields set in their declaration are inlined
 * by javac into callers. Blank finals are assigned by the static block during class
 * initialization, and callers read them at run time. Blank finals appear in the first group as
 * well as filling the second, so a field's kind shows only at its declaration.
 */
package app.resources3;

public final class LayoutRes {
    /**
     * stripe_3ds2_transaction_layout, stripe_card_brand_view, stripe_card_multiline_widget,
     * stripe_card_widget_progress_view, stripe_country_text_view and stripe_shipping_method_view
     * have no initializer here and get their values in the static block. Unlike their neighbors,
     * they cannot be used as case labels.
     */
    public static final int stripe_3ds2_transaction_layout;
    public static final int stripe_becs_debit_widget = 2131493129;
    public static final int stripe_card_brand_spinner_dropdown = 2131493131;
    public static final int stripe_card_brand_spinner_main = 2131493132;
    public static final int stripe_card_brand_view;
    public static final int stripe_card_form_view = 2131493134;
    public static final int stripe_card_input_widget = 2131493135;
    public static final int stripe_card_multiline_widget;
    public static final int stripe_card_widget_progress_view;
    public static final int stripe_country_dropdown_item = 2131493146;
    public static final int stripe_country_text_view;
    public static final int stripe_horizontal_divider = 2131493153;
    public static final int stripe_shipping_method_view;
    public static final int stripe_vertical_divider = 2131493166;

    public static final int stripe_activity;
    public static final int stripe_add_payment_method_activity;
    public static final int stripe_add_payment_method_card_view;
    public static final int stripe_add_payment_method_row;
    public static final int stripe_address_widget;
    public static final int stripe_bank_item;
    public static final int stripe_bank_list_payment_method;
    public static final int stripe_google_pay_row;
    public static final int stripe_masked_card_row;
    public static final int stripe_masked_card_view;
    public static final int stripe_payment_auth_web_view_activity;
    public static final int stripe_payment_flow_activity;
    public static final int stripe_payment_methods_activity;
    public static final int stripe_shipping_info_page;
    public static final int stripe_shipping_method_page;
    public static final int stripe_shipping_method_widget;

    static {
        // Each blank final is assigned exactly once here, as the compiler requires. Removing a
        // line makes the class fail to compile rather than leave a field at zero.
        stripe_3ds2_transaction_layout = 2131493120;
        stripe_activity = 2131493121;
        stripe_add_payment_method_activity = 2131493123;
        stripe_add_payment_method_card_view = 2131493124;
        stripe_add_payment_method_row = 2131493125;
        stripe_address_widget = 2131493126;
        stripe_bank_item = 2131493127;
        stripe_bank_list_payment_method = 2131493128;
        stripe_card_brand_view = 2131493133;
        stripe_card_multiline_widget = 2131493136;
        stripe_card_widget_progress_view = 2131493137;
        stripe_country_text_view = 2131493147;
        stripe_google_pay_row = 2131493152;
        stripe_masked_card_row = 2131493155;
        stripe_masked_card_view = 2131493156;
        stripe_payment_auth_web_view_activity = 2131493157;
        stripe_payment_flow_activity = 2131493158;
        stripe_payment_methods_activity = 2131493159;
        stripe_shipping_info_page = 2131493162;
        stripe_shipping_method_page = 2131493163;
        stripe_shipping_method_view = 2131493164;
        stripe_shipping_method_widget = 2131493165;
    }
}
