package baseres;

/**
 * String ids, under the names the code reads; a name that another table numbers keeps that number.
 */
public final class StringResources {
    public static final int dialog_privacy_413_content1 = 2131820725;
}
