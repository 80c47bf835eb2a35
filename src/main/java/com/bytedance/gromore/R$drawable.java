/*
 * Maps drawable names to fixed int identifiers that the Android resource system uses to locate
 * images and shapes. Each public static int field holds one identifier, and the private
 * constructor keeps the class a plain holder of values that is never instantiated. Code reads a
 * field at runtime and hands the int to resource-loading calls, so the name in source stays stable
 * while the number behind it is what the platform looks up. The values ascend strictly in the same
 * order as the field declarations, but with gaps, so one identifier can never be derived from
 * another by adding an offset. There is no shared state beyond these fields, and no order of calls
 * is needed.
 */
package com.bytedance.gromore;

/**
 * Being final and having only a private constructor, the class cannot be subclassed or
 * instantiated, so every access goes through the static fields by name.
 */
public final class R$drawable {
  /**
   * This field holds the lowest value in the class, 0x7f070000, and every later field holds a
   * larger one. Because the fields are static but not final, they are not compile-time constants:
   * javac does not inline them into callers, and each use reads the current field value at
   * runtime.
   */
  public static int abc_ab_share_pack_mtrl_alpha = 0x7f070000;
  
  public static int abc_action_bar_item_background_material = 0x7f070001;
  
  public static int abc_btn_borderless_material = 0x7f070002;
  
  public static int abc_btn_check_material = 0x7f070003;
  
  /**
   * The previous field holds 0x7f070003 and this one holds 0x7f070005, so adding 1 to
   * abc_btn_check_material gives 0x7f070004, which no field here holds. Code that steps through
   * identifiers by arithmetic would therefore reach a value with no name in this class.
   */
  public static int abc_btn_check_to_on_mtrl_000 = 0x7f070005;
  
  public static int abc_btn_check_to_on_mtrl_015 = 0x7f070006;
  
  public static int abc_btn_colored_material = 0x7f070007;
  
  public static int abc_btn_default_mtrl_shape = 0x7f070008;
  
  public static int abc_btn_radio_material = 0x7f070009;
  
  /**
   * This is another gap of one: abc_btn_radio_material is 0x7f070009 and this field is 0x7f07000b,
   * with nothing declared at 0x7f07000a. Always refer to an identifier by its field name rather
   * than by its position in the list.
   */
  public static int abc_btn_radio_to_on_mtrl_000 = 0x7f07000b;
  
  public static int abc_btn_radio_to_on_mtrl_015 = 0x7f07000c;
  
  /**
   * From abc_btn_radio_to_on_mtrl_015 at 0x7f07000c, the values run without a gap, one per field,
   * up to abc_spinner_textfield_background_material at 0x7f07003e.
   */
  public static int abc_btn_switch_to_on_mtrl_00001 = 0x7f07000d;
  
  public static int abc_btn_switch_to_on_mtrl_00012 = 0x7f07000e;
  
  public static int abc_cab_background_internal_bg = 0x7f07000f;
  
  public static int abc_cab_background_top_material = 0x7f070010;
  
  public static int abc_cab_background_top_mtrl_alpha = 0x7f070011;
  
  public static int abc_control_background_material = 0x7f070012;
  
  public static int abc_dialog_material_background = 0x7f070013;
  
  public static int abc_edit_text_material = 0x7f070014;
  
  public static int abc_ic_ab_back_material = 0x7f070015;
  
  public static int abc_ic_arrow_drop_right_black_24dp = 0x7f070016;
  
  public static int abc_ic_clear_material = 0x7f070017;
  
  public static int abc_ic_commit_search_api_mtrl_alpha = 0x7f070018;
  
  public static int abc_ic_go_search_api_material = 0x7f070019;
  
  public static int abc_ic_menu_copy_mtrl_am_alpha = 0x7f07001a;
  
  public static int abc_ic_menu_cut_mtrl_alpha = 0x7f07001b;
  
  public static int abc_ic_menu_overflow_material = 0x7f07001c;
  
  public static int abc_ic_menu_paste_mtrl_am_alpha = 0x7f07001d;
  
  public static int abc_ic_menu_selectall_mtrl_alpha = 0x7f07001e;
  
  public static int abc_ic_menu_share_mtrl_alpha = 0x7f07001f;
  
  public static int abc_ic_search_api_material = 0x7f070020;
  
  public static int abc_ic_voice_search_api_material = 0x7f070021;
  
  public static int abc_item_background_holo_dark = 0x7f070022;
  
  public static int abc_item_background_holo_light = 0x7f070023;
  
  public static int abc_list_divider_material = 0x7f070024;
  
  public static int abc_list_divider_mtrl_alpha = 0x7f070025;
  
  public static int abc_list_focused_holo = 0x7f070026;
  
  public static int abc_list_longpressed_holo = 0x7f070027;
  
  public static int abc_list_pressed_holo_dark = 0x7f070028;
  
  public static int abc_list_pressed_holo_light = 0x7f070029;
  
  public static int abc_list_selector_background_transition_holo_dark = 0x7f07002a;
  
  public static int abc_list_selector_background_transition_holo_light = 0x7f07002b;
  
  public static int abc_list_selector_disabled_holo_dark = 0x7f07002c;
  
  public static int abc_list_selector_disabled_holo_light = 0x7f07002d;
  
  public static int abc_list_selector_holo_dark = 0x7f07002e;
  
  public static int abc_list_selector_holo_light = 0x7f07002f;
  
  public static int abc_menu_hardkey_panel_mtrl_mult = 0x7f070030;
  
  public static int abc_popup_background_mtrl_mult = 0x7f070031;
  
  public static int abc_ratingbar_indicator_material = 0x7f070032;
  
  public static int abc_ratingbar_material = 0x7f070033;
  
  public static int abc_ratingbar_small_material = 0x7f070034;
  
  public static int abc_scrubber_control_off_mtrl_alpha = 0x7f070035;
  
  public static int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f070036;
  
  public static int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f070037;
  
  public static int abc_scrubber_primary_mtrl_alpha = 0x7f070038;
  
  public static int abc_scrubber_track_mtrl_alpha = 0x7f070039;
  
  public static int abc_seekbar_thumb_material = 0x7f07003a;
  
  public static int abc_seekbar_tick_mark_material = 0x7f07003b;
  
  public static int abc_seekbar_track_material = 0x7f07003c;
  
  public static int abc_spinner_mtrl_am_alpha = 0x7f07003d;
  
  public static int abc_spinner_textfield_background_material = 0x7f07003e;
  
  /**
   * The values jump from 0x7f07003e to 0x7f070041 here, so 0x7f07003f and 0x7f070040 have no field
   * in this class. The ascending order still holds across the gap.
   */
  public static int abc_switch_thumb_material = 0x7f070041;
  
  public static int abc_switch_track_mtrl_alpha = 0x7f070042;
  
  public static int abc_tab_indicator_material = 0x7f070043;
  
  public static int abc_tab_indicator_mtrl_alpha = 0x7f070044;
  
  /**
   * This field is 0x7f070045 and the next one is 0x7f070049, leaving three values with no name
   * between them.
   */
  public static int abc_text_cursor_material = 0x7f070045;
  
  /**
   * From this field at 0x7f070049, the values run contiguously through abc_vector_test at
   * 0x7f07004e, which closes the run of abc_ names.
   */
  public static int abc_textfield_activated_mtrl_alpha = 0x7f070049;
  
  public static int abc_textfield_default_mtrl_alpha = 0x7f07004a;
  
  public static int abc_textfield_search_activated_mtrl_alpha = 0x7f07004b;
  
  public static int abc_textfield_search_default_mtrl_alpha = 0x7f07004c;
  
  public static int abc_textfield_search_material = 0x7f07004d;
  
  /**
   * This is the last abc_ field. Sorting the fields by name also sorts them by value, since every
   * field here keeps that same order.
   */
  public static int abc_vector_test = 0x7f07004e;
  
  /**
   * The value jumps from 0x7f07004e to 0x7f0700e0 here, a gap of 146 values. Any code that assumes
   * the identifiers are dense, for example by sizing an array as the highest value minus the
   * lowest, would allocate slots that no field fills.
   */
  public static int bg_round_blue = 0x7f0700e0;
  
  public static int bg_round_white = 0x7f0700e1;
  
  /**
   * This is another wide gap, from bg_round_white at 0x7f0700e1 to 0x7f07021f. The two
   * live_loading_ fields that start here sit next to each other at 0x7f07021f and 0x7f070220.
   */
  public static int live_loading_anim = 0x7f07021f;
  
  public static int live_loading_background = 0x7f070220;
  
  /**
   * The value skips 0x7f070221, so this field at 0x7f070222 is not adjacent to
   * live_loading_background.
   */
  public static int notification_action_background = 0x7f070222;
  
  public static int notification_bg = 0x7f070223;
  
  public static int notification_bg_low = 0x7f070224;
  
  public static int notification_bg_low_normal = 0x7f070225;
  
  public static int notification_bg_low_pressed = 0x7f070226;
  
  public static int notification_bg_normal = 0x7f070227;
  
  public static int notification_bg_normal_pressed = 0x7f070228;
  
  public static int notification_icon_background = 0x7f070229;
  
  /**
   * notification_icon_background is 0x7f070229 and this field is 0x7f07022b, so there is a single
   * gap of one before the notification_template_ pair.
   */
  public static int notification_template_icon_bg = 0x7f07022b;
  
  public static int notification_template_icon_low_bg = 0x7f07022c;
  
  public static int notification_tile_bg = 0x7f07022d;
  
  /**
   * This field at 0x7f07022e is followed by tooltip_frame_dark at 0x7f070301, the last gap in the
   * class.
   */
  public static int notify_panel_notification_icon_bg = 0x7f07022e;
  
  /**
   * From this field through ttdownloader_icon_yes, the values increase by exactly one per field
   * with no gaps, from 0x7f070301 to 0x7f07039f, which makes 159 consecutive identifiers.
   */
  public static int tooltip_frame_dark = 0x7f070301;
  
  public static int tooltip_frame_light = 0x7f070302;
  
  /**
   * The tt_ prefixed fields begin here. Like every other field, this one can be used in an if
   * comparison but not as a switch case label, because a non-final field is not a constant
   * expression. For example, case R$drawable.tt_mute would fail to compile.
   */
  public static int tt_ad_download_progress_bar_horizontal = 0x7f070303;
  
  public static int tt_ad_logo = 0x7f070304;
  
  public static int tt_ad_logo_backup = 0x7f070305;
  
  public static int tt_ad_logo_new = 0x7f070306;
  
  public static int tt_ad_logo_small = 0x7f070307;
  
  public static int tt_ad_skip_btn_bg = 0x7f070308;
  
  public static int tt_adapter_baidu_logo = 0x7f070309;
  
  public static int tt_adapter_gdt_logo = 0x7f07030a;
  
  public static int tt_adapter_ks_logo = 0x7f07030b;
  
  public static int tt_adl_action_bg = 0x7f07030c;
  
  public static int tt_adl_action_new_bg = 0x7f07030d;
  
  public static int tt_adl_download_progress_bar_horizontal = 0x7f07030e;
  
  public static int tt_adl_download_progress_bar_horizontal_new = 0x7f07030f;
  
  public static int tt_adl_install_action_bg = 0x7f070310;
  
  public static int tt_app_detail_back_btn = 0x7f070311;
  
  public static int tt_app_detail_black = 0x7f070312;
  
  public static int tt_app_detail_info = 0x7f070313;
  
  public static int tt_appdownloader_action_bg = 0x7f070314;
  
  public static int tt_appdownloader_action_new_bg = 0x7f070315;
  
  public static int tt_appdownloader_ad_detail_download_progress = 0x7f070316;
  
  public static int tt_appdownloader_detail_download_success_bg = 0x7f070317;
  
  public static int tt_appdownloader_download_progress_bar_horizontal = 0x7f070318;
  
  public static int tt_appdownloader_download_progress_bar_horizontal_new = 0x7f070319;
  
  public static int tt_appdownloader_download_progress_bar_horizontal_night = 0x7f07031a;
  
  public static int tt_arrow_down = 0x7f07031b;
  
  public static int tt_arrow_left = 0x7f07031c;
  
  public static int tt_arrow_right = 0x7f07031d;
  
  public static int tt_arrow_up = 0x7f07031e;
  
  public static int tt_back_video = 0x7f07031f;
  
  public static int tt_blue_hand = 0x7f070320;
  
  public static int tt_browser_progress_style = 0x7f070321;
  
  public static int tt_close_btn = 0x7f070322;
  
  public static int tt_close_move_details_normal = 0x7f070323;
  
  public static int tt_copy_privacy_url_btn = 0x7f070324;
  
  public static int tt_coupon_bg = 0x7f070325;
  
  public static int tt_dislike_icon = 0x7f070326;
  
  public static int tt_dislike_icon2 = 0x7f070327;
  
  public static int tt_dislike_icon_inter_night = 0x7f070328;
  
  public static int tt_dislike_icon_night = 0x7f070329;
  
  public static int tt_download_btn_bg = 0x7f07032a;
  
  public static int tt_download_dialog_btn_bg = 0x7f07032b;
  
  public static int tt_ecomm_page_backup_img = 0x7f07032c;
  
  public static int tt_ecomm_page_btn_bg = 0x7f07032d;
  
  public static int tt_ecomm_page_line = 0x7f07032e;
  
  public static int tt_enlarge_video = 0x7f07032f;
  
  public static int tt_forward_video = 0x7f070330;
  
  public static int tt_ic_back_light = 0x7f070331;
  
  public static int tt_ic_top_again_bg = 0x7f070332;
  
  public static int tt_ic_top_arrow_right = 0x7f070333;
  
  public static int tt_icon_live_video = 0x7f070334;
  
  public static int tt_im_fs_handle = 0x7f070335;
  
  public static int tt_im_fs_tip = 0x7f070336;
  
  public static int tt_live_ad_loading_btn_status = 0x7f070337;
  
  public static int tt_live_ad_status_icon = 0x7f070338;
  
  public static int tt_live_avatar_bg = 0x7f070339;
  
  public static int tt_live_feed_status_icon = 0x7f07033a;
  
  public static int tt_live_icon_red = 0x7f07033b;
  
  public static int tt_live_loading = 0x7f07033c;
  
  public static int tt_live_video_loading_progress = 0x7f07033d;
  
  public static int tt_lu_backup_img = 0x7f07033e;
  
  /**
   * Fields with similar names, such as tt_mute, tt_reward_full_mute, tt_splash_mute and
   * tt_ugen_muted, hold different values. Each is a separate identifier, and choosing the wrong
   * name silently loads a different drawable rather than failing.
   */
  public static int tt_mute = 0x7f07033f;
  
  public static int tt_new_pause_video = 0x7f070340;
  
  public static int tt_new_play_video = 0x7f070341;
  
  public static int tt_normalscreen_loading = 0x7f070342;
  
  public static int tt_open_app_detail_download_btn_bg = 0x7f070343;
  
  public static int tt_open_app_detail_list_item = 0x7f070344;
  
  public static int tt_play_movebar_textpage = 0x7f070345;
  
  public static int tt_playable_btn_bk = 0x7f070346;
  
  public static int tt_playable_game_icon = 0x7f070347;
  
  public static int tt_ratingbar_empty_star2 = 0x7f070348;
  
  public static int tt_ratingbar_full_star2 = 0x7f070349;
  
  public static int tt_refreshing_video_textpage = 0x7f07034a;
  
  public static int tt_refreshing_video_textpage_normal = 0x7f07034b;
  
  public static int tt_refreshing_video_textpage_pressed = 0x7f07034c;
  
  public static int tt_retain_gift = 0x7f07034d;
  
  public static int tt_reward_again_gift = 0x7f07034e;
  
  public static int tt_reward_auth_gold_icon = 0x7f07034f;
  
  public static int tt_reward_box_time_bg = 0x7f070350;
  
  public static int tt_reward_browse_multi_icon = 0x7f070351;
  
  public static int tt_reward_chest_box = 0x7f070352;
  
  public static int tt_reward_chest_btn_bg = 0x7f070353;
  
  public static int tt_reward_chest_gift2 = 0x7f070354;
  
  public static int tt_reward_chest_gift_open2 = 0x7f070355;
  
  public static int tt_reward_chest_tip = 0x7f070356;
  
  public static int tt_reward_coin = 0x7f070357;
  
  public static int tt_reward_dislike_icon = 0x7f070358;
  
  public static int tt_reward_full_feedback = 0x7f070359;
  
  public static int tt_reward_full_mute = 0x7f07035a;
  
  public static int tt_reward_full_unmute = 0x7f07035b;
  
  public static int tt_right_arrow = 0x7f07035c;
  
  public static int tt_saas_close = 0x7f07035d;
  
  public static int tt_shadow_fullscreen_top = 0x7f07035e;
  
  public static int tt_shop_page_red_bag = 0x7f07035f;
  
  public static int tt_shop_page_return = 0x7f070360;
  
  public static int tt_shrink_fullscreen = 0x7f070361;
  
  public static int tt_shrink_video = 0x7f070362;
  
  public static int tt_skip_btn = 0x7f070363;
  
  /**
   * The tt_splash_ fields take the contiguous values from 0x7f070364 through 0x7f07037e, so
   * inserting a name in this stretch would shift every later value in the sequence.
   */
  public static int tt_splash_ad_backup_bg = 0x7f070364;
  
  public static int tt_splash_ad_backup_btn_bg = 0x7f070365;
  
  public static int tt_splash_arrow = 0x7f070366;
  
  public static int tt_splash_card_btn_bg = 0x7f070367;
  
  public static int tt_splash_card_close = 0x7f070368;
  
  public static int tt_splash_card_feedback_bg = 0x7f070369;
  
  public static int tt_splash_card_shake = 0x7f07036a;
  
  public static int tt_splash_click_bar_go = 0x7f07036b;
  
  public static int tt_splash_hand = 0x7f07036c;
  
  public static int tt_splash_hand2 = 0x7f07036d;
  
  public static int tt_splash_hand3 = 0x7f07036e;
  
  public static int tt_splash_mute = 0x7f07036f;
  
  public static int tt_splash_rock = 0x7f070370;
  
  public static int tt_splash_shake_hand = 0x7f070371;
  
  public static int tt_splash_slide_right_bg = 0x7f070372;
  
  public static int tt_splash_slide_right_circle = 0x7f070373;
  
  public static int tt_splash_slide_up_10 = 0x7f070374;
  
  public static int tt_splash_slide_up_arrow = 0x7f070375;
  
  public static int tt_splash_slide_up_bg = 0x7f070376;
  
  public static int tt_splash_slide_up_circle = 0x7f070377;
  
  public static int tt_splash_slide_up_finger = 0x7f070378;
  
  public static int tt_splash_twist = 0x7f070379;
  
  public static int tt_splash_unlock_btn_bg = 0x7f07037a;
  
  public static int tt_splash_unlock_icon_empty = 0x7f07037b;
  
  public static int tt_splash_unlock_image_arrow = 0x7f07037c;
  
  public static int tt_splash_unlock_image_go = 0x7f07037d;
  
  public static int tt_splash_unmute = 0x7f07037e;
  
  /**
   * tt_star, tt_star_empty_bg, tt_star_full_bg and tt_star_thick are four distinct identifiers,
   * 0x7f07037f through 0x7f070382, despite their shared stem.
   */
  public static int tt_star = 0x7f07037f;
  
  public static int tt_star_empty_bg = 0x7f070380;
  
  public static int tt_star_full_bg = 0x7f070381;
  
  public static int tt_star_thick = 0x7f070382;
  
  public static int tt_stop_movebar_textpage = 0x7f070383;
  
  public static int tt_suggestion_logo = 0x7f070384;
  
  public static int tt_tooltip_people = 0x7f070385;
  
  public static int tt_ugen_back = 0x7f070386;
  
  public static int tt_ugen_close = 0x7f070387;
  
  public static int tt_ugen_logo = 0x7f070388;
  
  public static int tt_ugen_muted = 0x7f070389;
  
  public static int tt_ugen_rating_star = 0x7f07038a;
  
  public static int tt_ugen_unmuted = 0x7f07038b;
  
  /**
   * tt_unmute at 0x7f07038c is separate from tt_reward_full_unmute, tt_splash_unmute and
   * tt_ugen_unmuted, which hold 0x7f07035b, 0x7f07037e and 0x7f07038b.
   */
  public static int tt_unmute = 0x7f07038c;
  
  public static int tt_user = 0x7f07038d;
  
  public static int tt_video_close_drawable = 0x7f07038e;
  
  public static int tt_video_loading_progress_bar = 0x7f07038f;
  
  public static int tt_white_hand = 0x7f070390;
  
  public static int tt_white_righterbackicon_titlebar = 0x7f070391;
  
  public static int tt_white_slide_up = 0x7f070392;
  
  public static int tt_wriggle_union = 0x7f070393;
  
  public static int tt_wriggle_union_white = 0x7f070394;
  
  /**
   * The ttdownloader_ fields start here and run contiguously from 0x7f070395 to the end of the
   * class.
   */
  public static int ttdownloader_bg_appinfo_btn = 0x7f070395;
  
  public static int ttdownloader_bg_appinfo_dialog = 0x7f070396;
  
  public static int ttdownloader_bg_button_blue_corner = 0x7f070397;
  
  public static int ttdownloader_bg_kllk_btn1 = 0x7f070398;
  
  public static int ttdownloader_bg_kllk_btn2 = 0x7f070399;
  
  public static int ttdownloader_bg_transparent = 0x7f07039a;
  
  public static int ttdownloader_bg_white_corner = 0x7f07039b;
  
  public static int ttdownloader_dash_line = 0x7f07039c;
  
  public static int ttdownloader_icon_back_arrow = 0x7f07039d;
  
  public static int ttdownloader_icon_download = 0x7f07039e;
  
  /**
   * This field holds the highest value in the class, 0x7f07039f. Range checks that use the lowest
   * and highest fields as bounds still include gap values that have no name here, such as
   * 0x7f070004.
   */
  public static int ttdownloader_icon_yes = 0x7f07039f;
  
  /**
   * This constructor is private and empty, so nothing outside the class can create an instance.
   * All members are static, so an instance would carry no state of its own anyway.
   */
  private R$drawable() {}
}
