package baseresources;

/**
 * String ids, under the names the code reads; a name that another table numbers keeps that number.
 */
public final class StringResources {
    public static final int reward_rights_multi_open = 2131821237;
    public static final int reward_rights_no_ad = 2131821238;
    public static final int reward_rights_private = 2131821239;
}
