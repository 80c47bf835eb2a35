/*
 * Holds one public static int identifier per named string entry, for code that needs to refer to a
 * string by number rather than by its text. The class carries no behaviour and no instance state:
 * callers only read the static fields and pass the numbers on to whatever lookup they use. Fields
 * appear in ascending alphabetical order of name, and their values rise strictly in the same
 * order, so no two names share a number. Because the fields are not final, a read always returns
 * the field's current value rather than a copy fixed when the caller was compiled.
 */
package com.bytedance.gromore;

/** 资源类：用于资源查找 */
public final class R$string
{
    /**
     * The private constructor, together with the final class, means nothing can create or subclass
     * this type, so every access goes through the static fields.
     */
    private R$string() {}
    
    /**
     * The fields are static but not final, so they are not constant expressions in Java. A caller
     * cannot use them as case labels in a switch and must compare them with if/else instead. Any
     * assignment to one of them changes the value every later reader sees.
     */
    public static int abc_action_bar_home_description = 0x7f0e0000;
    
    public static int abc_action_bar_up_description = 0x7f0e0001;
    
    public static int abc_action_menu_overflow_description = 0x7f0e0002;
    
    public static int abc_action_mode_done = 0x7f0e0003;
    
    public static int abc_activity_chooser_view_see_all = 0x7f0e0004;
    
    public static int abc_activitychooserview_choose_application = 0x7f0e0005;
    
    public static int abc_capital_off = 0x7f0e0006;
    
    public static int abc_capital_on = 0x7f0e0007;
    
    /**
     * The nine abc_menu_*_shortcut_label names run without a break from 0x7f0e0008 to 0x7f0e0010,
     * which is 8 steps of one for 9 names. Code can therefore treat them as a sequence, but only
     * while none is added, removed or renamed between them.
     */
    public static int abc_menu_alt_shortcut_label = 0x7f0e0008;
    
    public static int abc_menu_ctrl_shortcut_label = 0x7f0e0009;
    
    public static int abc_menu_delete_shortcut_label = 0x7f0e000a;
    
    public static int abc_menu_enter_shortcut_label = 0x7f0e000b;
    
    public static int abc_menu_function_shortcut_label = 0x7f0e000c;
    
    public static int abc_menu_meta_shortcut_label = 0x7f0e000d;
    
    public static int abc_menu_shift_shortcut_label = 0x7f0e000e;
    
    public static int abc_menu_space_shortcut_label = 0x7f0e000f;
    
    public static int abc_menu_sym_shortcut_label = 0x7f0e0010;
    
    /**
     * abc_prepend_shortcut_label sorts after the abc_menu_ group and takes the next number,
     * 0x7f0e0011. This shows that position in the sort order, not grouping by meaning, decides
     * each value.
     */
    public static int abc_prepend_shortcut_label = 0x7f0e0011;
    
    public static int abc_search_hint = 0x7f0e0012;
    
    public static int abc_searchview_description_clear = 0x7f0e0013;
    
    public static int abc_searchview_description_query = 0x7f0e0014;
    
    public static int abc_searchview_description_search = 0x7f0e0015;
    
    public static int abc_searchview_description_submit = 0x7f0e0016;
    
    public static int abc_searchview_description_voice = 0x7f0e0017;
    
    public static int abc_shareactionprovider_share_with = 0x7f0e0018;
    
    public static int abc_shareactionprovider_share_with_application = 0x7f0e0019;
    
    /**
     * The abc_ run ends here at 0x7f0e001a, and the next field, app_name, holds 0x7f0e001d. The
     * numbers 0x7f0e001b and 0x7f0e001c have no name in this class, so code cannot reach them
     * through a field here.
     */
    public static int abc_toolbar_collapse_description = 0x7f0e001a;
    
    /**
     * app_name and tt_app_name further down are separate fields with different values (0x7f0e001d
     * and 0x7f0e0147). Passing one where the other is expected selects a different entry.
     */
    public static int app_name = 0x7f0e001d;
    
    /**
     * The values jump again: 0x7f0e001d to 0x7f0e0033, then to 0x7f0e008a on the next field. The
     * distance between neighbouring fields therefore says nothing about how many names lie between
     * them.
     */
    public static int common_google_play_services_unknown_issue = 0x7f0e0033;
    
    public static int live_in_loading = 0x7f0e008a;
    
    public static int live_in_loading_failed = 0x7f0e008b;
    
    public static int search_menu_title = 0x7f0e00a8;
    
    /**
     * status_bar_notification_info_overflow, at 0x7f0e0110, is the last value before the long tt_
     * run, which begins at 0x7f0e0143.
     */
    public static int status_bar_notification_info_overflow = 0x7f0e0110;
    
    /**
     * From tt_00_00 at 0x7f0e0143 down to tt_will_play at 0x7f0e01ed, each field is exactly one
     * above the one before it. That is 0x1ed minus 0x143, or 170 steps, across 171 names.
     * Inserting a name anywhere in this run would leave this numbering inconsistent unless every
     * later value is raised by one.
     */
    public static int tt_00_00 = 0x7f0e0143;
    
    public static int tt_ad = 0x7f0e0144;
    
    public static int tt_ad_logo_txt = 0x7f0e0145;
    
    public static int tt_agg_page_close = 0x7f0e0146;
    
    public static int tt_app_name = 0x7f0e0147;
    
    public static int tt_app_privacy_dialog_title = 0x7f0e0148;
    
    public static int tt_appdownloader_button_cancel_download = 0x7f0e0149;
    
    public static int tt_appdownloader_button_queue_for_wifi = 0x7f0e014a;
    
    public static int tt_appdownloader_button_start_now = 0x7f0e014b;
    
    /**
     * The tt_appdownloader_ names span 0x7f0e0149 to 0x7f0e0179, forming one unbroken block inside
     * the larger tt_ run.
     */
    public static int tt_appdownloader_download_percent = 0x7f0e014c;
    
    public static int tt_appdownloader_download_remaining = 0x7f0e014d;
    
    public static int tt_appdownloader_download_unknown_title = 0x7f0e014e;
    
    public static int tt_appdownloader_duration_hours = 0x7f0e014f;
    
    public static int tt_appdownloader_duration_minutes = 0x7f0e0150;
    
    public static int tt_appdownloader_duration_seconds = 0x7f0e0151;
    
    public static int tt_appdownloader_jump_unknown_source = 0x7f0e0152;
    
    /**
     * tt_appdownloader_label_cancel and tt_appdownloader_label_ok are distinct from
     * tt_label_cancel, tt_label_ok, tt_mediation_label_cancel and tt_mediation_label_ok. Each of
     * these six names has its own value, so choosing the prefix chooses the entry.
     */
    public static int tt_appdownloader_label_cancel = 0x7f0e0153;
    
    public static int tt_appdownloader_label_cancel_directly = 0x7f0e0154;
    
    public static int tt_appdownloader_label_ok = 0x7f0e0155;
    
    public static int tt_appdownloader_label_reserve_wifi = 0x7f0e0156;
    
    public static int tt_appdownloader_notification_download = 0x7f0e0157;
    
    public static int tt_appdownloader_notification_download_complete_open = 0x7f0e0158;
    
    public static int tt_appdownloader_notification_download_complete_with_install = 0x7f0e0159;
    
    public static int tt_appdownloader_notification_download_complete_without_install = 0x7f0e015a;
    
    public static int tt_appdownloader_notification_download_continue = 0x7f0e015b;
    
    public static int tt_appdownloader_notification_download_delete = 0x7f0e015c;
    
    public static int tt_appdownloader_notification_download_failed = 0x7f0e015d;
    
    public static int tt_appdownloader_notification_download_install = 0x7f0e015e;
    
    public static int tt_appdownloader_notification_download_open = 0x7f0e015f;
    
    public static int tt_appdownloader_notification_download_pause = 0x7f0e0160;
    
    public static int tt_appdownloader_notification_download_restart = 0x7f0e0161;
    
    public static int tt_appdownloader_notification_download_resume = 0x7f0e0162;
    
    public static int tt_appdownloader_notification_download_space_failed = 0x7f0e0163;
    
    public static int tt_appdownloader_notification_download_waiting_net = 0x7f0e0164;
    
    public static int tt_appdownloader_notification_download_waiting_wifi = 0x7f0e0165;
    
    public static int tt_appdownloader_notification_downloading = 0x7f0e0166;
    
    public static int tt_appdownloader_notification_install_finished_open = 0x7f0e0167;
    
    public static int tt_appdownloader_notification_insufficient_space_error = 0x7f0e0168;
    
    public static int tt_appdownloader_notification_need_wifi_for_size = 0x7f0e0169;
    
    public static int tt_appdownloader_notification_no_internet_error = 0x7f0e016a;
    
    public static int tt_appdownloader_notification_no_wifi_and_in_net = 0x7f0e016b;
    
    public static int tt_appdownloader_notification_paused_in_background = 0x7f0e016c;
    
    public static int tt_appdownloader_notification_pausing = 0x7f0e016d;
    
    public static int tt_appdownloader_notification_prepare = 0x7f0e016e;
    
    public static int tt_appdownloader_notification_request_btn_no = 0x7f0e016f;
    
    public static int tt_appdownloader_notification_request_btn_yes = 0x7f0e0170;
    
    public static int tt_appdownloader_notification_request_message = 0x7f0e0171;
    
    public static int tt_appdownloader_notification_request_title = 0x7f0e0172;
    
    public static int tt_appdownloader_notification_waiting_download_complete_handler = 0x7f0e0173;
    
    public static int tt_appdownloader_resume_in_wifi = 0x7f0e0174;
    
    public static int tt_appdownloader_tip = 0x7f0e0175;
    
    public static int tt_appdownloader_wifi_recommended_body = 0x7f0e0176;
    
    public static int tt_appdownloader_wifi_recommended_title = 0x7f0e0177;
    
    public static int tt_appdownloader_wifi_required_body = 0x7f0e0178;
    
    public static int tt_appdownloader_wifi_required_title = 0x7f0e0179;
    
    public static int tt_application_detail = 0x7f0e017a;
    
    public static int tt_auto_play_cancel_text = 0x7f0e017b;
    
    public static int tt_cancel = 0x7f0e017c;
    
    public static int tt_change_other = 0x7f0e017d;
    
    public static int tt_click_replay = 0x7f0e017e;
    
    public static int tt_comment_num = 0x7f0e017f;
    
    /**
     * tt_comment_num_backup sorts directly after tt_comment_num and takes the next value,
     * 0x7f0e0180. A name that extends another by a suffix always lands right after it here.
     */
    public static int tt_comment_num_backup = 0x7f0e0180;
    
    public static int tt_comment_score = 0x7f0e0181;
    
    public static int tt_common_download_app_detail = 0x7f0e0182;
    
    public static int tt_common_download_app_privacy = 0x7f0e0183;
    
    public static int tt_common_download_cancel = 0x7f0e0184;
    
    public static int tt_confirm_download = 0x7f0e0185;
    
    public static int tt_confirm_download_have_app_name = 0x7f0e0186;
    
    public static int tt_dislike_comment_hint = 0x7f0e0187;
    
    public static int tt_dislike_feedback_repeat = 0x7f0e0188;
    
    public static int tt_dislike_feedback_success = 0x7f0e0189;
    
    public static int tt_dislike_header_tv_back = 0x7f0e018a;
    
    public static int tt_dislike_header_tv_title = 0x7f0e018b;
    
    public static int tt_dislike_other_suggest = 0x7f0e018c;
    
    public static int tt_dislike_other_suggest_out = 0x7f0e018d;
    
    public static int tt_dislike_submit = 0x7f0e018e;
    
    public static int tt_download = 0x7f0e018f;
    
    public static int tt_download_finish = 0x7f0e0190;
    
    public static int tt_ecomm_page_reward_acquire = 0x7f0e0191;
    
    public static int tt_ecomm_page_reward_slide_tip = 0x7f0e0192;
    
    public static int tt_ecomm_page_reward_tip = 0x7f0e0193;
    
    public static int tt_ensure_exit = 0x7f0e0194;
    
    public static int tt_feedback = 0x7f0e0195;
    
    public static int tt_full_screen_skip_tx = 0x7f0e0196;
    
    public static int tt_image_download_apk = 0x7f0e0197;
    
    public static int tt_install = 0x7f0e0198;
    
    public static int tt_label_cancel = 0x7f0e0199;
    
    public static int tt_label_ok = 0x7f0e019a;
    
    public static int tt_live_back_btn = 0x7f0e019b;
    
    public static int tt_live_fans_text = 0x7f0e019c;
    
    public static int tt_live_feed_btn = 0x7f0e019d;
    
    public static int tt_live_feed_logo = 0x7f0e019e;
    
    public static int tt_live_finish = 0x7f0e019f;
    
    public static int tt_live_full_reward_btn = 0x7f0e01a0;
    
    public static int tt_live_loading_btn = 0x7f0e01a1;
    
    public static int tt_live_loading_text = 0x7f0e01a2;
    
    public static int tt_live_watch_text = 0x7f0e01a3;
    
    public static int tt_logo_cn = 0x7f0e01a4;
    
    public static int tt_logo_en = 0x7f0e01a5;
    
    /**
     * The tt_mediation_ names occupy 0x7f0e01a6 to 0x7f0e01b1, twelve consecutive values that sort
     * between tt_logo_en and tt_no_network.
     */
    public static int tt_mediation_format_adapter_name = 0x7f0e01a6;
    
    public static int tt_mediation_format_error_msg = 0x7f0e01a7;
    
    public static int tt_mediation_format_no_ad_error_msg = 0x7f0e01a8;
    
    public static int tt_mediation_format_setting_error_msg = 0x7f0e01a9;
    
    public static int tt_mediation_format_show_success_msg = 0x7f0e01aa;
    
    public static int tt_mediation_format_success_msg = 0x7f0e01ab;
    
    public static int tt_mediation_label_cancel = 0x7f0e01ac;
    
    public static int tt_mediation_label_ok = 0x7f0e01ad;
    
    public static int tt_mediation_permission_denied = 0x7f0e01ae;
    
    /**
     * The three tt_mediation_request_permission_descript_ fields share suffixes with
     * tt_request_permission_descript_external_storage, _location and _read_phone_state below. The
     * two sets still use disjoint numbers: 0x7f0e01af–0x7f0e01b1 here, against
     * 0x7f0e01bf–0x7f0e01c1.
     */
    public static int tt_mediation_request_permission_descript_external_storage = 0x7f0e01af;
    
    public static int tt_mediation_request_permission_descript_location = 0x7f0e01b0;
    
    public static int tt_mediation_request_permission_descript_read_phone_state = 0x7f0e01b1;
    
    public static int tt_no_network = 0x7f0e01b2;
    
    public static int tt_open_app_detail_developer = 0x7f0e01b3;
    
    public static int tt_open_app_detail_privacy = 0x7f0e01b4;
    
    public static int tt_open_app_detail_privacy_list = 0x7f0e01b5;
    
    public static int tt_open_app_name = 0x7f0e01b6;
    
    public static int tt_open_app_version = 0x7f0e01b7;
    
    public static int tt_open_landing_page_app_name = 0x7f0e01b8;
    
    /**
     * tt_permission_denied (0x7f0e01b9) and tt_mediation_permission_denied (0x7f0e01ae) are
     * likewise separate entries with separate values.
     */
    public static int tt_permission_denied = 0x7f0e01b9;
    
    public static int tt_permission_list = 0x7f0e01ba;
    
    public static int tt_privacy_back = 0x7f0e01bb;
    
    public static int tt_privacy_policy = 0x7f0e01bc;
    
    public static int tt_privacy_start_download = 0x7f0e01bd;
    
    public static int tt_quit = 0x7f0e01be;
    
    public static int tt_request_permission_descript_external_storage = 0x7f0e01bf;
    
    public static int tt_request_permission_descript_location = 0x7f0e01c0;
    
    public static int tt_request_permission_descript_read_phone_state = 0x7f0e01c1;
    
    public static int tt_retain_tips_message = 0x7f0e01c2;
    
    public static int tt_reward_auto_jump_live = 0x7f0e01c3;
    
    public static int tt_reward_empty = 0x7f0e01c4;
    
    public static int tt_reward_feedback = 0x7f0e01c5;
    
    public static int tt_reward_full_skip_count_down = 0x7f0e01c6;
    
    public static int tt_reward_live_dialog_btn_text = 0x7f0e01c7;
    
    public static int tt_reward_live_dialog_cancel_count_down_text = 0x7f0e01c8;
    
    public static int tt_reward_live_dialog_cancel_text = 0x7f0e01c9;
    
    public static int tt_reward_live_grant = 0x7f0e01ca;
    
    public static int tt_reward_screen_skip_tx = 0x7f0e01cb;
    
    public static int tt_reward_slip_up_lp_tip = 0x7f0e01cc;
    
    public static int tt_reward_slip_up_tip = 0x7f0e01cd;
    
    /**
     * tt_reward_slip_up_tip2 follows tt_reward_slip_up_tip with the next value, 0x7f0e01ce,
     * because the longer name sorts after its own prefix.
     */
    public static int tt_reward_slip_up_tip2 = 0x7f0e01ce;
    
    public static int tt_slide_up_3d = 0x7f0e01cf;
    
    public static int tt_splash_backup_ad_btn = 0x7f0e01d0;
    
    public static int tt_splash_backup_ad_title = 0x7f0e01d1;
    
    public static int tt_splash_brush_mask_hint = 0x7f0e01d2;
    
    public static int tt_splash_brush_mask_title = 0x7f0e01d3;
    
    public static int tt_splash_click_bar_text = 0x7f0e01d4;
    
    public static int tt_splash_default_click_shake = 0x7f0e01d5;
    
    public static int tt_splash_rock_desc = 0x7f0e01d6;
    
    public static int tt_splash_rock_text = 0x7f0e01d7;
    
    public static int tt_splash_rock_top = 0x7f0e01d8;
    
    public static int tt_splash_rock_top_text = 0x7f0e01d9;
    
    public static int tt_splash_skip_tv_text = 0x7f0e01da;
    
    public static int tt_splash_wriggle_text = 0x7f0e01db;
    
    public static int tt_splash_wriggle_top_text = 0x7f0e01dc;
    
    /**
     * tt_splash_wriggle_top_text_style_17 sorts after tt_splash_wriggle_top_text and therefore
     * holds 0x7f0e01dd, one above it.
     */
    public static int tt_splash_wriggle_top_text_style_17 = 0x7f0e01dd;
    
    public static int tt_text_privacy_app_version = 0x7f0e01de;
    
    public static int tt_text_privacy_development = 0x7f0e01df;
    
    public static int tt_tip = 0x7f0e01e0;
    
    public static int tt_unlike = 0x7f0e01e1;
    
    /**
     * tt_video_bytesize, tt_video_bytesize_M and tt_video_bytesize_MB hold three consecutive
     * values, 0x7f0e01e2, 0x7f0e01e3 and 0x7f0e01e4. Names that differ only in a suffix still
     * refer to different entries.
     */
    public static int tt_video_bytesize = 0x7f0e01e2;
    
    public static int tt_video_bytesize_M = 0x7f0e01e3;
    
    public static int tt_video_bytesize_MB = 0x7f0e01e4;
    
    public static int tt_video_continue_play = 0x7f0e01e5;
    
    public static int tt_video_dial_phone = 0x7f0e01e6;
    
    public static int tt_video_dial_replay = 0x7f0e01e7;
    
    public static int tt_video_download_apk = 0x7f0e01e8;
    
    public static int tt_video_mobile_go_detail = 0x7f0e01e9;
    
    public static int tt_video_retry_des_txt = 0x7f0e01ea;
    
    public static int tt_video_without_wifi_tips = 0x7f0e01eb;
    
    public static int tt_web_title_default = 0x7f0e01ec;
    
    /**
     * tt_will_play holds the highest value in the class, 0x7f0e01ed, and closes the unbroken run
     * that started at tt_00_00. A name placed after it in sort order would need a value above
     * 0x7f0e01ed to keep values rising with field order.
     */
    public static int tt_will_play = 0x7f0e01ed;
}
