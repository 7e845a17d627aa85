/*
 * Holds one compile-time int identifier constant that javac inlines into the classes reading it.
 */
package app.resourceids;

public final class LayoutIds {

    public static final int stripe_activity_card_scan = 2131493122;
    
}
