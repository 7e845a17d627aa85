/*
 * Holds a fixed table of named int ids, each a value of the form 0x7f11xxxx that other code reads
 * by field name. Most fields are compile-time constants with their value on the declaration line.
 * Seventeen are blank finals that the static block at the end assigns once, during class
 * initialization. The two kinds behave differently for callers: constant values are copied into
 * each reading class when it is compiled, while blank finals are read from this class at run time,
 * and the first such read runs the static block. Values rise with the alphabetical order of the
 * names but are not contiguous.
 */
package app.resource2;

/**
 * Declared final so no subclass can add or shadow ids; every field is a static int, so callers
 * read them through the class name and never need an instance.
 */
public final class StringIds {
    /**
     * The smallest value in the table, 0x7f110000; every field below, including those assigned in
     * the static block, holds a larger value than the field above it, so sorting the fields by
     * name also sorts them by value. An entry added in its alphabetical slot keeps that order only
     * if its value lies between its neighbours.
     */
    public static final int abc_action_bar_home_description = 0x7f110000;
    public static final int abc_action_bar_up_description = 0x7f110001;
    public static final int abc_action_menu_overflow_description = 0x7f110002;
    public static final int abc_action_mode_done = 0x7f110003;
    public static final int abc_activity_chooser_view_see_all = 0x7f110004;
    public static final int abc_activitychooserview_choose_application = 0x7f110005;
    public static final int abc_capital_off = 0x7f110006;
    public static final int abc_capital_on = 0x7f110007;
    public static final int abc_menu_alt_shortcut_label = 0x7f110008;
    public static final int abc_menu_ctrl_shortcut_label = 0x7f110009;
    public static final int abc_menu_delete_shortcut_label = 0x7f11000a;
    public static final int abc_menu_enter_shortcut_label = 0x7f11000b;
    public static final int abc_menu_function_shortcut_label = 0x7f11000c;
    public static final int abc_menu_meta_shortcut_label = 0x7f11000d;
    public static final int abc_menu_shift_shortcut_label = 0x7f11000e;
    public static final int abc_menu_space_shortcut_label = 0x7f11000f;
    public static final int abc_menu_sym_shortcut_label = 0x7f110010;
    public static final int abc_prepend_shortcut_label = 0x7f110011;
    public static final int abc_search_hint = 0x7f110012;
    public static final int abc_searchview_description_clear = 0x7f110013;
    public static final int abc_searchview_description_query = 0x7f110014;
    public static final int abc_searchview_description_search = 0x7f110015;
    public static final int abc_searchview_description_submit = 0x7f110016;
    public static final int abc_searchview_description_voice = 0x7f110017;
    public static final int abc_shareactionprovider_share_with = 0x7f110018;
    public static final int abc_shareactionprovider_share_with_application = 0x7f110019;
    public static final int abc_toolbar_collapse_description = 0x7f11001a;
    public static final int about = 0x7f11001b;
    public static final int about_aid = 0x7f11001c;
    public static final int about_aid_copied = 0x7f11001d;
    public static final int about_aid_copy = 0x7f11001e;
    public static final int activity_calculate_month_price = 0x7f11001f;
    public static final int activity_title = 0x7f110020;
    public static final int ad_mark = 0x7f110021;
    public static final int add = 0x7f110022;
    public static final int add_game = 0x7f110023;
    /**
     * Names that read alike still hold distinct values: add_more is 0x7f110024 while addmore
     * further down is 0x7f110029, so swapping one for the other in a caller silently selects a
     * different entry.
     */
    public static final int add_more = 0x7f110024;
    public static final int add_more_desc = 0x7f110025;
    public static final int add_shortcut_dialog_titile = 0x7f110026;
    public static final int adding = 0x7f110027;
    public static final int adding_progress_hint = 0x7f110028;
    public static final int addmore = 0x7f110029;
    /**
     * The numeric suffixes in these names do not match the values: content0 and content1 are
     * 0x7f11002a and 0x7f11002b, then the suffix jumps to 3 while the value steps only to
     * 0x7f11002c, so no value can be computed from a suffix.
     */
    public static final int adv_page_content0 = 0x7f11002a;
    public static final int adv_page_content1 = 0x7f11002b;
    public static final int adv_page_content3 = 0x7f11002c;
    public static final int adv_page_content4 = 0x7f11002d;
    public static final int adv_page_title0 = 0x7f11002e;
    public static final int adv_page_title1 = 0x7f11002f;
    public static final int adv_page_title3 = 0x7f110030;
    public static final int adv_page_title4 = 0x7f110031;
    public static final int adv_remove_ads = 0x7f110032;
    public static final int adv_with_ads = 0x7f110033;
    public static final int after_update_fist_start_need_init = 0x7f110034;
    public static final int agree_and_continue = 0x7f110035;
    public static final int all_app = 0x7f110036;
    public static final int already_had = 0x7f110037;
    public static final int already_removed = 0x7f110038;
    /**
     * annual is 0x7f11003a while already_removed above it is 0x7f110038, a step of 2, so an id is
     * not always the previous field's value plus one; each value has to be read from its own
     * field.
     */
    public static final int annual = 0x7f11003a;
    /**
     * Blank final; the static block gives it 0x7f11003c, which sits between annual at 0x7f11003a
     * and app_update at 0x7f11003d and keeps the sorted order. Since it is not a constant
     * expression, it cannot serve as a case label in a switch or as an annotation element value;
     * code that tries either does not compile.
     */
    public static final int app_running;
    public static final int app_update = 0x7f11003d;
    public static final int area_enable_trigger = 0x7f11003f;
    public static final int area_position = 0x7f110040;
    /**
     * b64_cancel is 0x7f110044 while area_position above is 0x7f110040, a step of 4, another place
     * where adjacent names do not hold adjacent values.
     */
    public static final int b64_cancel = 0x7f110044;
    public static final int b64_download = 0x7f110045;
    public static final int b64_hint1 = 0x7f110046;
    public static final int banner_ad_mark = 0x7f110047;
    public static final int banner_click = 0x7f110048;
    public static final int banner_remove_ad = 0x7f110049;
    public static final int billing_internal_error = 0x7f11004b;
    public static final int billing_item_already_owned = 0x7f11004c;
    public static final int billing_item_unavailable = 0x7f11004d;
    public static final int billing_unavailable = 0x7f11004e;
    public static final int bottom_left = 0x7f11004f;
    public static final int bottom_left_right = 0x7f110050;
    public static final int bottom_right = 0x7f110051;
    /**
     * can_not_add_shortcut is 0x7f11005f and bottom_right above is 0x7f110051, a difference of
     * 0xe, or 14.
     */
    public static final int can_not_add_shortcut = 0x7f11005f;
    public static final int can_not_install_pri_space = 0x7f110060;
    public static final int cancel = 0x7f110061;
    public static final int cellphone = 0x7f110063;
    public static final int check_network = 0x7f110067;
    public static final int class_comm_desc = 0x7f110068;
    public static final int class_game_desc = 0x7f110069;
    public static final int class_generic_desc = 0x7f11006a;
    public static final int class_sns_desc = 0x7f11006b;
    public static final int click_add_multi_app = 0x7f11006d;
    public static final int click_start_multi_app = 0x7f11006e;
    public static final int close = 0x7f11006f;
    public static final int cm_content1 = 0x7f110072;
    public static final int code_error = 0x7f110073;
    public static final int collect_logs_help = 0x7f110075;
    public static final int collect_logs_hint = 0x7f110076;
    public static final int collect_logs_off_and_upload = 0x7f110077;
    public static final int collect_logs_title = 0x7f110078;
    public static final int collect_logs_turn_on = 0x7f110079;
    /**
     * content_free_trial_dialog is 0x7f11008d after collect_logs_turn_on at 0x7f110079, a
     * difference of 0x14, or 20.
     */
    public static final int content_free_trial_dialog = 0x7f11008d;
    public static final int content_google_login_dialog = 0x7f11008e;
    public static final int content_notice_back_to_main = 0x7f11008f;
    public static final int content_pay_dialog_expired = 0x7f110090;
    public static final int content_pay_dialog_free_trial = 0x7f110091;
    public static final int content_pay_dialog_vip = 0x7f110092;
    public static final int content_pay_dialog_vip_no_ad = 0x7f110093;
    public static final int content_retry_upload = 0x7f110094;
    public static final int content_upload_logs_success = 0x7f110095;
    public static final int crop_done = 0x7f110097;
    /**
     * Blank final set to 0x7f110098 in the static block, exactly one above crop_done at 0x7f110097
     * and one below days_unit at 0x7f110099, so in value it fills the gap between its neighbours
     * like the initialized fields do.
     */
    public static final int da_app_name;
    public static final int days_unit = 0x7f110099;
    public static final int default_price = 0x7f11009c;
    public static final int dele = 0x7f11009d;
    public static final int delete_data_for_app = 0x7f11009e;
    public static final int delete_status_hint = 0x7f11009f;
    public static final int deleteapp_prompt = 0x7f1100a0;
    public static final int desktop = 0x7f1100a1;
    public static final int desktop_apps = 0x7f1100a2;
    public static final int dialog_active_notification_content = 0x7f1100a4;
    public static final int dialog_app_guide_content = 0x7f1100a5;
    public static final int dialog_calculate_month_price = 0x7f1100a6;
    /**
     * dialog_cancel holds 0x7f1100a7 and is a separate entry from cancel at 0x7f110061; code
     * comparing a received id against one of them will not match the other.
     */
    public static final int dialog_cancel = 0x7f1100a7;
    public static final int dialog_for_clear_data_content = 0x7f1100a8;
    public static final int dialog_gp_download_content = 0x7f1100a9;
    public static final int dialog_gp_download_content_at_start = 0x7f1100aa;
    public static final int dialog_gp_download_continue = 0x7f1100ab;
    public static final int dialog_grade_content = 0x7f1100ac;
    public static final int dialog_grade_feedback = 0x7f1100ad;
    public static final int dialog_grade_rate_us_now = 0x7f1100ae;
    public static final int dialog_grade_title = 0x7f1100af;
    public static final int dialog_obb_cancel = 0x7f1100b0;
    public static final int dialog_obb_content = 0x7f1100b1;
    public static final int dialog_obb_open = 0x7f1100b2;
    public static final int dialog_paypal_wait_result_content = 0x7f1100b3;
    public static final int dialog_privacy_413_agree_btn = 0x7f1100b4;
    public static final int dialog_privacy_413_content1 = 0x7f1100b5;
    public static final int dialog_privacy_413_content2 = 0x7f1100b6;
    public static final int dialog_privacy_413_title = 0x7f1100b7;
    public static final int dialog_switch_permission_background_popups = 0x7f1100b8;
    public static final int dialog_switch_permission_banner = 0x7f1100b9;
    public static final int dialog_switch_permission_cancel = 0x7f1100ba;
    public static final int dialog_switch_permission_content = 0x7f1100bb;
    public static final int dialog_switch_permission_hint_close = 0x7f1100bc;
    public static final int dialog_switch_permission_hint_open = 0x7f1100bd;
    public static final int dialog_switch_permission_hint_unknown = 0x7f1100be;
    public static final int dialog_switch_permission_hint_user_close = 0x7f1100bf;
    public static final int dialog_switch_permission_lock_screen = 0x7f1100c0;
    public static final int dialog_switch_permission_notification = 0x7f1100c1;
    public static final int dialog_switch_permission_start = 0x7f1100c2;
    public static final int dialog_switch_permission_title = 0x7f1100c3;
    public static final int dialog_title = 0x7f1100c4;
    public static final int dialog_zendesk_hint_content = 0x7f1100c5;
    public static final int dialog_zendesk_hint_title = 0x7f1100c6;
    public static final int dialog_zendesk_hint_toast_content = 0x7f1100c7;
    public static final int disable = 0x7f1100c8;
    public static final int discount_percentage1 = 0x7f1100c9;
    public static final int discount_percentage2 = 0x7f1100ca;
    public static final int dl_all = 0x7f1100cb;
    public static final int dl_update_without_wifi = 0x7f1100cc;
    public static final int done = 0x7f1100cd;
    public static final int ellipsis = 0x7f1100cf;
    public static final int email_address = 0x7f1100d0;
    public static final int email_error = 0x7f1100d1;
    public static final int email_setting = 0x7f1100d2;
    public static final int encourage = 0x7f1100d3;
    public static final int error_ceelphone_long = 0x7f1100d5;
    public static final int error_feedback_content = 0x7f1100d6;
    public static final int error_feedback_content_long = 0x7f1100d7;
    public static final int exit_dialog_no = 0x7f1100dc;
    public static final int exit_dialog_yes = 0x7f1100dd;
    public static final int exit_now = 0x7f1100de;
    public static final int experience_now = 0x7f1100e0;
    public static final int expire_on_time = 0x7f1100e1;
    public static final int explore = 0x7f1100e2;
    public static final int facebook = 0x7f1100e6;
    public static final int faq = 0x7f1100ea;
    public static final int faster = 0x7f1100eb;
    public static final int feedback = 0x7f1100ed;
    public static final int feedback_address_hint = 0x7f1100ee;
    public static final int feedback_content = 0x7f1100ef;
    public static final int feedback_content_hint = 0x7f1100f0;
    public static final int feedback_detail = 0x7f1100f1;
    public static final int feedback_help_center = 0x7f1100f2;
    public static final int feedback_my_tickets = 0x7f1100f3;
    public static final int feedback_prompt = 0x7f1100f4;
    public static final int feedback_success_tips = 0x7f1100f5;
    public static final int first_enable = 0x7f1100f6;
    public static final int first_guide_title = 0x7f1100f7;
    public static final int float_window_permission_grant = 0x7f1100f8;
    public static final int float_window_usage_permission_grant = 0x7f1100f9;
    public static final int folder_dialog_cancel = 0x7f1100fa;
    public static final int folder_dialog_title = 0x7f1100fb;
    public static final int folder_title = 0x7f1100fc;
    public static final int forget_email_sent = 0x7f1100fd;
    public static final int forget_hint = 0x7f1100fe;
    public static final int forget_pass_reset = 0x7f1100ff;
    public static final int forget_pwd = 0x7f110100;
    public static final int forget_send = 0x7f110101;
    public static final int forget_start = 0x7f110102;
    public static final int forget_title = 0x7f110103;
    public static final int forget_verify = 0x7f110104;
    public static final int forget_verify_code = 0x7f110105;
    public static final int free_for_vip = 0x7f110106;
    public static final int free_timeout_dialog = 0x7f110107;
    public static final int free_trial_dialog_content = 0x7f110108;
    public static final int free_trial_dialog_content_web = 0x7f110109;
    public static final int free_trial_dialog_title = 0x7f11010a;
    public static final int free_vip_dialog_notice_content = 0x7f11010b;
    public static final int free_vip_dialog_notice_left = 0x7f11010c;
    public static final int free_vip_dialog_notice_right = 0x7f11010d;
    public static final int free_vip_dialog_notice_title = 0x7f11010e;
    public static final int game_center_setting_text2 = 0x7f11010f;
    public static final int game_center_setting_text3 = 0x7f110110;
    public static final int gamebox_add_text = 0x7f110111;
    public static final int get_free_trial = 0x7f110113;
    public static final int get_vip = 0x7f110114;
    public static final int get_vip_count = 0x7f110115;
    public static final int get_vip_now = 0x7f110116;
    public static final int go_set = 0x7f110117;
    public static final int go_setting = 0x7f110118;
    public static final int go_started = 0x7f110119;
    public static final int go_to_upgrade = 0x7f11011a;
    public static final int google_account_log_out = 0x7f11011b;
    public static final int google_account_switch_devices = 0x7f11011c;
    public static final int google_login_failed = 0x7f110120;
    public static final int google_login_hint_content = 0x7f110121;
    public static final int google_login_success = 0x7f110122;
    public static final int goto_desktop = 0x7f110124;
    public static final int gp_download_app_update = 0x7f110125;
    public static final int gp_download_gp_not_install_toast = 0x7f110126;
    /**
     * The three grade_cancel entries run 0x7f110128, 0x7f110129, 0x7f11012a, and the grade_content
     * and grade_sure groups that follow also step by one, so within each group suffix n maps to
     * the group's first value plus n minus 1; this holds only inside such runs.
     */
    public static final int grade_cancel1 = 0x7f110128;
    public static final int grade_cancel2 = 0x7f110129;
    public static final int grade_cancel3 = 0x7f11012a;
    public static final int grade_content1 = 0x7f11012b;
    public static final int grade_content2 = 0x7f11012c;
    public static final int grade_content3 = 0x7f11012d;
    public static final int grade_feedback = 0x7f11012e;
    public static final int grade_sure1 = 0x7f11012f;
    public static final int grade_sure2 = 0x7f110130;
    public static final int grade_sure3 = 0x7f110131;
    public static final int grade_title = 0x7f110132;
    public static final int grant = 0x7f110133;
    public static final int has_get_vip = 0x7f110134;
    public static final int has_new_version_for_b32_app = 0x7f110135;
    public static final int has_new_version_for_b32_app_real = 0x7f110136;
    public static final int has_new_version_for_b32_app_real_other = 0x7f110137;
    public static final int has_started = 0x7f110138;
    /**
     * help_center_ask1 through ask8 take eight consecutive values, 0x7f110139 to 0x7f110140, and
     * question1 starts right after at 0x7f110141; for example ask5 is 0x7f110139 + 4 = 0x7f11013d,
     * matching its declaration.
     */
    public static final int help_center_ask1 = 0x7f110139;
    public static final int help_center_ask2 = 0x7f11013a;
    public static final int help_center_ask3 = 0x7f11013b;
    public static final int help_center_ask4 = 0x7f11013c;
    public static final int help_center_ask5 = 0x7f11013d;
    public static final int help_center_ask6 = 0x7f11013e;
    public static final int help_center_ask7 = 0x7f11013f;
    public static final int help_center_ask8 = 0x7f110140;
    public static final int help_center_question1 = 0x7f110141;
    public static final int help_center_question2 = 0x7f110142;
    public static final int help_center_question3 = 0x7f110143;
    public static final int help_center_question4 = 0x7f110144;
    public static final int help_center_question5 = 0x7f110145;
    public static final int help_center_question6 = 0x7f110146;
    public static final int help_center_question7 = 0x7f110147;
    public static final int help_center_question8 = 0x7f110148;
    /**
     * helpcontent is 0x7f11014d, five above help_center_question8 at 0x7f110148, so the numbered
     * run above does not continue into it.
     */
    public static final int helpcontent = 0x7f11014d;
    public static final int hint = 0x7f11014f;
    public static final int home = 0x7f110150;
    public static final int hot_app = 0x7f110151;
    public static final int i_know = 0x7f110152;
    public static final int ic_grade = 0x7f110153;
    public static final int ic_share = 0x7f110154;
    public static final int install = 0x7f110158;
    public static final int install_b32_cancel = 0x7f110159;
    public static final int install_b32_download = 0x7f11015a;
    public static final int install_now = 0x7f11015b;
    public static final int jump = 0x7f11015d;
    public static final int label_suffix = 0x7f11015e;
    public static final int last_step = 0x7f11015f;
    public static final int launch_billing_fail_hint = 0x7f110160;
    public static final int lebian_vm_recent_title_suffix = 0x7f110161;
    /**
     * Blank final; the static block assigns 0x7f110162, between the fields directly above and
     * below at 0x7f110161 and 0x7f110163. A caller reading it reaches this class at run time
     * rather than using a copied value.
     */
    public static final int loading;
    public static final int lock_start = 0x7f110163;
    public static final int lockapp_lock = 0x7f110164;
    public static final int lockapp_title = 0x7f110165;
    public static final int lockapp_unlock = 0x7f110166;
    public static final int log_in = 0x7f110167;
    public static final int logging_in = 0x7f110168;
    public static final int login_google_first = 0x7f110169;
    public static final int login_pwd = 0x7f11016a;
    public static final int login_sdk_need_32bit = 0x7f11016b;
    public static final int long_click_icon_hint = 0x7f11016c;
    public static final int low_api_dialog_content = 0x7f11016d;
    public static final int low_api_dialog_left_btn = 0x7f11016e;
    public static final int low_api_dialog_notification_body = 0x7f11016f;
    public static final int low_api_dialog_notification_title = 0x7f110170;
    public static final int low_api_dialog_right_btn = 0x7f110171;
    public static final int m1_assistance_prop = 0x7f110172;
    public static final int mate = 0x7f11017e;
    public static final int mate2 = 0x7f11017f;
    /**
     * Blank final assigned 0x7f110196; the field above, mate2, is 0x7f11017f, a gap of 0x17, or
     * 23, while the field below sits one higher at 0x7f110197.
     */
    public static final int menu_over;
    public static final int momo = 0x7f110197;
    public static final int month = 0x7f110198;
    public static final int more_activity = 0x7f110199;
    /**
     * multi_app_install_status_content is 0x7f1101d8 against more_activity at 0x7f110199 just
     * above, a difference of 0x3f, or 63.
     */
    public static final int multi_app_install_status_content = 0x7f1101d8;
    public static final int need_get_vip = 0x7f1101da;
    public static final int need_install_b32 = 0x7f1101db;
    public static final int network_error = 0x7f1101dd;
    public static final int network_error_later = 0x7f1101de;
    public static final int network_error_retry = 0x7f1101df;
    public static final int new_pay_bottom_hint = 0x7f1101e0;
    public static final int new_pay_bottom_hint1 = 0x7f1101e1;
    public static final int nickname = 0x7f1101e2;
    public static final int no = 0x7f1101e3;
    public static final int no_add_app = 0x7f1101e4;
    public static final int no_installed_app = 0x7f1101e5;
    /**
     * Blank final given 0x7f1101e6 in the static block; no_installed_app above is 0x7f1101e5 and
     * not_support_32 below is 0x7f1101e8, so the sort order holds even though the step to the next
     * field is 2.
     */
    public static final int no_share_apps;
    public static final int not_support_32 = 0x7f1101e8;
    /**
     * Blank final assigned 0x7f1101e9, one above not_support_32 at 0x7f1101e8 and one below
     * notification_center_content at 0x7f1101ea.
     */
    public static final int note_background_running;
    public static final int notification_center_content = 0x7f1101ea;
    public static final int notification_center_title = 0x7f1101eb;
    public static final int notification_permission_content = 0x7f1101ec;
    public static final int notification_permission_title = 0x7f1101ed;
    public static final int notificationcenter = 0x7f1101ee;
    /**
     * Blank final set to 0x7f1101f0; notificationcenter above is 0x7f1101ee and the field below is
     * 0x7f1101f2. Being read at run time, its value can change in the static block without
     * recompiling the classes that read it, which is not true of the initialized fields, whose
     * values are fixed in callers when they are compiled.
     */
    public static final int ok;
    public static final int oneplus_a6000_assistance_prop = 0x7f1101f2;
    public static final int optional = 0x7f1101f3;
    public static final int other_app = 0x7f1101f4;
    public static final int other_apps = 0x7f1101f5;
    public static final int other_assistance_prop = 0x7f1101f6;
    public static final int pay_activity_card_view_vip = 0x7f1101fc;
    public static final int pay_activity_features_title = 0x7f1101fd;
    public static final int pay_activity_pay_tip = 0x7f1101fe;
    public static final int pay_banner_description = 0x7f1101ff;
    public static final int pay_dialog_btn_text_normal_vip = 0x7f110200;
    public static final int pay_dialog_content_free_vip = 0x7f110201;
    public static final int pay_dialog_content_normal_vip = 0x7f110202;
    public static final int pay_dialog_content_renew = 0x7f110203;
    public static final int pay_dialog_title_normal_vip = 0x7f110204;
    public static final int pay_dialog_title_renew = 0x7f110205;
    public static final int pay_hint_content = 0x7f110206;
    public static final int pay_hint_title = 0x7f110207;
    public static final int pay_nav_buy_month = 0x7f110208;
    public static final int pay_nav_buy_year = 0x7f110209;
    /**
     * The four feature groups use twelve consecutive values from 0x7f11020a, content, details and
     * title in turn, so feature n's title is 0x7f11020c + 3n; for n = 2 that gives 0x7f110212, as
     * declared for pay_nav_feature2_title.
     */
    public static final int pay_nav_feature0_content = 0x7f11020a;
    public static final int pay_nav_feature0_details = 0x7f11020b;
    public static final int pay_nav_feature0_title = 0x7f11020c;
    public static final int pay_nav_feature1_content = 0x7f11020d;
    public static final int pay_nav_feature1_details = 0x7f11020e;
    public static final int pay_nav_feature1_title = 0x7f11020f;
    public static final int pay_nav_feature2_content = 0x7f110210;
    public static final int pay_nav_feature2_details = 0x7f110211;
    public static final int pay_nav_feature2_title = 0x7f110212;
    public static final int pay_nav_feature3_content = 0x7f110213;
    public static final int pay_nav_feature3_details = 0x7f110214;
    public static final int pay_nav_feature3_title = 0x7f110215;
    public static final int pay_nav_month_price = 0x7f110216;
    public static final int pay_nav_more_features = 0x7f110217;
    public static final int pay_nav_nextstep = 0x7f110218;
    public static final int pay_nav_title = 0x7f110219;
    public static final int pay_nav_top_tv = 0x7f11021a;
    public static final int pay_nav_year_price = 0x7f11021b;
    public static final int pay_permission = 0x7f11021c;
    public static final int payment_paypal = 0x7f11021d;
    public static final int payment_stripe = 0x7f11021e;
    public static final int perm_settings = 0x7f11021f;
    public static final int permission_content_notification = 0x7f110220;
    public static final int permission_dialog_btn_cancel = 0x7f110221;
    public static final int permission_dialog_btn_cancel1 = 0x7f110222;
    public static final int permission_dialog_btn_i_know = 0x7f110223;
    public static final int permission_dialog_btn_jump = 0x7f110224;
    /**
     * permission_dialog_message1 through message5 are 0x7f110225 to 0x7f110229, five consecutive
     * values, followed directly by permission_dialog_title at 0x7f11022a.
     */
    public static final int permission_dialog_message1 = 0x7f110225;
    public static final int permission_dialog_message2 = 0x7f110226;
    public static final int permission_dialog_message3 = 0x7f110227;
    public static final int permission_dialog_message4 = 0x7f110228;
    public static final int permission_dialog_message5 = 0x7f110229;
    public static final int permission_dialog_title = 0x7f11022a;
    public static final int permission_name_calendar = 0x7f11022b;
    public static final int permission_name_calllog = 0x7f11022c;
    public static final int permission_name_camera = 0x7f11022d;
    public static final int permission_name_contacts = 0x7f11022e;
    public static final int permission_name_folder = 0x7f11022f;
    public static final int permission_name_location = 0x7f110230;
    public static final int permission_name_messages = 0x7f110231;
    public static final int permission_name_phone = 0x7f110232;
    public static final int permission_name_post_notification = 0x7f110233;
    public static final int permission_name_recorder = 0x7f110234;
    public static final int permission_name_sensor = 0x7f110235;
    public static final int permission_off_note = 0x7f110236;
    public static final int permission_storage_content = 0x7f110237;
    public static final int permission_storage_not_now = 0x7f110238;
    public static final int permission_storage_setting = 0x7f110239;
    public static final int permission_storage_title = 0x7f11023a;
    /**
     * Blank final; 0x7f11023b from the static block puts it between permission_storage_title at
     * 0x7f11023a and please_tomorrow at 0x7f11023c.
     */
    public static final int permission_string;
    public static final int please_tomorrow = 0x7f11023c;
    public static final int pop_add_icon = 0x7f11023d;
    public static final int pop_custom_icon = 0x7f11023e;
    public static final int pop_delete_app = 0x7f11023f;
    public static final int pop_dialog_add_icon = 0x7f110240;
    public static final int pop_dialog_add_icon_hint = 0x7f110241;
    public static final int pop_dialog_add_name_hint = 0x7f110242;
    public static final int pop_dialog_custom_but = 0x7f110243;
    public static final int pop_dialog_reset_but = 0x7f110244;
    public static final int pop_dialog_sure = 0x7f110245;
    public static final int pop_item_update = 0x7f110246;
    public static final int pop_move_icon = 0x7f110247;
    public static final int pop_repair_app = 0x7f110248;
    public static final int praise = 0x7f110249;
    /**
     * Blank final given 0x7f11024a, one above praise at 0x7f110249 and one below prestart_in_start
     * at 0x7f11024b, so the two prestart entries hold adjacent values although only one is a
     * constant.
     */
    public static final int prestart_in_install;
    public static final int prestart_in_start = 0x7f11024b;
    public static final int pri_update_dialog_title = 0x7f11024c;
    public static final int pri_update_finish_toast = 0x7f11024d;
    public static final int pri_update_has_been_uninstalled = 0x7f11024e;
    public static final int pri_update_ignore = 0x7f11024f;
    public static final int pri_update_now = 0x7f110250;
    public static final int pri_update_now_is_the_last_version = 0x7f110251;
    public static final int pri_update_pop_update_content = 0x7f110252;
    public static final int pri_update_progress_hint_content = 0x7f110253;
    public static final int pri_update_start_update_content = 0x7f110254;
    public static final int price_drawing = 0x7f110255;
    public static final int priv_add_to_sz = 0x7f110256;
    public static final int priv_attention = 0x7f110257;
    public static final int priv_continue = 0x7f110258;
    public static final int priv_later = 0x7f110259;
    public static final int priv_more = 0x7f11025a;
    public static final int priv_move_to_sz_notes = 0x7f11025b;
    public static final int priv_no_apps = 0x7f11025c;
    public static final int priv_remove_notes = 0x7f11025d;
    public static final int priv_sz = 0x7f11025e;
    public static final int priv_upgrade = 0x7f11025f;
    public static final int priv_warning = 0x7f110260;
    public static final int privacy_policy = 0x7f110261;
    public static final int privacy_policy_and_terms_of_service = 0x7f110262;
    public static final int privacy_policy_update = 0x7f110263;
    public static final int privacy_right_agreed = 0x7f110264;
    public static final int privacy_right_notice = 0x7f110265;
    public static final int privacy_right_notice_for_new_user = 0x7f110266;
    public static final int privacy_right_start = 0x7f110267;
    public static final int private_guide_main_hint = 0x7f110268;
    public static final int process_ongoing = 0x7f110269;
    public static final int pull_info_from_server = 0x7f11026b;
    public static final int qihu_assistance_prop = 0x7f11026c;
    public static final int quarter = 0x7f11026d;
    public static final int query_sku_fail_hint_check_btn_i_know = 0x7f11026e;
    public static final int query_sku_fail_hint_check_network = 0x7f11026f;
    public static final int query_sku_fail_hint_check_payment = 0x7f110270;
    public static final int regulation = 0x7f110273;
    /**
     * Blank final assigned 0x7f110274, between regulation at 0x7f110273 and renew at 0x7f110275.
     */
    public static final int remind_never;
    public static final int renew = 0x7f110275;
    /**
     * This and the next field are both blank finals, set to 0x7f110276 and 0x7f110277 in the
     * static block; like every other blank final they cannot be case labels in a switch.
     */
    public static final int repair_success;
    public static final int reparing;
    /**
     * required is 0x7f110298 while the field above holds 0x7f110277, a difference of 0x21, or 33.
     */
    public static final int required = 0x7f110298;
    public static final int reward_activity_title = 0x7f11029a;
    public static final int reward_dialog_congratulation_content = 0x7f11029b;
    public static final int reward_dialog_congratulation_content1 = 0x7f11029c;
    public static final int reward_dialog_time_run_out_content = 0x7f11029d;
    public static final int reward_dialog_time_run_out_content1 = 0x7f11029e;
    public static final int reward_dialog_title_congrats = 0x7f11029f;
    public static final int reward_dialog_title_congratulations = 0x7f1102a0;
    public static final int reward_dialog_title_tips = 0x7f1102a1;
    public static final int reward_dialog_watch_video_btn = 0x7f1102a2;
    public static final int reward_dialog_watch_video_content = 0x7f1102a3;
    public static final int reward_dialog_watch_video_content1 = 0x7f1102a4;
    public static final int reward_event_offline = 0x7f1102a5;
    public static final int reward_failed_hint_login = 0x7f1102a6;
    public static final int reward_failed_hint_no_fill = 0x7f1102a7;
    public static final int reward_failed_hint_vip = 0x7f1102a8;
    public static final int reward_get_vip_error2 = 0x7f1102a9;
    public static final int reward_go_watch = 0x7f1102aa;
    public static final int reward_guide_hint = 0x7f1102ab;
    public static final int reward_guide_main_hint = 0x7f1102ac;
    public static final int reward_left = 0x7f1102ad;
    public static final int reward_receive = 0x7f1102ae;
    public static final int reward_redeem = 0x7f1102af;
    public static final int reward_redeemable = 0x7f1102b0;
    public static final int reward_regulations = 0x7f1102b1;
    public static final int reward_regulations_content = 0x7f1102b2;
    public static final int reward_regulations_for_free_vip = 0x7f1102b3;
    public static final int reward_remaining = 0x7f1102b4;
    public static final int reward_rights_multi_open = 0x7f1102b5;
    public static final int reward_rights_no_ad = 0x7f1102b6;
    public static final int reward_rights_private = 0x7f1102b7;
    public static final int reward_rule_template = 0x7f1102b8;
    public static final int reward_times = 0x7f1102b9;
    public static final int reward_watched = 0x7f1102ba;
    public static final int rules = 0x7f1102bb;
    public static final int save_data_for_app = 0x7f1102bc;
    public static final int search_menu_title = 0x7f1102bd;
    public static final int secret_simple = 0x7f1102c1;
    public static final int security_lock = 0x7f1102c3;
    public static final int select_payment_method_hint = 0x7f1102c4;
    public static final int set_later = 0x7f1102c6;
    public static final int seting_eamil_hint = 0x7f1102c7;
    public static final int setting = 0x7f1102c8;
    public static final int setting_check_update = 0x7f1102c9;
    public static final int setting_email = 0x7f1102ca;
    public static final int setting_error = 0x7f1102cb;
    public static final int setting_get_advanced = 0x7f1102cc;
    public static final int setting_like_us = 0x7f1102cd;
    public static final int setting_order_feedback = 0x7f1102ce;
    public static final int setting_pwd = 0x7f1102cf;
    public static final int setting_pwd_two = 0x7f1102d0;
    public static final int setting_scale_factor = 0x7f1102d1;
    public static final int setting_success = 0x7f1102d2;
    public static final int share_content = 0x7f1102d3;
    public static final int share_img_content = 0x7f1102d4;
    public static final int share_title2 = 0x7f1102d5;
    public static final int share_title3 = 0x7f1102d6;
    public static final int share_to_fb = 0x7f1102d7;
    public static final int share_to_multiple = 0x7f1102d8;
    public static final int share_to_qq = 0x7f1102d9;
    public static final int share_to_whats = 0x7f1102da;
    public static final int share_to_wx = 0x7f1102db;
    public static final int shortcut_exists = 0x7f1102dc;
    public static final int shortcut_first_notice = 0x7f1102dd;
    public static final int shortcut_permission = 0x7f1102de;
    public static final int sign_in_with_google = 0x7f1102e1;
    public static final int sina_weibo = 0x7f1102e2;
    public static final int start_progress_hint = 0x7f1102e3;
    public static final int status_bar_notification_info_overflow = 0x7f1102e4;
    public static final int status_no_vip = 0x7f1102e5;
    /**
     * Blank finals set in the static block to 0x7f1102e6 and, for the next line, 0x7f1102e7,
     * continuing directly from status_no_vip at 0x7f1102e5.
     */
    public static final int still_add;
    public static final int still_open;
    /**
     * submit is 0x7f110427 after still_open at 0x7f1102e7, a difference of 0x140, or 320, so
     * values cannot be assumed to follow from neighbouring ones.
     */
    public static final int submit = 0x7f110427;
    public static final int submit2 = 0x7f110428;
    public static final int subscription_manager = 0x7f110429;
    public static final int subscription_manager_hint = 0x7f11042a;
    public static final int subscription_manager_jump = 0x7f11042b;
    public static final int switch_google_accounts = 0x7f110435;
    public static final int system_time_exception = 0x7f110437;
    public static final int task_but_finish = 0x7f110439;
    /**
     * This and the next two fields are blank finals holding 0x7f11043a, 0x7f11043b and 0x7f11043c,
     * consecutive after task_but_finish at 0x7f110439; terms_of_services below is 0x7f11043e.
     */
    public static final int task_last_memory;
    public static final int task_manager_name;
    public static final int task_os_memory;
    public static final int terms_of_services = 0x7f11043e;
    public static final int title_google_login = 0x7f11043f;
    public static final int title_useapp = 0x7f110440;
    public static final int toast_adv_animation = 0x7f110441;
    public static final int toast_editting = 0x7f110442;
    public static final int toast_select_to_add = 0x7f110443;
    public static final int tx_day_desc = 0x7f110444;
    public static final int txt_set = 0x7f110445;
    public static final int uninstall = 0x7f110446;
    public static final int unintallProtectionTitle = 0x7f110447;
    public static final int update = 0x7f110448;
    public static final int update_dialog_content = 0x7f110449;
    public static final int update_dialog_exit = 0x7f11044a;
    public static final int update_dialog_no_prompt = 0x7f11044b;
    public static final int update_dialog_no_thanks = 0x7f11044c;
    public static final int update_dialog_title = 0x7f11044d;
    public static final int update_dialog_update = 0x7f11044e;
    public static final int updating_waiting = 0x7f11044f;
    public static final int upgrade = 0x7f110450;
    public static final int uploading = 0x7f110451;
    public static final int usage_pemission_grant = 0x7f110452;
    public static final int usage_pemission_note = 0x7f110453;
    public static final int usage_pemission_required = 0x7f110454;
    public static final int user_info_account = 0x7f110455;
    public static final int version_b64_needed = 0x7f110456;
    public static final int vip_function_des = 0x7f11045b;
    public static final int vip_function_des1 = 0x7f11045c;
    public static final int vivo_assistance_prop = 0x7f11045d;
    public static final int watch_video_ads = 0x7f11045f;
    public static final int watch_video_for_vip = 0x7f110460;
    public static final int watch_video_max_count = 0x7f110461;
    public static final int welcome_to_app_name = 0x7f110462;
    public static final int wx = 0x7f110463;
    public static final int wx_notification_permission = 0x7f110464;
    public static final int yes = 0x7f110465;
    public static final int youtube = 0x7f110466;
    /**
     * The largest value in the table, 0x7f110467; it is below 0x7fffffff, so every value here is
     * positive when held in a signed int.
     */
    public static final int yy = 0x7f110467;

    // These ids are set at class init, so they are not compile-time constants.
    static {
        // Runs once when the class is initialized, before the first read of any of these seventeen
        // fields returns. Each blank final declared above must be assigned exactly once here, so
        // removing a declaration means removing its assignment, and adding one means adding an
        // assignment, or the class fails to compile.
        app_running = 0x7f11003c;
        da_app_name = 0x7f110098;
        loading = 0x7f110162;
        menu_over = 0x7f110196;
        no_share_apps = 0x7f1101e6;
        note_background_running = 0x7f1101e9;
        // Reading ok from another class triggers this block if it has not yet run; reading an
        // initialized field does not, because its value is already copied into the reading class.
        ok = 0x7f1101f0;
        permission_string = 0x7f11023b;
        prestart_in_install = 0x7f11024a;
        remind_never = 0x7f110274;
        repair_success = 0x7f110276;
        reparing = 0x7f110277;
        still_add = 0x7f1102e6;
        still_open = 0x7f1102e7;
        task_last_memory = 0x7f11043a;
        task_manager_name = 0x7f11043b;
        // The last assignment; no assignment reads another field, so the seventeen lines may be
        // reordered without changing any value.
        task_os_memory = 0x7f11043c;
    }
}
