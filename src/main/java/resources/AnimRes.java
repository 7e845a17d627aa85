/*
 * Holds one animation id, progress_animator, read from R.
 */
package resources;

/**
 * Animation ids, under the names the code reads; a name that another table numbers keeps that number.
 */
public final class AnimRes {
    public static final int progress_animator = com.galtenor.kxqp.R.anim.progress_animator;
}
