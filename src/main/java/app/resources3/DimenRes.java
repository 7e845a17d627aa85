/*
 * Gathers size-related entries as public static final int fields, each set by a constant
 * initializer, so every one is a compile-time constant. Callers use the field name in place of the
 * number, and javac copies the value into the calling class. A new value here therefore takes
 * effect there only after that class is recompiled as well. The class has no methods and no state
 * beyond these fixed fields.
 */
package app.resources3;

/**
 * Declared final with no explicit constructor, so it cannot be subclassed. The implicit
 * constructor makes objects with no instance fields, so all use goes through the static fields.
 */
public final class DimenRes {
    /**
     * Every field here is a constant variable, so any of them can appear in a switch case label or
     * an annotation argument. The block-assigned fields in ColorRes, IdRes and the other classes
     * with a static block cannot.
     */
    public static final int stripe_activity_total_margin = 2131167444;
    public static final int stripe_add_address_vertical_margin = 2131167445;
    public static final int stripe_add_card_element_vertical_margin = 2131167446;
    public static final int stripe_add_card_expiry_middle_margin = 2131167447;
    public static final int stripe_add_card_total_margin = 2131167448;
    public static final int stripe_add_payment_method_vertical_padding = 2131167449;
    public static final int stripe_becs_debit_widget_edit_text_size = 2131167450;
    public static final int stripe_becs_debit_widget_mandate_acceptance_padding_top = 2131167451;
    public static final int stripe_card_brand_spinner_dropdown_drawable_padding = 2131167452;
    public static final int stripe_card_brand_spinner_dropdown_padding = 2131167453;
    public static final int stripe_card_brand_spinner_dropdown_width = 2131167454;
    public static final int stripe_card_brand_spinner_image_height = 2131167455;
    public static final int stripe_card_brand_spinner_image_width = 2131167456;
    public static final int stripe_card_brand_view_height = 2131167457;
    public static final int stripe_card_brand_view_width = 2131167458;
    public static final int stripe_card_cvc_initial_margin = 2131167459;
    public static final int stripe_card_expiry_initial_margin = 2131167460;
    /**
     * The stripe_card_form_view fields below are declared next to one another, but their order in
     * the source has no effect, since each field is read only by its name.
     */
    public static final int stripe_card_form_view_card_elevation = 2131167461;
    public static final int stripe_card_form_view_error_text_margin_horizontal = 2131167462;
    public static final int stripe_card_form_view_error_textsize = 2131167463;
    public static final int stripe_card_form_view_text_input_layout_padding_horizontal = 2131167464;
    public static final int stripe_card_form_view_text_input_layout_padding_vertical = 2131167465;
    public static final int stripe_card_form_view_text_margin_horizontal = 2131167466;
    public static final int stripe_card_form_view_text_margin_vertical = 2131167467;
    public static final int stripe_card_form_view_text_minheight = 2131167468;
    public static final int stripe_card_form_view_textsize = 2131167469;
    public static final int stripe_card_icon_multiline_padding = 2131167470;
    public static final int stripe_card_icon_padding = 2131167471;
    public static final int stripe_card_number_text_input_layout_progress_end_margin = 2131167472;
    public static final int stripe_card_number_text_input_layout_progress_top_margin = 2131167473;
    public static final int stripe_card_widget_min_width = 2131167474;
    public static final int stripe_card_widget_progress_size = 2131167475;
    public static final int stripe_ciw_stripe_edit_text_size = 2131167476;
    public static final int stripe_cmw_edit_text_minheight = 2131167477;
    public static final int stripe_list_row_end_padding = 2131167478;
    public static final int stripe_list_row_height = 2131167479;
    public static final int stripe_list_row_start_padding = 2131167480;
    public static final int stripe_list_top_margin = 2131167481;
    public static final int stripe_masked_card_icon_height = 2131167482;
    public static final int stripe_masked_card_icon_width = 2131167483;
    /**
     * Two paymentsheet fields sit between the masked_card and shipping groups. Each is an
     * independent constant, so renaming one breaks only code that names that field.
     */
    public static final int stripe_paymentsheet_paymentoption_card_height = 2131167511;
    public static final int stripe_paymentsheet_paymentoption_card_width = 2131167512;
    public static final int stripe_shipping_check_icon_width = 2131167520;
    public static final int stripe_shipping_widget_horizontal_margin = 2131167521;
    public static final int stripe_shipping_widget_outer_margin = 2131167522;
    public static final int stripe_shipping_widget_vertical_margin = 2131167523;
    public static final int stripe_toolbar_elevation = 2131167524;
}
