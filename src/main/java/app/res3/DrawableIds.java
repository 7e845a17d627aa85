/*
 * Holds integer ids for drawable resources as compile-time constants, one public static final int
 * per name, and declares no methods and no mutable state. All values share the upper half 0x7f08
 * and differ only in the low 16 bits, which grow down the list while the names advance in
 * character-code order. Callers read a field by name and pass the int on; nothing in this class
 * maps an id back to a name or checks it. Because each field is a constant expression, javac
 * copies its value into every class that reads it, so a changed value here reaches those classes
 * only after they are recompiled.
 */
package app.res3;

/**
 * The class is final, so it cannot be subclassed, but it declares no constructor and Java gives it
 * an implicit public no-argument one, so instances can be created even though they carry nothing.
 * The 541 fields span low halves 0x3a to 0x348, a range of 783 possible values, so many values in
 * that range have no name here. In decimal the first value, 0x7f08003a, is 2131230720 + 58 =
 * 2131230778, which helps when matching a logged int against this list. Since no two fields share
 * a value, any set of them can be used together as case labels in one switch.
 */
public final class DrawableIds {
	
	public final static int a = 0x7f08003a;
	/**
	 * Sits one above the preceding field, 0x3a to 0x3b, because a name that is a shorter prefix of
	 * another sorts first and takes the lower value. Anyone adding a name must keep both the name
	 * order and the value order, since the list relies on the two rising together.
	 */
	public final static int abc_ab_share_pack_mtrl_alpha = 0x7f08003b;
	public final static int abc_action_bar_item_background_material = 0x7f08003c;
	public final static int abc_btn_borderless_material = 0x7f08003d;
	public final static int abc_btn_check_material = 0x7f08003e;
	public final static int abc_btn_check_material_anim = 0x7f08003f;
	/**
	 * The _000 and _015 pair take consecutive values, 0x40 and 0x41, because the digit suffixes
	 * sort as text. Here text order and numeric order agree only because both suffixes have the
	 * same width of three digits.
	 */
	public final static int abc_btn_check_to_on_mtrl_000 = 0x7f080040;
	public final static int abc_btn_check_to_on_mtrl_015 = 0x7f080041;
	public final static int abc_btn_colored_material = 0x7f080042;
	public final static int abc_btn_default_mtrl_shape = 0x7f080043;
	public final static int abc_btn_radio_material = 0x7f080044;
	public final static int abc_btn_radio_material_anim = 0x7f080045;
	public final static int abc_btn_radio_to_on_mtrl_000 = 0x7f080046;
	public final static int abc_btn_radio_to_on_mtrl_015 = 0x7f080047;
	/**
	 * Equal-width five-digit suffixes again keep numeric and text order aligned, giving 0x48 for
	 * 00001 and 0x49 for 00012. Mixing widths would break that agreement, as the unpadded numbered
	 * runs further down show.
	 */
	public final static int abc_btn_switch_to_on_mtrl_00001 = 0x7f080048;
	public final static int abc_btn_switch_to_on_mtrl_00012 = 0x7f080049;
	public final static int abc_cab_background_internal_bg = 0x7f08004a;
	public final static int abc_cab_background_top_material = 0x7f08004b;
	public final static int abc_cab_background_top_mtrl_alpha = 0x7f08004c;
	public final static int abc_control_background_material = 0x7f08004d;
	public final static int abc_dialog_material_background = 0x7f08004e;
	public final static int abc_edit_text_material = 0x7f08004f;
	public final static int abc_ic_ab_back_material = 0x7f080050;
	public final static int abc_ic_arrow_drop_right_black_24dp = 0x7f080051;
	public final static int abc_ic_clear_material = 0x7f080052;
	public final static int abc_ic_commit_search_api_mtrl_alpha = 0x7f080053;
	public final static int abc_ic_go_search_api_material = 0x7f080054;
	public final static int abc_ic_menu_copy_mtrl_am_alpha = 0x7f080055;
	public final static int abc_ic_menu_cut_mtrl_alpha = 0x7f080056;
	public final static int abc_ic_menu_overflow_material = 0x7f080057;
	public final static int abc_ic_menu_paste_mtrl_am_alpha = 0x7f080058;
	public final static int abc_ic_menu_selectall_mtrl_alpha = 0x7f080059;
	public final static int abc_ic_menu_share_mtrl_alpha = 0x7f08005a;
	public final static int abc_ic_search_api_material = 0x7f08005b;
	public final static int abc_ic_voice_search_api_material = 0x7f08005c;
	public final static int abc_item_background_holo_dark = 0x7f08005d;
	public final static int abc_item_background_holo_light = 0x7f08005e;
	public final static int abc_list_divider_material = 0x7f08005f;
	public final static int abc_list_divider_mtrl_alpha = 0x7f080060;
	public final static int abc_list_focused_holo = 0x7f080061;
	public final static int abc_list_longpressed_holo = 0x7f080062;
	public final static int abc_list_pressed_holo_dark = 0x7f080063;
	public final static int abc_list_pressed_holo_light = 0x7f080064;
	/**
	 * The dark and light variants of each name sit in adjacent slots, dark first because 'd' sorts
	 * before 'l'; for instance 0x65 and 0x66 here, 0x67 and 0x68 below. Code must still refer to
	 * each variant by its own field rather than adding one to the dark value.
	 */
	public final static int abc_list_selector_background_transition_holo_dark = 0x7f080065;
	public final static int abc_list_selector_background_transition_holo_light = 0x7f080066;
	public final static int abc_list_selector_disabled_holo_dark = 0x7f080067;
	public final static int abc_list_selector_disabled_holo_light = 0x7f080068;
	public final static int abc_list_selector_holo_dark = 0x7f080069;
	public final static int abc_list_selector_holo_light = 0x7f08006a;
	public final static int abc_menu_hardkey_panel_mtrl_mult = 0x7f08006b;
	public final static int abc_popup_background_mtrl_mult = 0x7f08006c;
	public final static int abc_ratingbar_indicator_material = 0x7f08006d;
	public final static int abc_ratingbar_material = 0x7f08006e;
	public final static int abc_ratingbar_small_material = 0x7f08006f;
	public final static int abc_scrubber_control_off_mtrl_alpha = 0x7f080070;
	public final static int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f080071;
	public final static int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f080072;
	public final static int abc_scrubber_primary_mtrl_alpha = 0x7f080073;
	public final static int abc_scrubber_track_mtrl_alpha = 0x7f080074;
	public final static int abc_seekbar_thumb_material = 0x7f080075;
	public final static int abc_seekbar_tick_mark_material = 0x7f080076;
	public final static int abc_seekbar_track_material = 0x7f080077;
	public final static int abc_spinner_mtrl_am_alpha = 0x7f080078;
	public final static int abc_spinner_textfield_background_material = 0x7f080079;
	public final static int abc_star_black_48dp = 0x7f08007a;
	public final static int abc_star_half_black_48dp = 0x7f08007b;
	public final static int abc_switch_thumb_material = 0x7f08007c;
	public final static int abc_switch_track_mtrl_alpha = 0x7f08007d;
	public final static int abc_tab_indicator_material = 0x7f08007e;
	public final static int abc_tab_indicator_mtrl_alpha = 0x7f08007f;
	public final static int abc_text_cursor_material = 0x7f080080;
	public final static int abc_text_select_handle_left_mtrl = 0x7f080081;
	public final static int abc_text_select_handle_middle_mtrl = 0x7f080082;
	public final static int abc_text_select_handle_right_mtrl = 0x7f080083;
	public final static int abc_textfield_activated_mtrl_alpha = 0x7f080084;
	public final static int abc_textfield_default_mtrl_alpha = 0x7f080085;
	public final static int abc_textfield_search_activated_mtrl_alpha = 0x7f080086;
	public final static int abc_textfield_search_default_mtrl_alpha = 0x7f080087;
	public final static int abc_textfield_search_material = 0x7f080088;
	public final static int abc_vector_test = 0x7f080089;
	/**
	 * Follows abc_vector_test at 0x89 with 0x8a, because "ad" sorts after "abc" on its second
	 * character, 'd' after 'b'. The run of names with the common three-letter prefix ends here.
	 */
	public final static int ad_close = 0x7f08008a;
	public final static int ad_sign = 0x7f08008b;
	public final static int add_delete_bg = 0x7f08008c;
	public final static int add_main_but = 0x7f08008d;
	public final static int add_main_normal = 0x7f08008e;
	public final static int add_main_press = 0x7f08008f;
	public final static int add_more = 0x7f080090;
	public final static int add_more_bg = 0x7f080091;
	public final static int ads_button_bg = 0x7f080092;
	public final static int ads_mark_bg = 0x7f080093;
	public final static int ads_title_bg = 0x7f080094;
	public final static int ads_window = 0x7f080095;
	public final static int anim_crown_gift = 0x7f080096;
	public final static int anim_icon_crown_gift = 0x7f080097;
	public final static int app_list_item_selector = 0x7f080098;
	public final static int app_list_item_selector_origin = 0x7f080099;
	public final static int app_name = 0x7f08009a;
	public final static int app_operate_selector = 0x7f08009b;
	public final static int arrow_fold = 0x7f08009c;
	public final static int arrow_open = 0x7f08009d;
	public final static int as_pg_bar = 0x7f08009e;
	/**
	 * The step from the previous field is 3, 0x9e to 0xa1, so 0x7f08009f and 0x7f0800a0 match no
	 * name in this class. Code that walks the values in steps of one would meet those two ints
	 * without any field for them.
	 */
	public final static int bashed_view = 0x7f0800a1;
	public final static int bg_about_aid_copy = 0x7f0800a2;
	public final static int bg_activity_price_card = 0x7f0800a3;
	/**
	 * Within this triple the base name comes first at 0xa3, then _disabled at 0xa4 and _enabled at
	 * 0xa5, because 'd' sorts before 'e'. The same disabled-before-enabled order repeats for the
	 * later triples ending in 0xb4, 0xc3 and 0xe0.
	 */
	public final static int bg_activity_price_card_disabled = 0x7f0800a4;
	public final static int bg_activity_price_card_enabled = 0x7f0800a5;
	public final static int bg_app_main_press_multiple = 0x7f0800a6;
	public final static int bg_btn = 0x7f0800a7;
	public final static int bg_button_install = 0x7f0800a8;
	public final static int bg_button_task = 0x7f0800a9;
	public final static int bg_collect_log_function_btn = 0x7f0800aa;
	public final static int bg_data_move_enable = 0x7f0800ab;
	public final static int bg_dialog_grade_feedback = 0x7f0800ac;
	public final static int bg_dialog_grade_grade = 0x7f0800ad;
	public final static int bg_dialog_grade_grade_disabled = 0x7f0800ae;
	public final static int bg_dialog_grade_grade_enabled = 0x7f0800af;
	public final static int bg_dialog_grade_head = 0x7f0800b0;
	public final static int bg_dialog_pay_hint = 0x7f0800b1;
	public final static int bg_dialog_price_card = 0x7f0800b2;
	public final static int bg_dialog_price_card_disabled = 0x7f0800b3;
	public final static int bg_dialog_price_card_enabled = 0x7f0800b4;
	public final static int bg_dialog_privacy_413_agree_btn = 0x7f0800b5;
	public final static int bg_dialog_privacy_413_content_gradient = 0x7f0800b6;
	public final static int bg_dialog_privacy_ak1_refuse_btn = 0x7f0800b7;
	public final static int bg_dialog_zendesk_hint_btn = 0x7f0800b8;
	public final static int bg_dialog_zendesk_hint_text = 0x7f0800b9;
	public final static int bg_google_account_logout = 0x7f0800ba;
	public final static int bg_google_account_switch = 0x7f0800bb;
	public final static int bg_google_login = 0x7f0800bc;
	public final static int bg_google_login_experience_now = 0x7f0800bd;
	public final static int bg_guide_add_dialog_btn = 0x7f0800be;
	public final static int bg_mc_banner_bottom_view = 0x7f0800bf;
	public final static int bg_native_icon = 0x7f0800c0;
	public final static int bg_new_pay_btn = 0x7f0800c1;
	public final static int bg_new_pay_btn_disabled = 0x7f0800c2;
	public final static int bg_new_pay_btn_enabled = 0x7f0800c3;
	public final static int bg_normal_btn_disable = 0x7f0800c4;
	public final static int bg_normal_btn_enable = 0x7f0800c5;
	public final static int bg_normal_cancel = 0x7f0800c6;
	public final static int bg_normal_confirm = 0x7f0800c7;
	public final static int bg_oval_222222 = 0x7f0800c8;
	public final static int bg_pay_area = 0x7f0800c9;
	public final static int bg_pay_area_top = 0x7f0800ca;
	public final static int bg_pay_card = 0x7f0800cb;
	public final static int bg_pay_card_btn = 0x7f0800cc;
	public final static int bg_pay_card_pay_btn_enabled = 0x7f0800cd;
	public final static int bg_pay_right_now = 0x7f0800ce;
	public final static int bg_pay_tip_card = 0x7f0800cf;
	public final static int bg_payment_switch = 0x7f0800d0;
	public final static int bg_pop_menu = 0x7f0800d1;
	public final static int bg_price_calculate_month = 0x7f0800d2;
	public final static int bg_privacy_right_checkbox = 0x7f0800d3;
	public final static int bg_privacy_right_start = 0x7f0800d4;
	public final static int bg_privacy_right_update = 0x7f0800d5;
	public final static int bg_remove_ad = 0x7f0800d6;
	public final static int bg_reward_exchange_area = 0x7f0800d7;
	public final static int bg_reward_exchange_recycle_view_scrollbar = 0x7f0800d8;
	public final static int bg_reward_regulation_btn = 0x7f0800d9;
	public final static int bg_reward_rule_checkbox = 0x7f0800da;
	public final static int bg_reward_top_view = 0x7f0800db;
	public final static int bg_ripper_view = 0x7f0800dc;
	public final static int bg_rl_feature = 0x7f0800dd;
	public final static int bg_rl_pay = 0x7f0800de;
	public final static int bg_rl_pay_disabled = 0x7f0800df;
	public final static int bg_rl_pay_enabled = 0x7f0800e0;
	/**
	 * Character-code order puts digits before letters, so the names starting with 0, 8 and f come
	 * before the one starting with g, taking 0xe1, 0xe2, 0xe3 and 0xe4. The hex-looking parts of
	 * these names are plain text and play no part in the numeric value of the field.
	 */
	public final static int bg_round_0099df_4dp = 0x7f0800e1;
	public final static int bg_round_80000000_6dp = 0x7f0800e2;
	public final static int bg_round_ff15cea9_4dp = 0x7f0800e3;
	public final static int bg_round_gray_4dp = 0x7f0800e4;
	public final static int bg_splash_new = 0x7f0800e5;
	public final static int bg_status = 0x7f0800e6;
	public final static int bg_stream = 0x7f0800e7;
	public final static int bg_sub_manager = 0x7f0800e8;
	public final static int bg_switch_permission_checkbox = 0x7f0800e9;
	public final static int bg_switch_permission_recycle_view = 0x7f0800ea;
	public final static int bg_switch_permission_recycle_view_divider = 0x7f0800eb;
	public final static int blank_icon = 0x7f0800ec;
	public final static int blank_light_icon = 0x7f0800ed;
	public final static int bt_share = 0x7f0800ee;
	public final static int btn_checkbox_checked_mtrl = 0x7f0800ef;
	public final static int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f0800f0;
	public final static int btn_checkbox_unchecked_mtrl = 0x7f0800f1;
	public final static int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f0800f2;
	public final static int btn_clear = 0x7f0800f3;
	public final static int btn_radio_off_mtrl = 0x7f0800f4;
	public final static int btn_radio_off_to_on_mtrl_animation = 0x7f0800f5;
	public final static int btn_radio_on_mtrl = 0x7f0800f6;
	public final static int btn_radio_on_to_off_mtrl_animation = 0x7f0800f7;
	public final static int btn_sure_invite = 0x7f0800f8;
	public final static int btn_zendesk = 0x7f0800f9;
	public final static int button_add = 0x7f0800fa;
	public final static int button_add_normal = 0x7f0800fb;
	public final static int button_back = 0x7f0800fc;
	public final static int button_back_normal = 0x7f0800fd;
	public final static int button_keep_ad = 0x7f0800fe;
	/**
	 * The bg1 and bg2 suffixes follow the base name in consecutive slots, 0xff and 0x100. The low
	 * half crosses from 0xff to 0x100 here without touching the upper half, because the entry part
	 * is 16 bits wide.
	 */
	public final static int button_keep_ad_bg1 = 0x7f0800ff;
	public final static int button_keep_ad_bg2 = 0x7f080100;
	public final static int button_move_ad = 0x7f080101;
	public final static int button_move_ad_bg1 = 0x7f080102;
	public final static int button_move_ad_bg2 = 0x7f080103;
	public final static int button_switch_close = 0x7f080104;
	public final static int button_switch_open = 0x7f080105;
	public final static int button_task_off = 0x7f080106;
	public final static int button_task_on = 0x7f080107;
	public final static int cancel = 0x7f080108;
	public final static int chargelock_bg_shape = 0x7f080109;
	public final static int check_box_update_never_remind_bg = 0x7f08010a;
	public final static int checkbox_add = 0x7f08010b;
	public final static int checkbox_privacy_right_checked = 0x7f08010c;
	public final static int checkbox_privacy_right_uncheck = 0x7f08010d;
	public final static int checkbox_switch_permission_checked = 0x7f08010e;
	public final static int checkbox_switch_permission_uncheck = 0x7f08010f;
	public final static int choice = 0x7f080110;
	public final static int choice_no = 0x7f080111;
	public final static int circle_bg = 0x7f080112;
	public final static int circle_default = 0x7f080113;
	public final static int circle_selected = 0x7f080114;
	public final static int classic_platform_corners_bg = 0x7f080115;
	public final static int close = 0x7f080116;
	public final static int com_facebook_katana_ico = 0x7f080117;
	public final static int com_facebook_lite_ico = 0x7f080118;
	public final static int com_facebook_orca_ico = 0x7f080119;
	public final static int com_gb_whatsapp_ico = 0x7f08011a;
	public final static int com_instagram_android_ico = 0x7f08011b;
	public final static int com_kwai_video_ico = 0x7f08011c;
	public final static int com_mobile_legends_ico = 0x7f08011d;
	public final static int com_snapchat_android_ico = 0x7f08011e;
	public final static int com_viber_voip_ico = 0x7f08011f;
	public final static int com_whatsapp_ico = 0x7f080120;
	public final static int com_whatsapp_w4b_ico = 0x7f080121;
	public final static int com_zhiliaoapp_musically_ico = 0x7f080122;
	public final static int common_full_open_on_phone = 0x7f080123;
	public final static int common_google_signin_btn_icon_dark = 0x7f080124;
	public final static int common_google_signin_btn_icon_dark_focused = 0x7f080125;
	public final static int common_google_signin_btn_icon_dark_normal = 0x7f080126;
	public final static int common_google_signin_btn_icon_dark_normal_background = 0x7f080127;
	public final static int common_google_signin_btn_icon_disabled = 0x7f080128;
	public final static int common_google_signin_btn_icon_light = 0x7f080129;
	public final static int common_google_signin_btn_icon_light_focused = 0x7f08012a;
	public final static int common_google_signin_btn_icon_light_normal = 0x7f08012b;
	public final static int common_google_signin_btn_icon_light_normal_background = 0x7f08012c;
	public final static int common_google_signin_btn_text_dark = 0x7f08012d;
	public final static int common_google_signin_btn_text_dark_focused = 0x7f08012e;
	public final static int common_google_signin_btn_text_dark_normal = 0x7f08012f;
	public final static int common_google_signin_btn_text_dark_normal_background = 0x7f080130;
	public final static int common_google_signin_btn_text_disabled = 0x7f080131;
	public final static int common_google_signin_btn_text_light = 0x7f080132;
	public final static int common_google_signin_btn_text_light_focused = 0x7f080133;
	public final static int common_google_signin_btn_text_light_normal = 0x7f080134;
	public final static int common_google_signin_btn_text_light_normal_background = 0x7f080135;
	public final static int corner_pre = 0x7f080136;
	public final static int crown_gold = 0x7f080137;
	public final static int crown_silver = 0x7f080138;
	public final static int custom_calendar = 0x7f080139;
	public final static int custom_dialog_bg = 0x7f08013a;
	public final static int custom_edit = 0x7f08013b;
	public final static int custom_game = 0x7f08013c;
	public final static int custom_more = 0x7f08013d;
	public final static int custom_photo = 0x7f08013e;
	public final static int default_icon = 0x7f08013f;
	public final static int default_notification_icon = 0x7f080140;
	/**
	 * The value jumps from 0x140 in the previous field to 0x146, a difference of 6, so the five
	 * values 0x141 through 0x145 have no name in this class.
	 */
	public final static int dialog_bt_left_normal = 0x7f080146;
	public final static int dialog_bt_left_press = 0x7f080147;
	public final static int dialog_bt_left_selector = 0x7f080148;
	public final static int dialog_bt_right_normal = 0x7f080149;
	public final static int dialog_bt_right_press = 0x7f08014a;
	public final static int dialog_bt_right_selector = 0x7f08014b;
	public final static int dialog_check = 0x7f08014c;
	public final static int dialog_edit_bg = 0x7f08014d;
	public final static int dialog_transparent_bg = 0x7f08014e;
	public final static int dialog_transparent_bg2 = 0x7f08014f;
	public final static int diffus_ovel = 0x7f080150;
	public final static int discount_sign_pay_card = 0x7f080151;
	public final static int discount_sign_pay_card_co1 = 0x7f080152;
	public final static int discount_sign_pay_dialog = 0x7f080153;
	public final static int dr_add_bg = 0x7f080154;
	public final static int dr_add_bg2 = 0x7f080155;
	public final static int dr_add_stroke = 0x7f080156;
	public final static int dr_adv = 0x7f080157;
	public final static int dr_bar_back = 0x7f080158;
	public final static int dr_border_add = 0x7f080159;
	public final static int dr_border_dialog = 0x7f08015a;
	public final static int dr_bt_share_normal = 0x7f08015b;
	public final static int dr_bt_share_selected = 0x7f08015c;
	public final static int dr_dot = 0x7f08015d;
	public final static int dr_dot_blue = 0x7f08015e;
	public final static int dr_dot_white = 0x7f08015f;
	public final static int dr_edit_bg = 0x7f080160;
	public final static int dr_feeback2 = 0x7f080161;
	public final static int dr_feedback_br_dr = 0x7f080162;
	public final static int dr_fold_arrow = 0x7f080163;
	public final static int dr_fold_dialog_bg = 0x7f080164;
	public final static int dr_folder_switch = 0x7f080165;
	public final static int dr_leftmenu_item = 0x7f080166;
	public final static int dr_leftmenu_item_private = 0x7f080167;
	public final static int dr_light_bg = 0x7f080168;
	public final static int dr_lv_selector = 0x7f080169;
	/**
	 * Appending a digit to an existing name places the new name directly after it, 0x169 then
	 * 0x16a, because the shorter name is a prefix of the longer one and sorts first.
	 */
	public final static int dr_lv_selector2 = 0x7f08016a;
	public final static int dr_ok = 0x7f08016b;
	public final static int dr_ok2 = 0x7f08016c;
	public final static int dr_radio = 0x7f08016d;
	public final static int dr_toast = 0x7f08016e;
	public final static int dr_whitefront = 0x7f08016f;
	public final static int drawable_privacy_right_start_disable = 0x7f080170;
	public final static int drawable_privacy_right_start_enable = 0x7f080171;
	public final static int edit_icon_position_hint = 0x7f080172;
	public final static int explore_press = 0x7f080173;
	public final static int facebook_about = 0x7f080174;
	public final static int fast_clean_fresh_white = 0x7f080175;
	public final static int fb_action_bg = 0x7f080176;
	public final static int first_recomm_item_bg = 0x7f080177;
	public final static int first_recomm_item_bg_pressed = 0x7f080178;
	public final static int first_recomm_more_item_bg = 0x7f080179;
	public final static int free_sign = 0x7f08017a;
	public final static int front = 0x7f08017b;
	public final static int full_about = 0x7f08017c;
	public final static int gamebox_operate_normal_bg = 0x7f08017d;
	public final static int gamebox_operate_press_bg = 0x7f08017e;
	/**
	 * Unpadded numbers sort as text, so gear10 at 0x180 lands between gear1 at 0x17f and gear2 at
	 * 0x181. Computing the id for frame N as gear1 plus N minus 1 therefore goes wrong: N = 2
	 * gives 0x180, which is gear10, and N = 9 gives 0x188, which is gear9 only by the offset of
	 * gear10 before it. Frames should be picked by field name, or through an explicit array of
	 * fields in the wanted order.
	 */
	public final static int gear1 = 0x7f08017f;
	public final static int gear10 = 0x7f080180;
	public final static int gear2 = 0x7f080181;
	public final static int gear3 = 0x7f080182;
	public final static int gear4 = 0x7f080183;
	public final static int gear5 = 0x7f080184;
	public final static int gear6 = 0x7f080185;
	public final static int gear7 = 0x7f080186;
	public final static int gear8 = 0x7f080187;
	public final static int gear9 = 0x7f080188;
	public final static int gear_round = 0x7f080189;
	public final static int google_login_sign = 0x7f08018a;
	public final static int googleg_disabled_color_18 = 0x7f08018b;
	public final static int googleg_standard_color_18 = 0x7f08018c;
	/**
	 * Jumps from 0x18c to 0x18f, a step of 3, leaving 0x18d and 0x18e without a name here.
	 */
	public final static int gridview_item_bg = 0x7f08018f;
	/**
	 * Unlike the gear run, the single-digit suffixes 1 to 9 sort the same as text and as numbers,
	 * so hand_N equals 0x7f08018f + N for N from 1 to 9; for example N = 4 gives 0x193. hand_click
	 * follows at 0x199, so N = 10 would reach that field rather than any numbered one.
	 */
	public final static int hand_1 = 0x7f080190;
	public final static int hand_2 = 0x7f080191;
	public final static int hand_3 = 0x7f080192;
	public final static int hand_4 = 0x7f080193;
	public final static int hand_5 = 0x7f080194;
	public final static int hand_6 = 0x7f080195;
	public final static int hand_7 = 0x7f080196;
	public final static int hand_8 = 0x7f080197;
	public final static int hand_9 = 0x7f080198;
	public final static int hand_click = 0x7f080199;
	public final static int hat = 0x7f08019a;
	public final static int head_login = 0x7f08019b;
	public final static int head_not_login = 0x7f08019c;
	public final static int ib_pay = 0x7f08019d;
	
	/**
	 * The blank line before it matches a gap in values: the previous field is 0x19d and this one
	 * 0x19f, and the next field jumps again to 0x1b1. That second step is 18, so seventeen values
	 * between 0x1a0 and 0x1b0 have no name in this class.
	 */
	public final static int ic_avatar_blank_app = 0x7f08019f;
	/**
	 * Sorts after ic_avatar_blank_app because its third character 'n' comes after 'c'; icn_sz then
	 * precedes ico_title_ani_pointer since 'n' comes before 'o'.
	 */
	public final static int icn_add = 0x7f0801b1;
	public final static int icn_gift = 0x7f0801b2;
	public final static int icn_more = 0x7f0801b3;
	public final static int icn_sz = 0x7f0801b4;
	public final static int ico_title_ani_pointer = 0x7f0801b5;
	public final static int icon = 0x7f0801b6;
	public final static int icon_award_vip = 0x7f0801b7;
	public final static int icon_bar_back = 0x7f0801b8;
	public final static int icon_bar_back_default = 0x7f0801b9;
	/**
	 * The _press and _pressed names differ only by a suffix, so _press at 0x1ba comes first and
	 * _pressed takes 0x1bb. They are separate constants with separate values, and code must pick
	 * one of them on purpose.
	 */
	public final static int icon_bar_back_press = 0x7f0801ba;
	public final static int icon_bar_back_pressed = 0x7f0801bb;
	public final static int icon_crown = 0x7f0801bc;
	public final static int icon_dele = 0x7f0801bd;
	public final static int icon_front = 0x7f0801be;
	public final static int icon_front_blank = 0x7f0801bf;
	public final static int icon_more_multi = 0x7f0801c0;
	public final static int icon_no_ad = 0x7f0801c1;
	public final static int icon_private = 0x7f0801c2;
	public final static int icon_vip_lock = 0x7f0801c3;
	public final static int icon_vip_optimize = 0x7f0801c4;
	public final static int illustration_blank = 0x7f0801c5;
	public final static int illustration_transform_btm = 0x7f0801c6;
	public final static int illustration_transform_top = 0x7f0801c7;
	public final static int img_indicator_select = 0x7f0801c8;
	public final static int in_mohalla_sharechat_ico = 0x7f0801c9;
	public final static int inner_grid_bg = 0x7f0801ca;
	public final static int inner_grid_gap_bg = 0x7f0801cb;
	public final static int item_background = 0x7f0801cc;
	public final static int jp_konami_pesam_ico = 0x7f0801cd;
	public final static int launch_now_bg = 0x7f0801ce;
	public final static int launch_now_bg_normal = 0x7f0801cf;
	public final static int launch_now_bg_pressed = 0x7f0801d0;
	/**
	 * The digit suffixes 2 to 9 run in consecutive slots from 0x1d1 to 0x1d8, and light_blue2
	 * follows at 0x1d9 because '9' sorts before '_'. So light2 + 8 lands on light_blue2, not on a
	 * light entry, and no light1 or light10 sits in this run.
	 */
	public final static int light2 = 0x7f0801d1;
	public final static int light3 = 0x7f0801d2;
	public final static int light4 = 0x7f0801d3;
	public final static int light5 = 0x7f0801d4;
	public final static int light6 = 0x7f0801d5;
	public final static int light7 = 0x7f0801d6;
	public final static int light8 = 0x7f0801d7;
	public final static int light9 = 0x7f0801d8;
	public final static int light_blue2 = 0x7f0801d9;
	public final static int light_blue3 = 0x7f0801da;
	public final static int light_blue4 = 0x7f0801db;
	public final static int light_blue5 = 0x7f0801dc;
	public final static int light_blue6 = 0x7f0801dd;
	public final static int light_blue7 = 0x7f0801de;
	public final static int light_blue8 = 0x7f0801df;
	public final static int light_blue9 = 0x7f0801e0;
	public final static int line_bg = 0x7f0801e1;
	public final static int list_item_selector_light = 0x7f0801e2;
	public final static int little_circle = 0x7f0801e3;
	public final static int little_circle_error = 0x7f0801e4;
	public final static int little_circle_focus = 0x7f0801e5;
	public final static int little_circle_select = 0x7f0801e6;
	public final static int loading_process = 0x7f0801e7;
	public final static int lock_back = 0x7f0801e8;
	public final static int lock_bg_name = 0x7f0801e9;
	public final static int lock_but_bg = 0x7f0801ea;
	public final static int lock_lock = 0x7f0801eb;
	public final static int lock_main = 0x7f0801ec;
	/**
	 * Underscore sorts before lowercase letters, so the lock_ names, ending with lock_main at
	 * 0x1ec, come before lockapp_off at 0x1ed, even though "lockapp" reads as one word.
	 */
	public final static int lockapp_off = 0x7f0801ed;
	public final static int lockapp_on = 0x7f0801ee;
	public final static int logo_com_pspace_vandroid = 0x7f0801ef;
	public final static int logo_paypal = 0x7f0801f0;
	public final static int logo_stripe = 0x7f0801f1;
	/**
	 * Jumps from 0x1f1 to 0x1fd, a step of 12, so the eleven values 0x1f2 through 0x1fc have no
	 * name here.
	 */
	public final static int main_refresh_bg = 0x7f0801fd;
	public final static int main_vip = 0x7f0801fe;
	/**
	 * Jumps from 0x1fe to 0x209, a step of 11, leaving ten values without a name; the menu_ run
	 * after it is then consecutive up to 0x212.
	 */
	public final static int menu_bg = 0x7f080209;
	public final static int menu_feedback = 0x7f08020a;
	public final static int menu_get_vip = 0x7f08020b;
	public final static int menu_like_us = 0x7f08020c;
	public final static int menu_notification = 0x7f08020d;
	public final static int menu_order = 0x7f08020e;
	public final static int menu_private = 0x7f08020f;
	public final static int menu_setting = 0x7f080210;
	public final static int menu_split = 0x7f080211;
	public final static int menu_task = 0x7f080212;
	/**
	 * Jumps from 0x212 to 0x238, a step of 38, so thirty-seven values between them have no name in
	 * this class; another gap of two, 0x238 to 0x23a, follows before the next field.
	 */
	public final static int muted = 0x7f080238;
	
	public final static int notification_action_background = 0x7f08023a;
	public final static int notification_bg = 0x7f08023b;
	public final static int notification_bg_low = 0x7f08023c;
	public final static int notification_bg_low_normal = 0x7f08023d;
	public final static int notification_bg_low_pressed = 0x7f08023e;
	public final static int notification_bg_normal = 0x7f08023f;
	public final static int notification_bg_normal_pressed = 0x7f080240;
	public final static int notification_icon_background = 0x7f080241;
	/**
	 * The step from 0x241 to 0x243 leaves 0x242 without a name here, so the run of fields sharing
	 * this prefix is not contiguous in value.
	 */
	public final static int notification_point = 0x7f080243;
	public final static int notification_template_icon_bg = 0x7f080244;
	public final static int notification_template_icon_low_bg = 0x7f080245;
	public final static int notification_tile_bg = 0x7f080246;
	public final static int notify_panel_notification_icon_bg = 0x7f080247;
	public final static int org_telegram_messenger_ico = 0x7f080248;
	/**
	 * Jumps from 0x248 to 0x24d, a step of 5, leaving four values without a name between the
	 * previous field and this one.
	 */
	public final static int pay_buttong_bg = 0x7f08024d;
	public final static int payment_checked = 0x7f08024e;
	public final static int payment_uncheck = 0x7f08024f;
	public final static int perm_setting_bg = 0x7f080250;
	public final static int pg_bar = 0x7f080251;
	public final static int point_act = 0x7f080252;
	public final static int point_green = 0x7f080253;
	public final static int point_new = 0x7f080254;
	public final static int point_normal = 0x7f080255;
	public final static int pop_app_custom = 0x7f080256;
	public final static int pop_app_delete = 0x7f080257;
	public final static int pop_app_move = 0x7f080258;
	public final static int pop_app_repair = 0x7f080259;
	public final static int pop_app_update = 0x7f08025a;
	public final static int pop_but_bg = 0x7f08025b;
	public final static int pop_but_reset_bg_purple = 0x7f08025c;
	public final static int pop_custom_icon_out = 0x7f08025d;
	public final static int pop_custom_title = 0x7f08025e;
	public final static int pop_icon_add = 0x7f08025f;
	public final static int pop_self_title = 0x7f080260;
	public final static int pop_title_down = 0x7f080261;
	public final static int pop_title_up = 0x7f080262;
	public final static int pop_window_bg = 0x7f080263;
	public final static int pop_window_bg_white = 0x7f080264;
	public final static int price_drawing_process = 0x7f080265;
	public final static int private_guide_serial_number = 0x7f080266;
	public final static int progress_animal = 0x7f080267;
	public final static int progress_dialog_blue_bg = 0x7f080268;
	public final static int question = 0x7f080269;
	public final static int qx_call_log = 0x7f08026a;
	public final static int qx_phone = 0x7f08026b;
	public final static int qx_sms = 0x7f08026c;
	public final static int radio_false = 0x7f08026d;
	public final static int radio_true = 0x7f08026e;
	public final static int radiobt_selector = 0x7f08026f;
	public final static int recomm_checkbox = 0x7f080270;
	public final static int recomm_checkbox_checked = 0x7f080271;
	public final static int recomm_checkbox_normal = 0x7f080272;
	public final static int red_point = 0x7f080273;
	public final static int reward_congratulation = 0x7f080274;
	public final static int reward_hint = 0x7f080275;
	public final static int reward_rule_checked = 0x7f080276;
	public final static int reward_rule_unchecked = 0x7f080277;
	public final static int reward_video = 0x7f080278;
	public final static int reward_watch_video_bg = 0x7f080279;
	public final static int right = 0x7f08027a;
	public final static int right_arrow = 0x7f08027b;
	/**
	 * The bare name takes 0x27c and the numbered ones follow at 0x27d to 0x281, so roundN equals
	 * round + N for N from 1 to 5. That offset holds only while the suffixes stay single digits.
	 */
	public final static int round = 0x7f08027c;
	public final static int round1 = 0x7f08027d;
	public final static int round2 = 0x7f08027e;
	public final static int round3 = 0x7f08027f;
	public final static int round4 = 0x7f080280;
	public final static int round5 = 0x7f080281;
	public final static int selector_pay_card_text = 0x7f080282;
	public final static int selector_pay_dialog_text = 0x7f080283;
	public final static int setting_fl = 0x7f080284;
	public final static int setting_fl_select = 0x7f080285;
	public final static int sg_progressbar_style = 0x7f080286;
	public final static int shade = 0x7f080287;
	public final static int shadow1 = 0x7f080288;
	public final static int shape_down_arrow_0099df = 0x7f080289;
	public final static int share_bg = 0x7f08028a;
	public final static int simple_corner_bg = 0x7f08028b;
	public final static int spinner = 0x7f08028c;
	public final static int splash_page = 0x7f08028d;
	public final static int splash_page_bg = 0x7f08028e;
	public final static int star_gray = 0x7f08028f;
	public final static int star_yellow = 0x7f080290;
	public final static int start_page_app_icon = 0x7f080291;
	/**
	 * The largest jump in the class, from 0x291 to 0x327, a step of 150, so 149 values between
	 * them match no field here. Adding a name that sorts between start_page_app_icon and
	 * switch_permission_close would need a value in that span to keep the ascending order.
	 */
	public final static int switch_permission_close = 0x7f080327;
	public final static int switch_permission_open = 0x7f080328;
	public final static int switch_permission_setting = 0x7f080329;
	public final static int switch_permission_unknown = 0x7f08032a;
	public final static int switch_permission_user_close = 0x7f08032b;
	public final static int switch_thumb_selector = 0x7f08032c;
	public final static int switch_track_selector = 0x7f08032d;
	public final static int task_dot_last = 0x7f08032e;
	public final static int task_dot_my = 0x7f08032f;
	public final static int task_dot_os = 0x7f080330;
	public final static int test_level_drawable = 0x7f080331;
	public final static int thumb_gray = 0x7f080332;
	public final static int thumb_green = 0x7f080333;
	public final static int tooltip_frame_dark = 0x7f080334;
	public final static int tooltip_frame_light = 0x7f080335;
	public final static int track_gray = 0x7f080336;
	public final static int track_green = 0x7f080337;
	public final static int tv_letter_bg = 0x7f080338;
	public final static int update_never_remind_checked = 0x7f080339;
	public final static int update_never_remind_unchecked = 0x7f08033a;
	public final static int user_button_bg = 0x7f08033b;
	public final static int user_button_bg_disable = 0x7f08033c;
	public final static int user_button_bg_normal = 0x7f08033d;
	public final static int user_button_bg_selector = 0x7f08033e;
	public final static int user_center_item_selector = 0x7f08033f;
	public final static int video_pause = 0x7f080340;
	public final static int vip_sign_gold = 0x7f080341;
	public final static int vip_sign_silver = 0x7f080342;
	public final static int volume = 0x7f080343;
	public final static int white_cross = 0x7f080344;
	/**
	 * Jumps from 0x344 to 0x347, leaving 0x345 and 0x346 without a name here. The last field,
	 * 0x7f080348, is 2131230720 + 840 = 2131231560 in decimal, the highest value the class
	 * declares.
	 */
	public final static int zendesk_normal = 0x7f080347;
	public final static int zendesk_press = 0x7f080348;
}
