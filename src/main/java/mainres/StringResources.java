package mainres;

/**
 * String ids, under the names the code reads; a name that another table numbers keeps that number.
 */
public final class StringResources {
    public static final int toast_adv_animation = 2131821633;
    public static final int toast_editting = 2131821634;
    public static final int toast_select_to_add = 2131821635;
}
