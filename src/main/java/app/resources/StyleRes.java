/*
 * Fixed style ids that dialog and pop-up window setup passes as themes and animations; the numbers
 * are literal here rather than read from a generated table.
 */
package app.resources;

/**
 * Style ids for dialogs, themes and window animations, under the names the code reads; a name that another table numbers keeps that number.
 */
public final class StyleRes {
    public static final int dialogFadeAnim = 2131887317;
    public static final int pay_custom_dialog_theme = 2131887328;
    public static final int pop_custom_dialog_theme = 2131887329;
    public static final int pop_window_animation = 2131887330;
}
