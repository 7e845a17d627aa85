/*
 * Holds one compile-time int identifier constant that callers read by name and javac inlines.
 */
package app.resourceids;

public final class ViewIds {

    public static final int fragment_container = 2131296717;
    
}
