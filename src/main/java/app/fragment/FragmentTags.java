/*
 * Holds three int constants named as view tags. They are set in the static block, so they are not
 * compile-time constants.
 */
package app.fragment;

public final class FragmentTags {

    public static final int fragment_container_view_tag;
    public static final int special_effects_controller_view_tag;
    public static final int visible_removing_fragment_view_tag;

    static {
        fragment_container_view_tag = 2131296718;
        special_effects_controller_view_tag = 2131297455;
        visible_removing_fragment_view_tag = 2131297713;
    }
}
