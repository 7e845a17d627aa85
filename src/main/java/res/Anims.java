/*
 * Holds a single animation id read from R.
 */
package res;

/**
 * Animation ids, under the names the code reads; a name that another table numbers keeps that number.
 */
public final class Anims {
    public static final int shake = com.galtenor.kxqp.R.anim.shake;
}
