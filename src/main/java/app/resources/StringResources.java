/*
 * Maps names to fixed int identifiers: each public static final int field holds one value, and
 * other code reads a field by name to get its number. Most fields are initialized where they are
 * declared, which makes them compile-time constants that javac copies into every class that reads
 * them. The rest are declared blank and get their values in the static initializer at the bottom,
 * so reads of those go through the field at run time and first cause this class to be initialized.
 * Going down the list, the values rise with the alphabetical order of the names, from 2131820544
 * to 2131821827, and some numbers in that range are held by no field here. There are no methods,
 * and no field is computed from another.
 */
package app.resources;

/**
 * Declared final, so no subclass can add fields that hide these names. With no declared
 * constructor Java supplies a public no-argument one, but every member is static, so an instance
 * would hold no state of its own and callers read the values as StringResources.name. Because
 * nothing here derives one value from another, changing a single number affects only code that
 * reads that one field.
 */
public final class StringResources {
    /**
     * A literal initializer makes this a constant variable: javac writes 2131820544 straight into
     * each class that reads it instead of loading the field. A class compiled against an older
     * value keeps that older number until it is recompiled, so a change here needs every reader
     * rebuilt. This is the lowest value in the class; the last field holds 2131821827, which is
     * 1283 higher.
     */
    public static final int abc_action_bar_home_description = 2131820544;
    /**
     * From the first field down to abc_toolbar_collapse_description no number is skipped: 27 lines
     * hold 2131820544 through 2131820570, so each name here is exactly 1 above the one before it.
     */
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
     * Blank final: the static initializer gives it 2131820571. It is not a constant variable, so
     * javac does not copy the number into callers; each read loads the field, and the first such
     * read runs the static block. It also cannot be used as a switch case label or an annotation
     * value, which the inline-initialized fields above allow.
     */
    public static final int about;
    /**
     * Assigned 2131820572 in the static block. With about at 2131820571 and about_aid_copied at
     * 2131820573, these three blank finals fill the numbers between
     * abc_toolbar_collapse_description (2131820570) and about_aid_copy (2131820574), so inline and
     * static-block values form one sequence.
     */
    public static final int about_aid;
    /**
     * Gets 2131820573 from the static block, one below about_aid_copy on the next line; two fields
     * with nearly the same name still hold different numbers, so a reader that picks the wrong one
     * gets the other identifier with no compile error.
     */
    public static final int about_aid_copied;
    /**
     * Initialized inline at 2131820574 even though the three fields above it are assigned later,
     * in the static block. Moving a field from one style to the other keeps its number but changes
     * how callers get it: inline values are copied at compile time, blank ones are loaded at run
     * time.
     */
    public static final int about_aid_copy = 2131820574;
    public static final int activity_calculate_month_price = 2131820575;
    public static final int activity_title = 2131820576;
    public static final int ad_mark = 2131820577;
    /**
     * Blank final set to 2131820578 in the static block; with add_game at 2131820579 it sits
     * between ad_mark (2131820577) and add_more (2131820580).
     */
    public static final int add;
    public static final int add_game;
    /**
     * Holds 2131820580, while addmore further down holds 2131820585; the two names differ only by
     * an underscore but carry different numbers, so code must use the exact name it means.
     */
    public static final int add_more = 2131820580;
    public static final int add_more_desc = 2131820581;
    public static final int add_shortcut_dialog_titile = 2131820582;
    public static final int adding = 2131820583;
    public static final int adding_progress_hint = 2131820584;
    public static final int addmore = 2131820585;
    /**
     * The names run 0, 1, 3, 4, yet the values are 2131820586 to 2131820589 with no break, so the
     * digit in a name gives no offset: adv_page_content3 is 2131820588, not base plus 3.
     */
    public static final int adv_page_content0 = 2131820586;
    public static final int adv_page_content1 = 2131820587;
    public static final int adv_page_content3 = 2131820588;
    public static final int adv_page_content4 = 2131820589;
    /**
     * The title fields follow the same pattern as the content fields above, 2131820590 to
     * 2131820593 for titles 0, 1, 3 and 4; title N and content N always differ by 4 here, e.g.
     * title3 2131820592 minus content3 2131820588.
     */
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
    /**
     * Static-block value 2131820600 fills the slot between already_had (2131820599) and
     * androidx_startup (2131820601).
     */
    public static final int already_removed;
    public static final int androidx_startup = 2131820601;
    /**
     * Assigned 2131820602 in the static block. The related names month (2131820952) and quarter
     * (2131821165) are also blank finals, so all three are read at run time and none of them can
     * appear as a case label in a switch.
     */
    public static final int annual;
    public static final int app_name = 2131820603;
    public static final int app_running = 2131820604;
    public static final int app_update = 2131820605;
    public static final int appbar_scrolling_view_behavior = 2131820606;
    public static final int area_enable_trigger = 2131820607;
    public static final int area_position = 2131820608;
    public static final int articles_list_fragment_error_message = 2131820609;
    public static final int articles_list_fragment_no_articles_found = 2131820610;
    public static final int ask_request_list_failed_request_message = 2131820611;
    public static final int b64_cancel = 2131820612;
    public static final int b64_download = 2131820613;
    public static final int b64_hint1 = 2131820614;
    public static final int banner_ad_mark = 2131820615;
    public static final int banner_click = 2131820616;
    public static final int banner_remove_ad = 2131820617;
    public static final int belvedere_image_stream_unknown_app = 2131820618;
    public static final int billing_internal_error = 2131820619;
    public static final int billing_item_already_owned = 2131820620;
    public static final int billing_item_unavailable = 2131820621;
    public static final int billing_unavailable = 2131820622;
    public static final int bottom_left = 2131820623;
    public static final int bottom_left_right = 2131820624;
    public static final int bottom_right = 2131820625;
    public static final int bottom_sheet_behavior = 2131820626;
    /**
     * 2131820627 and 2131820628 are held by no field in this class, so the step from
     * bottom_sheet_behavior (2131820626) to here is 3, not 1; the value of a field cannot be
     * worked out by counting lines.
     */
    public static final int bottomsheet_action_expand_halfway = 2131820629;
    /**
     * Another skipped pair: bottomsheet_action_expand_halfway holds 2131820629 and this field
     * 2131820632, so 2131820630 and 2131820631 belong to no name here.
     */
    public static final int call_notification_answer_action = 2131820632;
    public static final int call_notification_answer_video_action = 2131820633;
    public static final int call_notification_decline_action = 2131820634;
    public static final int call_notification_hang_up_action = 2131820635;
    public static final int call_notification_incoming_text = 2131820636;
    public static final int call_notification_ongoing_text = 2131820637;
    public static final int call_notification_screening_text = 2131820638;
    /**
     * Blank final given 2131820639 in the static block, between call_notification_screening_text
     * (2131820638) and can_not_install_pri_space (2131820640).
     */
    public static final int can_not_add_shortcut;
    public static final int can_not_install_pri_space = 2131820640;
    /**
     * Holds 2131820641 and is a compile-time constant. Other cancel-like names carry different
     * numbers: dialog_cancel 2131820711, mtrl_picker_cancel 2131820974,
     * permission_dialog_btn_cancel 2131821089, stripe_cancel 2131821406.
     */
    public static final int cancel = 2131820641;
    public static final int categories_list_fragment_error_message = 2131820642;
    public static final int cellphone = 2131820643;
    public static final int character_counter_content_description = 2131820644;
    public static final int character_counter_overflowed_content_description = 2131820645;
    public static final int character_counter_pattern = 2131820646;
    public static final int check_network = 2131820647;
    public static final int class_comm_desc = 2131820648;
    public static final int class_game_desc = 2131820649;
    public static final int class_generic_desc = 2131820650;
    public static final int class_sns_desc = 2131820651;
    public static final int clear_text_end_icon_content_description = 2131820652;
    public static final int click_add_multi_app = 2131820653;
    public static final int click_start_multi_app = 2131820654;
    public static final int close = 2131820655;
    /**
     * close holds 2131820655 and this field 2131820658, so 2131820656 and 2131820657 are held by
     * no field in this class.
     */
    public static final int cm_content1 = 2131820658;
    public static final int code_error = 2131820659;
    /**
     * One number skipped: code_error is 2131820659 and this is 2131820661, so no field here uses
     * 2131820660.
     */
    public static final int collect_logs_help = 2131820661;
    public static final int collect_logs_hint = 2131820662;
    public static final int collect_logs_off_and_upload = 2131820663;
    /**
     * Static-block value 2131820664 sits inside an inline-initialized run:
     * collect_logs_off_and_upload is 2131820663 and collect_logs_turn_on 2131820665.
     */
    public static final int collect_logs_title;
    public static final int collect_logs_turn_on = 2131820665;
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
    public static final int contact_fragment_title = 2131820684;
    public static final int content_free_trial_dialog = 2131820685;
    public static final int content_google_login_dialog = 2131820686;
    /**
     * The content_ fields from here to content_upload_logs_success take 2131820687 to 2131820693;
     * all are blank finals except content_pay_dialog_vip, so six of the seven are read at run time
     * and one is copied into callers at compile time.
     */
    public static final int content_notice_back_to_main;
    public static final int content_pay_dialog_expired;
    public static final int content_pay_dialog_free_trial;
    /**
     * The only inline-initialized content_ entry, holding 2131820690, between
     * content_pay_dialog_free_trial (2131820689) and content_pay_dialog_vip_no_ad (2131820691),
     * both assigned in the static block.
     */
    public static final int content_pay_dialog_vip = 2131820690;
    public static final int content_pay_dialog_vip_no_ad;
    public static final int content_retry_upload;
    public static final int content_upload_logs_success;
    /**
     * 2131820694 is skipped: content_upload_logs_success is 2131820693 and this field 2131820695.
     */
    public static final int crop_done = 2131820695;
    /**
     * Blank final assigned 2131820696 in the static block, one below days_unit on the next line.
     */
    public static final int da_app_name;
    public static final int days_unit = 2131820697;
    /**
     * Two numbers skipped: days_unit is 2131820697 and default_price 2131820700, so no field here
     * holds 2131820698 or 2131820699.
     */
    public static final int default_price = 2131820700;
    public static final int dele = 2131820701;
    /**
     * Gets 2131820702 from the static block, between dele (2131820701) and delete_status_hint
     * (2131820703). Its counterpart save_data_for_app is also blank and holds 2131821244.
     */
    public static final int delete_data_for_app;
    public static final int delete_status_hint = 2131820703;
    public static final int deleteapp_prompt = 2131820704;
    public static final int desktop = 2131820705;
    public static final int desktop_apps = 2131820706;
    /**
     * desktop_apps is 2131820706 and this is 2131820708, so 2131820707 is held by no field in this
     * class.
     */
    public static final int dialog_active_notification_content = 2131820708;
    public static final int dialog_app_guide_content = 2131820709;
    public static final int dialog_calculate_month_price = 2131820710;
    /**
     * Blank final set to 2131820711 in the static block, distinct from cancel's 2131820641;
     * because it is not a constant variable it cannot serve as a switch case label, while cancel
     * can.
     */
    public static final int dialog_cancel;
    /**
     * Static-block value 2131820712, between dialog_cancel (2131820711) and
     * dialog_gp_download_content (2131820713).
     */
    public static final int dialog_for_clear_data_content;
    public static final int dialog_gp_download_content = 2131820713;
    public static final int dialog_gp_download_content_at_start = 2131820714;
    public static final int dialog_gp_download_continue = 2131820715;
    public static final int dialog_grade_content = 2131820716;
    public static final int dialog_grade_feedback = 2131820717;
    public static final int dialog_grade_rate_us_now = 2131820718;
    public static final int dialog_grade_title = 2131820719;
    public static final int dialog_obb_cancel = 2131820720;
    public static final int dialog_obb_content = 2131820721;
    public static final int dialog_obb_open = 2131820722;
    public static final int dialog_paypal_wait_result_content = 2131820723;
    public static final int dialog_privacy_413_agree_btn = 2131820724;
    public static final int dialog_privacy_413_content1 = 2131820725;
    public static final int dialog_privacy_413_content2 = 2131820726;
    public static final int dialog_privacy_413_title = 2131820727;
    public static final int dialog_switch_permission_background_popups = 2131820728;
    public static final int dialog_switch_permission_banner = 2131820729;
    public static final int dialog_switch_permission_cancel = 2131820730;
    public static final int dialog_switch_permission_content = 2131820731;
    public static final int dialog_switch_permission_hint_close = 2131820732;
    public static final int dialog_switch_permission_hint_open = 2131820733;
    public static final int dialog_switch_permission_hint_unknown = 2131820734;
    public static final int dialog_switch_permission_hint_user_close = 2131820735;
    public static final int dialog_switch_permission_lock_screen = 2131820736;
    public static final int dialog_switch_permission_notification = 2131820737;
    public static final int dialog_switch_permission_start = 2131820738;
    public static final int dialog_switch_permission_title = 2131820739;
    public static final int dialog_title = 2131820740;
    public static final int dialog_zendesk_hint_content = 2131820741;
    public static final int dialog_zendesk_hint_title = 2131820742;
    public static final int dialog_zendesk_hint_toast_content = 2131820743;
    public static final int disable = 2131820744;
    public static final int discount_percentage1 = 2131820745;
    public static final int discount_percentage2 = 2131820746;
    public static final int dl_all = 2131820747;
    public static final int dl_update_without_wifi = 2131820748;
    public static final int done = 2131820749;
    /**
     * done holds 2131820749 and ellipsis 2131820751, so 2131820750 is skipped.
     */
    public static final int ellipsis = 2131820751;
    public static final int email_address = 2131820752;
    public static final int email_error = 2131820753;
    public static final int email_setting = 2131820754;
    public static final int encourage = 2131820755;
    /**
     * encourage is 2131820755 and this is 2131820757, so no field here holds 2131820756.
     */
    public static final int error_ceelphone_long = 2131820757;
    public static final int error_feedback_content = 2131820758;
    public static final int error_feedback_content_long = 2131820759;
    public static final int error_icon_content_description = 2131820760;
    public static final int error_msg_invalid_email = 2131820761;
    public static final int error_msg_invalid_message = 2131820762;
    public static final int error_msg_invalid_name = 2131820763;
    public static final int exit_dialog_no = 2131820764;
    public static final int exit_dialog_yes = 2131820765;
    public static final int exit_now = 2131820766;
    /**
     * exit_now holds 2131820766 and this field 2131820768, so 2131820767 belongs to no name here.
     */
    public static final int experience_now = 2131820768;
    public static final int expire_on_time = 2131820769;
    public static final int explore = 2131820770;
    public static final int exposed_dropdown_menu_content_description = 2131820771;
    public static final int fab_transformation_scrim_behavior = 2131820772;
    public static final int fab_transformation_sheet_behavior = 2131820773;
    public static final int facebook = 2131820774;
    /**
     * A wider skip: facebook is 2131820774 and faq 2131820778, so 2131820775, 2131820776 and
     * 2131820777 are held by no field in this class.
     */
    public static final int faq = 2131820778;
    public static final int faster = 2131820779;
    public static final int fcm_fallback_notification_channel_label = 2131820780;
    /**
     * Blank final assigned 2131820781 in the static block, between
     * fcm_fallback_notification_channel_label (2131820780) and feedback_address_hint (2131820782);
     * grade_feedback is a separate name with 2131820846.
     */
    public static final int feedback;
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
    /**
     * Static-block value 2131820807, one above free_for_vip (2131820806) and one below
     * free_trial_dialog_content (2131820808).
     */
    public static final int free_timeout_dialog;
    public static final int free_trial_dialog_content = 2131820808;
    /**
     * Gets 2131820809 from the static block, so the free_trial_dialog_ run reads 2131820808
     * inline, 2131820809 at run time, 2131820810 inline.
     */
    public static final int free_trial_dialog_content_web;
    public static final int free_trial_dialog_title = 2131820810;
    public static final int free_vip_dialog_notice_content = 2131820811;
    public static final int free_vip_dialog_notice_left = 2131820812;
    public static final int free_vip_dialog_notice_right = 2131820813;
    public static final int free_vip_dialog_notice_title = 2131820814;
    public static final int game_center_setting_text2 = 2131820815;
    public static final int game_center_setting_text3 = 2131820816;
    public static final int gamebox_add_text = 2131820817;
    /**
     * gamebox_add_text holds 2131820817 and this blank final 2131820819, so 2131820818 is held by
     * no field here; get_vip on the next line takes 2131820820.
     */
    public static final int get_free_trial;
    public static final int get_vip;
    public static final int get_vip_count = 2131820821;
    public static final int get_vip_now = 2131820822;
    public static final int go_set = 2131820823;
    public static final int go_setting = 2131820824;
    /**
     * Blank final set to 2131820825, between go_setting (2131820824) and go_to_upgrade
     * (2131820826).
     */
    public static final int go_started;
    public static final int go_to_upgrade = 2131820826;
    public static final int google_account_log_out = 2131820827;
    public static final int google_account_switch_devices = 2131820828;
    /**
     * Three numbers skipped: google_account_switch_devices is 2131820828 and this is 2131820832,
     * leaving 2131820829 to 2131820831 unused in this class.
     */
    public static final int google_login_failed = 2131820832;
    public static final int google_login_hint_content = 2131820833;
    public static final int google_login_success = 2131820834;
    /**
     * google_login_success is 2131820834 and this blank final 2131820836, so 2131820835 is
     * skipped; gp_download_app_update below takes 2131820837 from the static block.
     */
    public static final int goto_desktop;
    public static final int gp_download_app_update;
    public static final int gp_download_gp_not_install_toast = 2131820838;
    /**
     * gp_download_gp_not_install_toast holds 2131820838 and this 2131820840, so 2131820839 is held
     * by no field here.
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
    /**
     * Static-block value 2131820856, one below help_center_ask1 (2131820857).
     */
    public static final int has_started;
    /**
     * help_center_askN holds 2131820856 + N for N from 1 to 8, and help_center_questionN below
     * holds 2131820864 + N, so a question's number is its ask's number plus 8; e.g. ask3 is
     * 2131820859 and question3 2131820867.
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
    public static final int help_search_no_results_label = 2131820873;
    public static final int help_search_subtitle_format = 2131820874;
    public static final int help_see_all_articles_label = 2131820875;
    public static final int help_see_all_n_articles_label = 2131820876;
    /**
     * Blank final given 2131820877. With hint (2131820879) and hot_app (2131820881) it alternates
     * with inline fields: help_see_all_n_articles_label 876, hide_bottom_view_on_scroll_behavior
     * 878, home 880, i_know 882 (all 2131820xxx).
     */
    public static final int helpcontent;
    public static final int hide_bottom_view_on_scroll_behavior = 2131820878;
    public static final int hint;
    public static final int home = 2131820880;
    public static final int hot_app;
    public static final int i_know = 2131820882;
    public static final int ic_grade = 2131820883;
    public static final int ic_share = 2131820884;
    public static final int icon_content_description = 2131820885;
    /**
     * icon_content_description is 2131820885 and install 2131820888, so 2131820886 and 2131820887
     * are held by no field in this class.
     */
    public static final int install = 2131820888;
    public static final int install_b32_cancel = 2131820889;
    public static final int install_b32_download = 2131820890;
    /**
     * Static-block value 2131820891, between install_b32_download (2131820890) and
     * item_view_role_description (2131820892).
     */
    public static final int install_now;
    public static final int item_view_role_description = 2131820892;
    public static final int jump = 2131820893;
    public static final int label_suffix = 2131820894;
    public static final int last_step = 2131820895;
    /**
     * Blank final set to 2131820896. From last_step (2131820895) down to low_api_dialog_right_btn
     * (2131820913) no number is skipped, though inline and static-block fields mix through that
     * stretch.
     */
    public static final int launch_billing_fail_hint;
    public static final int lebian_vm_recent_title_suffix = 2131820897;
    /**
     * Gets 2131820898 in the static block; lock_start below is inline at 2131820899 and the three
     * lockapp_ fields return to the static block with 2131820900 to 2131820902.
     */
    public static final int loading;
    public static final int lock_start = 2131820899;
    public static final int lockapp_lock;
    public static final int lockapp_title;
    public static final int lockapp_unlock;
    public static final int log_in = 2131820903;
    /**
     * Static-block value 2131820904, between log_in (2131820903) and login_google_first
     * (2131820905).
     */
    public static final int logging_in;
    public static final int login_google_first = 2131820905;
    public static final int login_pwd = 2131820906;
    /**
     * login_sdk_need_32bit (2131820907) and long_click_icon_hint (2131820908) are both blank
     * finals, set in consecutive statements of the static block.
     */
    public static final int login_sdk_need_32bit;
    public static final int long_click_icon_hint;
    public static final int low_api_dialog_content = 2131820909;
    public static final int low_api_dialog_left_btn = 2131820910;
    public static final int low_api_dialog_notification_body = 2131820911;
    public static final int low_api_dialog_notification_title = 2131820912;
    public static final int low_api_dialog_right_btn = 2131820913;
    public static final int m1_assistance_prop = 2131820914;
    /**
     * Blank final set to 2131820926. m1_assistance_prop holds 2131820914, so the eleven numbers
     * 2131820915 to 2131820925 are held by no field in this class; mate2 follows inline at
     * 2131820927.
     */
    public static final int mate;
    public static final int mate2 = 2131820927;
    public static final int material_clock_display_divider = 2131820928;
    public static final int material_clock_toggle_content_description = 2131820929;
    /**
     * material_clock_toggle_content_description is 2131820929 and this is 2131820931, so
     * 2131820930 is skipped.
     */
    public static final int material_hour_selection = 2131820931;
    public static final int material_hour_suffix = 2131820932;
    public static final int material_minute_selection = 2131820933;
    public static final int material_minute_suffix = 2131820934;
    public static final int material_motion_easing_accelerated = 2131820935;
    public static final int material_motion_easing_decelerated = 2131820936;
    public static final int material_motion_easing_emphasized = 2131820937;
    public static final int material_motion_easing_linear = 2131820938;
    public static final int material_motion_easing_standard = 2131820939;
    public static final int material_slider_range_end = 2131820940;
    public static final int material_slider_range_start = 2131820941;
    /**
     * material_slider_range_start holds 2131820941 and this 2131820943, so no field here uses
     * 2131820942.
     */
    public static final int material_timepicker_am = 2131820943;
    public static final int material_timepicker_clock_mode_description = 2131820944;
    public static final int material_timepicker_hour = 2131820945;
    public static final int material_timepicker_minute = 2131820946;
    public static final int material_timepicker_pm = 2131820947;
    public static final int material_timepicker_select_time = 2131820948;
    public static final int material_timepicker_text_input_mode_description = 2131820949;
    public static final int menu_over = 2131820950;
    public static final int momo = 2131820951;
    /**
     * Static-block value 2131820952, between momo (2131820951) and more_activity (2131820953).
     */
    public static final int month;
    public static final int more_activity = 2131820953;
    public static final int mtrl_badge_numberless_content_description = 2131820954;
    /**
     * mtrl_badge_numberless_content_description is 2131820954 and this is 2131820966, so the
     * eleven numbers 2131820955 to 2131820965 are held by no field in this class.
     */
    public static final int mtrl_chip_close_icon_content_description = 2131820966;
    public static final int mtrl_exceed_max_badge_number_content_description = 2131820967;
    public static final int mtrl_exceed_max_badge_number_suffix = 2131820968;
    public static final int mtrl_picker_a11y_next_month = 2131820969;
    public static final int mtrl_picker_a11y_prev_month = 2131820970;
    /**
     * The mtrl_picker_ run skips single numbers at several points: 2131820971, 2131820973,
     * 2131820980, 2131820985, 2131820994 and 2131821001 are held by no field here, so neighbouring
     * picker names can differ by 1 or 2.
     */
    public static final int mtrl_picker_announce_current_selection = 2131820972;
    public static final int mtrl_picker_cancel = 2131820974;
    public static final int mtrl_picker_confirm = 2131820975;
    public static final int mtrl_picker_date_header_selected = 2131820976;
    public static final int mtrl_picker_date_header_title = 2131820977;
    public static final int mtrl_picker_date_header_unselected = 2131820978;
    public static final int mtrl_picker_day_of_week_column_header = 2131820979;
    public static final int mtrl_picker_invalid_format = 2131820981;
    public static final int mtrl_picker_invalid_format_example = 2131820982;
    public static final int mtrl_picker_invalid_format_use = 2131820983;
    public static final int mtrl_picker_invalid_range = 2131820984;
    public static final int mtrl_picker_navigate_to_year_description = 2131820986;
    public static final int mtrl_picker_out_of_range = 2131820987;
    public static final int mtrl_picker_range_header_only_end_selected = 2131820988;
    public static final int mtrl_picker_range_header_only_start_selected = 2131820989;
    public static final int mtrl_picker_range_header_selected = 2131820990;
    public static final int mtrl_picker_range_header_title = 2131820991;
    public static final int mtrl_picker_range_header_unselected = 2131820992;
    public static final int mtrl_picker_save = 2131820993;
    public static final int mtrl_picker_text_input_date_hint = 2131820995;
    public static final int mtrl_picker_text_input_date_range_end_hint = 2131820996;
    public static final int mtrl_picker_text_input_date_range_start_hint = 2131820997;
    public static final int mtrl_picker_text_input_day_abbr = 2131820998;
    public static final int mtrl_picker_text_input_month_abbr = 2131820999;
    public static final int mtrl_picker_text_input_year_abbr = 2131821000;
    public static final int mtrl_picker_toggle_to_calendar_input_mode = 2131821002;
    public static final int mtrl_picker_toggle_to_day_selection = 2131821003;
    public static final int mtrl_picker_toggle_to_text_input_mode = 2131821004;
    public static final int mtrl_picker_toggle_to_year_selection = 2131821005;
    /**
     * Blank final assigned 2131821016. mtrl_picker_toggle_to_year_selection is 2131821005 and
     * need_get_vip 2131821018, so 2131821006 to 2131821015 and 2131821017 belong to no field in
     * this class.
     */
    public static final int multi_app_install_status_content;
    public static final int need_get_vip = 2131821018;
    public static final int need_install_b32 = 2131821019;
    public static final int network_activity_no_connectivity = 2131821020;
    /**
     * network_error (2131821021) and network_error_later (2131821022) come from the static block,
     * while network_error_retry below is inline at 2131821023; a switch over these three can only
     * use the last one as a case label.
     */
    public static final int network_error;
    public static final int network_error_later;
    public static final int network_error_retry = 2131821023;
    public static final int new_pay_bottom_hint = 2131821024;
    public static final int new_pay_bottom_hint1 = 2131821025;
    public static final int nickname = 2131821026;
    /**
     * Blank final set to 2131821027; its opposite yes is also blank, at 2131821669, and ok is
     * blank at 2131821040.
     */
    public static final int no;
    public static final int no_add_app = 2131821028;
    /**
     * Static-block value 2131821029, between no_add_app (2131821028) and no_share_apps
     * (2131821030).
     */
    public static final int no_installed_app;
    public static final int no_share_apps = 2131821030;
    /**
     * no_share_apps is 2131821030 and this blank final 2131821032, so 2131821031 is held by no
     * field here.
     */
    public static final int not_support_32;
    public static final int note_background_running = 2131821033;
    /**
     * notification_center_content (2131821034) and notification_center_title (2131821035) are both
     * set in the static block, unlike notificationcenter (2131821038), which is inline.
     */
    public static final int notification_center_content;
    public static final int notification_center_title;
    public static final int notification_permission_content = 2131821036;
    public static final int notification_permission_title = 2131821037;
    public static final int notificationcenter = 2131821038;
    /**
     * Blank final given 2131821040. notificationcenter is 2131821038 and
     * oneplus_a6000_assistance_prop 2131821042, so 2131821039 and 2131821041 are held by no field
     * in this class.
     */
    public static final int ok;
    public static final int oneplus_a6000_assistance_prop = 2131821042;
    public static final int optional = 2131821043;
    public static final int other_app = 2131821044;
    public static final int other_apps = 2131821045;
    public static final int other_assistance_prop = 2131821046;
    public static final int password_toggle_content_description = 2131821047;
    public static final int path_password_eye = 2131821048;
    public static final int path_password_eye_mask_strike_through = 2131821049;
    public static final int path_password_eye_mask_visible = 2131821050;
    public static final int path_password_strike_through = 2131821051;
    /**
     * Static-block value 2131821052; pay_activity_pay_tip two lines below is also blank, at
     * 2131821054, with the inline pay_activity_features_title (2131821053) between them.
     */
    public static final int pay_activity_card_view_vip;
    public static final int pay_activity_features_title = 2131821053;
    public static final int pay_activity_pay_tip;
    public static final int pay_banner_description = 2131821055;
    public static final int pay_dialog_btn_text_normal_vip = 2131821056;
    public static final int pay_dialog_content_free_vip = 2131821057;
    public static final int pay_dialog_content_normal_vip = 2131821058;
    public static final int pay_dialog_content_renew = 2131821059;
    public static final int pay_dialog_title_normal_vip = 2131821060;
    public static final int pay_dialog_title_renew = 2131821061;
    public static final int pay_hint_content = 2131821062;
    public static final int pay_hint_title = 2131821063;
    /**
     * pay_nav_buy_month (2131821064) and pay_nav_buy_year (2131821065) are adjacent; after them,
     * pay_nav_featureK_content holds 2131821066 + 3K, details 1 more and title 2 more, e.g.
     * feature2_content is 2131821072 and feature2_title 2131821074.
     */
    public static final int pay_nav_buy_month = 2131821064;
    public static final int pay_nav_buy_year = 2131821065;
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
    /**
     * Blank final assigned 2131821082, between pay_nav_title (2131821081) and pay_nav_year_price
     * (2131821083).
     */
    public static final int pay_nav_top_tv;
    public static final int pay_nav_year_price = 2131821083;
    public static final int pay_permission = 2131821084;
    /**
     * payment_paypal (2131821085) and payment_stripe (2131821086) both come from the static block,
     * so a switch comparing a value against them must use if/else rather than case labels.
     */
    public static final int payment_paypal;
    public static final int payment_stripe;
    public static final int perm_settings = 2131821087;
    public static final int permission_content_notification = 2131821088;
    public static final int permission_dialog_btn_cancel = 2131821089;
    public static final int permission_dialog_btn_cancel1 = 2131821090;
    public static final int permission_dialog_btn_i_know = 2131821091;
    public static final int permission_dialog_btn_jump = 2131821092;
    public static final int permission_dialog_message1 = 2131821093;
    public static final int permission_dialog_message2 = 2131821094;
    public static final int permission_dialog_message3 = 2131821095;
    public static final int permission_dialog_message4 = 2131821096;
    public static final int permission_dialog_message5 = 2131821097;
    public static final int permission_dialog_title = 2131821098;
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
    public static final int permission_storage_content = 2131821111;
    public static final int permission_storage_not_now = 2131821112;
    public static final int permission_storage_setting = 2131821113;
    public static final int permission_storage_title = 2131821114;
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
    /**
     * Static-block value 2131821125, between pop_dialog_reset_but (2131821124) and pop_item_update
     * (2131821126).
     */
    public static final int pop_dialog_sure;
    public static final int pop_item_update = 2131821126;
    public static final int pop_move_icon = 2131821127;
    public static final int pop_repair_app = 2131821128;
    public static final int praise = 2131821129;
    public static final int prestart_in_install = 2131821130;
    /**
     * From here to priv_add_to_sz, twelve blank finals in a row hold 2131821131 to 2131821142 with
     * no skipped number; prestart_in_install above (2131821130) and priv_attention below
     * (2131821143) are inline and bound the run.
     */
    public static final int prestart_in_start;
    public static final int pri_update_dialog_title;
    public static final int pri_update_finish_toast;
    public static final int pri_update_has_been_uninstalled;
    public static final int pri_update_ignore;
    public static final int pri_update_now;
    public static final int pri_update_now_is_the_last_version;
    public static final int pri_update_pop_update_content;
    public static final int pri_update_progress_hint_content;
    public static final int pri_update_start_update_content;
    public static final int price_drawing;
    public static final int priv_add_to_sz;
    public static final int priv_attention = 2131821143;
    public static final int priv_continue = 2131821144;
    public static final int priv_later = 2131821145;
    public static final int priv_more = 2131821146;
    public static final int priv_move_to_sz_notes = 2131821147;
    public static final int priv_no_apps = 2131821148;
    public static final int priv_remove_notes = 2131821149;
    /**
     * Blank final set to 2131821150, between priv_remove_notes (2131821149) and priv_upgrade
     * (2131821151).
     */
    public static final int priv_sz;
    public static final int priv_upgrade = 2131821151;
    public static final int priv_warning = 2131821152;
    public static final int privacy_policy = 2131821153;
    /**
     * Gets 2131821154 in the static block; privacy_policy (2131821153) on the line above is a
     * separate name with its own number.
     */
    public static final int privacy_policy_and_terms_of_service;
    public static final int privacy_policy_update = 2131821155;
    public static final int privacy_right_agreed = 2131821156;
    public static final int privacy_right_notice = 2131821157;
    public static final int privacy_right_notice_for_new_user = 2131821158;
    public static final int privacy_right_start = 2131821159;
    public static final int private_guide_main_hint = 2131821160;
    public static final int process_ongoing = 2131821161;
    /**
     * process_ongoing is 2131821161 and this is 2131821163, so 2131821162 is held by no field
     * here.
     */
    public static final int pull_info_from_server = 2131821163;
    public static final int qihu_assistance_prop = 2131821164;
    /**
     * Static-block value 2131821165; with query_sku_fail_hint_check_btn_i_know at 2131821166 it
     * precedes the inline query_sku_fail_hint_check_network (2131821167).
     */
    public static final int quarter;
    public static final int query_sku_fail_hint_check_btn_i_know;
    public static final int query_sku_fail_hint_check_network = 2131821167;
    public static final int query_sku_fail_hint_check_payment = 2131821168;
    /**
     * query_sku_fail_hint_check_payment holds 2131821168 and regulation 2131821171, so 2131821169
     * and 2131821170 are skipped.
     */
    public static final int regulation = 2131821171;
    public static final int remind_never = 2131821172;
    /**
     * Blank final assigned 2131821173, between remind_never (2131821172) and repair_success
     * (2131821174).
     */
    public static final int renew;
    public static final int repair_success = 2131821174;
    public static final int reparing = 2131821175;
    public static final int request_activity_title = 2131821176;
    public static final int request_attachment_generic_unknown_app = 2131821177;
    public static final int request_dialog_body_unsaved_changes = 2131821178;
    public static final int request_dialog_button_label_cancel = 2131821179;
    public static final int request_dialog_button_label_delete = 2131821180;
    public static final int request_dialog_title_unsaved_changes = 2131821181;
    public static final int request_email_entry_hint = 2131821182;
    public static final int request_error_create_request = 2131821183;
    public static final int request_error_load_comments = 2131821184;
    public static final int request_file_attachment_download_in_progress = 2131821185;
    public static final int request_list_activity_title = 2131821186;
    public static final int request_list_empty_start_conversation = 2131821187;
    public static final int request_list_empty_text = 2131821188;
    public static final int request_list_error_message = 2131821189;
    public static final int request_list_fragment_error_message = 2131821190;
    public static final int request_list_me = 2131821191;
    public static final int request_list_re = 2131821192;
    public static final int request_list_ticket_closed = 2131821193;
    public static final int request_menu_button_label_add_attachments = 2131821194;
    public static final int request_menu_button_label_send = 2131821195;
    public static final int request_message_date_today = 2131821196;
    public static final int request_message_date_yesterday = 2131821197;
    public static final int request_message_entry_hint = 2131821198;
    public static final int request_message_inline_image_title_format = 2131821199;
    public static final int request_message_status_delivered = 2131821200;
    public static final int request_messages_status_error = 2131821201;
    public static final int request_name_entry_hint = 2131821202;
    public static final int request_retry_dialog_delete_message = 2131821203;
    public static final int request_retry_dialog_retry = 2131821204;
    public static final int request_system_message_closed_ticket = 2131821205;
    public static final int request_toolbar_last_reply = 2131821206;
    public static final int request_write_a_message = 2131821207;
    public static final int required = 2131821208;
    public static final int retry_view_button_label = 2131821209;
    /**
     * Static-block value 2131821210, one below reward_dialog_congratulation_content (2131821211).
     */
    public static final int reward_activity_title;
    public static final int reward_dialog_congratulation_content = 2131821211;
    public static final int reward_dialog_congratulation_content1 = 2131821212;
    public static final int reward_dialog_time_run_out_content = 2131821213;
    public static final int reward_dialog_time_run_out_content1 = 2131821214;
    public static final int reward_dialog_title_congrats = 2131821215;
    public static final int reward_dialog_title_congratulations = 2131821216;
    public static final int reward_dialog_title_tips = 2131821217;
    public static final int reward_dialog_watch_video_btn = 2131821218;
    public static final int reward_dialog_watch_video_content = 2131821219;
    public static final int reward_dialog_watch_video_content1 = 2131821220;
    /**
     * Blank final set to 2131821221, between reward_dialog_watch_video_content1 (2131821220) and
     * reward_failed_hint_login (2131821222).
     */
    public static final int reward_event_offline;
    public static final int reward_failed_hint_login = 2131821222;
    public static final int reward_failed_hint_no_fill = 2131821223;
    public static final int reward_failed_hint_vip = 2131821224;
    /**
     * reward_get_vip_error2 through reward_guide_main_hint are four blank finals holding
     * 2131821225 to 2131821228 in order.
     */
    public static final int reward_get_vip_error2;
    public static final int reward_go_watch;
    public static final int reward_guide_hint;
    public static final int reward_guide_main_hint;
    public static final int reward_left = 2131821229;
    public static final int reward_receive = 2131821230;
    public static final int reward_redeem = 2131821231;
    public static final int reward_redeemable = 2131821232;
    public static final int reward_regulations = 2131821233;
    public static final int reward_regulations_content = 2131821234;
    public static final int reward_regulations_for_free_vip = 2131821235;
    public static final int reward_remaining = 2131821236;
    /**
     * The four reward_rights_ and reward_rule_ names down to reward_rule_template are blank finals
     * holding 2131821237 to 2131821240, between reward_remaining (2131821236) and reward_times
     * (2131821241).
     */
    public static final int reward_rights_multi_open;
    public static final int reward_rights_no_ad;
    public static final int reward_rights_private;
    public static final int reward_rule_template;
    public static final int reward_times = 2131821241;
    public static final int reward_watched = 2131821242;
    public static final int rules = 2131821243;
    /**
     * Static-block value 2131821244, between rules (2131821243) and search_menu_title
     * (2131821245).
     */
    public static final int save_data_for_app;
    public static final int search_menu_title = 2131821245;
    /**
     * search_menu_title holds 2131821245 and this 2131821249, so 2131821246 to 2131821248 are held
     * by no field in this class.
     */
    public static final int secret_simple = 2131821249;
    public static final int sections_list_fragment_error_message = 2131821250;
    /**
     * Blank final set to 2131821251, between sections_list_fragment_error_message (2131821250) and
     * select_payment_method_hint (2131821252).
     */
    public static final int security_lock;
    public static final int select_payment_method_hint = 2131821252;
    /**
     * select_payment_method_hint is 2131821252 and this is 2131821254, so 2131821253 is skipped.
     */
    public static final int set_later = 2131821254;
    public static final int seting_eamil_hint = 2131821255;
    /**
     * Blank final given 2131821256. The setting_ names that follow mix styles: setting_error
     * (2131821259), setting_like_us (2131821261), setting_pwd (2131821263) and setting_pwd_two
     * (2131821264) are blank, the rest inline.
     */
    public static final int setting;
    public static final int setting_check_update = 2131821257;
    public static final int setting_email = 2131821258;
    public static final int setting_error;
    public static final int setting_get_advanced = 2131821260;
    public static final int setting_like_us;
    public static final int setting_order_feedback = 2131821262;
    public static final int setting_pwd;
    public static final int setting_pwd_two;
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
    /**
     * shortcut_exists, shortcut_first_notice and shortcut_permission are blank finals holding
     * 2131821276 to 2131821278, right after share_to_wx (2131821275).
     */
    public static final int shortcut_exists;
    public static final int shortcut_first_notice;
    public static final int shortcut_permission;
    /**
     * shortcut_permission is 2131821278 and this is 2131821281, so 2131821279 and 2131821280
     * belong to no field in this class.
     */
    public static final int sign_in_with_google = 2131821281;
    public static final int sina_weibo = 2131821282;
    public static final int start_progress_hint = 2131821283;
    public static final int status_bar_notification_info_overflow = 2131821284;
    public static final int status_no_vip = 2131821285;
    public static final int still_add = 2131821286;
    public static final int still_open = 2131821287;
    /**
     * still_open holds 2131821287 and this 2131821301, so the thirteen numbers 2131821288 to
     * 2131821300 are held by no field here.
     */
    public static final int stripe_acc_label_card_number = 2131821301;
    public static final int stripe_acc_label_card_number_node = 2131821302;
    public static final int stripe_acc_label_cvc_node = 2131821303;
    public static final int stripe_acc_label_expiry_date = 2131821304;
    public static final int stripe_acc_label_expiry_date_node = 2131821305;
    public static final int stripe_acc_label_zip = 2131821306;
    public static final int stripe_acc_label_zip_short = 2131821307;
    /**
     * Inside the stripe_ names single numbers are often skipped: stripe_acc_label_zip_short is
     * 2131821307 and this 2131821309, then stripe_added is 2131821311, so 2131821308 and
     * 2131821310 are unused in this class.
     */
    public static final int stripe_add_new_payment_method = 2131821309;
    public static final int stripe_added = 2131821311;
    public static final int stripe_address_city_required = 2131821312;
    public static final int stripe_address_country_invalid = 2131821313;
    public static final int stripe_address_county_required = 2131821314;
    public static final int stripe_address_label_address_line1 = 2131821316;
    public static final int stripe_address_label_address_line1_optional = 2131821317;
    public static final int stripe_address_label_address_line2_optional = 2131821319;
    public static final int stripe_address_label_address_optional = 2131821320;
    public static final int stripe_address_label_apt_optional = 2131821322;
    public static final int stripe_address_label_city = 2131821326;
    public static final int stripe_address_label_city_optional = 2131821327;
    public static final int stripe_address_label_country = 2131821328;
    public static final int stripe_address_label_country_or_region = 2131821329;
    public static final int stripe_address_label_county = 2131821330;
    public static final int stripe_address_label_county_optional = 2131821331;
    public static final int stripe_address_label_full_name = 2131821334;
    public static final int stripe_address_label_name = 2131821342;
    public static final int stripe_address_label_phone_number = 2131821345;
    public static final int stripe_address_label_phone_number_optional = 2131821346;
    public static final int stripe_address_label_postal_code = 2131821348;
    public static final int stripe_address_label_postal_code_optional = 2131821349;
    public static final int stripe_address_label_postcode = 2131821350;
    public static final int stripe_address_label_postcode_optional = 2131821351;
    public static final int stripe_address_label_province = 2131821352;
    public static final int stripe_address_label_province_optional = 2131821353;
    public static final int stripe_address_label_region_generic = 2131821354;
    public static final int stripe_address_label_region_generic_optional = 2131821355;
    public static final int stripe_address_label_state = 2131821356;
    public static final int stripe_address_label_state_optional = 2131821357;
    public static final int stripe_address_label_zip_code = 2131821360;
    public static final int stripe_address_label_zip_code_optional = 2131821361;
    public static final int stripe_address_label_zip_postal_code = 2131821362;
    public static final int stripe_address_label_zip_postal_code_optional = 2131821363;
    public static final int stripe_address_name_required = 2131821364;
    public static final int stripe_address_phone_number_required = 2131821365;
    public static final int stripe_address_postal_code_invalid = 2131821366;
    public static final int stripe_address_postcode_invalid = 2131821367;
    public static final int stripe_address_province_required = 2131821368;
    public static final int stripe_address_region_generic_required = 2131821369;
    public static final int stripe_address_required = 2131821370;
    public static final int stripe_address_state_required = 2131821372;
    public static final int stripe_affirm_buy_now_pay_later = 2131821375;
    public static final int stripe_au_becs_account_name = 2131821377;
    public static final int stripe_au_becs_bsb_number = 2131821378;
    public static final int stripe_au_becs_mandate = 2131821379;
    public static final int stripe_bank_account_ending_in = 2131821387;
    public static final int stripe_becs_mandate_acceptance = 2131821388;
    public static final int stripe_becs_widget_account_number = 2131821389;
    public static final int stripe_becs_widget_account_number_incomplete = 2131821390;
    public static final int stripe_becs_widget_account_number_required = 2131821391;
    public static final int stripe_becs_widget_bsb = 2131821392;
    public static final int stripe_becs_widget_bsb_incomplete = 2131821393;
    public static final int stripe_becs_widget_bsb_invalid = 2131821394;
    public static final int stripe_becs_widget_email = 2131821395;
    public static final int stripe_becs_widget_email_invalid = 2131821396;
    public static final int stripe_becs_widget_email_required = 2131821397;
    public static final int stripe_becs_widget_name = 2131821398;
    public static final int stripe_becs_widget_name_required = 2131821399;
    public static final int stripe_blik_confirm_payment = 2131821404;
    public static final int stripe_cancel = 2131821406;
    public static final int stripe_card_brand_choice_no_selection = 2131821407;
    public static final int stripe_card_brand_choice_selection_header = 2131821408;
    public static final int stripe_card_declined = 2131821409;
    public static final int stripe_card_ending_in = 2131821410;
    public static final int stripe_card_number_hint = 2131821411;
    public static final int stripe_close = 2131821414;
    public static final int stripe_confirm_close_form_body = 2131821415;
    public static final int stripe_confirm_close_form_title = 2131821416;
    public static final int stripe_cvc_amex_hint = 2131821419;
    public static final int stripe_cvc_multiline_helper = 2131821420;
    public static final int stripe_cvc_multiline_helper_amex = 2131821421;
    public static final int stripe_cvc_number_hint = 2131821422;
    public static final int stripe_delete_payment_method = 2131821423;
    public static final int stripe_delete_payment_method_prompt_title = 2131821424;
    public static final int stripe_done = 2131821425;
    public static final int stripe_edit = 2131821426;
    public static final int stripe_expiration_date_allowlist = 2131821430;
    public static final int stripe_expired_card = 2131821432;
    public static final int stripe_expiry_date_hint = 2131821433;
    public static final int stripe_expiry_label_short = 2131821434;
    public static final int stripe_failure_connection_error = 2131821435;
    public static final int stripe_failure_reason_authentication = 2131821436;
    public static final int stripe_failure_reason_timed_out = 2131821437;
    public static final int stripe_fpx_bank_offline = 2131821441;
    public static final int stripe_generic_decline = 2131821442;
    public static final int stripe_google_pay = 2131821443;
    public static final int stripe_internal_error = 2131821453;
    public static final int stripe_invalid_bank_account_iban = 2131821454;
    public static final int stripe_invalid_card_number = 2131821456;
    public static final int stripe_invalid_cvc = 2131821457;
    public static final int stripe_invalid_owner_name = 2131821461;
    public static final int stripe_invalid_shipping_information = 2131821462;
    public static final int stripe_invalid_zip = 2131821464;
    public static final int stripe_link = 2131821468;
    public static final int stripe_network_error_message = 2131821471;
    public static final int stripe_payment_method_add_new_card = 2131821474;
    public static final int stripe_payment_method_add_new_fpx = 2131821475;
    public static final int stripe_paymentsheet_ach_continue_mandate = 2131821477;
    public static final int stripe_paymentsheet_ach_save_mandate = 2131821478;
    public static final int stripe_paymentsheet_ach_something_went_wrong = 2131821479;
    public static final int stripe_paymentsheet_add_payment_method_button_label = 2131821480;
    public static final int stripe_paymentsheet_add_payment_method_title = 2131821482;
    public static final int stripe_paymentsheet_address_element_primary_button = 2131821483;
    public static final int stripe_paymentsheet_address_element_shipping_address = 2131821484;
    public static final int stripe_paymentsheet_bacs_email_mandate = 2131821485;
    public static final int stripe_paymentsheet_bacs_guarantee = 2131821486;
    public static final int stripe_paymentsheet_bacs_guarantee_format = 2131821487;
    public static final int stripe_paymentsheet_bacs_guarantee_url = 2131821488;
    public static final int stripe_paymentsheet_bacs_mandate_title = 2131821489;
    public static final int stripe_paymentsheet_bacs_modify_details_button_label = 2131821490;
    public static final int stripe_paymentsheet_bacs_notice_default_payer = 2131821491;
    public static final int stripe_paymentsheet_bacs_notice_mandate = 2131821492;
    public static final int stripe_paymentsheet_bacs_protection_mandate = 2131821493;
    public static final int stripe_paymentsheet_bacs_support_address_format = 2131821494;
    public static final int stripe_paymentsheet_bacs_support_default_address_line_one = 2131821495;
    public static final int stripe_paymentsheet_bacs_support_default_address_line_two = 2131821496;
    public static final int stripe_paymentsheet_bacs_support_default_email = 2131821497;
    public static final int stripe_paymentsheet_choose_payment_method = 2131821499;
    public static final int stripe_paymentsheet_close = 2131821500;
    public static final int stripe_paymentsheet_confirm = 2131821501;
    public static final int stripe_paymentsheet_enter_address_manually = 2131821502;
    public static final int stripe_paymentsheet_manage_your_payment_methods = 2131821503;
    public static final int stripe_paymentsheet_microdeposit = 2131821504;
    public static final int stripe_paymentsheet_modify_pm = 2131821505;
    public static final int stripe_paymentsheet_or_pay_using = 2131821506;
    public static final int stripe_paymentsheet_or_pay_with_card = 2131821507;
    public static final int stripe_paymentsheet_pay_button_label = 2131821508;
    public static final int stripe_paymentsheet_pay_using = 2131821509;
    public static final int stripe_paymentsheet_pay_with_bank_title = 2131821510;
    /**
     * stripe_paymentsheet_pay_with_bank_title holds 2131821510 and this 2131821528, so the
     * seventeen numbers 2131821511 to 2131821527 are held by no field here.
     */
    public static final int stripe_paymentsheet_payment_method_item_card_number = 2131821528;
    /**
     * Thirteen numbers skipped: 2131821529 to 2131821541 lie between the field above (2131821528)
     * and this one (2131821542).
     */
    public static final int stripe_paymentsheet_primary_button_processing = 2131821542;
    public static final int stripe_paymentsheet_remove_bank_account_title = 2131821543;
    public static final int stripe_paymentsheet_remove_card = 2131821544;
    public static final int stripe_paymentsheet_remove_pm = 2131821545;
    public static final int stripe_paymentsheet_save = 2131821546;
    public static final int stripe_paymentsheet_save_a_new_payment_method = 2131821547;
    public static final int stripe_paymentsheet_save_bank_title = 2131821548;
    public static final int stripe_paymentsheet_save_for_future_payments = 2131821549;
    public static final int stripe_paymentsheet_save_this_card_with_merchant_name = 2131821550;
    public static final int stripe_paymentsheet_select_payment_method = 2131821551;
    public static final int stripe_paymentsheet_test_mode_indicator = 2131821552;
    public static final int stripe_paymentsheet_total_amount = 2131821553;
    public static final int stripe_postalcode_placeholder = 2131821556;
    public static final int stripe_price_free = 2131821557;
    public static final int stripe_processing_error = 2131821558;
    public static final int stripe_remove = 2131821559;
    public static final int stripe_removed = 2131821560;
    public static final int stripe_secure_checkout = 2131821564;
    public static final int stripe_something_went_wrong = 2131821572;
    public static final int stripe_title_add_a_card = 2131821573;
    public static final int stripe_title_add_an_address = 2131821574;
    public static final int stripe_title_bank_account = 2131821575;
    public static final int stripe_title_payment_method = 2131821576;
    public static final int stripe_title_select_shipping_method = 2131821577;
    public static final int stripe_title_update_card = 2131821578;
    public static final int stripe_upi_polling_cancel = 2131821580;
    public static final int stripe_upi_polling_header = 2131821581;
    public static final int stripe_upi_polling_message = 2131821582;
    public static final int stripe_upi_polling_payment_failed_message = 2131821583;
    public static final int stripe_upi_polling_payment_failed_title = 2131821584;
    public static final int stripe_verify_your_payment = 2131821593;
    /**
     * stripe_verify_your_payment holds 2131821593 and submit 2131821607, so 2131821594 to
     * 2131821606 are held by no field in this class.
     */
    public static final int submit = 2131821607;
    public static final int submit2 = 2131821608;
    /**
     * Blank final assigned 2131821609, between submit2 (2131821608) and subscription_manager_hint
     * (2131821610).
     */
    public static final int subscription_manager;
    public static final int subscription_manager_hint = 2131821610;
    public static final int subscription_manager_jump = 2131821611;
    public static final int support_activity_title = 2131821612;
    public static final int support_articles_list_fragment_error_message = 2131821613;
    public static final int support_articles_list_fragment_no_articles_found = 2131821614;
    public static final int support_categories_list_fragment_error_message = 2131821615;
    public static final int support_conversations_menu = 2131821616;
    public static final int support_help_search_no_results_label = 2131821617;
    public static final int support_help_see_all_articles_label = 2131821618;
    public static final int support_help_see_all_n_articles_label = 2131821619;
    public static final int support_sections_list_fragment_error_message = 2131821620;
    public static final int switch_google_accounts = 2131821621;
    public static final int system_time_exception = 2131821623;
    /**
     * system_time_exception is 2131821623 and this is 2131821625, so 2131821624 is skipped.
     */
    public static final int task_but_finish = 2131821625;
    public static final int task_last_memory = 2131821626;
    public static final int task_manager_name = 2131821627;
    public static final int task_os_memory = 2131821628;
    public static final int terms_of_services = 2131821630;
    /**
     * Static-block value 2131821631, between terms_of_services (2131821630) and title_useapp
     * (2131821632).
     */
    public static final int title_google_login;
    public static final int title_useapp = 2131821632;
    /**
     * toast_adv_animation, toast_editting and toast_select_to_add are blank finals holding
     * 2131821633 to 2131821635.
     */
    public static final int toast_adv_animation;
    public static final int toast_editting;
    public static final int toast_select_to_add;
    public static final int tx_day_desc = 2131821636;
    public static final int txt_set = 2131821637;
    /**
     * Blank final set to 2131821638, between txt_set (2131821637) and unintallProtectionTitle
     * (2131821639).
     */
    public static final int uninstall;
    public static final int unintallProtectionTitle = 2131821639;
    public static final int update = 2131821640;
    public static final int update_dialog_content = 2131821641;
    public static final int update_dialog_exit = 2131821642;
    public static final int update_dialog_no_prompt = 2131821643;
    public static final int update_dialog_no_thanks = 2131821644;
    public static final int update_dialog_title = 2131821645;
    public static final int update_dialog_update = 2131821646;
    public static final int updating_waiting = 2131821647;
    public static final int upgrade = 2131821648;
    /**
     * Static-block value 2131821649, between upgrade (2131821648) and usage_pemission_grant
     * (2131821650).
     */
    public static final int uploading;
    public static final int usage_pemission_grant = 2131821650;
    public static final int usage_pemission_note = 2131821651;
    public static final int usage_pemission_required = 2131821652;
    public static final int user_info_account = 2131821653;
    public static final int version_b64_needed = 2131821654;
    public static final int view_article_attachments_error = 2131821655;
    public static final int view_article_html_body = 2131821656;
    public static final int view_article_seperator = 2131821657;
    public static final int view_article_vote_prompt = 2131821658;
    public static final int vip_function_des = 2131821659;
    public static final int vip_function_des1 = 2131821660;
    public static final int vivo_assistance_prop = 2131821661;
    /**
     * From here to the last field the numbers run without a break: 165 lines hold 2131821663 to
     * 2131821827. vivo_assistance_prop is 2131821661, so 2131821662 is held by no field here.
     */
    public static final int watch_video_ads = 2131821663;
    public static final int watch_video_for_vip = 2131821664;
    public static final int watch_video_max_count = 2131821665;
    public static final int welcome_to_app_name = 2131821666;
    public static final int wx = 2131821667;
    public static final int wx_notification_permission = 2131821668;
    /**
     * The only blank final in that final run, set to 2131821669 by the last statement of the
     * static block; youtube follows inline at 2131821670.
     */
    public static final int yes;
    public static final int youtube = 2131821670;
    public static final int yy = 2131821671;
    public static final int zab_cell_text_acknowledgement_did_help = 2131821672;
    public static final int zab_cell_text_acknowledgement_did_not_help = 2131821673;
    public static final int zab_cell_text_answerbot_disabled_header = 2131821674;
    public static final int zab_cell_text_answerbot_disabled_response = 2131821675;
    public static final int zab_cell_text_contact_options_header = 2131821676;
    public static final int zab_cell_text_did_help_ask_again = 2131821677;
    public static final int zab_cell_text_help_followup_question = 2131821678;
    public static final int zab_cell_text_inactivity_contact_option_header = 2131821679;
    public static final int zab_cell_text_no_articles = 2131821680;
    public static final int zab_cell_text_prompt = 2131821681;
    public static final int zab_cell_text_prompt_another_question = 2131821682;
    public static final int zab_cell_text_prompt_another_question_no_transfer_options = 2131821683;
    public static final int zab_cell_text_question_did_article_help_with_question = 2131821684;
    public static final int zab_cell_text_welcome = 2131821685;
    public static final int zab_error_load_article = 2131821686;
    public static final int zab_hint_type_your_question = 2131821687;
    public static final int zab_view_article_help_followup_question = 2131821688;
    public static final int zab_view_article_help_no = 2131821689;
    public static final int zab_view_article_help_question = 2131821690;
    public static final int zab_view_article_help_reason_didnt_answer = 2131821691;
    public static final int zab_view_article_help_reason_not_related = 2131821692;
    public static final int zab_view_article_help_yes = 2131821693;
    public static final int zab_view_article_html_body = 2131821694;
    public static final int zab_view_article_loaded_accessibility = 2131821695;
    public static final int zab_view_article_separator = 2131821696;
    public static final int zch_account_availability_failed = 2131821697;
    public static final int zch_chat_comment_acknowledgement = 2131821698;
    public static final int zch_chat_comment_composer_hint = 2131821699;
    public static final int zch_chat_ended = 2131821700;
    public static final int zch_chat_handover_message_selection = 2131821701;
    public static final int zch_chat_rating_comment_action_label = 2131821702;
    public static final int zch_chat_rating_comment_prompt_message = 2131821703;
    public static final int zch_chat_rating_label_bad = 2131821704;
    public static final int zch_chat_rating_label_good = 2131821705;
    public static final int zch_chat_rating_request_prompt = 2131821706;
    public static final int zch_chat_transcript_email_prompt = 2131821707;
    public static final int zch_chat_transcript_prompt = 2131821708;
    public static final int zch_chat_transcript_request_confirmation = 2131821709;
    public static final int zch_chat_welcome_message_handover = 2131821710;
    public static final int zch_end_chat = 2131821711;
    public static final int zch_member_join = 2131821712;
    public static final int zch_member_leave = 2131821713;
    public static final int zch_offline_form_completion_acknowledgement = 2131821714;
    public static final int zch_offline_form_introduction_message = 2131821715;
    public static final int zch_offline_form_message_field_prompt = 2131821716;
    public static final int zch_offline_form_welcome_message = 2131821717;
    public static final int zch_offline_message = 2131821718;
    public static final int zch_pre_chat_department_field_message = 2131821719;
    public static final int zch_pre_chat_email_field_hint = 2131821720;
    public static final int zch_pre_chat_email_field_invalid_message = 2131821721;
    public static final int zch_pre_chat_email_field_message = 2131821722;
    public static final int zch_pre_chat_introduction_greeting = 2131821723;
    public static final int zch_pre_chat_introduction_message = 2131821724;
    public static final int zch_pre_chat_message_acknowledgement = 2131821725;
    public static final int zch_pre_chat_name_field_hint = 2131821726;
    public static final int zch_pre_chat_name_field_message = 2131821727;
    public static final int zch_pre_chat_phone_field_hint = 2131821728;
    public static final int zch_pre_chat_phone_field_message = 2131821729;
    public static final int zch_pre_chat_response_accepted_message = 2131821730;
    public static final int zch_pre_chat_skip_button = 2131821731;
    public static final int zch_pre_chat_welcome_message = 2131821732;
    public static final int zch_queue_position = 2131821733;
    public static final int zch_request_transcript = 2131821734;
    public static final int zendesk_no_connectivity_error = 2131821735;
    public static final int zendesk_retry_button_label = 2131821736;
    public static final int zg_general_contact_us_button_label_accessibility = 2131821737;
    public static final int zg_general_no_connection_message = 2131821738;
    public static final int zs_engine_greeting_message = 2131821739;
    public static final int zs_engine_message_retry_button = 2131821740;
    public static final int zs_engine_message_send_error_message = 2131821741;
    public static final int zs_engine_request_created_conversations_enabled_message = 2131821742;
    public static final int zs_engine_request_created_conversations_off_message = 2131821743;
    public static final int zs_engine_request_created_request_list_button = 2131821744;
    public static final int zs_engine_request_creation_email_prompt_hint = 2131821745;
    public static final int zs_engine_request_creation_email_prompt_message = 2131821746;
    public static final int zs_engine_request_creation_email_validation_failed_message = 2131821747;
    public static final int zs_general_contact_us_button_label_accessibility = 2131821748;
    public static final int zs_general_referrer_logo_label_accessibility = 2131821749;
    public static final int zs_help_center_content_loaded_accessibility = 2131821750;
    public static final int zs_help_center_search_loaded_accessibility = 2131821751;
    public static final int zs_request_announce_comment_created_accessibility = 2131821752;
    public static final int zs_request_announce_comment_failed_accessibility = 2131821753;
    public static final int zs_request_announce_comments_loaded_accessibility = 2131821754;
    public static final int zs_request_attachment_carousel_attachment_accessibility = 2131821755;
    public static final int zs_request_attachment_carousel_remove_attachment_accessibility = 2131821756;
    public static final int zs_request_attachment_indicator_accessibility = 2131821757;
    public static final int zs_request_attachment_indicator_n_attachments_selected_accessibility = 2131821758;
    public static final int zs_request_attachment_indicator_no_attachments_selected_accessibility = 2131821759;
    public static final int zs_request_attachment_indicator_one_attachments_selected_accessibility = 2131821760;
    public static final int zs_request_contact_option_leave_a_message = 2131821761;
    public static final int zs_request_list_content_load_failed_accessibility = 2131821762;
    public static final int zs_request_list_content_loaded_accessibility = 2131821763;
    public static final int zs_request_list_content_loaded_empty_accessibility = 2131821764;
    public static final int zs_request_list_content_loading_accessibility = 2131821765;
    public static final int zs_request_message_agent_file_accessibility = 2131821766;
    public static final int zs_request_message_agent_image_accessibility = 2131821767;
    public static final int zs_request_message_agent_sent_accessibility = 2131821768;
    public static final int zs_request_message_agent_text_accessibility = 2131821769;
    public static final int zs_request_message_user_error_accessibility = 2131821770;
    public static final int zs_request_message_user_file_accessibility = 2131821771;
    public static final int zs_request_message_user_image_accessibility = 2131821772;
    public static final int zs_request_message_user_sent_accessibility = 2131821773;
    public static final int zs_request_message_user_text_accessibility = 2131821774;
    public static final int zs_request_toolbar_accessibility = 2131821775;
    public static final int zs_view_article_error = 2131821776;
    public static final int zs_view_article_loaded_accessibility = 2131821777;
    public static final int zs_view_article_loading_title = 2131821778;
    public static final int zs_view_article_vote_no_accessibility = 2131821779;
    public static final int zs_view_article_vote_no_remove_accessibility = 2131821780;
    public static final int zs_view_article_vote_yes_accessibility = 2131821781;
    public static final int zs_view_article_vote_yes_remove_accessibility = 2131821782;
    public static final int zs_view_article_voted_failed_accessibility_announce = 2131821783;
    public static final int zs_view_article_voted_no_accessibility_announce = 2131821784;
    public static final int zs_view_article_voted_yes_accessibility_announce = 2131821785;
    public static final int zui_attachment_indicator_accessibility = 2131821786;
    public static final int zui_attachment_indicator_n_attachments_selected_accessibility = 2131821787;
    public static final int zui_attachment_indicator_no_attachments_selected_accessibility = 2131821788;
    public static final int zui_attachment_indicator_one_attachments_selected_accessibility = 2131821789;
    public static final int zui_bot_label = 2131821790;
    public static final int zui_button_label_no = 2131821791;
    public static final int zui_button_label_yes = 2131821792;
    public static final int zui_camera_permission_denied = 2131821793;
    public static final int zui_camera_permission_denied_settings = 2131821794;
    public static final int zui_cell_text_suggested_article_header = 2131821795;
    public static final int zui_cell_text_suggested_articles_header = 2131821796;
    public static final int zui_default_bot_name = 2131821797;
    public static final int zui_dialog_email_error = 2131821798;
    public static final int zui_dialog_email_hint = 2131821799;
    public static final int zui_failed_message_copy = 2131821800;
    public static final int zui_failed_message_delete = 2131821801;
    public static final int zui_failed_message_retry = 2131821802;
    public static final int zui_hint_type_message = 2131821803;
    public static final int zui_label_camera_menu = 2131821804;
    public static final int zui_label_connecting = 2131821805;
    public static final int zui_label_dialog_delete_btn = 2131821806;
    public static final int zui_label_dialog_retry_btn = 2131821807;
    public static final int zui_label_document_menu = 2131821808;
    public static final int zui_label_failed = 2131821809;
    public static final int zui_label_gallery_menu = 2131821810;
    public static final int zui_label_reconnecting = 2131821811;
    public static final int zui_label_reconnecting_failed = 2131821812;
    public static final int zui_label_send = 2131821813;
    public static final int zui_label_sent = 2131821814;
    public static final int zui_label_tap_retry = 2131821815;
    public static final int zui_message_log_article_opened_formatter = 2131821816;
    public static final int zui_message_log_article_suggestion_message = 2131821817;
    public static final int zui_message_log_attachment_sending_failed = 2131821818;
    public static final int zui_message_log_default_visitor_name = 2131821819;
    public static final int zui_message_log_message_attachment_type_not_supported = 2131821820;
    public static final int zui_message_log_message_attachments_not_supported = 2131821821;
    public static final int zui_message_log_message_failed_to_send = 2131821822;
    public static final int zui_message_log_message_file_exceeds_max_size = 2131821823;
    public static final int zui_message_log_transfer_option_selection_formatter = 2131821824;
    public static final int zui_retry_button_label = 2131821825;
    public static final int zui_toolbar_title = 2131821826;
    /**
     * Highest value in the class, 2131821827; it is 15661820 below Integer.MAX_VALUE (2147483647),
     * so every number shown fits in a positive int.
     */
    public static final int zui_unable_open_file = 2131821827;

    static {
        // The JVM runs this block once, when the class is first initialized, for example on the
        // first read of a blank final such as about. Reading an inline-initialized field like
        // cancel does not trigger initialization, because its value is already copied into the
        // caller. Each of the 102 blank finals above must be assigned exactly once here, or the
        // class does not compile. Class initialization runs under a JVM lock, so any thread that
        // reads these fields afterwards sees the stored values.
        about = 2131820571;
        about_aid = 2131820572;
        about_aid_copied = 2131820573;
        add = 2131820578;
        add_game = 2131820579;
        // The assignments follow the declaration order, but no statement reads another field, so
        // reordering them would not change any value.
        already_removed = 2131820600;
        annual = 2131820602;
        can_not_add_shortcut = 2131820639;
        collect_logs_title = 2131820664;
        content_notice_back_to_main = 2131820687;
        content_pay_dialog_expired = 2131820688;
        content_pay_dialog_free_trial = 2131820689;
        content_pay_dialog_vip_no_ad = 2131820691;
        content_retry_upload = 2131820692;
        content_upload_logs_success = 2131820693;
        da_app_name = 2131820696;
        delete_data_for_app = 2131820702;
        dialog_cancel = 2131820711;
        dialog_for_clear_data_content = 2131820712;
        feedback = 2131820781;
        free_timeout_dialog = 2131820807;
        free_trial_dialog_content_web = 2131820809;
        get_free_trial = 2131820819;
        get_vip = 2131820820;
        go_started = 2131820825;
        goto_desktop = 2131820836;
        gp_download_app_update = 2131820837;
        has_started = 2131820856;
        helpcontent = 2131820877;
        hint = 2131820879;
        hot_app = 2131820881;
        install_now = 2131820891;
        launch_billing_fail_hint = 2131820896;
        loading = 2131820898;
        lockapp_lock = 2131820900;
        lockapp_title = 2131820901;
        lockapp_unlock = 2131820902;
        logging_in = 2131820904;
        login_sdk_need_32bit = 2131820907;
        long_click_icon_hint = 2131820908;
        // Supplies 2131820926 for mate, the number directly below mate2's inline 2131820927.
        mate = 2131820926;
        month = 2131820952;
        multi_app_install_status_content = 2131821016;
        network_error = 2131821021;
        network_error_later = 2131821022;
        no = 2131821027;
        no_installed_app = 2131821029;
        not_support_32 = 2131821032;
        notification_center_content = 2131821034;
        notification_center_title = 2131821035;
        // Gives ok 2131821040; code that reads ok before this statement runs during initialization
        // would see the default 0, but no statement in this block reads any field.
        ok = 2131821040;
        pay_activity_card_view_vip = 2131821052;
        pay_activity_pay_tip = 2131821054;
        pay_nav_top_tv = 2131821082;
        payment_paypal = 2131821085;
        payment_stripe = 2131821086;
        pop_dialog_sure = 2131821125;
        // These twelve statements store 2131821131 to 2131821142 in order, one for each blank
        // final from prestart_in_start to priv_add_to_sz.
        prestart_in_start = 2131821131;
        pri_update_dialog_title = 2131821132;
        pri_update_finish_toast = 2131821133;
        pri_update_has_been_uninstalled = 2131821134;
        pri_update_ignore = 2131821135;
        pri_update_now = 2131821136;
        pri_update_now_is_the_last_version = 2131821137;
        pri_update_pop_update_content = 2131821138;
        pri_update_progress_hint_content = 2131821139;
        pri_update_start_update_content = 2131821140;
        price_drawing = 2131821141;
        priv_add_to_sz = 2131821142;
        priv_sz = 2131821150;
        privacy_policy_and_terms_of_service = 2131821154;
        quarter = 2131821165;
        query_sku_fail_hint_check_btn_i_know = 2131821166;
        renew = 2131821173;
        reward_activity_title = 2131821210;
        reward_event_offline = 2131821221;
        reward_get_vip_error2 = 2131821225;
        reward_go_watch = 2131821226;
        reward_guide_hint = 2131821227;
        reward_guide_main_hint = 2131821228;
        reward_rights_multi_open = 2131821237;
        reward_rights_no_ad = 2131821238;
        reward_rights_private = 2131821239;
        reward_rule_template = 2131821240;
        save_data_for_app = 2131821244;
        security_lock = 2131821251;
        setting = 2131821256;
        setting_error = 2131821259;
        setting_like_us = 2131821261;
        setting_pwd = 2131821263;
        setting_pwd_two = 2131821264;
        shortcut_exists = 2131821276;
        shortcut_first_notice = 2131821277;
        shortcut_permission = 2131821278;
        // The largest jump between two adjacent assignments here, from shortcut_permission's
        // 2131821278 to 2131821609, since the stripe_ names in between are all inline-initialized.
        subscription_manager = 2131821609;
        title_google_login = 2131821631;
        toast_adv_animation = 2131821633;
        toast_editting = 2131821634;
        toast_select_to_add = 2131821635;
        uninstall = 2131821638;
        uploading = 2131821649;
        // Last assignment in the class; every statement in this block is a plain int store that
        // cannot throw, so initialization completes normally once this line runs.
        yes = 2131821669;
    }
}
