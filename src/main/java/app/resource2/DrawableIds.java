/*
 * Maps each drawable name to a fixed int id, so other code can pass a readable constant wherever a
 * numeric drawable id is expected. Every value shares the high half 0x7f08. Down the table the
 * names ascend in ASCII order and the ids ascend strictly, so no two ids are equal. The low halves
 * have gaps, so an id cannot be computed from an entry's position. Each field is a static final
 * int set from a literal, which makes it a compile-time constant: the Java compiler copies the
 * value into every class that reads it, so a changed value reaches those classes only after they
 * are recompiled.
 */
package app.resource2;

/**
 * Ids of the drawable resources.
 */
public final class DrawableIds
{
    /**
     * Holds 0x7f08003a, one below the smallest named id (0x7f08003b, the first entry of the
     * table). Any value v taken from the list below therefore satisfies v > firstDrawableId, and
     * no entry shares this value. It sits outside the formatter markers, so an automatic formatter
     * may realign it freely, unlike the table.
     */
    public static final int firstDrawableId = 0x7f08003a;

    //@formatter:off

    public static final int abc_ab_share_pack_mtrl_alpha = 0x7f08003b;
    /**
     * Entries keep two orders at once. Names ascend by character code, where '_' (0x5f) falls
     * after the digits and before the lowercase letters, and values ascend with them. A new name
     * placed by that rule and given a value between its neighbours keeps both orders intact.
     * Because all values differ, any set of these constants can serve as case labels of one switch
     * statement without a duplicate-label compile error.
     */
    public static final int abc_action_bar_item_background_material = 0x7f08003c;
    public static final int abc_btn_borderless_material = 0x7f08003d;
    public static final int abc_btn_check_material = 0x7f08003e;
    /**
     * A name that extends another sorts right after it. So abc_btn_check_material (0x7f08003e) is
     * followed by this entry at 0x7f08003f, ahead of abc_btn_check_to_on_mtrl_000, because after
     * "check_" the 'm' sorts before the 't'.
     */
    public static final int abc_btn_check_material_anim = 0x7f08003f;
    /**
     * The suffixes 000 and 015 are zero-padded, so text order and numeric order agree: 000 gets
     * 0x7f080040 and 015 gets 0x7f080041. The five-digit suffixes 00001 and 00012 a few lines down
     * behave the same way.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 0x7f080040;
    public static final int abc_btn_check_to_on_mtrl_015 = 0x7f080041;
    public static final int abc_btn_colored_material = 0x7f080042;
    public static final int abc_btn_default_mtrl_shape = 0x7f080043;
    public static final int abc_btn_radio_material = 0x7f080044;
    public static final int abc_btn_radio_material_anim = 0x7f080045;
    public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f080046;
    public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f080047;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f080048;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f080049;
    public static final int abc_cab_background_internal_bg = 0x7f08004a;
    public static final int abc_cab_background_top_material = 0x7f08004b;
    public static final int abc_cab_background_top_mtrl_alpha = 0x7f08004c;
    public static final int abc_control_background_material = 0x7f08004d;
    public static final int abc_dialog_material_background = 0x7f08004e;
    public static final int abc_edit_text_material = 0x7f08004f;
    public static final int abc_ic_ab_back_material = 0x7f080050;
    public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f080051;
    public static final int abc_ic_clear_material = 0x7f080052;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f080053;
    public static final int abc_ic_go_search_api_material = 0x7f080054;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f080055;
    public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f080056;
    public static final int abc_ic_menu_overflow_material = 0x7f080057;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f080058;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f080059;
    public static final int abc_ic_menu_share_mtrl_alpha = 0x7f08005a;
    public static final int abc_ic_search_api_material = 0x7f08005b;
    public static final int abc_ic_voice_search_api_material = 0x7f08005c;
    public static final int abc_item_background_holo_dark = 0x7f08005d;
    public static final int abc_item_background_holo_light = 0x7f08005e;
    public static final int abc_list_divider_material = 0x7f08005f;
    public static final int abc_list_divider_mtrl_alpha = 0x7f080060;
    public static final int abc_list_focused_holo = 0x7f080061;
    public static final int abc_list_longpressed_holo = 0x7f080062;
    public static final int abc_list_pressed_holo_dark = 0x7f080063;
    public static final int abc_list_pressed_holo_light = 0x7f080064;
    public static final int abc_list_selector_background_transition_holo_dark = 0x7f080065;
    public static final int abc_list_selector_background_transition_holo_light = 0x7f080066;
    public static final int abc_list_selector_disabled_holo_dark = 0x7f080067;
    public static final int abc_list_selector_disabled_holo_light = 0x7f080068;
    public static final int abc_list_selector_holo_dark = 0x7f080069;
    public static final int abc_list_selector_holo_light = 0x7f08006a;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f08006b;
    public static final int abc_popup_background_mtrl_mult = 0x7f08006c;
    public static final int abc_ratingbar_indicator_material = 0x7f08006d;
    public static final int abc_ratingbar_material = 0x7f08006e;
    public static final int abc_ratingbar_small_material = 0x7f08006f;
    public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f080070;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f080071;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f080072;
    public static final int abc_scrubber_primary_mtrl_alpha = 0x7f080073;
    public static final int abc_scrubber_track_mtrl_alpha = 0x7f080074;
    public static final int abc_seekbar_thumb_material = 0x7f080075;
    public static final int abc_seekbar_tick_mark_material = 0x7f080076;
    public static final int abc_seekbar_track_material = 0x7f080077;
    public static final int abc_spinner_mtrl_am_alpha = 0x7f080078;
    public static final int abc_spinner_textfield_background_material = 0x7f080079;
    public static final int abc_star_black_48dp = 0x7f08007a;
    public static final int abc_star_half_black_48dp = 0x7f08007b;
    public static final int abc_switch_thumb_material = 0x7f08007c;
    public static final int abc_switch_track_mtrl_alpha = 0x7f08007d;
    public static final int abc_tab_indicator_material = 0x7f08007e;
    public static final int abc_tab_indicator_mtrl_alpha = 0x7f08007f;
    public static final int abc_text_cursor_material = 0x7f080080;
    public static final int abc_text_select_handle_left_mtrl = 0x7f080081;
    public static final int abc_text_select_handle_middle_mtrl = 0x7f080082;
    public static final int abc_text_select_handle_right_mtrl = 0x7f080083;
    public static final int abc_textfield_activated_mtrl_alpha = 0x7f080084;
    public static final int abc_textfield_default_mtrl_alpha = 0x7f080085;
    public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f080086;
    public static final int abc_textfield_search_default_mtrl_alpha = 0x7f080087;
    public static final int abc_textfield_search_material = 0x7f080088;
    public static final int abc_vector_test = 0x7f080089;
    /**
     * ad_close follows abc_vector_test because the second characters compare 'b' before 'd'. The
     * id steps from 0x7f080089 to 0x7f08008a, with no gap where the prefix changes.
     */
    public static final int ad_close = 0x7f08008a;
    public static final int ad_sign = 0x7f08008b;
    /**
     * add_delete_bg comes after both ad_ entries because at the third character '_' (0x5f) sorts
     * before 'd' (0x64).
     */
    public static final int add_delete_bg = 0x7f08008c;
    public static final int add_main_but = 0x7f08008d;
    public static final int add_main_normal = 0x7f08008e;
    public static final int add_main_press = 0x7f08008f;
    public static final int add_more = 0x7f080090;
    public static final int add_more_bg = 0x7f080091;
    public static final int ads_button_bg = 0x7f080092;
    public static final int ads_mark_bg = 0x7f080093;
    public static final int ads_title_bg = 0x7f080094;
    public static final int ads_window = 0x7f080095;
    public static final int anim_crown_gift = 0x7f080096;
    public static final int anim_icon_crown_gift = 0x7f080097;
    public static final int app_list_item_selector = 0x7f080098;
    public static final int app_list_item_selector_origin = 0x7f080099;
    public static final int app_name = 0x7f08009a;
    public static final int app_operate_selector = 0x7f08009b;
    public static final int arrow_fold = 0x7f08009c;
    public static final int arrow_open = 0x7f08009d;
    public static final int as_pg_bar = 0x7f08009e;
    /**
     * Two values, 0x7f08009f and 0x7f0800a0, are skipped between as_pg_bar (0x7f08009e) and this
     * entry. This is the first gap in the table, so counting entries from the top stops matching
     * ids from here on.
     */
    public static final int bashed_view = 0x7f0800a1;
    public static final int bg_about_aid_copy = 0x7f0800a2;
    /**
     * A bare name, then its _disabled form, then its _enabled form take consecutive ids
     * 0x7f0800a3, 0x7f0800a4 and 0x7f0800a5. The bare name is a prefix of the other two, and 'd'
     * sorts before 'e'. The same triple pattern repeats for the dialog grade, dialog price card,
     * new pay button and rl pay groups below.
     */
    public static final int bg_activity_price_card = 0x7f0800a3;
    public static final int bg_activity_price_card_disabled = 0x7f0800a4;
    public static final int bg_activity_price_card_enabled = 0x7f0800a5;
    public static final int bg_app_main_press_multiple = 0x7f0800a6;
    public static final int bg_btn = 0x7f0800a7;
    public static final int bg_button_install = 0x7f0800a8;
    public static final int bg_button_task = 0x7f0800a9;
    public static final int bg_collect_log_function_btn = 0x7f0800aa;
    public static final int bg_data_move_enable = 0x7f0800ab;
    public static final int bg_dialog_grade_feedback = 0x7f0800ac;
    public static final int bg_dialog_grade_grade = 0x7f0800ad;
    public static final int bg_dialog_grade_grade_disabled = 0x7f0800ae;
    public static final int bg_dialog_grade_grade_enabled = 0x7f0800af;
    public static final int bg_dialog_grade_head = 0x7f0800b0;
    public static final int bg_dialog_pay_hint = 0x7f0800b1;
    public static final int bg_dialog_price_card = 0x7f0800b2;
    public static final int bg_dialog_price_card_disabled = 0x7f0800b3;
    public static final int bg_dialog_price_card_enabled = 0x7f0800b4;
    public static final int bg_dialog_privacy_413_agree_btn = 0x7f0800b5;
    public static final int bg_dialog_privacy_413_content_gradient = 0x7f0800b6;
    public static final int bg_dialog_privacy_ak1_refuse_btn = 0x7f0800b7;
    public static final int bg_dialog_zendesk_hint_btn = 0x7f0800b8;
    public static final int bg_dialog_zendesk_hint_text = 0x7f0800b9;
    public static final int bg_google_account_logout = 0x7f0800ba;
    public static final int bg_google_account_switch = 0x7f0800bb;
    public static final int bg_google_login = 0x7f0800bc;
    public static final int bg_google_login_experience_now = 0x7f0800bd;
    public static final int bg_guide_add_dialog_btn = 0x7f0800be;
    /**
     * Values 0x7f0800bf and 0x7f0800c0 are unused between bg_guide_add_dialog_btn (0x7f0800be) and
     * this entry.
     */
    public static final int bg_new_pay_btn = 0x7f0800c1;
    public static final int bg_new_pay_btn_disabled = 0x7f0800c2;
    public static final int bg_new_pay_btn_enabled = 0x7f0800c3;
    public static final int bg_normal_btn_disable = 0x7f0800c4;
    public static final int bg_normal_btn_enable = 0x7f0800c5;
    public static final int bg_normal_cancel = 0x7f0800c6;
    public static final int bg_normal_confirm = 0x7f0800c7;
    public static final int bg_oval_222222 = 0x7f0800c8;
    public static final int bg_pay_area = 0x7f0800c9;
    public static final int bg_pay_area_top = 0x7f0800ca;
    public static final int bg_pay_card = 0x7f0800cb;
    public static final int bg_pay_card_btn = 0x7f0800cc;
    public static final int bg_pay_card_pay_btn_enabled = 0x7f0800cd;
    public static final int bg_pay_right_now = 0x7f0800ce;
    public static final int bg_pay_tip_card = 0x7f0800cf;
    /**
     * bg_payment_switch comes after every bg_pay_ entry because at the seventh character '_'
     * (0x5f) sorts below 'm' (0x6d).
     */
    public static final int bg_payment_switch = 0x7f0800d0;
    public static final int bg_pop_menu = 0x7f0800d1;
    public static final int bg_price_calculate_month = 0x7f0800d2;
    public static final int bg_privacy_right_checkbox = 0x7f0800d3;
    public static final int bg_privacy_right_start = 0x7f0800d4;
    public static final int bg_privacy_right_update = 0x7f0800d5;
    /**
     * One value, 0x7f0800d6, is skipped after bg_privacy_right_update (0x7f0800d5).
     */
    public static final int bg_reward_exchange_area = 0x7f0800d7;
    public static final int bg_reward_exchange_recycle_view_scrollbar = 0x7f0800d8;
    public static final int bg_reward_regulation_btn = 0x7f0800d9;
    public static final int bg_reward_rule_checkbox = 0x7f0800da;
    public static final int bg_reward_top_view = 0x7f0800db;
    public static final int bg_ripper_view = 0x7f0800dc;
    public static final int bg_rl_feature = 0x7f0800dd;
    public static final int bg_rl_pay = 0x7f0800de;
    public static final int bg_rl_pay_disabled = 0x7f0800df;
    public static final int bg_rl_pay_enabled = 0x7f0800e0;
    public static final int bg_round_0099df_4dp = 0x7f0800e1;
    public static final int bg_round_80000000_6dp = 0x7f0800e2;
    public static final int bg_round_ff15cea9_4dp = 0x7f0800e3;
    public static final int bg_round_gray_4dp = 0x7f0800e4;
    public static final int bg_splash_new = 0x7f0800e5;
    public static final int bg_status = 0x7f0800e6;
    public static final int bg_stream = 0x7f0800e7;
    public static final int bg_sub_manager = 0x7f0800e8;
    public static final int bg_switch_permission_checkbox = 0x7f0800e9;
    public static final int bg_switch_permission_recycle_view = 0x7f0800ea;
    public static final int bg_switch_permission_recycle_view_divider = 0x7f0800eb;
    public static final int blank_icon = 0x7f0800ec;
    public static final int blank_light_icon = 0x7f0800ed;
    public static final int bt_share = 0x7f0800ee;
    public static final int btn_checkbox_checked_mtrl = 0x7f0800ef;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f0800f0;
    public static final int btn_checkbox_unchecked_mtrl = 0x7f0800f1;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f0800f2;
    public static final int btn_clear = 0x7f0800f3;
    public static final int btn_radio_off_mtrl = 0x7f0800f4;
    public static final int btn_radio_off_to_on_mtrl_animation = 0x7f0800f5;
    public static final int btn_radio_on_mtrl = 0x7f0800f6;
    public static final int btn_radio_on_to_off_mtrl_animation = 0x7f0800f7;
    public static final int btn_sure_invite = 0x7f0800f8;
    public static final int btn_zendesk = 0x7f0800f9;
    public static final int button_add = 0x7f0800fa;
    public static final int button_add_normal = 0x7f0800fb;
    public static final int button_back = 0x7f0800fc;
    public static final int button_back_normal = 0x7f0800fd;
    public static final int button_keep_ad = 0x7f0800fe;
    public static final int button_keep_ad_bg1 = 0x7f0800ff;
    public static final int button_keep_ad_bg2 = 0x7f080100;
    public static final int button_move_ad = 0x7f080101;
    public static final int button_move_ad_bg1 = 0x7f080102;
    public static final int button_move_ad_bg2 = 0x7f080103;
    public static final int button_switch_close = 0x7f080104;
    public static final int button_switch_open = 0x7f080105;
    public static final int button_task_off = 0x7f080106;
    public static final int button_task_on = 0x7f080107;
    public static final int cancel = 0x7f080108;
    public static final int chargelock_bg_shape = 0x7f080109;
    /**
     * check_box_update_never_remind_bg sorts ahead of checkbox_add because at the sixth character
     * '_' (0x5f) is below 'b' (0x62). The same ordering places it far from
     * update_never_remind_checked and update_never_remind_unchecked near the end of the table.
     */
    public static final int check_box_update_never_remind_bg = 0x7f08010a;
    public static final int checkbox_add = 0x7f08010b;
    public static final int checkbox_privacy_right_checked = 0x7f08010c;
    public static final int checkbox_privacy_right_uncheck = 0x7f08010d;
    public static final int checkbox_switch_permission_checked = 0x7f08010e;
    public static final int checkbox_switch_permission_uncheck = 0x7f08010f;
    public static final int choice = 0x7f080110;
    public static final int choice_no = 0x7f080111;
    public static final int circle_bg = 0x7f080112;
    public static final int circle_default = 0x7f080113;
    public static final int circle_selected = 0x7f080114;
    public static final int classic_platform_corners_bg = 0x7f080115;
    public static final int close = 0x7f080116;
    /**
     * The twelve entries from here through the next eleven lines end in _ico and run contiguously
     * from 0x7f080117 to 0x7f080122. Three more _ico entries sit further down, at 0x7f0801c9,
     * 0x7f0801cd and 0x7f080248, because placement follows the whole name, not the suffix.
     */
    public static final int com_facebook_katana_ico = 0x7f080117;
    public static final int com_facebook_lite_ico = 0x7f080118;
    public static final int com_facebook_orca_ico = 0x7f080119;
    public static final int com_gb_whatsapp_ico = 0x7f08011a;
    public static final int com_instagram_android_ico = 0x7f08011b;
    public static final int com_kwai_video_ico = 0x7f08011c;
    public static final int com_mobile_legends_ico = 0x7f08011d;
    public static final int com_snapchat_android_ico = 0x7f08011e;
    public static final int com_viber_voip_ico = 0x7f08011f;
    public static final int com_whatsapp_ico = 0x7f080120;
    public static final int com_whatsapp_w4b_ico = 0x7f080121;
    public static final int com_zhiliaoapp_musically_ico = 0x7f080122;
    /**
     * Nineteen values, 0x7f080123 through 0x7f080135, are unused between the last _ico entry of
     * the block above and corner_pre.
     */
    public static final int corner_pre = 0x7f080136;
    public static final int crown_gold = 0x7f080137;
    public static final int crown_silver = 0x7f080138;
    public static final int custom_calendar = 0x7f080139;
    public static final int custom_dialog_bg = 0x7f08013a;
    public static final int custom_edit = 0x7f08013b;
    public static final int custom_game = 0x7f08013c;
    public static final int custom_more = 0x7f08013d;
    public static final int custom_photo = 0x7f08013e;
    public static final int default_icon = 0x7f08013f;
    public static final int default_notification_icon = 0x7f080140;
    /**
     * Five values, 0x7f080141 through 0x7f080145, are skipped before this entry. The left triple
     * (normal, press, selector) takes 0x7f080146 to 0x7f080148 and the right triple takes
     * 0x7f080149 to 0x7f08014b. Each right id is therefore its left counterpart plus 3, for
     * example 0x7f080147 + 3 = 0x7f08014a for the pressed pair.
     */
    public static final int dialog_bt_left_normal = 0x7f080146;
    public static final int dialog_bt_left_press = 0x7f080147;
    public static final int dialog_bt_left_selector = 0x7f080148;
    public static final int dialog_bt_right_normal = 0x7f080149;
    public static final int dialog_bt_right_press = 0x7f08014a;
    public static final int dialog_bt_right_selector = 0x7f08014b;
    public static final int dialog_check = 0x7f08014c;
    public static final int dialog_edit_bg = 0x7f08014d;
    public static final int dialog_transparent_bg = 0x7f08014e;
    public static final int dialog_transparent_bg2 = 0x7f08014f;
    public static final int diffus_ovel = 0x7f080150;
    public static final int discount_sign_pay_card = 0x7f080151;
    public static final int discount_sign_pay_card_co1 = 0x7f080152;
    public static final int discount_sign_pay_dialog = 0x7f080153;
    public static final int dr_add_bg = 0x7f080154;
    public static final int dr_add_bg2 = 0x7f080155;
    public static final int dr_add_stroke = 0x7f080156;
    public static final int dr_adv = 0x7f080157;
    public static final int dr_bar_back = 0x7f080158;
    public static final int dr_border_add = 0x7f080159;
    public static final int dr_border_dialog = 0x7f08015a;
    public static final int dr_bt_share_normal = 0x7f08015b;
    public static final int dr_bt_share_selected = 0x7f08015c;
    public static final int dr_dot = 0x7f08015d;
    public static final int dr_dot_blue = 0x7f08015e;
    public static final int dr_dot_white = 0x7f08015f;
    public static final int dr_edit_bg = 0x7f080160;
    public static final int dr_feeback2 = 0x7f080161;
    public static final int dr_feedback_br_dr = 0x7f080162;
    public static final int dr_fold_arrow = 0x7f080163;
    public static final int dr_fold_dialog_bg = 0x7f080164;
    public static final int dr_folder_switch = 0x7f080165;
    public static final int dr_leftmenu_item = 0x7f080166;
    public static final int dr_leftmenu_item_private = 0x7f080167;
    public static final int dr_light_bg = 0x7f080168;
    public static final int dr_lv_selector = 0x7f080169;
    public static final int dr_lv_selector2 = 0x7f08016a;
    public static final int dr_ok = 0x7f08016b;
    public static final int dr_ok2 = 0x7f08016c;
    public static final int dr_radio = 0x7f08016d;
    public static final int dr_toast = 0x7f08016e;
    public static final int dr_whitefront = 0x7f08016f;
    public static final int drawable_privacy_right_start_disable = 0x7f080170;
    public static final int drawable_privacy_right_start_enable = 0x7f080171;
    public static final int edit_icon_position_hint = 0x7f080172;
    public static final int explore_press = 0x7f080173;
    public static final int facebook_about = 0x7f080174;
    public static final int fast_clean_fresh_white = 0x7f080175;
    public static final int fb_action_bg = 0x7f080176;
    public static final int first_recomm_item_bg = 0x7f080177;
    public static final int first_recomm_item_bg_pressed = 0x7f080178;
    public static final int first_recomm_more_item_bg = 0x7f080179;
    public static final int free_sign = 0x7f08017a;
    public static final int front = 0x7f08017b;
    public static final int full_about = 0x7f08017c;
    public static final int gamebox_operate_normal_bg = 0x7f08017d;
    public static final int gamebox_operate_press_bg = 0x7f08017e;
    public static final int gear1 = 0x7f08017f;
    /**
     * gear10 (0x7f080180) sits between gear1 and gear2 because names compare character by
     * character, not as numbers. The ids follow the text order 1, 10, 2, and so on to 9. As a
     * result, gear<n> for n from 2 to 9 equals gear1 + n, for example gear5 = 0x7f08017f + 5 =
     * 0x7f080184.
     */
    public static final int gear10 = 0x7f080180;
    public static final int gear2 = 0x7f080181;
    public static final int gear3 = 0x7f080182;
    public static final int gear4 = 0x7f080183;
    public static final int gear5 = 0x7f080184;
    public static final int gear6 = 0x7f080185;
    public static final int gear7 = 0x7f080186;
    public static final int gear8 = 0x7f080187;
    public static final int gear9 = 0x7f080188;
    /**
     * gear_round follows gear9 because '9' (0x39) sorts below '_' (0x5f), and it gets the next
     * value 0x7f080189.
     */
    public static final int gear_round = 0x7f080189;
    public static final int google_login_sign = 0x7f08018a;
    /**
     * Four values, 0x7f08018b through 0x7f08018e, are unused after google_login_sign (0x7f08018a).
     */
    public static final int gridview_item_bg = 0x7f08018f;
    /**
     * hand_1 through hand_9 are contiguous, with single digits, so text and numeric order agree
     * and hand_<n> = 0x7f080190 + (n - 1). For example, hand_9 = 0x7f080190 + 8 = 0x7f080198.
     * hand_click follows at 0x7f080199 because '9' sorts below 'c'.
     */
    public static final int hand_1 = 0x7f080190;
    public static final int hand_2 = 0x7f080191;
    public static final int hand_3 = 0x7f080192;
    public static final int hand_4 = 0x7f080193;
    public static final int hand_5 = 0x7f080194;
    public static final int hand_6 = 0x7f080195;
    public static final int hand_7 = 0x7f080196;
    public static final int hand_8 = 0x7f080197;
    public static final int hand_9 = 0x7f080198;
    public static final int hand_click = 0x7f080199;
    public static final int hat = 0x7f08019a;
    public static final int head_login = 0x7f08019b;
    public static final int head_not_login = 0x7f08019c;
    public static final int ib_pay = 0x7f08019d;
    /**
     * One value, 0x7f08019e, is skipped after ib_pay (0x7f08019d).
     */
    public static final int ic_avatar_blank_app = 0x7f08019f;
    /**
     * Seventeen values, 0x7f0801a0 through 0x7f0801b0, lie unused between ic_avatar_blank_app
     * (0x7f08019f) and icn_add.
     */
    public static final int icn_add = 0x7f0801b1;
    public static final int icn_gift = 0x7f0801b2;
    public static final int icn_more = 0x7f0801b3;
    public static final int icn_sz = 0x7f0801b4;
    /**
     * ico_title_ani_pointer falls after the icn_ entries and before icon because at the fourth
     * character '_' (0x5f) sorts below 'n' (0x6e), while 'n' in icn already sorts below 'o' at the
     * third character.
     */
    public static final int ico_title_ani_pointer = 0x7f0801b5;
    public static final int icon = 0x7f0801b6;
    public static final int icon_award_vip = 0x7f0801b7;
    public static final int icon_bar_back = 0x7f0801b8;
    public static final int icon_bar_back_default = 0x7f0801b9;
    /**
     * icon_bar_back_press (0x7f0801ba) and icon_bar_back_pressed (0x7f0801bb) are separate entries
     * one apart. Both are plain ints, so using one in place of the other still compiles.
     */
    public static final int icon_bar_back_press = 0x7f0801ba;
    public static final int icon_bar_back_pressed = 0x7f0801bb;
    public static final int icon_crown = 0x7f0801bc;
    public static final int icon_dele = 0x7f0801bd;
    public static final int icon_front = 0x7f0801be;
    public static final int icon_front_blank = 0x7f0801bf;
    public static final int icon_more_multi = 0x7f0801c0;
    public static final int icon_no_ad = 0x7f0801c1;
    public static final int icon_private = 0x7f0801c2;
    public static final int icon_vip_lock = 0x7f0801c3;
    public static final int icon_vip_optimize = 0x7f0801c4;
    public static final int illustration_blank = 0x7f0801c5;
    public static final int illustration_transform_btm = 0x7f0801c6;
    public static final int illustration_transform_top = 0x7f0801c7;
    /**
     * One value, 0x7f0801c8, is unused between illustration_transform_top (0x7f0801c7) and this
     * entry.
     */
    public static final int in_mohalla_sharechat_ico = 0x7f0801c9;
    public static final int inner_grid_bg = 0x7f0801ca;
    public static final int inner_grid_gap_bg = 0x7f0801cb;
    public static final int item_background = 0x7f0801cc;
    public static final int jp_konami_pesam_ico = 0x7f0801cd;
    public static final int launch_now_bg = 0x7f0801ce;
    public static final int launch_now_bg_normal = 0x7f0801cf;
    public static final int launch_now_bg_pressed = 0x7f0801d0;
    /**
     * The light run starts at 2 with no light1 entry, and light<n> = 0x7f0801d1 + (n - 2) for n
     * from 2 to 9. For example, light5 = 0x7f0801d1 + 3 = 0x7f0801d4.
     */
    public static final int light2 = 0x7f0801d1;
    public static final int light3 = 0x7f0801d2;
    public static final int light4 = 0x7f0801d3;
    public static final int light5 = 0x7f0801d4;
    public static final int light6 = 0x7f0801d5;
    public static final int light7 = 0x7f0801d6;
    public static final int light8 = 0x7f0801d7;
    public static final int light9 = 0x7f0801d8;
    /**
     * light_blue<n> directly follows the light run, so light_blue<n> = light<n> + 8. For example,
     * light_blue5 = 0x7f0801d4 + 8 = 0x7f0801dc. These entries come after light9 because '9'
     * (0x39) sorts below '_' (0x5f).
     */
    public static final int light_blue2 = 0x7f0801d9;
    public static final int light_blue3 = 0x7f0801da;
    public static final int light_blue4 = 0x7f0801db;
    public static final int light_blue5 = 0x7f0801dc;
    public static final int light_blue6 = 0x7f0801dd;
    public static final int light_blue7 = 0x7f0801de;
    public static final int light_blue8 = 0x7f0801df;
    public static final int light_blue9 = 0x7f0801e0;
    public static final int line_bg = 0x7f0801e1;
    public static final int list_item_selector_light = 0x7f0801e2;
    public static final int little_circle = 0x7f0801e3;
    public static final int little_circle_error = 0x7f0801e4;
    public static final int little_circle_focus = 0x7f0801e5;
    public static final int little_circle_select = 0x7f0801e6;
    public static final int loading_process = 0x7f0801e7;
    public static final int lock_back = 0x7f0801e8;
    public static final int lock_bg_name = 0x7f0801e9;
    public static final int lock_but_bg = 0x7f0801ea;
    public static final int lock_lock = 0x7f0801eb;
    public static final int lock_main = 0x7f0801ec;
    /**
     * lockapp_off sorts after lock_main because at the fifth character '_' (0x5f) is below 'a'
     * (0x61).
     */
    public static final int lockapp_off = 0x7f0801ed;
    public static final int lockapp_on = 0x7f0801ee;
    public static final int logo_com_pspace_vandroid = 0x7f0801ef;
    public static final int logo_paypal = 0x7f0801f0;
    public static final int logo_stripe = 0x7f0801f1;
    /**
     * Eleven values, 0x7f0801f2 through 0x7f0801fc, are unused between logo_stripe (0x7f0801f1)
     * and main_refresh_bg.
     */
    public static final int main_refresh_bg = 0x7f0801fd;
    public static final int main_vip = 0x7f0801fe;
    /**
     * Ten values, 0x7f0801ff through 0x7f080208, are unused between main_vip (0x7f0801fe) and
     * menu_bg.
     */
    public static final int menu_bg = 0x7f080209;

    /**
     * The nine menu_ entries from here through menu_task take the contiguous values 0x7f08020a to
     * 0x7f080212, directly after menu_bg. The blank line above does not mark any break in the
     * numbering.
     */
    public static final int menu_feedback = 0x7f08020a;
    public static final int menu_get_vip = 0x7f08020b;
    public static final int menu_like_us = 0x7f08020c;
    public static final int menu_notification = 0x7f08020d;
    public static final int menu_order = 0x7f08020e;
    public static final int menu_private = 0x7f08020f;
    public static final int menu_setting = 0x7f080210;
    public static final int menu_split = 0x7f080211;
    public static final int menu_task = 0x7f080212;
    /**
     * Thirty-seven values, 0x7f080213 through 0x7f080237, are unused between menu_task and muted.
     */
    public static final int muted = 0x7f080238;
    /**
     * One value, 0x7f080239, is skipped after muted (0x7f080238).
     */
    public static final int notification_action_background = 0x7f08023a;
    public static final int notification_bg = 0x7f08023b;
    public static final int notification_bg_low = 0x7f08023c;
    public static final int notification_bg_low_normal = 0x7f08023d;
    public static final int notification_bg_low_pressed = 0x7f08023e;
    public static final int notification_bg_normal = 0x7f08023f;
    public static final int notification_bg_normal_pressed = 0x7f080240;
    public static final int notification_icon_background = 0x7f080241;
    /**
     * One value, 0x7f080242, is skipped after notification_icon_background (0x7f080241).
     */
    public static final int notification_point = 0x7f080243;
    public static final int notification_template_icon_bg = 0x7f080244;
    public static final int notification_template_icon_low_bg = 0x7f080245;
    public static final int notification_tile_bg = 0x7f080246;
    /**
     * notify_panel_notification_icon_bg comes after every notification_ entry because at the sixth
     * character 'i' sorts below 'y'.
     */
    public static final int notify_panel_notification_icon_bg = 0x7f080247;
    public static final int org_telegram_messenger_ico = 0x7f080248;
    /**
     * Four values, 0x7f080249 through 0x7f08024c, are unused before this entry.
     */
    public static final int pay_buttong_bg = 0x7f08024d;
    public static final int payment_checked = 0x7f08024e;
    public static final int payment_uncheck = 0x7f08024f;
    public static final int perm_setting_bg = 0x7f080250;
    public static final int pg_bar = 0x7f080251;
    /**
     * One value, 0x7f080252, is skipped after pg_bar (0x7f080251).
     */
    public static final int point_green = 0x7f080253;
    public static final int point_new = 0x7f080254;
    /**
     * One value, 0x7f080255, is skipped after point_new (0x7f080254).
     */
    public static final int pop_app_custom = 0x7f080256;
    public static final int pop_app_delete = 0x7f080257;
    public static final int pop_app_move = 0x7f080258;
    public static final int pop_app_repair = 0x7f080259;
    public static final int pop_app_update = 0x7f08025a;
    public static final int pop_but_bg = 0x7f08025b;
    public static final int pop_but_reset_bg_purple = 0x7f08025c;
    public static final int pop_custom_icon_out = 0x7f08025d;
    public static final int pop_custom_title = 0x7f08025e;
    public static final int pop_icon_add = 0x7f08025f;
    public static final int pop_self_title = 0x7f080260;
    public static final int pop_title_down = 0x7f080261;
    public static final int pop_title_up = 0x7f080262;
    public static final int pop_window_bg = 0x7f080263;
    public static final int pop_window_bg_white = 0x7f080264;
    public static final int price_drawing_process = 0x7f080265;
    public static final int private_guide_serial_number = 0x7f080266;
    public static final int progress_animal = 0x7f080267;
    public static final int progress_dialog_blue_bg = 0x7f080268;
    public static final int question = 0x7f080269;
    public static final int qx_call_log = 0x7f08026a;
    public static final int qx_phone = 0x7f08026b;
    public static final int qx_sms = 0x7f08026c;
    public static final int radio_false = 0x7f08026d;
    public static final int radio_true = 0x7f08026e;
    public static final int radiobt_selector = 0x7f08026f;
    public static final int recomm_checkbox = 0x7f080270;
    public static final int recomm_checkbox_checked = 0x7f080271;
    public static final int recomm_checkbox_normal = 0x7f080272;
    public static final int red_point = 0x7f080273;
    public static final int reward_congratulation = 0x7f080274;
    public static final int reward_hint = 0x7f080275;
    public static final int reward_rule_checked = 0x7f080276;
    public static final int reward_rule_unchecked = 0x7f080277;
    public static final int reward_video = 0x7f080278;
    public static final int reward_watch_video_bg = 0x7f080279;
    public static final int right = 0x7f08027a;
    public static final int right_arrow = 0x7f08027b;
    /**
     * round is the prefix of round1 to round5, so it comes first at 0x7f08027c. The numbered
     * entries follow as round<n> = 0x7f08027c + n, for example round3 = 0x7f08027f.
     */
    public static final int round = 0x7f08027c;
    public static final int round1 = 0x7f08027d;
    public static final int round2 = 0x7f08027e;
    public static final int round3 = 0x7f08027f;
    public static final int round4 = 0x7f080280;
    public static final int round5 = 0x7f080281;
    public static final int selector_pay_card_text = 0x7f080282;
    public static final int selector_pay_dialog_text = 0x7f080283;
    public static final int setting_fl = 0x7f080284;
    public static final int setting_fl_select = 0x7f080285;
    public static final int sg_progressbar_style = 0x7f080286;
    public static final int shade = 0x7f080287;
    public static final int shadow1 = 0x7f080288;
    public static final int shape_down_arrow_0099df = 0x7f080289;
    public static final int share_bg = 0x7f08028a;
    public static final int simple_corner_bg = 0x7f08028b;
    public static final int spinner = 0x7f08028c;
    public static final int splash_page = 0x7f08028d;
    public static final int splash_page_bg = 0x7f08028e;
    public static final int star_gray = 0x7f08028f;
    public static final int star_yellow = 0x7f080290;
    /**
     * start_page_app_icon sorts after star_yellow because at the fifth character '_' (0x5f) is
     * below 't' (0x74). It is the last entry before the largest gap in the table.
     */
    public static final int start_page_app_icon = 0x7f080291;
    /**
     * One hundred forty-nine values, 0x7f080292 through 0x7f080326, are unused between
     * start_page_app_icon (0x7f080291) and this entry.
     */
    public static final int switch_permission_close = 0x7f080327;
    public static final int switch_permission_open = 0x7f080328;
    public static final int switch_permission_setting = 0x7f080329;
    public static final int switch_permission_unknown = 0x7f08032a;
    public static final int switch_permission_user_close = 0x7f08032b;
    public static final int switch_thumb_selector = 0x7f08032c;
    public static final int switch_track_selector = 0x7f08032d;
    public static final int task_dot_last = 0x7f08032e;
    public static final int task_dot_my = 0x7f08032f;
    public static final int task_dot_os = 0x7f080330;
    public static final int test_level_drawable = 0x7f080331;
    public static final int thumb_gray = 0x7f080332;
    public static final int thumb_green = 0x7f080333;
    public static final int tooltip_frame_dark = 0x7f080334;
    public static final int tooltip_frame_light = 0x7f080335;
    public static final int track_gray = 0x7f080336;
    public static final int track_green = 0x7f080337;
    public static final int tv_letter_bg = 0x7f080338;
    /**
     * This pair sits apart from check_box_update_never_remind_bg, which shares its wording,
     * because the table is ordered by the full name rather than by any shared part.
     */
    public static final int update_never_remind_checked = 0x7f080339;
    public static final int update_never_remind_unchecked = 0x7f08033a;
    public static final int user_button_bg = 0x7f08033b;
    public static final int user_button_bg_disable = 0x7f08033c;
    public static final int user_button_bg_normal = 0x7f08033d;
    public static final int user_button_bg_selector = 0x7f08033e;
    public static final int user_center_item_selector = 0x7f08033f;
    public static final int video_pause = 0x7f080340;
    public static final int vip_sign_gold = 0x7f080341;
    public static final int vip_sign_silver = 0x7f080342;
    public static final int volume = 0x7f080343;
    public static final int white_cross = 0x7f080344;
    /**
     * Two values, 0x7f080345 and 0x7f080346, are unused after white_cross (0x7f080344).
     */
    public static final int zendesk_normal = 0x7f080347;
    /**
     * This is the largest id in the table. A range test firstDrawableId < v <= 0x7f080348 accepts
     * every listed id, but it also accepts the unlisted gap values noted above.
     */
    public static final int zendesk_press = 0x7f080348;

    //@formatter:on
}
