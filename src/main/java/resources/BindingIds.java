/*
 * Holds a single int constant, binding_reference, fixed at compile time.
 */
package resources;

public final class BindingIds {
    public static final int binding_reference = 2131296440;
}
