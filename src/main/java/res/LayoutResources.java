/*
 * Holds two layout ids from R: the permission-switch dialog and the item layout of the same name.
 */
package res;

/**
 * Layout ids passed to setContentView and LayoutInflater, under the names the code reads; a name that another table numbers keeps that number.
 */
public final class LayoutResources {
    public static final int dialog_switch_permission = com.galtenor.kxqp.R.layout.dialog_switch_permission;
    public static final int item_switch_permission = com.galtenor.kxqp.R.layout.item_switch_permission;
}
