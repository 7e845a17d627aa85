package app.resources;

/**
 * Layout ids passed to setContentView and LayoutInflater, under the names the code reads; a name that another table numbers keeps that number.
 */
public final class LayoutRes {
    public static final int lyl_pop_custom_icon_dialog = com.galtenor.kxqp.R.layout.lyl_pop_custom_icon_dialog;
    public static final int lyl_pop_self_icon_dialog = com.galtenor.kxqp.R.layout.lyl_pop_self_icon_dialog;
    public static final int lyl_pop_window = com.galtenor.kxqp.R.layout.lyl_pop_window;

}
