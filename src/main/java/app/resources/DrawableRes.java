/*
 * Gives each drawable name a fixed int value, so other code can refer to a drawable through a Java
 * field instead of a bare number. Most fields get their value where they are declared, which makes
 * them compile-time constants; javac copies such values straight into any class that reads them. A
 * smaller group is declared without a value and filled in by the static block at the end, so code
 * that reads one of those reads it from this class at run time. That read also starts this class's
 * initialization. There are no methods and nothing can change after initialization, so Java's own
 * class initialization is the only order that applies.
 */
package app.resources;

/**
 * The class is final, so it cannot be subclassed. It declares no constructor, so Java supplies a
 * public no-argument one, but an instance would hold nothing because every field here is static.
 */
public final class DrawableRes {

  /**
   * At 2131230778 this value is exactly one below abc_ab_share_pack_mtrl_alpha (2131230779). Like
   * every field with an initializer, it is a constant that gets inlined into callers. A class
   * compiled against the old number keeps that number until it is recompiled, even after the value
   * here changes.
   */
  public static final int firstAbcDrawable = 2131230778;

  /**
   * From here the abc_ names rise by one per field: 2131230779 here, 2131230780 for the next,
   * 2131230781 after that. Code that treats a run of these as a contiguous range depends on that
   * step staying one.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 2131230779;

  public static final int abc_action_bar_item_background_material = 2131230780;

  public static final int abc_btn_borderless_material = 2131230781;

  public static final int abc_btn_check_material = 2131230782;

  public static final int abc_btn_check_material_anim = 2131230783;

  /**
   * The numeric suffixes in these names do not match the spacing of the values. _000 holds
   * 2131230784 and _015 holds 2131230785, one apart, even though the suffixes differ by fifteen.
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
   * The same applies here: _00001 gets 2131230792 and _00012 gets 2131230793, still a step of one.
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
   * This field ends the abc_ run at 2131230857. The next field, ad_close, continues at 2131230858
   * with no value skipped.
   */
  public static final int abc_vector_test = 2131230857;

  /**
   * Since this field is a constant expression, it can serve as a case label in a switch on an int.
   * The blank finals declared below cannot be used that way.
   */
  public static final int ad_close = 2131230858;

  /**
   * Blank final, so the compiler does not treat it as a constant. It is assigned 2131230859 in the
   * static block, which places it between ad_close (2131230858) and add_delete_bg (2131230860) and
   * keeps the sequence unbroken across the two places. It cannot be a switch case label or an
   * annotation value. A read of it from another class goes through this class at run time rather
   * than using an inlined copy.
   */
  public static final int ad_sign;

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

  /**
   * Filled in the static block with 2131230871, one above the constant anim_crown_gift
   * (2131230870).
   */
  public static final int anim_icon_crown_gift;

  /**
   * This field and the next one are filled in the static block as 2131230872 and 2131230873. The
   * constant app_name then resumes at 2131230874.
   */
  public static final int app_list_item_selector;

  public static final int app_list_item_selector_origin;

  public static final int app_name = 2131230874;

  public static final int app_operate_selector = 2131230875;

  /**
   * arrow_fold and arrow_open receive 2131230876 and 2131230877 in the static block. They sit
   * between app_operate_selector (2131230875) and as_pg_bar (2131230878).
   */
  public static final int arrow_fold;

  public static final int arrow_open;

  /**
   * Declared constants resume here at 2131230878, right after the two arrow_ values set in the
   * static block.
   */
  public static final int as_pg_bar = 2131230878;

  public static final int avd_hide_password = 2131230879;

  public static final int avd_show_password = 2131230880;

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

  public static final int bg_mc_banner_bottom_view = 2131230911;

  public static final int bg_native_icon = 2131230912;

  public static final int bg_new_pay_btn = 2131230913;

  public static final int bg_new_pay_btn_disabled = 2131230914;

  public static final int bg_new_pay_btn_enabled = 2131230915;

  public static final int bg_normal_btn_disable = 2131230916;

  public static final int bg_normal_btn_enable = 2131230917;

  public static final int bg_normal_cancel = 2131230918;

  public static final int bg_normal_confirm = 2131230919;

  /**
   * The characters in this name are part of the identifier. The field's value follows the same
   * one-step sequence as its neighbours (2131230919 before, 2131230921 after).
   */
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

  public static final int bg_remove_ad = 2131230934;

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

  /**
   * Assigned 2131230970 in the static block, between btn_zendesk (2131230969) and the constant
   * button_add_normal (2131230971).
   */
  public static final int button_add;

  public static final int button_add_normal = 2131230971;

  /**
   * Gets 2131230972 in the static block, just below button_back_normal (2131230973).
   */
  public static final int button_back;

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

  /**
   * The static block sets this to 2131231030. That places it after
   * common_google_signin_btn_text_light_normal_background (2131231029) and before crown_gold
   * (2131231031).
   */
  public static final int corner_pre;

  public static final int crown_gold = 2131231031;

  public static final int crown_silver = 2131231032;

  public static final int custom_calendar = 2131231033;

  public static final int custom_dialog_bg = 2131231034;

  public static final int custom_edit = 2131231035;

  public static final int custom_game = 2131231036;

  public static final int custom_more = 2131231037;

  public static final int custom_photo = 2131231038;

  /**
   * Blank final set to 2131231039. default_notification_icon continues at 2131231040.
   */
  public static final int default_icon;

  public static final int default_notification_icon = 2131231040;

  public static final int design_fab_background = 2131231041;

  public static final int design_ic_visibility = 2131231042;

  public static final int design_ic_visibility_off = 2131231043;

  public static final int design_password_eye = 2131231044;

  public static final int design_snackbar_background = 2131231045;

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

  /**
   * The name is used as it stands. The static block assigns 2131231056, between
   * dialog_transparent_bg2 (2131231055) and discount_sign_pay_card (2131231057).
   */
  public static final int diffus_ovel;

  public static final int discount_sign_pay_card = 2131231057;

  public static final int discount_sign_pay_card_co1 = 2131231058;

  public static final int discount_sign_pay_dialog = 2131231059;

  public static final int dr_add_bg = 2131231060;

  public static final int dr_add_bg2 = 2131231061;

  public static final int dr_add_stroke = 2131231062;

  public static final int dr_adv = 2131231063;

  public static final int dr_bar_back = 2131231064;

  public static final int dr_border_add = 2131231065;

  /**
   * Assigned 2131231066 in the static block, one above dr_border_add (2131231065).
   */
  public static final int dr_border_dialog;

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

  /**
   * dr_leftmenu_item and dr_leftmenu_item_private get 2131231078 and 2131231079 in the static
   * block. dr_folder_switch (2131231077) comes before them and dr_light_bg (2131231080) after.
   */
  public static final int dr_leftmenu_item;

  public static final int dr_leftmenu_item_private;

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

  /**
   * The static block sets 2131231090, between drawable_privacy_right_start_enable (2131231089) and
   * explore_press (2131231091).
   */
  public static final int edit_icon_position_hint;

  public static final int explore_press = 2131231091;

  public static final int facebook_about = 2131231092;

  public static final int fast_clean_fresh_white = 2131231093;

  public static final int fb_action_bg = 2131231094;

  /**
   * Assigned 2131231095 in the static block, one below the constant first_recomm_item_bg_pressed
   * (2131231096).
   */
  public static final int first_recomm_item_bg;

  public static final int first_recomm_item_bg_pressed = 2131231096;

  public static final int first_recomm_more_item_bg = 2131231097;

  public static final int free_sign = 2131231098;

  public static final int front = 2131231099;

  public static final int full_about = 2131231100;

  public static final int gamebox_operate_normal_bg = 2131231101;

  public static final int gamebox_operate_press_bg = 2131231102;

  /**
   * Values follow character order of the names, not the numbers inside them. gear1 is 2131231103,
   * gear10 is 2131231104 and gear2 is 2131231105. Code that builds gearN by adding N-1 to gear1
   * would get gear10's value when asking for gear2.
   */
  public static final int gear1 = 2131231103;

  /**
   * Because of that ordering, gear10 sits directly after gear1, and gear9 ends the run at
   * 2131231112.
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
   * The sequence jumps here: googleg_standard_color_18 is 2131231116 and this field is 2131231119.
   * No field in this class holds 2131231117 or 2131231118, so a loop over the range would meet
   * numbers with no field behind them.
   */
  public static final int gridview_item_bg = 2131231119;

  /**
   * hand_1 through hand_9 hold 2131231120 to 2131231128 in order. With single-digit suffixes only,
   * the name order and the number order agree, so hand_1 plus 8 gives hand_9.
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

  /**
   * Blank final given 2131231130 in the static block, between hand_click (2131231129) and
   * head_login (2131231131).
   */
  public static final int hat;

  public static final int head_login = 2131231131;

  public static final int head_not_login = 2131231132;

  public static final int ib_pay = 2131231133;

  /**
   * ib_pay holds 2131231133 and this field 2131231135. Nothing in the class holds 2131231134.
   */
  public static final int ic_avatar_blank_app = 2131231135;

  public static final int ic_call_answer = 2131231136;

  public static final int ic_call_answer_low = 2131231137;

  public static final int ic_call_answer_video = 2131231138;

  public static final int ic_call_answer_video_low = 2131231139;

  public static final int ic_call_decline = 2131231140;

  public static final int ic_call_decline_low = 2131231141;

  /**
   * Another jump of two: ic_call_decline_low is 2131231141 and this field is 2131231143.
   */
  public static final int ic_clock_black_24dp = 2131231143;

  public static final int ic_keyboard_black_24dp = 2131231144;

  /**
   * ic_keyboard_black_24dp holds 2131231144 and this field 2131231148. The three values in between
   * belong to no field here.
   */
  public static final int ic_mtrl_checked_circle = 2131231148;

  public static final int ic_mtrl_chip_checked_black = 2131231149;

  public static final int ic_mtrl_chip_checked_circle = 2131231150;

  public static final int ic_mtrl_chip_close_circle = 2131231151;

  /**
   * Set to 2131231153 in the static block. The last constant before it, ic_mtrl_chip_close_circle,
   * is 2131231151, so 2131231152 is not held by any field.
   */
  public static final int icn_add;

  public static final int icn_gift = 2131231154;

  public static final int icn_more = 2131231155;

  /**
   * Assigned 2131231156, between icn_more (2131231155) and ico_title_ani_pointer (2131231157).
   */
  public static final int icn_sz;

  /**
   * An underscore sorts before a letter, so ico_title_ani_pointer (2131231157) comes just before
   * icon (2131231158).
   */
  public static final int ico_title_ani_pointer = 2131231157;

  public static final int icon = 2131231158;

  /**
   * Filled with 2131231159 in the static block, between icon (2131231158) and icon_bar_back
   * (2131231160).
   */
  public static final int icon_award_vip;

  public static final int icon_bar_back = 2131231160;

  public static final int icon_bar_back_default = 2131231161;

  public static final int icon_bar_back_press = 2131231162;

  public static final int icon_bar_back_pressed = 2131231163;

  public static final int icon_crown = 2131231164;

  /**
   * icon_dele and icon_front receive 2131231165 and 2131231166 in the static block. They fall
   * between icon_crown (2131231164) and icon_front_blank (2131231167).
   */
  public static final int icon_dele;

  public static final int icon_front;

  public static final int icon_front_blank = 2131231167;

  public static final int icon_more_multi = 2131231168;

  public static final int icon_no_ad = 2131231169;

  public static final int icon_private = 2131231170;

  public static final int icon_vip_lock = 2131231171;

  public static final int icon_vip_optimize = 2131231172;

  /**
   * The three illustration_ fields are set to 2131231173, 2131231174 and 2131231175 in the static
   * block. The constant img_indicator_select follows at 2131231176.
   */
  public static final int illustration_blank;

  public static final int illustration_transform_btm;

  public static final int illustration_transform_top;

  public static final int img_indicator_select = 2131231176;

  public static final int in_mohalla_sharechat_ico = 2131231177;

  public static final int inner_grid_bg = 2131231178;

  public static final int inner_grid_gap_bg = 2131231179;

  public static final int item_background = 2131231180;

  public static final int jp_konami_pesam_ico = 2131231181;

  public static final int launch_now_bg = 2131231182;

  public static final int launch_now_bg_normal = 2131231183;

  public static final int launch_now_bg_pressed = 2131231184;

  /**
   * This run begins at light2 (2131231185) and ends at light9 (2131231192). The class has no
   * light1 field, so light2 is the lowest member.
   */
  public static final int light2 = 2131231185;

  public static final int light3 = 2131231186;

  public static final int light4 = 2131231187;

  public static final int light5 = 2131231188;

  public static final int light6 = 2131231189;

  public static final int light7 = 2131231190;

  public static final int light8 = 2131231191;

  public static final int light9 = 2131231192;

  /**
   * light_blue2 through light_blue9 mirror the light run and continue at 2131231193, directly
   * after light9.
   */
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

  /**
   * Blank final set to 2131231204, between little_circle (2131231203) and the constant
   * little_circle_focus (2131231205).
   */
  public static final int little_circle_error;

  public static final int little_circle_focus = 2131231205;

  /**
   * Assigned 2131231206, between little_circle_focus (2131231205) and loading_process
   * (2131231207).
   */
  public static final int little_circle_select;

  public static final int loading_process = 2131231207;

  /**
   * lock_back and lock_bg_name get 2131231208 and 2131231209 in the static block. The constant
   * lock_but_bg follows at 2131231210.
   */
  public static final int lock_back;

  public static final int lock_bg_name;

  public static final int lock_but_bg = 2131231210;

  /**
   * Assigned 2131231211, between lock_but_bg (2131231210) and lock_main (2131231212).
   */
  public static final int lock_lock;

  public static final int lock_main = 2131231212;

  /**
   * lockapp_off and lockapp_on receive 2131231213 and 2131231214, followed by the constant at
   * 2131231215.
   */
  public static final int lockapp_off;

  public static final int lockapp_on;

  public static final int logo_com_pspace_vandroid = 2131231215;

  /**
   * The last two logo_ fields get 2131231216 and 2131231217 in the static block. A run of eleven
   * values follows that no field here holds.
   */
  public static final int logo_paypal;

  public static final int logo_stripe;

  /**
   * The value jumps from 2131231217 (logo_stripe, set in the static block) to 2131231229 here. The
   * eleven numbers 2131231218 to 2131231228 belong to no field in this class.
   */
  public static final int main_refresh_bg = 2131231229;

  public static final int main_vip = 2131231230;

  public static final int material_cursor_drawable = 2131231231;

  public static final int material_ic_calendar_black_24dp = 2131231232;

  public static final int material_ic_clear_black_24dp = 2131231233;

  public static final int material_ic_edit_black_24dp = 2131231234;

  public static final int material_ic_keyboard_arrow_left_black_24dp = 2131231235;

  public static final int material_ic_keyboard_arrow_next_black_24dp = 2131231236;

  public static final int material_ic_keyboard_arrow_previous_black_24dp = 2131231237;

  public static final int material_ic_keyboard_arrow_right_black_24dp = 2131231238;

  public static final int material_ic_menu_arrow_down_black_24dp = 2131231239;

  public static final int material_ic_menu_arrow_up_black_24dp = 2131231240;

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
   * menu_task holds 2131231250 and this field 2131231262. The eleven values between them are
   * unused by this class.
   */
  public static final int mtrl_dialog_background = 2131231262;

  public static final int mtrl_dropdown_arrow = 2131231263;

  public static final int mtrl_ic_arrow_drop_down = 2131231264;

  public static final int mtrl_ic_arrow_drop_up = 2131231265;

  public static final int mtrl_ic_cancel = 2131231266;

  /**
   * mtrl_ic_cancel is 2131231266 and this field 2131231270, skipping three. The next field skips
   * 2131231271.
   */
  public static final int mtrl_ic_error = 2131231270;

  public static final int mtrl_navigation_bar_item_background = 2131231272;

  public static final int mtrl_popupmenu_background = 2131231273;

  /**
   * mtrl_popupmenu_background holds 2131231273 and this field 2131231287. The thirteen values in
   * between appear on no field here.
   */
  public static final int mtrl_tabs_default_indicator = 2131231287;

  public static final int muted = 2131231288;

  public static final int navigation_empty_icon = 2131231289;

  public static final int notification_action_background = 2131231290;

  public static final int notification_bg = 2131231291;

  public static final int notification_bg_low = 2131231292;

  public static final int notification_bg_low_normal = 2131231293;

  public static final int notification_bg_low_pressed = 2131231294;

  public static final int notification_bg_normal = 2131231295;

  public static final int notification_bg_normal_pressed = 2131231296;

  public static final int notification_icon_background = 2131231297;

  public static final int notification_oversize_large_icon_bg = 2131231298;

  public static final int notification_point = 2131231299;

  public static final int notification_template_icon_bg = 2131231300;

  public static final int notification_template_icon_low_bg = 2131231301;

  public static final int notification_tile_bg = 2131231302;

  public static final int notify_panel_notification_icon_bg = 2131231303;

  public static final int org_telegram_messenger_ico = 2131231304;

  /**
   * org_telegram_messenger_ico is 2131231304 and this field 2131231309, skipping four values. The
   * name is used as it stands.
   */
  public static final int pay_buttong_bg = 2131231309;

  public static final int payment_checked = 2131231310;

  public static final int payment_uncheck = 2131231311;

  public static final int perm_setting_bg = 2131231312;

  public static final int pg_bar = 2131231313;

  public static final int point_act = 2131231314;

  /**
   * Blank final assigned 2131231315 in the static block, between point_act (2131231314) and
   * point_new (2131231316).
   */
  public static final int point_green;

  public static final int point_new = 2131231316;

  public static final int point_normal = 2131231317;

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
   * round comes before round1 because the shorter name sorts first. round is 2131231356, and
   * round1 to round5 follow at 2131231357 through 2131231361.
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

  public static final int stripe = 2131231378;

  /**
   * stripe holds 2131231378 and this field 2131231388. The nine values between them belong to no
   * field in this class.
   */
  public static final int stripe_bacs_direct_debit_mark = 2131231388;

  public static final int stripe_card_form_view_text_input_layout_background = 2131231389;

  public static final int stripe_card_progress_background = 2131231390;

  public static final int stripe_google_pay_mark = 2131231391;

  public static final int stripe_ic_add_black_32dp = 2131231392;

  /**
   * stripe_ic_add_black_32dp is 2131231392 and this field 2131231395, skipping two.
   */
  public static final int stripe_ic_amex = 2131231395;

  public static final int stripe_ic_amex_template_32 = 2131231396;

  public static final int stripe_ic_arrow_down = 2131231397;

  public static final int stripe_ic_bank = 2131231398;

  public static final int stripe_ic_bank_affin = 2131231399;

  public static final int stripe_ic_bank_alliance = 2131231400;

  public static final int stripe_ic_bank_ambank = 2131231401;

  public static final int stripe_ic_bank_becs = 2131231402;

  public static final int stripe_ic_bank_boa = 2131231403;

  public static final int stripe_ic_bank_bsn = 2131231404;

  public static final int stripe_ic_bank_capitalone = 2131231405;

  public static final int stripe_ic_bank_cimb = 2131231406;

  public static final int stripe_ic_bank_citi = 2131231407;

  public static final int stripe_ic_bank_compass = 2131231408;

  public static final int stripe_ic_bank_error = 2131231409;

  public static final int stripe_ic_bank_generic = 2131231410;

  public static final int stripe_ic_bank_hong_leong = 2131231411;

  public static final int stripe_ic_bank_hsbc = 2131231412;

  public static final int stripe_ic_bank_islam = 2131231413;

  public static final int stripe_ic_bank_kfh = 2131231414;

  public static final int stripe_ic_bank_maybank = 2131231415;

  public static final int stripe_ic_bank_morganchase = 2131231416;

  public static final int stripe_ic_bank_muamalat = 2131231417;

  public static final int stripe_ic_bank_nfcu = 2131231418;

  public static final int stripe_ic_bank_ocbc = 2131231419;

  public static final int stripe_ic_bank_pnc = 2131231420;

  public static final int stripe_ic_bank_public = 2131231421;

  public static final int stripe_ic_bank_raykat = 2131231422;

  public static final int stripe_ic_bank_rhb = 2131231423;

  public static final int stripe_ic_bank_standard_chartered = 2131231424;

  public static final int stripe_ic_bank_stripe = 2131231425;

  public static final int stripe_ic_bank_suntrust = 2131231426;

  public static final int stripe_ic_bank_svb = 2131231427;

  public static final int stripe_ic_bank_td = 2131231428;

  public static final int stripe_ic_bank_uob = 2131231429;

  public static final int stripe_ic_bank_usaa = 2131231430;

  public static final int stripe_ic_bank_usbank = 2131231431;

  public static final int stripe_ic_bank_wellsfargo = 2131231432;

  /**
   * The sequence skips one value here (2131231433) after stripe_ic_bank_wellsfargo. Single skips
   * also follow stripe_ic_checkmark_tinted, stripe_ic_clear and stripe_ic_jcb_template_32.
   */
  public static final int stripe_ic_cartebancaire_template_32 = 2131231434;

  public static final int stripe_ic_cartes_bancaires = 2131231435;

  public static final int stripe_ic_checkmark = 2131231436;

  public static final int stripe_ic_checkmark_tinted = 2131231437;

  public static final int stripe_ic_clear = 2131231439;

  public static final int stripe_ic_cvc = 2131231441;

  public static final int stripe_ic_cvc_amex = 2131231442;

  public static final int stripe_ic_delete_symbol = 2131231443;

  public static final int stripe_ic_diners = 2131231444;

  public static final int stripe_ic_diners_template_32 = 2131231445;

  public static final int stripe_ic_discover = 2131231446;

  public static final int stripe_ic_discover_template_32 = 2131231447;

  public static final int stripe_ic_edit_symbol = 2131231448;

  public static final int stripe_ic_error = 2131231449;

  public static final int stripe_ic_error_amex = 2131231450;

  public static final int stripe_ic_jcb = 2131231451;

  public static final int stripe_ic_jcb_template_32 = 2131231452;

  public static final int stripe_ic_mastercard = 2131231454;

  public static final int stripe_ic_mastercard_template_32 = 2131231455;

  public static final int stripe_ic_paymentsheet_add_dark = 2131231456;

  public static final int stripe_ic_paymentsheet_add_light = 2131231457;

  public static final int stripe_ic_paymentsheet_back = 2131231458;

  public static final int stripe_ic_paymentsheet_bank = 2131231459;

  public static final int stripe_ic_paymentsheet_card_amex = 2131231460;

  public static final int stripe_ic_paymentsheet_card_cartes_bancaires = 2131231461;

  public static final int stripe_ic_paymentsheet_card_dinersclub = 2131231462;

  public static final int stripe_ic_paymentsheet_card_discover = 2131231463;

  public static final int stripe_ic_paymentsheet_card_jcb = 2131231464;

  public static final int stripe_ic_paymentsheet_card_mastercard = 2131231465;

  public static final int stripe_ic_paymentsheet_card_unionpay = 2131231466;

  public static final int stripe_ic_paymentsheet_card_unknown = 2131231467;

  public static final int stripe_ic_paymentsheet_card_visa = 2131231468;

  public static final int stripe_ic_paymentsheet_close = 2131231469;

  public static final int stripe_ic_paymentsheet_ctil_chevron = 2131231470;

  public static final int stripe_ic_paymentsheet_ctil_chevron_down = 2131231471;

  public static final int stripe_ic_paymentsheet_ctil_chevron_up = 2131231472;

  public static final int stripe_ic_paymentsheet_googlepay_primary_button_checkmark = 2131231473;

  public static final int stripe_ic_paymentsheet_googlepay_primary_button_lock = 2131231474;

  public static final int stripe_ic_paymentsheet_link = 2131231475;

  /**
   * The largest jump in the class: stripe_ic_paymentsheet_link is 2131231475 and this field
   * 2131231503. No field here holds any of the twenty-seven numbers in between.
   */
  public static final int stripe_ic_paymentsheet_polling_failure = 2131231503;

  public static final int stripe_ic_paymentsheet_sepa = 2131231504;

  /**
   * stripe_ic_paymentsheet_sepa holds 2131231504 and this field 2131231507, skipping two.
   */
  public static final int stripe_ic_trash = 2131231507;

  public static final int stripe_ic_unionpay = 2131231508;

  public static final int stripe_ic_unionpay_template_32 = 2131231509;

  public static final int stripe_ic_unknown = 2131231510;

  public static final int stripe_ic_visa = 2131231511;

  public static final int stripe_ic_visa_template_32 = 2131231512;

  /**
   * stripe_ic_visa_template_32 is 2131231512 and this field 2131231524. The eleven values between
   * them are held by no field here.
   */
  public static final int stripe_link_mark = 2131231524;

  public static final int stripe_paymentsheet_testmode_background = 2131231525;

  public static final int stripe_simple_button_background = 2131231526;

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

  /**
   * Assigned 2131231554 in the static block, the highest of those blank finals. It sits between
   * vip_sign_gold (2131231553) and volume (2131231555).
   */
  public static final int vip_sign_silver;

  public static final int volume = 2131231555;

  public static final int white_cross = 2131231556;

  public static final int zch_ic_trigger_message_avatar_16 = 2131231557;

  public static final int zch_trigger_message_avatar = 2131231558;

  public static final int zendesk_normal = 2131231559;

  public static final int zendesk_press = 2131231560;

  public static final int zg_toolbar_shadow = 2131231561;

  public static final int zs_contact_leave_message = 2131231562;

  public static final int zs_create_ticket_fab = 2131231563;

  public static final int zs_help_conversations_icon_dark = 2131231564;

  public static final int zs_help_conversations_icon_light = 2131231565;

  public static final int zs_help_ic_expand_more = 2131231566;

  public static final int zs_help_ic_expand_more_black_24dp = 2131231567;

  public static final int zs_help_ic_list_dark = 2131231568;

  public static final int zs_help_ic_list_light = 2131231569;

  public static final int zs_help_separator = 2131231570;

  public static final int zs_ic_thumb_down = 2131231571;

  public static final int zs_ic_thumb_up = 2131231572;

  public static final int zs_request_attachment_actionview_badge = 2131231573;

  public static final int zs_request_attachment_carousel_button = 2131231574;

  public static final int zs_request_attachments_indicator_counter_background = 2131231575;

  public static final int zs_request_bubble_agent = 2131231576;

  public static final int zs_request_bubble_user = 2131231577;

  public static final int zs_request_carousel_remove_button = 2131231578;

  public static final int zs_request_conversations_disabled_menu_ic_add_attachments = 2131231579;

  public static final int zs_request_conversations_disabled_menu_ic_send = 2131231580;

  public static final int zs_request_dropshadow = 2131231581;

  public static final int zs_request_ic_attach_file = 2131231582;

  public static final int zs_request_ic_delete = 2131231583;

  public static final int zs_request_ic_retry = 2131231584;

  public static final int zs_request_ic_send = 2131231585;

  public static final int zs_request_icon_back = 2131231586;

  public static final int zs_request_input_shadow = 2131231587;

  public static final int zs_request_list_account_icon = 2131231588;

  public static final int zs_request_list_empty_icon = 2131231589;

  public static final int zs_request_list_gray_circle = 2131231590;

  public static final int zs_request_toolbar_progress_bar = 2131231591;

  public static final int zs_request_toolbar_shadow = 2131231592;

  public static final int zs_toolbar_search_icon = 2131231593;

  public static final int zs_toolbar_search_icon_disabled = 2131231594;

  public static final int zs_toolbar_search_selector = 2131231595;

  public static final int zs_vote_button_disabled_shadow = 2131231596;

  public static final int zs_vote_button_enabled_shadow = 2131231597;

  public static final int zs_vote_button_shadow_selector = 2131231598;

  public static final int zs_zendesk_product_logo = 2131231599;

  public static final int zui_avatar_bot_default = 2131231600;

  public static final int zui_avd_typing_indicator = 2131231601;

  public static final int zui_background_agent_cell = 2131231602;

  public static final int zui_background_attachments_indicator_counter = 2131231603;

  public static final int zui_background_cell_errored = 2131231604;

  public static final int zui_background_cell_file = 2131231605;

  public static final int zui_background_cell_options_content = 2131231606;

  public static final int zui_background_cell_options_footer = 2131231607;

  public static final int zui_background_composer_disabled = 2131231608;

  public static final int zui_background_composer_inactive = 2131231609;

  public static final int zui_background_composer_pressed = 2131231610;

  public static final int zui_background_composer_selected = 2131231611;

  public static final int zui_background_end_user_cell = 2131231612;

  public static final int zui_background_progressbar = 2131231613;

  public static final int zui_background_response_option = 2131231614;

  public static final int zui_background_response_option_selected = 2131231615;

  public static final int zui_background_supplementary_label = 2131231616;

  public static final int zui_background_typing_indicator_dot = 2131231617;

  public static final int zui_cell_option_background = 2131231618;

  public static final int zui_composer = 2131231619;

  public static final int zui_ic_article = 2131231620;

  public static final int zui_ic_attach_file = 2131231621;

  public static final int zui_ic_back = 2131231622;

  public static final int zui_ic_default_avatar_16 = 2131231623;

  public static final int zui_ic_insert_drive_file = 2131231624;

  public static final int zui_ic_send = 2131231625;

  public static final int zui_ic_status_fail = 2131231626;

  public static final int zui_ic_status_pending = 2131231627;

  public static final int zui_ic_status_sent = 2131231628;

  public static final int zui_shadow_toolbar = 2131231629;

  public static final int zui_view_stacked_response_options_divider = 2131231630;

  public static final int zuia_ic_camera = 2131231631;

  public static final int zuia_ic_document = 2131231632;

  /**
   * At 2131231633 this field is 855 above firstAbcDrawable (2131230778). It lies 16252014 below
   * Integer.MAX_VALUE, so every value in the class fits in a positive int.
   */
  public static final int zuia_ic_gallery = 2131231633;

  // Assigned here, so these fields are not compile-time constants.
  static {
    // javac requires each blank final declared above to be assigned exactly once in this block.
    // Leaving one out or assigning it twice is a compile error. No statement here reads another
    // field, so the statements can be reordered freely.
    ad_sign = 2131230859;
    anim_icon_crown_gift = 2131230871;
    // This line and the next set the two app_list_item_selector fields to consecutive values,
    // matching their adjacent declarations.
    app_list_item_selector = 2131230872;
    app_list_item_selector_origin = 2131230873;
    arrow_fold = 2131230876;
    arrow_open = 2131230877;
    // button_add and button_back take the values one below their _normal constants, 2131230971 and
    // 2131230973.
    button_add = 2131230970;
    button_back = 2131230972;
    // Reading this field, or any field set here, from another class starts this class's
    // initialization. Reading a declared constant does not, because that value is already copied
    // into the reader.
    corner_pre = 2131231030;
    default_icon = 2131231039;
    diffus_ovel = 2131231056;
    dr_border_dialog = 2131231066;
    // Both dr_leftmenu_ fields are assigned together, so their values stay adjacent like their
    // declarations.
    dr_leftmenu_item = 2131231078;
    dr_leftmenu_item_private = 2131231079;
    edit_icon_position_hint = 2131231090;
    first_recomm_item_bg = 2131231095;
    // The value 2131231130 keeps the sequence continuous from hand_click (2131231129) to
    // head_login (2131231131).
    hat = 2131231130;
    // icn_add and icn_sz are not adjacent. The constant icn_more (2131231155) lies between them,
    // along with icn_gift (2131231154).
    icn_add = 2131231153;
    icn_sz = 2131231156;
    icon_award_vip = 2131231159;
    icon_dele = 2131231165;
    icon_front = 2131231166;
    // The three illustration_ assignments run in declaration order with a step of one.
    illustration_blank = 2131231173;
    illustration_transform_btm = 2131231174;
    illustration_transform_top = 2131231175;
    little_circle_error = 2131231204;
    little_circle_select = 2131231206;
    // The lock_ and lockapp_ assignments alternate with declared constants: 2131231208, 2131231209
    // and 2131231211 here, with 2131231210 and 2131231212 declared above.
    lock_back = 2131231208;
    lock_bg_name = 2131231209;
    lock_lock = 2131231211;
    lockapp_off = 2131231213;
    lockapp_on = 2131231214;
    // These two values are the last before the eleven-number jump to main_refresh_bg (2131231229).
    logo_paypal = 2131231216;
    logo_stripe = 2131231217;
    // 2131231315 fits between point_act (2131231314) and point_new (2131231316).
    point_green = 2131231315;
    // This assignment sets the highest value among the blank finals, 2131231554.
    vip_sign_silver = 2131231554;
  }
}
