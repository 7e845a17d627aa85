/*
 * Re-exports one generated dimension id, so callers in this package can read it under the same
 * name.
 */
package app.resources2;

/**
 * Dimension ids, under the names the code reads; a name that another table numbers keeps that number.
 */
public final class DimenRes {
    public static final int open_app_gear_size = com.galtenor.kxqp.R.dimen.open_app_gear_size;
}
