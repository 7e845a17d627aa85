/*
 * Holds two layout ids from R, both named for banner layouts.
 */
package res;

/**
 * Layout ids passed to setContentView and LayoutInflater, under the names the code reads; a name that another table numbers keeps that number.
 */
public final class LayoutIds {
    public static final int layout_native_banner = com.galtenor.kxqp.R.layout.layout_native_banner;
    public static final int layout_banner_share = com.galtenor.kxqp.R.layout.layout_banner_share;

}
