package app.resource2;

/**
 * Layout ids passed to setContentView and LayoutInflater, under the names the code reads; a name that another table numbers keeps that number.
 */
public final class LayoutRes {
    public static final int item_use_icon = com.galtenor.kxqp.R.layout.item_use_icon;

}
