/*
 * Holds named int constants for color entries in one final class with no methods, so other code
 * can use a field name in place of a raw number. Some fields get their value in the declaration
 * and the rest in the static block at the end. Both kinds are fixed once the class is initialized,
 * but only the first kind are compile-time constants.
 */
package app.resources3;

public final class ColorRes {
    /**
     * A field set in its declaration is a constant variable: javac copies its number into each
     * class that reads it, so a changed value reaches those callers only after they are recompiled
     * too.
     */
    public static final int stripe_card_widget_progress_background = 2131100552;
    public static final int stripe_card_widget_progress_foreground = 2131100553;
    public static final int stripe_text_color_secondary = 2131100599;
    public static final int stripe_title_text_color = 2131100600;

    public static final int stripe_toolbar_color_default = 2131100601;
    /**
     * This field and the other blank finals in the class get no value here. The static block must
     * assign each of them exactly once, or the class does not compile.
     */
    public static final int stripe_accent_color_default;
    public static final int stripe_color_text_secondary_default;
    public static final int stripe_color_text_unselected_primary_default;
    public static final int stripe_color_text_unselected_secondary_default;
    public static final int stripe_control_normal_color_default;
    public static final int stripe_add_payment_method_pressed = 2131100543;
    public static final int stripe_card_form_view_background_default = 2131100544;
    public static final int stripe_card_form_view_background_disabled = 2131100545;
    public static final int stripe_card_form_view_form_border = 2131100546;
    public static final int stripe_card_form_view_form_error = 2131100547;
    public static final int stripe_card_form_view_text_color = 2131100548;
    public static final int stripe_card_form_view_textinput_color = 2131100549;
    public static final int stripe_card_form_view_textinput_disabled_color = 2131100550;
    public static final int stripe_card_multiline_textinput_hint_color = 2131100551;
    public static final int stripe_clear_icon_tint = 2131100554;
    public static final int stripe_error_text_dark_theme;
    public static final int stripe_error_text_light_theme;
    public static final int stripe_paymentsheet_background = 2131100567;
    public static final int stripe_paymentsheet_form_border = 2131100574;
    public static final int stripe_paymentsheet_toolbar_items_color = 2131100596;
    public static final int stripe_swipe_start_payment_method;
    public static final int stripe_swipe_threshold_payment_method;
    public static final int stripe_toolbar_color_default_dark = 2131100602;

    static {
        // Because these values come from an initializer block, the fields are not constant
        // expressions. Readers fetch them at run time, which first initializes the class, and they
        // cannot serve as switch case labels.
        stripe_accent_color_default = 2131100542;
        stripe_color_text_secondary_default = 2131100555;
        stripe_color_text_unselected_primary_default = 2131100556;
        stripe_color_text_unselected_secondary_default = 2131100557;
        stripe_control_normal_color_default = 2131100558;
        stripe_error_text_dark_theme = 2131100560;
        stripe_error_text_light_theme = 2131100561;
        stripe_swipe_start_payment_method = 2131100597;
        stripe_swipe_threshold_payment_method = 2131100598;
    }
}
