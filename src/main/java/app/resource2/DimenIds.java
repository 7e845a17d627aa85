/*
 * An id, not a size: read pixels with Resources.getDimensionPixelSize.
 */
package app.resource2;

/**
 * Dimension ids, under the names the code reads; a name that another table numbers keeps that number.
 */
public final class DimenIds {
    public static final int main_app_icon_size = com.galtenor.kxqp.R.dimen.main_app_icon_size;
}
