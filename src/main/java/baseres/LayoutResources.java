/*
 * Re-exports the generated dialog_privacy_413 layout id, so code in this package can read it under
 * the same name.
 */
package baseres;

/**
 * Layout ids passed to setContentView and LayoutInflater, under the names the code reads; a name that another table numbers keeps that number.
 */
public final class LayoutResources {

    public static final int dialog_privacy_413 = com.galtenor.kxqp.R.layout.dialog_privacy_413;
}
