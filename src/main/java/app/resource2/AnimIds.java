/*
 * Each field reads the R.anim entry of the same name, so renaming an animation file breaks this
 * class at compile time.
 */
package app.resource2;

/**
 * Animation ids, under the names the code reads; a name that another table numbers keeps that number.
 */
public final class AnimIds {
    public static final int bottom_ok_in = com.galtenor.kxqp.R.anim.bottom_ok_in;
    public static final int bottom_ok_out = com.galtenor.kxqp.R.anim.bottom_ok_out;
    public static final int progress_animator = com.galtenor.kxqp.R.anim.progress_animator;
}
