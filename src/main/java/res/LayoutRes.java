/*
 * Holds a single layout id, the splash page's, read from R.
 */
package res;

/**
 * Layout ids passed to setContentView and LayoutInflater, under the names the code reads; a name that another table numbers keeps that number.
 */
public final class LayoutRes {

    public static final int layout_splash_page = com.galtenor.kxqp.R.layout.layout_splash_page;
}
