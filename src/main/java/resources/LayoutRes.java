/*
 * Holds a single layout id, activity_sub_manager, taken from R.
 */
package resources;

/**
 * Layout ids passed to setContentView and LayoutInflater, under the names the code reads; a name that another table numbers keeps that number.
 */
public final class LayoutRes {
    public static final int activity_sub_manager = com.galtenor.kxqp.R.layout.activity_sub_manager;

}
