/*
 * Maps each name to a fixed int id through public static final fields that other code reads by
 * name, for example StringResources.about; there are no methods and no mutable state. Two kinds of
 * field are mixed: most carry an initializer and so are constant expressions, while a smaller set
 * are blank finals whose values come from the static block at the end. Both kinds are interleaved
 * so that, in the order shown, names run alphabetically and values strictly increase. The values
 * are not one continuous run, so one id cannot in general be derived from another by adding an
 * offset.
 */
package app.resources2;

/**
 * Final and holding only static members, the class acts purely as a namespace; nothing reads or
 * writes instance state, and every value is fixed once class initialization has run.
 */
public final class StringResources {
    /**
     * A compile-time constant: javac copies 2131820544 straight into any class that reads
     * abc_action_bar_home_description, so editing the value here reaches such a class only after
     * it is recompiled as well. From here through abc_toolbar_collapse_description the ids rise by
     * exactly one per field, 27 fields in all, so abc_toolbar_collapse_description is 2131820544 +
     * 26 = 2131820570.
     */
    public static final int abc_action_bar_home_description = 2131820544;
    public static final int abc_action_bar_up_description = 2131820545;
    public static final int abc_action_menu_overflow_description = 2131820546;
    public static final int abc_action_mode_done = 2131820547;
    public static final int abc_activity_chooser_view_see_all = 2131820548;
    public static final int abc_activitychooserview_choose_application = 2131820549;
    public static final int abc_capital_off = 2131820550;
    public static final int abc_capital_on = 2131820551;
    public static final int abc_menu_alt_shortcut_label = 2131820552;
    public static final int abc_menu_ctrl_shortcut_label = 2131820553;
    public static final int abc_menu_delete_shortcut_label = 2131820554;
    public static final int abc_menu_enter_shortcut_label = 2131820555;
    public static final int abc_menu_function_shortcut_label = 2131820556;
    public static final int abc_menu_meta_shortcut_label = 2131820557;
    public static final int abc_menu_shift_shortcut_label = 2131820558;
    public static final int abc_menu_space_shortcut_label = 2131820559;
    public static final int abc_menu_sym_shortcut_label = 2131820560;
    public static final int abc_prepend_shortcut_label = 2131820561;
    public static final int abc_search_hint = 2131820562;
    public static final int abc_searchview_description_clear = 2131820563;
    public static final int abc_searchview_description_query = 2131820564;
    public static final int abc_searchview_description_search = 2131820565;
    public static final int abc_searchview_description_submit = 2131820566;
    public static final int abc_searchview_description_voice = 2131820567;
    public static final int abc_shareactionprovider_share_with = 2131820568;
    public static final int abc_shareactionprovider_share_with_application = 2131820569;
    public static final int abc_toolbar_collapse_description = 2131820570;
    /**
     * The one-per-field run continues unbroken from the group above: about follows
     * abc_toolbar_collapse_description at 2131820570 + 1 = 2131820571, and the run keeps going
     * down to app_update at 2131820605.
     */
    public static final int about = 2131820571;
    public static final int about_aid = 2131820572;
    public static final int about_aid_copied = 2131820573;
    public static final int about_aid_copy = 2131820574;
    public static final int activity_calculate_month_price = 2131820575;
    public static final int activity_title = 2131820576;
    public static final int ad_mark = 2131820577;
    public static final int add = 2131820578;
    public static final int add_game = 2131820579;
    public static final int add_more = 2131820580;
    public static final int add_more_desc = 2131820581;
    public static final int add_shortcut_dialog_titile = 2131820582;
    public static final int adding = 2131820583;
    public static final int adding_progress_hint = 2131820584;
    public static final int addmore = 2131820585;
    /**
     * The numeric suffix is not an offset: adv_page_content0 is 2131820586, content1 2131820587,
     * content3 2131820588 and content4 2131820589, so content3 = content0 + 2, not + 3, because
     * the suffixes go 0, 1, 3, 4. The titles repeat the pattern four ids higher, so
     * adv_page_titleN sits 4 above the matching contentN, e.g. 2131820592 for title3 against
     * 2131820588.
     */
    public static final int adv_page_content0 = 2131820586;
    public static final int adv_page_content1 = 2131820587;
    public static final int adv_page_content3 = 2131820588;
    public static final int adv_page_content4 = 2131820589;
    public static final int adv_page_title0 = 2131820590;
    public static final int adv_page_title1 = 2131820591;
    public static final int adv_page_title3 = 2131820592;
    public static final int adv_page_title4 = 2131820593;
    public static final int adv_remove_ads = 2131820594;
    public static final int adv_with_ads = 2131820595;
    public static final int after_update_fist_start_need_init = 2131820596;
    public static final int agree_and_continue = 2131820597;
    public static final int all_app = 2131820598;
    public static final int already_had = 2131820599;
    public static final int already_removed = 2131820600;
    public static final int androidx_startup = 2131820601;
    public static final int annual = 2131820602;
    public static final int app_name = 2131820603;
    public static final int app_running = 2131820604;
    public static final int app_update = 2131820605;
    /**
     * The sequence skips a value here: app_update is 2131820605 and area_enable_trigger is
     * 2131820607, and no field holds 2131820606. Stepping from one field to the next by adding 1
     * therefore stops matching names at this point, and the same happens at later jumps, such as
     * 2131820608 for area_position to 2131820612 for b64_cancel.
     */
    public static final int area_enable_trigger = 2131820607;
    public static final int area_position = 2131820608;
    public static final int b64_cancel = 2131820612;
    public static final int b64_download = 2131820613;
    public static final int b64_hint1 = 2131820614;
    public static final int banner_ad_mark = 2131820615;
    public static final int banner_click = 2131820616;
    public static final int banner_remove_ad = 2131820617;
    /**
     * The four billing_ ids form a consecutive run, 2131820619 to 2131820622, and the bottom_ ids
     * continue it to 2131820625; code needing one of them must name the field rather than count
     * from billing_internal_error, because after bottom_right the next value,
     * can_not_add_shortcut, jumps to 2131820639.
     */
    public static final int billing_internal_error = 2131820619;
    public static final int billing_item_already_owned = 2131820620;
    public static final int billing_item_unavailable = 2131820621;
    public static final int billing_unavailable = 2131820622;
    public static final int bottom_left = 2131820623;
    public static final int bottom_left_right = 2131820624;
    public static final int bottom_right = 2131820625;
    public static final int can_not_add_shortcut = 2131820639;
    public static final int can_not_install_pri_space = 2131820640;
    /**
     * Blank final: no value appears here, and the static block supplies 2131820641, which slots
     * between can_not_install_pri_space at 2131820640 and cellphone at 2131820643 to keep the
     * ascending order. Because the field is not a constant expression, case StringResources.cancel
     * is rejected as a switch label, whereas case StringResources.close compiles; code comparing
     * against cancel has to use if/else with ==.
     */
    public static final int cancel;
    public static final int cellphone = 2131820643;
    public static final int check_network = 2131820647;
    public static final int class_comm_desc = 2131820648;
    public static final int class_game_desc = 2131820649;
    public static final int class_generic_desc = 2131820650;
    public static final int class_sns_desc = 2131820651;
    public static final int click_add_multi_app = 2131820653;
    public static final int click_start_multi_app = 2131820654;
    public static final int close = 2131820655;
    public static final int cm_content1 = 2131820658;
    public static final int code_error = 2131820659;
    public static final int collect_logs_help = 2131820661;
    public static final int collect_logs_hint = 2131820662;
    public static final int collect_logs_off_and_upload = 2131820663;
    public static final int collect_logs_title = 2131820664;
    public static final int collect_logs_turn_on = 2131820665;
    /**
     * The fifteen common_google_play_services_ entries run without a break from 2131820666 to
     * 2131820680, and common_open_on_phone plus the two common_signin_button_ entries carry the
     * same run on to 2131820683, so within this group each field is its predecessor plus one.
     */
    public static final int common_google_play_services_enable_button = 2131820666;
    public static final int common_google_play_services_enable_text = 2131820667;
    public static final int common_google_play_services_enable_title = 2131820668;
    public static final int common_google_play_services_install_button = 2131820669;
    public static final int common_google_play_services_install_text = 2131820670;
    public static final int common_google_play_services_install_title = 2131820671;
    public static final int common_google_play_services_notification_channel_name = 2131820672;
    public static final int common_google_play_services_notification_ticker = 2131820673;
    public static final int common_google_play_services_unknown_issue = 2131820674;
    public static final int common_google_play_services_unsupported_text = 2131820675;
    public static final int common_google_play_services_update_button = 2131820676;
    public static final int common_google_play_services_update_text = 2131820677;
    public static final int common_google_play_services_update_title = 2131820678;
    public static final int common_google_play_services_updating_text = 2131820679;
    public static final int common_google_play_services_wear_update_text = 2131820680;
    public static final int common_open_on_phone = 2131820681;
    public static final int common_signin_button_text = 2131820682;
    public static final int common_signin_button_text_long = 2131820683;
    public static final int content_free_trial_dialog = 2131820685;
    public static final int content_google_login_dialog = 2131820686;
    public static final int content_notice_back_to_main = 2131820687;
    public static final int content_pay_dialog_expired = 2131820688;
    public static final int content_pay_dialog_free_trial = 2131820689;
    public static final int content_pay_dialog_vip = 2131820690;
    public static final int content_pay_dialog_vip_no_ad = 2131820691;
    public static final int content_retry_upload = 2131820692;
    public static final int content_upload_logs_success = 2131820693;
    public static final int crop_done = 2131820695;
    /**
     * Another blank final, given 2131820696 by the static block; it fills the single value between
     * crop_done at 2131820695 and days_unit at 2131820697. Reading da_app_name from another class
     * is a real field read at run time and triggers initialization of this class if that has not
     * yet happened, while reading crop_done does not, since a constant variable is inlined.
     */
    public static final int da_app_name;
    public static final int days_unit = 2131820697;
    public static final int default_price = 2131820700;
    public static final int dele = 2131820701;
    public static final int delete_data_for_app = 2131820702;
    public static final int delete_status_hint = 2131820703;
    public static final int deleteapp_prompt = 2131820704;
    public static final int desktop = 2131820705;
    public static final int desktop_apps = 2131820706;
    /**
     * From here to dialog_switch_permission_title the dialog_ group mixes both kinds of field:
     * dialog_active_notification_content, dialog_cancel, dialog_gp_download_content, the three
     * dialog_obb_ fields and dialog_privacy_413_content1 are blank finals, each set in the static
     * block to a value that keeps the ascending order, such as 2131820708 here, between
     * desktop_apps at 2131820706 and dialog_app_guide_content at 2131820709.
     */
    public static final int dialog_active_notification_content;
    public static final int dialog_app_guide_content = 2131820709;
    public static final int dialog_calculate_month_price = 2131820710;
    public static final int dialog_cancel;
    public static final int dialog_for_clear_data_content = 2131820712;
    public static final int dialog_gp_download_content;
    public static final int dialog_gp_download_content_at_start = 2131820714;
    public static final int dialog_gp_download_continue = 2131820715;
    public static final int dialog_grade_content = 2131820716;
    public static final int dialog_grade_feedback = 2131820717;
    public static final int dialog_grade_rate_us_now = 2131820718;
    public static final int dialog_grade_title = 2131820719;
    public static final int dialog_obb_cancel;
    public static final int dialog_obb_content;
    public static final int dialog_obb_open;
    public static final int dialog_paypal_wait_result_content = 2131820723;
    public static final int dialog_privacy_413_agree_btn = 2131820724;
    public static final int dialog_privacy_413_content1;
    public static final int dialog_privacy_413_content2 = 2131820726;
    public static final int dialog_privacy_413_title = 2131820727;
    /**
     * Of the twelve dialog_switch_permission_ fields, only cancel, start and title are constants,
     * at 2131820730, 2131820738 and 2131820739; the other nine get 2131820728, 2131820729 and
     * 2131820731 to 2131820737 from the static block. A switch over this group cannot use case
     * labels for those nine, and a change to one of their values reaches readers without
     * recompiling them, unlike the three constants.
     */
    public static final int dialog_switch_permission_background_popups;
    public static final int dialog_switch_permission_banner;
    public static final int dialog_switch_permission_cancel = 2131820730;
    public static final int dialog_switch_permission_content;
    public static final int dialog_switch_permission_hint_close;
    public static final int dialog_switch_permission_hint_open;
    public static final int dialog_switch_permission_hint_unknown;
    public static final int dialog_switch_permission_hint_user_close;
    public static final int dialog_switch_permission_lock_screen;
    public static final int dialog_switch_permission_notification;
    public static final int dialog_switch_permission_start = 2131820738;
    public static final int dialog_switch_permission_title = 2131820739;
    public static final int dialog_title = 2131820740;
    public static final int dialog_zendesk_hint_content = 2131820741;
    public static final int dialog_zendesk_hint_title = 2131820742;
    public static final int dialog_zendesk_hint_toast_content = 2131820743;
    public static final int disable = 2131820744;
    /**
     * discount_percentage1 and discount_percentage2 are adjacent at 2131820745 and 2131820746, so
     * here percentage2 = percentage1 + 1; a few fields on, the sequence steps from done at
     * 2131820749 to ellipsis at 2131820751, skipping one value.
     */
    public static final int discount_percentage1 = 2131820745;
    public static final int discount_percentage2 = 2131820746;
    public static final int dl_all = 2131820747;
    public static final int dl_update_without_wifi = 2131820748;
    public static final int done = 2131820749;
    public static final int ellipsis = 2131820751;
    public static final int email_address = 2131820752;
    public static final int email_error = 2131820753;
    public static final int email_setting = 2131820754;
    public static final int encourage = 2131820755;
    public static final int error_ceelphone_long = 2131820757;
    public static final int error_feedback_content = 2131820758;
    public static final int error_feedback_content_long = 2131820759;
    public static final int exit_dialog_no = 2131820764;
    public static final int exit_dialog_yes = 2131820765;
    public static final int exit_now = 2131820766;
    public static final int experience_now = 2131820768;
    public static final int expire_on_time = 2131820769;
    public static final int explore = 2131820770;
    public static final int facebook = 2131820774;
    /**
     * From faq at 2131820778 to gamebox_add_text at 2131820817 the values rise by one per field,
     * forty fields in all; for example forget_verify_code is the 28th of them, so its id is
     * 2131820778 + 27 = 2131820805.
     */
    public static final int faq = 2131820778;
    public static final int faster = 2131820779;
    public static final int fcm_fallback_notification_channel_label = 2131820780;
    public static final int feedback = 2131820781;
    public static final int feedback_address_hint = 2131820782;
    public static final int feedback_content = 2131820783;
    public static final int feedback_content_hint = 2131820784;
    public static final int feedback_detail = 2131820785;
    public static final int feedback_help_center = 2131820786;
    public static final int feedback_my_tickets = 2131820787;
    public static final int feedback_prompt = 2131820788;
    public static final int feedback_success_tips = 2131820789;
    public static final int first_enable = 2131820790;
    public static final int first_guide_title = 2131820791;
    public static final int float_window_permission_grant = 2131820792;
    public static final int float_window_usage_permission_grant = 2131820793;
    public static final int folder_dialog_cancel = 2131820794;
    public static final int folder_dialog_title = 2131820795;
    public static final int folder_title = 2131820796;
    public static final int forget_email_sent = 2131820797;
    public static final int forget_hint = 2131820798;
    public static final int forget_pass_reset = 2131820799;
    public static final int forget_pwd = 2131820800;
    public static final int forget_send = 2131820801;
    public static final int forget_start = 2131820802;
    public static final int forget_title = 2131820803;
    public static final int forget_verify = 2131820804;
    public static final int forget_verify_code = 2131820805;
    public static final int free_for_vip = 2131820806;
    public static final int free_timeout_dialog = 2131820807;
    public static final int free_trial_dialog_content = 2131820808;
    public static final int free_trial_dialog_content_web = 2131820809;
    public static final int free_trial_dialog_title = 2131820810;
    public static final int free_vip_dialog_notice_content = 2131820811;
    public static final int free_vip_dialog_notice_left = 2131820812;
    public static final int free_vip_dialog_notice_right = 2131820813;
    public static final int free_vip_dialog_notice_title = 2131820814;
    public static final int game_center_setting_text2 = 2131820815;
    public static final int game_center_setting_text3 = 2131820816;
    public static final int gamebox_add_text = 2131820817;
    public static final int get_free_trial = 2131820819;
    public static final int get_vip = 2131820820;
    public static final int get_vip_count = 2131820821;
    public static final int get_vip_now = 2131820822;
    public static final int go_set = 2131820823;
    public static final int go_setting = 2131820824;
    public static final int go_started = 2131820825;
    public static final int go_to_upgrade = 2131820826;
    public static final int google_account_log_out = 2131820827;
    public static final int google_account_switch_devices = 2131820828;
    public static final int google_login_failed = 2131820832;
    public static final int google_login_hint_content = 2131820833;
    public static final int google_login_success = 2131820834;
    public static final int goto_desktop = 2131820836;
    public static final int gp_download_app_update = 2131820837;
    /**
     * Blank final that receives 2131820838 in the static block, directly after
     * gp_download_app_update at 2131820837; the next constant, grade_cancel1, starts at
     * 2131820840, so no field here holds 2131820839.
     */
    public static final int gp_download_gp_not_install_toast;
    /**
     * Each numbered grade_ triple is consecutive, so grade_content2 = grade_content1 + 1 =
     * 2131820844, but the triples are not evenly spaced: grade_sure1 is 2131820847 rather than
     * grade_content3 + 1 = 2131820846, because grade_feedback takes 2131820846 between them.
     */
    public static final int grade_cancel1 = 2131820840;
    public static final int grade_cancel2 = 2131820841;
    public static final int grade_cancel3 = 2131820842;
    public static final int grade_content1 = 2131820843;
    public static final int grade_content2 = 2131820844;
    public static final int grade_content3 = 2131820845;
    public static final int grade_feedback = 2131820846;
    public static final int grade_sure1 = 2131820847;
    public static final int grade_sure2 = 2131820848;
    public static final int grade_sure3 = 2131820849;
    public static final int grade_title = 2131820850;
    public static final int grant = 2131820851;
    public static final int has_get_vip = 2131820852;
    public static final int has_new_version_for_b32_app = 2131820853;
    public static final int has_new_version_for_b32_app_real = 2131820854;
    public static final int has_new_version_for_b32_app_real_other = 2131820855;
    public static final int has_started = 2131820856;
    /**
     * The two help_center_ sets are each eight consecutive ids, so for N from 1 to 8
     * help_center_askN is 2131820856 + N and help_center_questionN is 2131820864 + N; e.g.
     * question5 is 2131820869. N must stay within 1 to 8: ask with N = 9 gives 2131820865, which
     * is question1, and question with N = 9 gives 2131820873, which no field holds.
     */
    public static final int help_center_ask1 = 2131820857;
    public static final int help_center_ask2 = 2131820858;
    public static final int help_center_ask3 = 2131820859;
    public static final int help_center_ask4 = 2131820860;
    public static final int help_center_ask5 = 2131820861;
    public static final int help_center_ask6 = 2131820862;
    public static final int help_center_ask7 = 2131820863;
    public static final int help_center_ask8 = 2131820864;
    public static final int help_center_question1 = 2131820865;
    public static final int help_center_question2 = 2131820866;
    public static final int help_center_question3 = 2131820867;
    public static final int help_center_question4 = 2131820868;
    public static final int help_center_question5 = 2131820869;
    public static final int help_center_question6 = 2131820870;
    public static final int help_center_question7 = 2131820871;
    public static final int help_center_question8 = 2131820872;
    public static final int helpcontent = 2131820877;
    /**
     * hint, i_know and install are blank finals set to 2131820879, 2131820882 and 2131820888 in
     * the static block; each lies between the constants declared around it, such as 2131820879
     * between helpcontent at 2131820877 and home at 2131820880.
     */
    public static final int hint;
    public static final int home = 2131820880;
    public static final int hot_app = 2131820881;
    public static final int i_know;
    public static final int ic_grade = 2131820883;
    public static final int ic_share = 2131820884;
    public static final int install;
    public static final int install_b32_cancel = 2131820889;
    public static final int install_b32_download = 2131820890;
    public static final int install_now = 2131820891;
    public static final int jump = 2131820893;
    public static final int label_suffix = 2131820894;
    public static final int last_step = 2131820895;
    public static final int launch_billing_fail_hint = 2131820896;
    public static final int lebian_vm_recent_title_suffix = 2131820897;
    public static final int loading = 2131820898;
    public static final int lock_start = 2131820899;
    public static final int lockapp_lock = 2131820900;
    public static final int lockapp_title = 2131820901;
    public static final int lockapp_unlock = 2131820902;
    public static final int log_in = 2131820903;
    public static final int logging_in = 2131820904;
    public static final int login_google_first = 2131820905;
    public static final int login_pwd = 2131820906;
    public static final int login_sdk_need_32bit = 2131820907;
    public static final int long_click_icon_hint = 2131820908;
    /**
     * All five low_api_dialog_ fields are blank finals, filled with the unbroken run 2131820909 to
     * 2131820913 by the static block, so low_api_dialog_right_btn = low_api_dialog_content + 4
     * once the class is initialized. None of the five can serve as a switch case label or an
     * annotation element value, since both require constant expressions.
     */
    public static final int low_api_dialog_content;
    public static final int low_api_dialog_left_btn;
    public static final int low_api_dialog_notification_body;
    public static final int low_api_dialog_notification_title;
    public static final int low_api_dialog_right_btn;
    /**
     * Large jumps follow: m1_assistance_prop is 2131820914, mate 2131820926, menu_over 2131820950
     * and multi_app_install_status_content 2131821016, so the distance between two ids says
     * nothing about how many fields lie between their names.
     */
    public static final int m1_assistance_prop = 2131820914;
    public static final int mate = 2131820926;
    public static final int mate2 = 2131820927;
    public static final int menu_over = 2131820950;
    public static final int momo = 2131820951;
    public static final int month = 2131820952;
    public static final int more_activity = 2131820953;
    public static final int multi_app_install_status_content = 2131821016;
    public static final int need_get_vip = 2131821018;
    public static final int need_install_b32 = 2131821019;
    public static final int network_error = 2131821021;
    public static final int network_error_later = 2131821022;
    public static final int network_error_retry = 2131821023;
    public static final int new_pay_bottom_hint = 2131821024;
    public static final int new_pay_bottom_hint1 = 2131821025;
    public static final int nickname = 2131821026;
    public static final int no = 2131821027;
    public static final int no_add_app = 2131821028;
    public static final int no_installed_app = 2131821029;
    public static final int no_share_apps = 2131821030;
    public static final int not_support_32 = 2131821032;
    public static final int note_background_running = 2131821033;
    public static final int notification_center_content = 2131821034;
    public static final int notification_center_title = 2131821035;
    public static final int notification_permission_content = 2131821036;
    public static final int notification_permission_title = 2131821037;
    public static final int notificationcenter = 2131821038;
    /**
     * Blank final set to 2131821040 in the static block; like cancel it is read at run time, so it
     * can be compared with == but not used as a case label.
     */
    public static final int ok;
    public static final int oneplus_a6000_assistance_prop = 2131821042;
    public static final int optional = 2131821043;
    public static final int other_app = 2131821044;
    public static final int other_apps = 2131821045;
    public static final int other_assistance_prop;
    public static final int pay_activity_card_view_vip = 2131821052;
    public static final int pay_activity_features_title = 2131821053;
    public static final int pay_activity_pay_tip = 2131821054;
    public static final int pay_banner_description = 2131821055;
    public static final int pay_dialog_btn_text_normal_vip = 2131821056;
    public static final int pay_dialog_content_free_vip = 2131821057;
    public static final int pay_dialog_content_normal_vip = 2131821058;
    public static final int pay_dialog_content_renew = 2131821059;
    public static final int pay_dialog_title_normal_vip = 2131821060;
    public static final int pay_dialog_title_renew = 2131821061;
    public static final int pay_hint_content = 2131821062;
    public static final int pay_hint_title = 2131821063;
    public static final int pay_nav_buy_month = 2131821064;
    public static final int pay_nav_buy_year = 2131821065;
    /**
     * The pay_nav_feature0 to pay_nav_feature3 fields come in content, details, title triples
     * spaced three ids apart, so pay_nav_featureK_content is 2131821066 + 3K, with details at +1
     * and title at +2; for K = 2 that gives 2131821072, 2131821073 and 2131821074, matching the
     * declarations.
     */
    public static final int pay_nav_feature0_content = 2131821066;
    public static final int pay_nav_feature0_details = 2131821067;
    public static final int pay_nav_feature0_title = 2131821068;
    public static final int pay_nav_feature1_content = 2131821069;
    public static final int pay_nav_feature1_details = 2131821070;
    public static final int pay_nav_feature1_title = 2131821071;
    public static final int pay_nav_feature2_content = 2131821072;
    public static final int pay_nav_feature2_details = 2131821073;
    public static final int pay_nav_feature2_title = 2131821074;
    public static final int pay_nav_feature3_content = 2131821075;
    public static final int pay_nav_feature3_details = 2131821076;
    public static final int pay_nav_feature3_title = 2131821077;
    public static final int pay_nav_month_price = 2131821078;
    public static final int pay_nav_more_features = 2131821079;
    public static final int pay_nav_nextstep = 2131821080;
    public static final int pay_nav_title = 2131821081;
    public static final int pay_nav_top_tv = 2131821082;
    public static final int pay_nav_year_price = 2131821083;
    public static final int pay_permission = 2131821084;
    public static final int payment_paypal = 2131821085;
    public static final int payment_stripe = 2131821086;
    public static final int perm_settings = 2131821087;
    /**
     * Most permission_ dialog fields here are blank finals assigned in the static block, but
     * permission_dialog_message5 is a constant at 2131821097; messages 1 to 5 still run
     * consecutively in value, 2131821093 to 2131821097, even though only message5 is inlined into
     * callers.
     */
    public static final int permission_content_notification;
    public static final int permission_dialog_btn_cancel;
    public static final int permission_dialog_btn_cancel1;
    public static final int permission_dialog_btn_i_know;
    public static final int permission_dialog_btn_jump;
    public static final int permission_dialog_message1;
    public static final int permission_dialog_message2;
    public static final int permission_dialog_message3;
    public static final int permission_dialog_message4;
    public static final int permission_dialog_message5 = 2131821097;
    public static final int permission_dialog_title;
    /**
     * The eleven permission_name_ ids are one apart in the order shown, from 2131821099 for
     * calendar to 2131821109 for sensor, so sensor = calendar + 10.
     */
    public static final int permission_name_calendar = 2131821099;
    public static final int permission_name_calllog = 2131821100;
    public static final int permission_name_camera = 2131821101;
    public static final int permission_name_contacts = 2131821102;
    public static final int permission_name_folder = 2131821103;
    public static final int permission_name_location = 2131821104;
    public static final int permission_name_messages = 2131821105;
    public static final int permission_name_phone = 2131821106;
    public static final int permission_name_post_notification = 2131821107;
    public static final int permission_name_recorder = 2131821108;
    public static final int permission_name_sensor = 2131821109;
    public static final int permission_off_note = 2131821110;
    /**
     * The four permission_storage_ fields are blank finals given 2131821111 to 2131821114 by the
     * static block, sitting between permission_off_note at 2131821110 and permission_string at
     * 2131821115.
     */
    public static final int permission_storage_content;
    public static final int permission_storage_not_now;
    public static final int permission_storage_setting;
    public static final int permission_storage_title;
    public static final int permission_string = 2131821115;
    public static final int please_tomorrow = 2131821116;
    public static final int pop_add_icon = 2131821117;
    public static final int pop_custom_icon = 2131821118;
    public static final int pop_delete_app = 2131821119;
    public static final int pop_dialog_add_icon = 2131821120;
    public static final int pop_dialog_add_icon_hint = 2131821121;
    public static final int pop_dialog_add_name_hint = 2131821122;
    public static final int pop_dialog_custom_but = 2131821123;
    public static final int pop_dialog_reset_but = 2131821124;
    public static final int pop_dialog_sure = 2131821125;
    public static final int pop_item_update = 2131821126;
    public static final int pop_move_icon = 2131821127;
    public static final int pop_repair_app = 2131821128;
    public static final int praise = 2131821129;
    public static final int prestart_in_install = 2131821130;
    public static final int prestart_in_start = 2131821131;
    public static final int pri_update_dialog_title = 2131821132;
    public static final int pri_update_finish_toast = 2131821133;
    public static final int pri_update_has_been_uninstalled = 2131821134;
    public static final int pri_update_ignore = 2131821135;
    public static final int pri_update_now = 2131821136;
    public static final int pri_update_now_is_the_last_version = 2131821137;
    public static final int pri_update_pop_update_content = 2131821138;
    public static final int pri_update_progress_hint_content = 2131821139;
    public static final int pri_update_start_update_content = 2131821140;
    public static final int price_drawing = 2131821141;
    public static final int priv_add_to_sz = 2131821142;
    public static final int priv_attention = 2131821143;
    public static final int priv_continue = 2131821144;
    public static final int priv_later = 2131821145;
    public static final int priv_more = 2131821146;
    public static final int priv_move_to_sz_notes = 2131821147;
    public static final int priv_no_apps = 2131821148;
    public static final int priv_remove_notes = 2131821149;
    public static final int priv_sz = 2131821150;
    public static final int priv_upgrade = 2131821151;
    public static final int priv_warning = 2131821152;
    public static final int privacy_policy = 2131821153;
    public static final int privacy_policy_and_terms_of_service = 2131821154;
    public static final int privacy_policy_update = 2131821155;
    public static final int privacy_right_agreed = 2131821156;
    public static final int privacy_right_notice = 2131821157;
    public static final int privacy_right_notice_for_new_user = 2131821158;
    public static final int privacy_right_start = 2131821159;
    public static final int private_guide_main_hint = 2131821160;
    public static final int process_ongoing = 2131821161;
    public static final int pull_info_from_server = 2131821163;
    public static final int qihu_assistance_prop = 2131821164;
    public static final int quarter = 2131821165;
    public static final int query_sku_fail_hint_check_btn_i_know = 2131821166;
    public static final int query_sku_fail_hint_check_network = 2131821167;
    public static final int query_sku_fail_hint_check_payment = 2131821168;
    public static final int regulation = 2131821171;
    public static final int remind_never = 2131821172;
    public static final int renew = 2131821173;
    public static final int repair_success = 2131821174;
    public static final int reparing = 2131821175;
    /**
     * required jumps to 2131821208 from reparing at 2131821175, and reward_activity_title then
     * skips 2131821209, so ids in this area are widely and unevenly spaced.
     */
    public static final int required = 2131821208;
    public static final int reward_activity_title = 2131821210;
    public static final int reward_dialog_congratulation_content = 2131821211;
    /**
     * This field and reward_dialog_watch_video_content1 are blank finals, at 2131821212 and
     * 2131821220, while the unsuffixed reward_dialog_congratulation_content and
     * reward_dialog_watch_video_content beside them are constants at 2131821211 and 2131821219;
     * each pair is one apart in value, but only one field of each pair is inlined.
     */
    public static final int reward_dialog_congratulation_content1;
    public static final int reward_dialog_time_run_out_content = 2131821213;
    public static final int reward_dialog_time_run_out_content1 = 2131821214;
    public static final int reward_dialog_title_congrats = 2131821215;
    public static final int reward_dialog_title_congratulations = 2131821216;
    public static final int reward_dialog_title_tips = 2131821217;
    public static final int reward_dialog_watch_video_btn = 2131821218;
    public static final int reward_dialog_watch_video_content = 2131821219;
    public static final int reward_dialog_watch_video_content1;
    public static final int reward_event_offline = 2131821221;
    public static final int reward_failed_hint_login = 2131821222;
    public static final int reward_failed_hint_no_fill = 2131821223;
    public static final int reward_failed_hint_vip = 2131821224;
    public static final int reward_get_vip_error2 = 2131821225;
    public static final int reward_go_watch = 2131821226;
    public static final int reward_guide_hint = 2131821227;
    public static final int reward_guide_main_hint = 2131821228;
    public static final int reward_left = 2131821229;
    public static final int reward_receive = 2131821230;
    public static final int reward_redeem = 2131821231;
    public static final int reward_redeemable = 2131821232;
    public static final int reward_regulations = 2131821233;
    public static final int reward_regulations_content = 2131821234;
    public static final int reward_regulations_for_free_vip = 2131821235;
    public static final int reward_remaining = 2131821236;
    public static final int reward_rights_multi_open = 2131821237;
    public static final int reward_rights_no_ad = 2131821238;
    public static final int reward_rights_private = 2131821239;
    public static final int reward_rule_template = 2131821240;
    public static final int reward_times = 2131821241;
    public static final int reward_watched = 2131821242;
    public static final int rules = 2131821243;
    public static final int save_data_for_app = 2131821244;
    public static final int search_menu_title = 2131821245;
    public static final int secret_simple = 2131821249;
    public static final int security_lock = 2131821251;
    public static final int select_payment_method_hint = 2131821252;
    public static final int set_later = 2131821254;
    public static final int seting_eamil_hint = 2131821255;
    public static final int setting = 2131821256;
    public static final int setting_check_update = 2131821257;
    public static final int setting_email = 2131821258;
    public static final int setting_error = 2131821259;
    public static final int setting_get_advanced = 2131821260;
    public static final int setting_like_us = 2131821261;
    public static final int setting_order_feedback = 2131821262;
    public static final int setting_pwd = 2131821263;
    public static final int setting_pwd_two = 2131821264;
    public static final int setting_scale_factor = 2131821265;
    public static final int setting_success = 2131821266;
    public static final int share_content = 2131821267;
    public static final int share_img_content = 2131821268;
    public static final int share_title2 = 2131821269;
    public static final int share_title3 = 2131821270;
    public static final int share_to_fb = 2131821271;
    public static final int share_to_multiple = 2131821272;
    public static final int share_to_qq = 2131821273;
    public static final int share_to_whats = 2131821274;
    public static final int share_to_wx = 2131821275;
    public static final int shortcut_exists = 2131821276;
    public static final int shortcut_first_notice = 2131821277;
    public static final int shortcut_permission = 2131821278;
    public static final int sign_in_with_google = 2131821281;
    public static final int sina_weibo = 2131821282;
    public static final int start_progress_hint = 2131821283;
    public static final int status_bar_notification_info_overflow = 2131821284;
    public static final int status_no_vip = 2131821285;
    public static final int still_add = 2131821286;
    public static final int still_open = 2131821287;
    /**
     * submit starts at 2131821607, 320 above still_open at 2131821287; from here to yy the values
     * come in short runs with small gaps, e.g. subscription_manager_jump at 2131821611 is followed
     * by switch_google_accounts at 2131821621.
     */
    public static final int submit = 2131821607;
    public static final int submit2 = 2131821608;
    public static final int subscription_manager = 2131821609;
    public static final int subscription_manager_hint = 2131821610;
    public static final int subscription_manager_jump = 2131821611;
    public static final int switch_google_accounts = 2131821621;
    public static final int system_time_exception = 2131821623;
    public static final int task_but_finish = 2131821625;
    public static final int task_last_memory = 2131821626;
    public static final int task_manager_name = 2131821627;
    public static final int task_os_memory = 2131821628;
    public static final int terms_of_services = 2131821630;
    public static final int title_google_login = 2131821631;
    public static final int title_useapp = 2131821632;
    public static final int toast_adv_animation = 2131821633;
    public static final int toast_editting = 2131821634;
    public static final int toast_select_to_add = 2131821635;
    public static final int tx_day_desc = 2131821636;
    public static final int txt_set = 2131821637;
    public static final int uninstall = 2131821638;
    public static final int unintallProtectionTitle = 2131821639;
    public static final int update = 2131821640;
    public static final int update_dialog_content;
    public static final int update_dialog_exit;
    public static final int update_dialog_no_prompt;
    public static final int update_dialog_no_thanks;
    public static final int update_dialog_title;
    public static final int update_dialog_update;
    public static final int updating_waiting = 2131821647;
    public static final int upgrade = 2131821648;
    public static final int uploading = 2131821649;
    public static final int usage_pemission_grant = 2131821650;
    public static final int usage_pemission_note = 2131821651;
    public static final int usage_pemission_required = 2131821652;
    public static final int user_info_account = 2131821653;
    public static final int version_b64_needed = 2131821654;
    public static final int vip_function_des = 2131821659;
    public static final int vip_function_des1 = 2131821660;
    public static final int vivo_assistance_prop = 2131821661;
    public static final int watch_video_ads = 2131821663;
    public static final int watch_video_for_vip = 2131821664;
    public static final int watch_video_max_count = 2131821665;
    public static final int welcome_to_app_name = 2131821666;
    public static final int wx = 2131821667;
    public static final int wx_notification_permission = 2131821668;
    public static final int yes = 2131821669;
    public static final int youtube = 2131821670;
    /**
     * yy holds the largest value here, 2131821671; every id fits in a positive int with 2147483647
     * - 2131821671 = 15661976 to spare, so none of them compares or sorts as negative.
     */
    public static final int yy = 2131821671;

    // These ids are assigned at class initialization rather than declared as compile-time constants
    static {
        // Runs once, when the class is first initialized, for example on the first read of any of
        // these blank finals from other code. Each blank final must be assigned exactly once here:
        // removing a line stops the class from compiling, and a second assignment to the same
        // field is also rejected. The assignments appear in ascending value order, from cancel at
        // 2131820641 to update_dialog_update at 2131821646.
        cancel = 2131820641;
        da_app_name = 2131820696;
        dialog_active_notification_content = 2131820708;
        dialog_cancel = 2131820711;
        dialog_gp_download_content = 2131820713;
        dialog_obb_cancel = 2131820720;
        dialog_obb_content = 2131820721;
        dialog_obb_open = 2131820722;
        dialog_privacy_413_content1 = 2131820725;
        dialog_switch_permission_background_popups = 2131820728;
        dialog_switch_permission_banner = 2131820729;
        dialog_switch_permission_content = 2131820731;
        dialog_switch_permission_hint_close = 2131820732;
        dialog_switch_permission_hint_open = 2131820733;
        dialog_switch_permission_hint_unknown = 2131820734;
        dialog_switch_permission_hint_user_close = 2131820735;
        dialog_switch_permission_lock_screen = 2131820736;
        dialog_switch_permission_notification = 2131820737;
        // Gives the only blank final of the gp_ names its value, one above the constant
        // gp_download_app_update at 2131820837.
        gp_download_gp_not_install_toast = 2131820838;
        hint = 2131820879;
        i_know = 2131820882;
        install = 2131820888;
        // These five assignments form the unbroken run 2131820909 to 2131820913, bounded by the
        // constants long_click_icon_hint at 2131820908 and m1_assistance_prop at 2131820914.
        low_api_dialog_content = 2131820909;
        low_api_dialog_left_btn = 2131820910;
        low_api_dialog_notification_body = 2131820911;
        low_api_dialog_notification_title = 2131820912;
        low_api_dialog_right_btn = 2131820913;
        ok = 2131821040;
        other_assistance_prop = 2131821046;
        // These nine permission_ assignments fill 2131821088 to 2131821096 without a break, and
        // permission_dialog_title then takes 2131821098, stepping over 2131821097, which the
        // constant permission_dialog_message5 already holds.
        permission_content_notification = 2131821088;
        permission_dialog_btn_cancel = 2131821089;
        permission_dialog_btn_cancel1 = 2131821090;
        permission_dialog_btn_i_know = 2131821091;
        permission_dialog_btn_jump = 2131821092;
        permission_dialog_message1 = 2131821093;
        permission_dialog_message2 = 2131821094;
        permission_dialog_message3 = 2131821095;
        permission_dialog_message4 = 2131821096;
        permission_dialog_title = 2131821098;
        permission_storage_content = 2131821111;
        permission_storage_not_now = 2131821112;
        permission_storage_setting = 2131821113;
        permission_storage_title = 2131821114;
        reward_dialog_congratulation_content1 = 2131821212;
        reward_dialog_watch_video_content1 = 2131821220;
        // The last six assignments give the update_dialog_ fields 2131821641 to 2131821646,
        // placing them between the constants update at 2131821640 and updating_waiting at
        // 2131821647.
        update_dialog_content = 2131821641;
        update_dialog_exit = 2131821642;
        update_dialog_no_prompt = 2131821643;
        update_dialog_no_thanks = 2131821644;
        update_dialog_title = 2131821645;
        update_dialog_update = 2131821646;
    }
}
