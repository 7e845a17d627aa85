/*
 * Holds one static c_2 made from the name kotlin.internal.PlatformDependent, returned through a
 * getter.
 */
package app.platform;

import wl.c_2;

public final class KotlinInternalIds {

    private static final c_2 PLATFORM_DEPENDENT = new c_2("kotlin.internal.PlatformDependent");

    public static final c_2 getPlatformDependent() {
        return PLATFORM_DEPENDENT;
    }
}
