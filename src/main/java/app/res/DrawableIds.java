/*
 * Maps each drawable name to a fixed int id that other code passes wherever a drawable id is
 * expected; nothing here is computed. Every field except default_notification_icon is a
 * compile-time constant, so javac copies its number into each class that reads it.
 * default_notification_icon gets its value in the static initializer instead, and is read from
 * this class at run time. Taking that static-block value in its declared place, the values rise
 * strictly in declaration order from 2131230778 to 2131231560, so no two fields share an id. The
 * sequence has gaps, so an id can't be found by counting from another.
 */
package app.res;

/**
 * The class is final, so no subclass can add or hide ids, and every member is static, so callers
 * write DrawableIds.name and never need an instance. Because the constant fields are inlined,
 * changing a number here reaches a calling class only once that class is compiled again. A class
 * compiled earlier keeps the old number. The one exception is default_notification_icon, which is
 * read from here on each use.
 */
public final class DrawableIds {
    
    /**
     * Drawable resource ids.
     */

    public static final int first_drawable = 2131230778;

    public static final int abc_ab_share_pack_mtrl_alpha = 2131230779;

    public static final int abc_action_bar_item_background_material = 2131230780;

    public static final int abc_btn_borderless_material = 2131230781;

    public static final int abc_btn_check_material = 2131230782;

    public static final int abc_btn_check_material_anim = 2131230783;

    /**
     * The numeric suffixes on this field and the next are part of the names, not offsets. The two
     * ids are 2131230784 and 2131230785, one apart although the suffixes differ by 15. Adding 15
     * to this id gives 2131230799, which is abc_edit_text_material.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230784;

    public static final int abc_btn_check_to_on_mtrl_015 = 2131230785;

    public static final int abc_btn_colored_material = 2131230786;

    public static final int abc_btn_default_mtrl_shape = 2131230787;

    public static final int abc_btn_radio_material = 2131230788;

    public static final int abc_btn_radio_material_anim = 2131230789;

    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230790;

    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230791;

    /**
     * The same holds for this pair. Their suffixes differ by eleven, but the ids are 2131230792
     * and 2131230793, adjacent, so a suffix can never be turned into an id by arithmetic.
     */
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230792;

    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230793;

    public static final int abc_cab_background_internal_bg = 2131230794;

    public static final int abc_cab_background_top_material = 2131230795;

    public static final int abc_cab_background_top_mtrl_alpha = 2131230796;

    public static final int abc_control_background_material = 2131230797;

    public static final int abc_dialog_material_background = 2131230798;

    public static final int abc_edit_text_material = 2131230799;

    public static final int abc_ic_ab_back_material = 2131230800;

    public static final int abc_ic_arrow_drop_right_black_24dp = 2131230801;

    public static final int abc_ic_clear_material = 2131230802;

    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230803;

    public static final int abc_ic_go_search_api_material = 2131230804;

    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230805;

    public static final int abc_ic_menu_cut_mtrl_alpha = 2131230806;

    public static final int abc_ic_menu_overflow_material = 2131230807;

    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230808;

    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230809;

    public static final int abc_ic_menu_share_mtrl_alpha = 2131230810;

    public static final int abc_ic_search_api_material = 2131230811;

    public static final int abc_ic_voice_search_api_material = 2131230812;

    public static final int abc_item_background_holo_dark = 2131230813;

    public static final int abc_item_background_holo_light = 2131230814;

    public static final int abc_list_divider_material = 2131230815;

    public static final int abc_list_divider_mtrl_alpha = 2131230816;

    public static final int abc_list_focused_holo = 2131230817;

    public static final int abc_list_longpressed_holo = 2131230818;

    public static final int abc_list_pressed_holo_dark = 2131230819;

    public static final int abc_list_pressed_holo_light = 2131230820;

    public static final int abc_list_selector_background_transition_holo_dark = 2131230821;

    public static final int abc_list_selector_background_transition_holo_light = 2131230822;

    public static final int abc_list_selector_disabled_holo_dark = 2131230823;

    public static final int abc_list_selector_disabled_holo_light = 2131230824;

    public static final int abc_list_selector_holo_dark = 2131230825;

    public static final int abc_list_selector_holo_light = 2131230826;

    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230827;

    public static final int abc_popup_background_mtrl_mult = 2131230828;

    public static final int abc_ratingbar_indicator_material = 2131230829;

    public static final int abc_ratingbar_material = 2131230830;

    public static final int abc_ratingbar_small_material = 2131230831;

    public static final int abc_scrubber_control_off_mtrl_alpha = 2131230832;

    /**
     * This id and the next, 2131230833 and 2131230834, are adjacent even though their suffixes
     * differ by five. They are followed directly by abc_scrubber_primary_mtrl_alpha at 2131230835.
     */
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230833;

    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230834;

    public static final int abc_scrubber_primary_mtrl_alpha = 2131230835;

    public static final int abc_scrubber_track_mtrl_alpha = 2131230836;

    public static final int abc_seekbar_thumb_material = 2131230837;

    public static final int abc_seekbar_tick_mark_material = 2131230838;

    public static final int abc_seekbar_track_material = 2131230839;

    public static final int abc_spinner_mtrl_am_alpha = 2131230840;

    public static final int abc_spinner_textfield_background_material = 2131230841;

    public static final int abc_star_black_48dp = 2131230842;

    public static final int abc_star_half_black_48dp = 2131230843;

    public static final int abc_switch_thumb_material = 2131230844;

    public static final int abc_switch_track_mtrl_alpha = 2131230845;

    public static final int abc_tab_indicator_material = 2131230846;

    public static final int abc_tab_indicator_mtrl_alpha = 2131230847;

    public static final int abc_text_cursor_material = 2131230848;

    public static final int abc_text_select_handle_left_mtrl = 2131230849;

    public static final int abc_text_select_handle_middle_mtrl = 2131230850;

    public static final int abc_text_select_handle_right_mtrl = 2131230851;

    public static final int abc_textfield_activated_mtrl_alpha = 2131230852;

    public static final int abc_textfield_default_mtrl_alpha = 2131230853;

    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230854;

    public static final int abc_textfield_search_default_mtrl_alpha = 2131230855;

    public static final int abc_textfield_search_material = 2131230856;

    /**
     * The values run on without a break from the abc_ fields into the next group: 2131230857 here,
     * then 2131230858 on the following field.
     */
    public static final int abc_vector_test = 2131230857;

    public static final int ad_close = 2131230858;

    public static final int ad_sign = 2131230859;

    public static final int add_delete_bg = 2131230860;

    public static final int add_main_but = 2131230861;

    public static final int add_main_normal = 2131230862;

    public static final int add_main_press = 2131230863;

    public static final int add_more = 2131230864;

    public static final int add_more_bg = 2131230865;

    public static final int ads_button_bg = 2131230866;

    public static final int ads_mark_bg = 2131230867;

    public static final int ads_title_bg = 2131230868;

    public static final int ads_window = 2131230869;

    public static final int anim_crown_gift = 2131230870;

    public static final int anim_icon_crown_gift = 2131230871;

    public static final int app_list_item_selector = 2131230872;

    public static final int app_list_item_selector_origin = 2131230873;

    public static final int app_name = 2131230874;

    public static final int app_operate_selector = 2131230875;

    public static final int arrow_fold = 2131230876;

    public static final int arrow_open = 2131230877;

    public static final int as_pg_bar = 2131230878;

    /**
     * This is the first break in the sequence. as_pg_bar holds 2131230878 and this field holds
     * 2131230881, so no field in the class holds 2131230879 or 2131230880. A reverse lookup by
     * either of those numbers finds nothing here.
     */
    public static final int bashed_view = 2131230881;

    public static final int bg_about_aid_copy = 2131230882;

    public static final int bg_activity_price_card = 2131230883;

    public static final int bg_activity_price_card_disabled = 2131230884;

    public static final int bg_activity_price_card_enabled = 2131230885;

    public static final int bg_app_main_press_multiple = 2131230886;

    public static final int bg_btn = 2131230887;

    public static final int bg_button_install = 2131230888;

    public static final int bg_button_task = 2131230889;

    public static final int bg_collect_log_function_btn = 2131230890;

    public static final int bg_data_move_enable = 2131230891;

    public static final int bg_dialog_grade_feedback = 2131230892;

    public static final int bg_dialog_grade_grade = 2131230893;

    public static final int bg_dialog_grade_grade_disabled = 2131230894;

    public static final int bg_dialog_grade_grade_enabled = 2131230895;

    public static final int bg_dialog_grade_head = 2131230896;

    public static final int bg_dialog_pay_hint = 2131230897;

    public static final int bg_dialog_price_card = 2131230898;

    public static final int bg_dialog_price_card_disabled = 2131230899;

    public static final int bg_dialog_price_card_enabled = 2131230900;

    public static final int bg_dialog_privacy_413_agree_btn = 2131230901;

    public static final int bg_dialog_privacy_413_content_gradient = 2131230902;

    public static final int bg_dialog_privacy_ak1_refuse_btn = 2131230903;

    public static final int bg_dialog_zendesk_hint_btn = 2131230904;

    public static final int bg_dialog_zendesk_hint_text = 2131230905;

    public static final int bg_google_account_logout = 2131230906;

    public static final int bg_google_account_switch = 2131230907;

    public static final int bg_google_login = 2131230908;

    public static final int bg_google_login_experience_now = 2131230909;

    public static final int bg_guide_add_dialog_btn = 2131230910;

    /**
     * The sequence skips two numbers here. bg_guide_add_dialog_btn ends the previous run at
     * 2131230910, and this field starts the next run at 2131230913, so 2131230911 and 2131230912
     * match no field.
     */
    public static final int bg_new_pay_btn = 2131230913;

    public static final int bg_new_pay_btn_disabled = 2131230914;

    public static final int bg_new_pay_btn_enabled = 2131230915;

    public static final int bg_normal_btn_disable = 2131230916;

    public static final int bg_normal_btn_enable = 2131230917;

    public static final int bg_normal_cancel = 2131230918;

    public static final int bg_normal_confirm = 2131230919;

    public static final int bg_oval_222222 = 2131230920;

    public static final int bg_pay_area = 2131230921;

    public static final int bg_pay_area_top = 2131230922;

    public static final int bg_pay_card = 2131230923;

    public static final int bg_pay_card_btn = 2131230924;

    public static final int bg_pay_card_pay_btn_enabled = 2131230925;

    public static final int bg_pay_right_now = 2131230926;

    public static final int bg_pay_tip_card = 2131230927;

    public static final int bg_payment_switch = 2131230928;

    public static final int bg_pop_menu = 2131230929;

    public static final int bg_price_calculate_month = 2131230930;

    public static final int bg_privacy_right_checkbox = 2131230931;

    public static final int bg_privacy_right_start = 2131230932;

    public static final int bg_privacy_right_update = 2131230933;

    /**
     * The sequence skips one number. bg_privacy_right_update holds 2131230933 and this field holds
     * 2131230935, so 2131230934 matches no field.
     */
    public static final int bg_reward_exchange_area = 2131230935;

    public static final int bg_reward_exchange_recycle_view_scrollbar = 2131230936;

    public static final int bg_reward_regulation_btn = 2131230937;

    public static final int bg_reward_rule_checkbox = 2131230938;

    public static final int bg_reward_top_view = 2131230939;

    public static final int bg_ripper_view = 2131230940;

    public static final int bg_rl_feature = 2131230941;

    public static final int bg_rl_pay = 2131230942;

    public static final int bg_rl_pay_disabled = 2131230943;

    public static final int bg_rl_pay_enabled = 2131230944;

    public static final int bg_round_0099df_4dp = 2131230945;

    public static final int bg_round_80000000_6dp = 2131230946;

    public static final int bg_round_ff15cea9_4dp = 2131230947;

    public static final int bg_round_gray_4dp = 2131230948;

    public static final int bg_splash_new = 2131230949;

    public static final int bg_status = 2131230950;

    public static final int bg_stream = 2131230951;

    public static final int bg_sub_manager = 2131230952;

    public static final int bg_switch_permission_checkbox = 2131230953;

    public static final int bg_switch_permission_recycle_view = 2131230954;

    public static final int bg_switch_permission_recycle_view_divider = 2131230955;

    /**
     * From 2131230935 the run is unbroken for more than a hundred fields. It continues through
     * this field at 2131230956 and ends at default_icon, 2131231039, directly before
     * default_notification_icon.
     */
    public static final int blank_icon = 2131230956;

    public static final int blank_light_icon = 2131230957;

    public static final int bt_share = 2131230958;

    public static final int btn_checkbox_checked_mtrl = 2131230959;

    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230960;

    public static final int btn_checkbox_unchecked_mtrl = 2131230961;

    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230962;

    public static final int btn_clear = 2131230963;

    public static final int btn_radio_off_mtrl = 2131230964;

    public static final int btn_radio_off_to_on_mtrl_animation = 2131230965;

    public static final int btn_radio_on_mtrl = 2131230966;

    public static final int btn_radio_on_to_off_mtrl_animation = 2131230967;

    public static final int btn_sure_invite = 2131230968;

    public static final int btn_zendesk = 2131230969;

    public static final int button_add = 2131230970;

    public static final int button_add_normal = 2131230971;

    public static final int button_back = 2131230972;

    public static final int button_back_normal = 2131230973;

    public static final int button_keep_ad = 2131230974;

    public static final int button_keep_ad_bg1 = 2131230975;

    public static final int button_keep_ad_bg2 = 2131230976;

    public static final int button_move_ad = 2131230977;

    public static final int button_move_ad_bg1 = 2131230978;

    public static final int button_move_ad_bg2 = 2131230979;

    public static final int button_switch_close = 2131230980;

    public static final int button_switch_open = 2131230981;

    public static final int button_task_off = 2131230982;

    public static final int button_task_on = 2131230983;

    public static final int cancel = 2131230984;

    public static final int chargelock_bg_shape = 2131230985;

    public static final int check_box_update_never_remind_bg = 2131230986;

    public static final int checkbox_add = 2131230987;

    public static final int checkbox_privacy_right_checked = 2131230988;

    public static final int checkbox_privacy_right_uncheck = 2131230989;

    public static final int checkbox_switch_permission_checked = 2131230990;

    public static final int checkbox_switch_permission_uncheck = 2131230991;

    public static final int choice = 2131230992;

    public static final int choice_no = 2131230993;

    public static final int circle_bg = 2131230994;

    public static final int circle_default = 2131230995;

    public static final int circle_selected = 2131230996;

    public static final int classic_platform_corners_bg = 2131230997;

    public static final int close = 2131230998;

    public static final int com_facebook_katana_ico = 2131230999;

    public static final int com_facebook_lite_ico = 2131231000;

    public static final int com_facebook_orca_ico = 2131231001;

    public static final int com_gb_whatsapp_ico = 2131231002;

    public static final int com_instagram_android_ico = 2131231003;

    public static final int com_kwai_video_ico = 2131231004;

    public static final int com_mobile_legends_ico = 2131231005;

    public static final int com_snapchat_android_ico = 2131231006;

    public static final int com_viber_voip_ico = 2131231007;

    public static final int com_whatsapp_ico = 2131231008;

    public static final int com_whatsapp_w4b_ico = 2131231009;

    public static final int com_zhiliaoapp_musically_ico = 2131231010;

    /**
     * The run still steps by one here, at 2131231011. The values on the following fields show that
     * the fields sharing this prefix sit in one block: 2131231012 through 2131231029, ending just
     * before corner_pre at 2131231030.
     */
    public static final int common_full_open_on_phone = 2131231011;

    public static final int common_google_signin_btn_icon_dark = 2131231012;

    public static final int common_google_signin_btn_icon_dark_focused = 2131231013;

    public static final int common_google_signin_btn_icon_dark_normal = 2131231014;

    public static final int common_google_signin_btn_icon_dark_normal_background = 2131231015;

    public static final int common_google_signin_btn_icon_disabled = 2131231016;

    public static final int common_google_signin_btn_icon_light = 2131231017;

    public static final int common_google_signin_btn_icon_light_focused = 2131231018;

    public static final int common_google_signin_btn_icon_light_normal = 2131231019;

    public static final int common_google_signin_btn_icon_light_normal_background = 2131231020;

    public static final int common_google_signin_btn_text_dark = 2131231021;

    public static final int common_google_signin_btn_text_dark_focused = 2131231022;

    public static final int common_google_signin_btn_text_dark_normal = 2131231023;

    public static final int common_google_signin_btn_text_dark_normal_background = 2131231024;

    public static final int common_google_signin_btn_text_disabled = 2131231025;

    public static final int common_google_signin_btn_text_light = 2131231026;

    public static final int common_google_signin_btn_text_light_focused = 2131231027;

    public static final int common_google_signin_btn_text_light_normal = 2131231028;

    public static final int common_google_signin_btn_text_light_normal_background = 2131231029;

    public static final int corner_pre = 2131231030;

    public static final int crown_gold = 2131231031;

    public static final int crown_silver = 2131231032;

    public static final int custom_calendar = 2131231033;

    public static final int custom_dialog_bg = 2131231034;

    public static final int custom_edit = 2131231035;

    public static final int custom_game = 2131231036;

    public static final int custom_more = 2131231037;

    public static final int custom_photo = 2131231038;

    /**
     * This is the last field before the blank final. Its value, 2131231039, is exactly one below
     * the value that the static initializer assigns to default_notification_icon.
     */
    public static final int default_icon = 2131231039;

    /**
     * This blank final has no initializer, so Java requires the static initializer at the end of
     * the class to assign it exactly once before initialization finishes. Because it is not a
     * constant expression, javac doesn't inline it, and it can't be used as a case label in a
     * switch. Each read loads it from this class, and the first read triggers the class's static
     * initialization.
     */
    public static final int default_notification_icon;

    /**
     * After default_notification_icon at 2131231040, the sequence skips five numbers, 2131231041
     * through 2131231045. This field starts the next run at 2131231046.
     */
    public static final int dialog_bt_left_normal = 2131231046;

    public static final int dialog_bt_left_press = 2131231047;

    public static final int dialog_bt_left_selector = 2131231048;

    public static final int dialog_bt_right_normal = 2131231049;

    public static final int dialog_bt_right_press = 2131231050;

    public static final int dialog_bt_right_selector = 2131231051;

    public static final int dialog_check = 2131231052;

    public static final int dialog_edit_bg = 2131231053;

    public static final int dialog_transparent_bg = 2131231054;

    public static final int dialog_transparent_bg2 = 2131231055;

    public static final int diffus_ovel = 2131231056;

    public static final int discount_sign_pay_card = 2131231057;

    public static final int discount_sign_pay_card_co1 = 2131231058;

    public static final int discount_sign_pay_dialog = 2131231059;

    public static final int dr_add_bg = 2131231060;

    public static final int dr_add_bg2 = 2131231061;

    public static final int dr_add_stroke = 2131231062;

    public static final int dr_adv = 2131231063;

    public static final int dr_bar_back = 2131231064;

    public static final int dr_border_add = 2131231065;

    public static final int dr_border_dialog = 2131231066;

    public static final int dr_bt_share_normal = 2131231067;

    public static final int dr_bt_share_selected = 2131231068;

    public static final int dr_dot = 2131231069;

    public static final int dr_dot_blue = 2131231070;

    public static final int dr_dot_white = 2131231071;

    public static final int dr_edit_bg = 2131231072;

    public static final int dr_feeback2 = 2131231073;

    public static final int dr_feedback_br_dr = 2131231074;

    public static final int dr_fold_arrow = 2131231075;

    public static final int dr_fold_dialog_bg = 2131231076;

    public static final int dr_folder_switch = 2131231077;

    public static final int dr_leftmenu_item = 2131231078;

    public static final int dr_leftmenu_item_private = 2131231079;

    public static final int dr_light_bg = 2131231080;

    public static final int dr_lv_selector = 2131231081;

    public static final int dr_lv_selector2 = 2131231082;

    public static final int dr_ok = 2131231083;

    public static final int dr_ok2 = 2131231084;

    public static final int dr_radio = 2131231085;

    public static final int dr_toast = 2131231086;

    public static final int dr_whitefront = 2131231087;

    public static final int drawable_privacy_right_start_disable = 2131231088;

    public static final int drawable_privacy_right_start_enable = 2131231089;

    public static final int edit_icon_position_hint = 2131231090;

    public static final int explore_press = 2131231091;

    public static final int facebook_about = 2131231092;

    public static final int fast_clean_fresh_white = 2131231093;

    public static final int fb_action_bg = 2131231094;

    public static final int first_recomm_item_bg = 2131231095;

    public static final int first_recomm_item_bg_pressed = 2131231096;

    public static final int first_recomm_more_item_bg = 2131231097;

    public static final int free_sign = 2131231098;

    public static final int front = 2131231099;

    public static final int full_about = 2131231100;

    public static final int gamebox_operate_normal_bg = 2131231101;

    public static final int gamebox_operate_press_bg = 2131231102;

    /**
     * These fields are declared in string order, so gear10, at 2131231104, sits between gear1 at
     * 2131231103 and gear2 at 2131231105. Picking the n-th gear as gear1 plus n minus one already
     * fails at n equal to 2, because 2131231104 is gear10. For n from 2 to 9 the value is gear1
     * plus n.
     */
    public static final int gear1 = 2131231103;

    /**
     * This field breaks the numeric order of the gear names. gear_round, at 2131231113, follows
     * gear9 at 2131231112.
     */
    public static final int gear10 = 2131231104;

    public static final int gear2 = 2131231105;

    public static final int gear3 = 2131231106;

    public static final int gear4 = 2131231107;

    public static final int gear5 = 2131231108;

    public static final int gear6 = 2131231109;

    public static final int gear7 = 2131231110;

    public static final int gear8 = 2131231111;

    public static final int gear9 = 2131231112;

    public static final int gear_round = 2131231113;

    public static final int google_login_sign = 2131231114;

    public static final int googleg_disabled_color_18 = 2131231115;

    public static final int googleg_standard_color_18 = 2131231116;

    /**
     * Two numbers are skipped before this field. googleg_standard_color_18 holds 2131231116 and
     * this field holds 2131231119, so 2131231117 and 2131231118 match no field.
     */
    public static final int gridview_item_bg = 2131231119;

    /**
     * hand_1 through hand_9 hold the unbroken values 2131231120 through 2131231128. For these
     * values hand_1 plus 8 is hand_9, and hand_click follows at 2131231129. This pattern is a fact
     * about the numbers shown, not a rule the class enforces.
     */
    public static final int hand_1 = 2131231120;

    public static final int hand_2 = 2131231121;

    public static final int hand_3 = 2131231122;

    public static final int hand_4 = 2131231123;

    public static final int hand_5 = 2131231124;

    public static final int hand_6 = 2131231125;

    public static final int hand_7 = 2131231126;

    public static final int hand_8 = 2131231127;

    public static final int hand_9 = 2131231128;

    public static final int hand_click = 2131231129;

    public static final int hat = 2131231130;

    public static final int head_login = 2131231131;

    public static final int head_not_login = 2131231132;

    public static final int ib_pay = 2131231133;

    /**
     * This field sits alone between two gaps. ib_pay holds 2131231133, this field 2131231135, and
     * icn_add 2131231153. So 2131231134 and the seventeen numbers 2131231136 through 2131231152
     * match no field.
     */
    public static final int ic_avatar_blank_app = 2131231135;

    public static final int icn_add = 2131231153;

    public static final int icn_gift = 2131231154;

    public static final int icn_more = 2131231155;

    public static final int icn_sz = 2131231156;

    public static final int ico_title_ani_pointer = 2131231157;

    public static final int icon = 2131231158;

    public static final int icon_award_vip = 2131231159;

    public static final int icon_bar_back = 2131231160;

    public static final int icon_bar_back_default = 2131231161;

    public static final int icon_bar_back_press = 2131231162;

    public static final int icon_bar_back_pressed = 2131231163;

    public static final int icon_crown = 2131231164;

    public static final int icon_dele = 2131231165;

    public static final int icon_front = 2131231166;

    public static final int icon_front_blank = 2131231167;

    public static final int icon_more_multi = 2131231168;

    public static final int icon_no_ad = 2131231169;

    public static final int icon_private = 2131231170;

    public static final int icon_vip_lock = 2131231171;

    public static final int icon_vip_optimize = 2131231172;

    public static final int illustration_blank = 2131231173;

    public static final int illustration_transform_btm = 2131231174;

    public static final int illustration_transform_top = 2131231175;

    /**
     * One number, 2131231176, is skipped before this field. illustration_transform_top holds
     * 2131231175.
     */
    public static final int in_mohalla_sharechat_ico = 2131231177;

    public static final int inner_grid_bg = 2131231178;

    public static final int inner_grid_gap_bg = 2131231179;

    public static final int item_background = 2131231180;

    public static final int jp_konami_pesam_ico = 2131231181;

    public static final int launch_now_bg = 2131231182;

    public static final int launch_now_bg_normal = 2131231183;

    public static final int launch_now_bg_pressed = 2131231184;

    /**
     * There is no light1 field; light2 through light9 hold 2131231185 through 2131231192 without a
     * break. light9 plus one is light_blue2, at 2131231193, not a further light entry, and
     * light_blue2 through light_blue9 continue to 2131231200.
     */
    public static final int light2 = 2131231185;

    public static final int light3 = 2131231186;

    public static final int light4 = 2131231187;

    public static final int light5 = 2131231188;

    public static final int light6 = 2131231189;

    public static final int light7 = 2131231190;

    public static final int light8 = 2131231191;

    public static final int light9 = 2131231192;

    public static final int light_blue2 = 2131231193;

    public static final int light_blue3 = 2131231194;

    public static final int light_blue4 = 2131231195;

    public static final int light_blue5 = 2131231196;

    public static final int light_blue6 = 2131231197;

    public static final int light_blue7 = 2131231198;

    public static final int light_blue8 = 2131231199;

    public static final int light_blue9 = 2131231200;

    public static final int line_bg = 2131231201;

    public static final int list_item_selector_light = 2131231202;

    public static final int little_circle = 2131231203;

    public static final int little_circle_error = 2131231204;

    public static final int little_circle_focus = 2131231205;

    public static final int little_circle_select = 2131231206;

    public static final int loading_process = 2131231207;

    public static final int lock_back = 2131231208;

    public static final int lock_bg_name = 2131231209;

    public static final int lock_but_bg = 2131231210;

    public static final int lock_lock = 2131231211;

    public static final int lock_main = 2131231212;

    public static final int lockapp_off = 2131231213;

    public static final int lockapp_on = 2131231214;

    public static final int logo_com_pspace_vandroid = 2131231215;

    public static final int logo_paypal = 2131231216;

    public static final int logo_stripe = 2131231217;

    /**
     * Eleven numbers, 2131231218 through 2131231228, are skipped before this field. logo_stripe
     * ends the previous run at 2131231217.
     */
    public static final int main_refresh_bg = 2131231229;

    public static final int main_vip = 2131231230;

    /**
     * Ten numbers, 2131231231 through 2131231240, are skipped after main_vip at 2131231230. The
     * menu_ fields then run unbroken from here at 2131231241 to menu_task at 2131231250.
     */
    public static final int menu_bg = 2131231241;

    public static final int menu_feedback = 2131231242;

    public static final int menu_get_vip = 2131231243;

    public static final int menu_like_us = 2131231244;

    public static final int menu_notification = 2131231245;

    public static final int menu_order = 2131231246;

    public static final int menu_private = 2131231247;

    public static final int menu_setting = 2131231248;

    public static final int menu_split = 2131231249;

    public static final int menu_task = 2131231250;

    /**
     * Thirty-seven numbers, 2131231251 through 2131231287, are skipped before this field. This is
     * the second-largest gap in the table.
     */
    public static final int muted = 2131231288;

    /**
     * One number, 2131231289, is skipped between muted at 2131231288 and this field at 2131231290.
     */
    public static final int notification_action_background = 2131231290;

    public static final int notification_bg = 2131231291;

    public static final int notification_bg_low = 2131231292;

    public static final int notification_bg_low_normal = 2131231293;

    public static final int notification_bg_low_pressed = 2131231294;

    public static final int notification_bg_normal = 2131231295;

    public static final int notification_bg_normal_pressed = 2131231296;

    public static final int notification_icon_background = 2131231297;

    /**
     * One number, 2131231298, is skipped between notification_icon_background at 2131231297 and
     * this field at 2131231299.
     */
    public static final int notification_point = 2131231299;

    public static final int notification_template_icon_bg = 2131231300;

    public static final int notification_template_icon_low_bg = 2131231301;

    public static final int notification_tile_bg = 2131231302;

    public static final int notify_panel_notification_icon_bg = 2131231303;

    public static final int org_telegram_messenger_ico = 2131231304;

    /**
     * Four numbers, 2131231305 through 2131231308, are skipped before this field at 2131231309.
     */
    public static final int pay_buttong_bg = 2131231309;

    public static final int payment_checked = 2131231310;

    public static final int payment_uncheck = 2131231311;

    public static final int perm_setting_bg = 2131231312;

    public static final int pg_bar = 2131231313;

    /**
     * One number, 2131231314, is skipped after pg_bar at 2131231313.
     */
    public static final int point_green = 2131231315;

    public static final int point_new = 2131231316;

    /**
     * One number, 2131231317, is skipped after point_new at 2131231316. This field starts a run
     * that stays unbroken up to start_page_app_icon at 2131231377.
     */
    public static final int pop_app_custom = 2131231318;

    public static final int pop_app_delete = 2131231319;

    public static final int pop_app_move = 2131231320;

    public static final int pop_app_repair = 2131231321;

    public static final int pop_app_update = 2131231322;

    public static final int pop_but_bg = 2131231323;

    public static final int pop_but_reset_bg_purple = 2131231324;

    public static final int pop_custom_icon_out = 2131231325;

    public static final int pop_custom_title = 2131231326;

    public static final int pop_icon_add = 2131231327;

    public static final int pop_self_title = 2131231328;

    public static final int pop_title_down = 2131231329;

    public static final int pop_title_up = 2131231330;

    public static final int pop_window_bg = 2131231331;

    public static final int pop_window_bg_white = 2131231332;

    public static final int price_drawing_process = 2131231333;

    public static final int private_guide_serial_number = 2131231334;

    public static final int progress_animal = 2131231335;

    public static final int progress_dialog_blue_bg = 2131231336;

    public static final int question = 2131231337;

    public static final int qx_call_log = 2131231338;

    public static final int qx_phone = 2131231339;

    public static final int qx_sms = 2131231340;

    public static final int radio_false = 2131231341;

    public static final int radio_true = 2131231342;

    public static final int radiobt_selector = 2131231343;

    public static final int recomm_checkbox = 2131231344;

    public static final int recomm_checkbox_checked = 2131231345;

    public static final int recomm_checkbox_normal = 2131231346;

    public static final int red_point = 2131231347;

    public static final int reward_congratulation = 2131231348;

    public static final int reward_hint = 2131231349;

    public static final int reward_rule_checked = 2131231350;

    public static final int reward_rule_unchecked = 2131231351;

    public static final int reward_video = 2131231352;

    public static final int reward_watch_video_bg = 2131231353;

    public static final int right = 2131231354;

    public static final int right_arrow = 2131231355;

    /**
     * round holds 2131231356 and round1 through round5 hold 2131231357 through 2131231361, so
     * round plus n equals round n for n from 1 to 5. Adding 6 gives 2131231362, which is
     * selector_pay_card_text, not another round field.
     */
    public static final int round = 2131231356;

    public static final int round1 = 2131231357;

    public static final int round2 = 2131231358;

    public static final int round3 = 2131231359;

    public static final int round4 = 2131231360;

    public static final int round5 = 2131231361;

    public static final int selector_pay_card_text = 2131231362;

    public static final int selector_pay_dialog_text = 2131231363;

    public static final int setting_fl = 2131231364;

    public static final int setting_fl_select = 2131231365;

    public static final int sg_progressbar_style = 2131231366;

    public static final int shade = 2131231367;

    public static final int shadow1 = 2131231368;

    public static final int shape_down_arrow_0099df = 2131231369;

    public static final int share_bg = 2131231370;

    public static final int simple_corner_bg = 2131231371;

    public static final int spinner = 2131231372;

    public static final int splash_page = 2131231373;

    public static final int splash_page_bg = 2131231374;

    public static final int star_gray = 2131231375;

    public static final int star_yellow = 2131231376;

    public static final int start_page_app_icon = 2131231377;

    /**
     * This is the largest gap in the table. start_page_app_icon holds 2131231377 and this field
     * holds 2131231527, so the 149 numbers 2131231378 through 2131231526 match no field.
     */
    public static final int switch_permission_close = 2131231527;

    public static final int switch_permission_open = 2131231528;

    public static final int switch_permission_setting = 2131231529;

    public static final int switch_permission_unknown = 2131231530;

    public static final int switch_permission_user_close = 2131231531;

    public static final int switch_thumb_selector = 2131231532;

    public static final int switch_track_selector = 2131231533;

    public static final int task_dot_last = 2131231534;

    public static final int task_dot_my = 2131231535;

    public static final int task_dot_os = 2131231536;

    public static final int test_level_drawable = 2131231537;

    public static final int thumb_gray = 2131231538;

    public static final int thumb_green = 2131231539;

    public static final int tooltip_frame_dark = 2131231540;

    public static final int tooltip_frame_light = 2131231541;

    public static final int track_gray = 2131231542;

    public static final int track_green = 2131231543;

    public static final int tv_letter_bg = 2131231544;

    public static final int update_never_remind_checked = 2131231545;

    public static final int update_never_remind_unchecked = 2131231546;

    public static final int user_button_bg = 2131231547;

    public static final int user_button_bg_disable = 2131231548;

    public static final int user_button_bg_normal = 2131231549;

    public static final int user_button_bg_selector = 2131231550;

    public static final int user_center_item_selector = 2131231551;

    public static final int video_pause = 2131231552;

    public static final int vip_sign_gold = 2131231553;

    public static final int vip_sign_silver = 2131231554;

    public static final int volume = 2131231555;

    public static final int white_cross = 2131231556;

    /**
     * Two numbers, 2131231557 and 2131231558, are skipped after white_cross at 2131231556. This
     * field and the next hold the last two values.
     */
    public static final int zendesk_normal = 2131231559;

    /**
     * This is the highest value in the table. It is about 16.25 million below Integer.MAX_VALUE,
     * 2147483647. Every id here is a positive int, so a check such as id greater than zero holds
     * for each field.
     */
    public static final int zendesk_press = 2131231560;

    static {
        // This is the only assignment to default_notification_icon. Deleting it, or adding a
        // second one, stops the class from compiling. The value 2131231040 keeps the ascending
        // order: default_icon at 2131231039 comes just below it, and a gap of five follows before
        // dialog_bt_left_normal.
        default_notification_icon = 2131231040;
    }
}
