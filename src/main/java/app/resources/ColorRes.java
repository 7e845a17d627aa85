/*
 * A separate table from app.resource2.ColorRes; imports decide which one a file reads.
 */
package app.resources;

/**
 * Colour ids, under the names the code reads; a name that another table numbers keeps that number.
 */
public final class ColorRes {
    public static final int common_text_color = com.galtenor.kxqp.R.color.common_text_color;
}
