/*
 * These two are literal numbers, not references to R.style; pass them where a theme id is
 * expected.
 */
package app.resource2;

/**
 * Style ids for dialogs, themes and window animations, under the names the code reads; a name that another table numbers keeps that number.
 */
public final class StyleIds {
    public static final int custom_dialog_theme = 2131887316;
    public static final int pop_custom_dialog_theme = 2131887329;
}
