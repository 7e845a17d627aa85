/*
 * Holds named int constants in a final class that declares only static fields. Most fields are
 * compile-time constants initialized where they are declared. The four applog_tag fields are blank
 * finals assigned in the static initializer at the end, which makes them ordinary static fields
 * read at run time rather than values inlined into referencing classes.
 */
package app.applog;

/**
 * View ids
 */

public final class ViewIds {

    /**
     * Blank final: its value comes from the static block, so it is not a constant expression. Code
     * elsewhere reads it at run time and cannot use it as a switch case label.
     */
    public static final int applog_tag_ignore;

    /**
     * Assigned last in the static block, with the highest of the four tag values.
     */
    public static final int applog_tag_view_name;

    /**
     * Assigned second in the static block, one above applog_tag_ignore.
     */
    public static final int applog_tag_view_exposure_observe_flag;

    /**
     * Assigned third, between the exposure flag value and the view name value.
     */
    public static final int applog_tag_view_id;

    /**
     * From here on each field is a compile-time constant, which Java inlines into any class that
     * references it. A changed number here reaches those classes only after they are recompiled
     * too.
     */
    public static final int action0 = 2131296310;

    /**
     * The values below rise strictly in declaration order and none repeats, which also keeps them
     * clear of the four tag values. Keeping that order when adding a field makes collisions easy
     * to spot.
     */
    public static final int action_bar = 2131296314;

    public static final int action_bar_activity_content = 2131296315;

    public static final int action_bar_container = 2131296316;

    public static final int action_bar_root = 2131296317;

    public static final int action_bar_spinner = 2131296318;

    public static final int action_bar_subtitle = 2131296319;

    public static final int action_bar_title = 2131296320;

    public static final int action_container = 2131296322;

    public static final int action_context_bar = 2131296323;

    public static final int action_divider = 2131296324;

    public static final int action_image = 2131296325;

    public static final int action_menu_divider = 2131296326;

    public static final int action_menu_presenter = 2131296327;

    public static final int action_mode_bar = 2131296328;

    public static final int action_mode_bar_stub = 2131296329;

    public static final int action_mode_close_button = 2131296330;

    public static final int action_text = 2131296332;

    public static final int actions = 2131296333;

    public static final int activity_chooser_view_content = 2131296334;

    /**
     * The values are not contiguous: add jumps from 2131296334 to 2131296363, and nothing in this
     * class depends on the gaps.
     */
    public static final int add = 2131296363;

    public static final int alertTitle = 2131296386;

    /**
     * The gap just before async, above 2131296386, holds the four applog_tag values 2131296413 to
     * 2131296416.
     */
    public static final int async = 2131296425;

    public static final int blocking = 2131296441;

    public static final int bottom = 2131296444;

    public static final int buttonPanel = 2131296485;

    public static final int cancel_action = 2131296497;

    public static final int checkbox = 2131296523;

    public static final int chronometer = 2131296526;

    public static final int content = 2131296554;

    public static final int contentPanel = 2131296555;

    public static final int custom = 2131296567;

    public static final int customPanel = 2131296568;

    public static final int decor_content_parent = 2131296588;

    public static final int default_activity_button = 2131296589;

    public static final int edit_query = 2131296647;

    public static final int end = 2131296653;

    public static final int end_padder = 2131296655;

    public static final int expand_activities_button = 2131296674;

    public static final int expanded_menu = 2131296679;

    public static final int forever = 2131296715;

    public static final int group_divider = 2131296749;

    public static final int home = 2131296792;

    public static final int icon = 2131296802;

    public static final int icon_group = 2131296805;

    public static final int image = 2131296810;

    public static final int info = 2131296816;

    public static final int italic = 2131296828;

    public static final int left = 2131296940;

    public static final int line1 = 2131296952;

    /**
     * line3 immediately follows line1 numerically; this class declares no line2.
     */
    public static final int line3 = 2131296953;

    public static final int listMode = 2131296957;

    public static final int list_item = 2131296963;

    public static final int media_actions = 2131297051;

    public static final int message = 2131297056;

    public static final int multiply = 2131297095;

    public static final int none = 2131297126;

    public static final int normal = 2131297127;

    public static final int notification_background = 2131297129;

    public static final int notification_main_column = 2131297130;

    public static final int notification_main_column_container = 2131297131;

    public static final int parentPanel = 2131297147;

    public static final int progress_circular = 2131297198;

    public static final int progress_horizontal = 2131297199;

    public static final int radio = 2131297202;

    public static final int right = 2131297284;

    public static final int right_icon = 2131297286;

    public static final int right_side = 2131297287;

    public static final int screen = 2131297359;

    public static final int scrollIndicatorDown = 2131297361;

    public static final int scrollIndicatorUp = 2131297362;

    public static final int scrollView = 2131297363;

    public static final int search_badge = 2131297365;

    public static final int search_bar = 2131297366;

    public static final int search_button = 2131297368;

    public static final int search_close_btn = 2131297369;

    public static final int search_edit_frame = 2131297370;

    public static final int search_go_btn = 2131297371;

    public static final int search_mag_icon = 2131297372;

    public static final int search_plate = 2131297373;

    public static final int search_src_text = 2131297374;

    public static final int search_voice_btn = 2131297388;

    public static final int select_dialog_listview = 2131297392;

    public static final int shortcut = 2131297430;

    public static final int spacer = 2131297454;

    public static final int split_action_bar = 2131297458;

    public static final int src_atop = 2131297463;

    public static final int src_in = 2131297464;

    public static final int src_over = 2131297465;

    public static final int start = 2131297467;

    public static final int status_bar_latest_event_content = 2131297473;

    public static final int submenuarrow = 2131297493;

    public static final int submit_area = 2131297494;

    public static final int tabMode = 2131297504;

    public static final int tag_transition_group = 2131297514;

    public static final int tag_unhandled_key_event_manager = 2131297515;

    public static final int tag_unhandled_key_listeners = 2131297516;

    public static final int text = 2131297528;

    public static final int text2 = 2131297530;

    public static final int textSpacerNoButtons = 2131297532;

    public static final int textSpacerNoTitle = 2131297533;

    public static final int text_tip = 2131297544;

    public static final int time = 2131297552;

    public static final int title = 2131297553;

    public static final int titleDividerNoCustom = 2131297555;

    public static final int title_template = 2131297558;

    public static final int top = 2131297572;

    public static final int topPanel = 2131297573;

    public static final int uniform = 2131297666;

    public static final int up = 2131297668;

    /**
     * The largest value in the class; every other field, the tag values included, is smaller.
     */
    public static final int wrap_content = 2131297729;

    static {
        // Runs once when the class is initialized, before other classes can read these fields.
        // Each blank final must be assigned exactly once here or compilation fails, and the
        // assignments go in ascending value order, not declaration order.
        applog_tag_ignore = 2131296413;
        applog_tag_view_exposure_observe_flag = 2131296414;
        applog_tag_view_id = 2131296415;
        applog_tag_view_name = 2131296416;
    }
}
