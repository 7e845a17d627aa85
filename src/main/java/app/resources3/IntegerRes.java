/*
 * Two fields are compile-time constants set in their declarations; the other two are blank finals
 * that the static block assigns when the class is initialized.
 */
package app.resources3;

public final class IntegerRes {
    public static final int stripe_card_widget_progress_fade_in_duration = 2131361854;
    public static final int stripe_card_widget_progress_fade_out_duration = 2131361855;

    public static final int stripe_date_digits_length;
    public static final int stripe_light_text_alpha_hex;

    static {
        stripe_date_digits_length = 2131361856;
        stripe_light_text_alpha_hex = 2131361857;
    }
}
