/*
 * Re-exports the generated add_title_bg colour id under the same name.
 */
package baseres;

/**
 * Colour ids, under the names the code reads; a name that another table numbers keeps that number.
 */
public final class ColorResources {
    public static final int add_title_bg = com.galtenor.kxqp.R.color.add_title_bg;
}
