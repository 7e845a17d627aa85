/*
 * Holds a single static method that does nothing when called.
 */
package app.applist;

/**
 * No-op placeholder.
 */
public final class EmptyActions {

    public static void noOp() {
    }
}
