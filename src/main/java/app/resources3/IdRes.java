/*
 * Supplies named int constants for view and item ids, split between two kinds of final field. The
 * first group gets its values in the declarations, so those fields are compile-time constants that
 * javac inlines into callers. The second group, together with view_stub, web_view and
 * web_view_container, are blank finals that the static block at the end assigns when the class is
 * initialized. Code reading a blank final loads its value at run time. The JVM runs that
 * initialization before the first read of such a field.
 */
package app.resources3;

/**
 * Final with no declared constructor, so it cannot be subclassed and any instance would hold no
 * state; all use is through the static fields.
 */
public final class IdRes {
    /**
     * A constant with an initializer in its declaration, like this one, can appear in a switch
     * case label. Its value is copied into callers at compile time, so editing it requires
     * recompiling those callers.
     */
    public static final int account_number_edit_text = 2131296306;
    public static final int account_number_text_input_layout = 2131296307;
    public static final int add_payment_method_card = 2131296377;
    public static final int borderless = 2131296443;
    public static final int bsb_edit_text = 2131296460;
    public static final int bsb_text_input_layout = 2131296461;
    public static final int card_multiline_widget_container = 2131296502;
    public static final int card_number_edit_text = 2131296503;
    public static final int card_number_text_input_layout = 2131296505;
    /**
     * container and image are compile-time constants while root is assigned in the static block,
     * so a field's name does not tell which kind it is; only its declaration does.
     */
    public static final int container = 2131296553;
    public static final int coordinator = 2131296559;
    public static final int country_layout = 2131296563;
    public static final int country_postal_divider = 2131296564;
    public static final int cvc_edit_text = 2131296573;
    public static final int cvc_text_input_layout = 2131296574;
    public static final int email_edit_text = 2131296650;
    public static final int email_text_input_layout = 2131296651;
    public static final int errors = 2131296660;
    public static final int expiry_date_edit_text = 2131296680;
    public static final int expiry_date_text_input_layout = 2131296681;
    public static final int fragment_container = 2131296717;
    public static final int image = 2131296810;
    public static final int mandate_acceptance_text_view = 2131297022;
    public static final int name_edit_text = 2131297099;
    public static final int name_text_input_layout = 2131297100;
    public static final int postal_code = 2131297178;
    public static final int postal_code_container = 2131297179;
    public static final int postal_code_edit_text = 2131297180;
    public static final int postal_code_text_input_layout = 2131297181;
    public static final int standard = 2131297466;
    public static final int stripe_default_reader_id = 2131297488;
    public static final int textView = 2131297536;
    public static final int text_input_card_number = 2131297538;
    public static final int text_input_cvc = 2131297539;
    public static final int text_input_expiry_date = 2131297542;
    /**
     * view_stub, web_view and web_view_container are declared in the first group but assigned at
     * the end of the static block. They therefore behave like the second group: they are read at
     * run time and cannot be used as case labels.
     */
    public static final int view_stub;
    public static final int web_view;
    public static final int web_view_container;

    /**
     * Each blank final from here down to toolbar has no initializer. The compiler requires the
     * static block to assign it exactly once, so adding a field here without an assignment there,
     * or assigning it twice, is a compile error.
     */
    public static final int action_close;
    public static final int action_save;
    public static final int bank_list;
    public static final int billing_address_widget;
    public static final int brand_icon;
    public static final int card_brand_view;
    public static final int card_loading;
    public static final int card_multiline_widget;
    public static final int card_number_input_container;
    public static final int check_icon;
    public static final int country_autocomplete_aaw;
    public static final int description;
    public static final int details;
    public static final int et_address_line_one_aaw;
    public static final int et_address_line_two_aaw;
    /**
     * Many et_ and tl_ fields come in pairs with the same suffix, such as et_cvc and tl_cvc. The
     * two members of each pair are distinct constants with their own values.
     */
    public static final int et_card_number;
    public static final int et_city_aaw;
    public static final int et_cvc;
    public static final int et_expiry;
    public static final int et_name_aaw;
    public static final int et_phone_number_aaw;
    public static final int et_postal_code;
    public static final int et_postal_code_aaw;
    public static final int et_state_aaw;
    public static final int footer_container;
    public static final int icon;
    public static final int label;
    public static final int masked_card_item;
    public static final int name;
    public static final int price;
    public static final int progress;
    public static final int progress_bar;
    public static final int recycler;
    public static final int root;
    public static final int second_row_layout;
    public static final int select_shipping_method_widget;
    public static final int selected_icon;
    public static final int shipping_flow_viewpager;
    public static final int shipping_info_widget;
    public static final int shipping_methods;
    public static final int stripe_add_payment_method_footer;
    public static final int stripe_add_payment_method_form;
    public static final int stripe_payment_methods_add_card;
    public static final int stripe_payment_methods_add_fpx;
    public static final int stripe_payment_methods_add_netbanking;
    public static final int stripe_payment_methods_footer;
    public static final int tl_address_line1_aaw;
    public static final int tl_address_line2_aaw;
    public static final int tl_card_number;
    public static final int tl_city_aaw;
    public static final int tl_cvc;
    public static final int tl_expiry;
    public static final int tl_name_aaw;
    public static final int tl_phone_number_aaw;
    public static final int tl_postal_code;
    public static final int tl_postal_code_aaw;
    public static final int tl_state_aaw;
    public static final int toolbar;

    static {
        // The assignments run in alphabetical order rather than declaration order. The order has
        // no effect, since no assignment reads another field and each runs once during class
        // initialization.
        action_close = 2131296321;
        action_save = 2131296331;
        bank_list = 2131296433;
        billing_address_widget = 2131296439;
        brand_icon = 2131296453;
        card_brand_view = 2131296499;
        card_loading = 2131296500;
        card_multiline_widget = 2131296501;
        card_number_input_container = 2131296504;
        check_icon = 2131296522;
        country_autocomplete_aaw = 2131296562;
        description = 2131296593;
        details = 2131296600;
        et_address_line_one_aaw = 2131296662;
        et_address_line_two_aaw = 2131296663;
        et_card_number = 2131296664;
        et_city_aaw = 2131296665;
        et_cvc = 2131296666;
        et_expiry = 2131296667;
        et_name_aaw = 2131296668;
        et_phone_number_aaw = 2131296669;
        et_postal_code = 2131296670;
        et_postal_code_aaw = 2131296671;
        et_state_aaw = 2131296672;
        footer_container = 2131296714;
        icon = 2131296802;
        label = 2131296893;
        masked_card_item = 2131297026;
        name = 2131297097;
        price = 2131297183;
        progress = 2131297196;
        progress_bar = 2131297197;
        recycler = 2131297209;
        root = 2131297343;
        second_row_layout = 2131297389;
        select_shipping_method_widget = 2131297394;
        selected_icon = 2131297396;
        shipping_flow_viewpager = 2131297427;
        shipping_info_widget = 2131297428;
        shipping_methods = 2131297429;
        stripe_add_payment_method_footer = 2131297486;
        stripe_add_payment_method_form = 2131297487;
        stripe_payment_methods_add_card = 2131297489;
        stripe_payment_methods_add_fpx = 2131297490;
        stripe_payment_methods_add_netbanking = 2131297491;
        stripe_payment_methods_footer = 2131297492;
        tl_address_line1_aaw = 2131297559;
        tl_address_line2_aaw = 2131297560;
        tl_card_number = 2131297561;
        tl_city_aaw = 2131297562;
        tl_cvc = 2131297563;
        tl_expiry = 2131297564;
        tl_name_aaw = 2131297565;
        tl_phone_number_aaw = 2131297566;
        tl_postal_code = 2131297567;
        tl_postal_code_aaw = 2131297568;
        tl_state_aaw = 2131297569;
        toolbar = 2131297571;
        // These three assignments complete the blank finals declared before action_close; after
        // this point every blank final in the class holds its value.
        view_stub = 2131297704;
        web_view = 2131297716;
        web_view_container = 2131297717;
    }
}
