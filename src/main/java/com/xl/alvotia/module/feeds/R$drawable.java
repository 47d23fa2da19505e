/*
 * Maps 386 names to fixed int values, one public static final field each, with the class and field
 * names marking them as drawable ids. There are no methods and no mutable state, so nothing
 * depends on call order except class initialization, which sets the nine fields declared without
 * an initializer. Fields with a literal initializer are compile-time constants that javac copies
 * into every class that reads them. The nine set in the static block are read from this class at
 * run time. Merged together, the values run without repeats from 2131165190 to 2131165620.
 */
package com.xl.alvotia.module.feeds;

/**
 * Declared final so it cannot be subclassed. No constructor is written, so Java supplies a public
 * no-argument one, but every member is static and no instance is needed to read them. The dollar
 * sign is a legal identifier character, so callers write R$drawable.name exactly as the name
 * stands.
 */
public final class R$drawable {
    /**
     * Smallest value in the class. From here to base_card_checkbox_unselected the values climb by
     * exactly one per field: 90 fields cover 2131165190 through 2131165279 (2131165279 -
     * 2131165190 + 1 = 90). So the next field, abc_action_bar_item_background_material, holds
     * 2131165191.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131165190;
    /**
     * This field and its neighbours are constant variables, so javac writes the literal, not a
     * field read, into any class that uses them. Changing a number here therefore has no effect on
     * classes already compiled against the old value until they are rebuilt. No two fields may
     * share a number, since a plain int comparison could not tell them apart.
     */
    public static final int abc_action_bar_item_background_material = 2131165191;
    public static final int abc_btn_borderless_material = 2131165192;
    public static final int abc_btn_check_material = 2131165193;
    /**
     * The digits at the end of a name are only part of the identifier and play no role in the
     * value: the _000 entry holds 2131165194 and the _015 entry holds 2131165195, one apart
     * regardless of the suffix.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 2131165194;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131165195;
    public static final int abc_btn_colored_material = 2131165196;
    public static final int abc_btn_default_mtrl_shape = 2131165197;
    public static final int abc_btn_radio_material = 2131165198;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131165199;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131165200;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131165201;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131165202;
    public static final int abc_cab_background_internal_bg = 2131165203;
    public static final int abc_cab_background_top_material = 2131165204;
    public static final int abc_cab_background_top_mtrl_alpha = 2131165205;
    public static final int abc_control_background_material = 2131165206;
    public static final int abc_dialog_material_background = 2131165207;
    public static final int abc_edit_text_material = 2131165208;
    public static final int abc_ic_ab_back_material = 2131165209;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131165210;
    public static final int abc_ic_clear_material = 2131165211;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131165212;
    public static final int abc_ic_go_search_api_material = 2131165213;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131165214;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131165215;
    public static final int abc_ic_menu_overflow_material = 2131165216;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131165217;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131165218;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131165219;
    public static final int abc_ic_search_api_material = 2131165220;
    public static final int abc_ic_star_black_16dp = 2131165221;
    public static final int abc_ic_star_black_36dp = 2131165222;
    public static final int abc_ic_star_black_48dp = 2131165223;
    public static final int abc_ic_star_half_black_16dp = 2131165224;
    public static final int abc_ic_star_half_black_36dp = 2131165225;
    public static final int abc_ic_star_half_black_48dp = 2131165226;
    public static final int abc_ic_voice_search_api_material = 2131165227;
    public static final int abc_item_background_holo_dark = 2131165228;
    public static final int abc_item_background_holo_light = 2131165229;
    public static final int abc_list_divider_material = 2131165230;
    public static final int abc_list_divider_mtrl_alpha = 2131165231;
    public static final int abc_list_focused_holo = 2131165232;
    public static final int abc_list_longpressed_holo = 2131165233;
    public static final int abc_list_pressed_holo_dark = 2131165234;
    public static final int abc_list_pressed_holo_light = 2131165235;
    public static final int abc_list_selector_background_transition_holo_dark = 2131165236;
    public static final int abc_list_selector_background_transition_holo_light = 2131165237;
    public static final int abc_list_selector_disabled_holo_dark = 2131165238;
    public static final int abc_list_selector_disabled_holo_light = 2131165239;
    public static final int abc_list_selector_holo_dark = 2131165240;
    public static final int abc_list_selector_holo_light = 2131165241;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131165242;
    public static final int abc_popup_background_mtrl_mult = 2131165243;
    public static final int abc_ratingbar_indicator_material = 2131165244;
    public static final int abc_ratingbar_material = 2131165245;
    public static final int abc_ratingbar_small_material = 2131165246;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131165247;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131165248;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131165249;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131165250;
    public static final int abc_scrubber_track_mtrl_alpha = 2131165251;
    public static final int abc_seekbar_thumb_material = 2131165252;
    public static final int abc_seekbar_tick_mark_material = 2131165253;
    public static final int abc_seekbar_track_material = 2131165254;
    public static final int abc_spinner_mtrl_am_alpha = 2131165255;
    public static final int abc_spinner_textfield_background_material = 2131165256;
    public static final int abc_switch_thumb_material = 2131165257;
    public static final int abc_switch_track_mtrl_alpha = 2131165258;
    public static final int abc_tab_indicator_material = 2131165259;
    public static final int abc_tab_indicator_mtrl_alpha = 2131165260;
    public static final int abc_text_cursor_material = 2131165261;
    public static final int abc_text_select_handle_left_mtrl_dark = 2131165262;
    public static final int abc_text_select_handle_left_mtrl_light = 2131165263;
    public static final int abc_text_select_handle_middle_mtrl_dark = 2131165264;
    public static final int abc_text_select_handle_middle_mtrl_light = 2131165265;
    public static final int abc_text_select_handle_right_mtrl_dark = 2131165266;
    public static final int abc_text_select_handle_right_mtrl_light = 2131165267;
    public static final int abc_textfield_activated_mtrl_alpha = 2131165268;
    public static final int abc_textfield_default_mtrl_alpha = 2131165269;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131165270;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131165271;
    public static final int abc_textfield_search_material = 2131165272;
    public static final int abc_vector_test = 2131165273;
    public static final int avd_hide_password = 2131165274;
    public static final int avd_show_password = 2131165275;
    /**
     * This group continues the unbroken run that began at the first field. Its last entry,
     * base_card_checkbox_unselected, closes the run at 2131165279, and after it the numbering
     * jumps.
     */
    public static final int base_card_bkg_selector = 2131165276;
    public static final int base_card_checkbox_selected = 2131165277;
    public static final int base_card_checkbox_selector = 2131165278;
    public static final int base_card_checkbox_unselected = 2131165279;
    /**
     * The value jumps from 2131165279 to 2131165288, leaving the eight values 2131165280 through
     * 2131165287 unnamed here; the static block does not assign any of them either.
     */
    public static final int common_full_open_on_phone = 2131165288;
    public static final int common_google_signin_btn_icon_dark = 2131165289;
    public static final int common_google_signin_btn_icon_dark_focused = 2131165290;
    public static final int common_google_signin_btn_icon_dark_normal = 2131165291;
    public static final int common_google_signin_btn_icon_dark_normal_background = 2131165292;
    public static final int common_google_signin_btn_icon_disabled = 2131165293;
    public static final int common_google_signin_btn_icon_light = 2131165294;
    public static final int common_google_signin_btn_icon_light_focused = 2131165295;
    public static final int common_google_signin_btn_icon_light_normal = 2131165296;
    public static final int common_google_signin_btn_icon_light_normal_background = 2131165297;
    public static final int common_google_signin_btn_text_dark = 2131165298;
    public static final int common_google_signin_btn_text_dark_focused = 2131165299;
    public static final int common_google_signin_btn_text_dark_normal = 2131165300;
    public static final int common_google_signin_btn_text_dark_normal_background = 2131165301;
    public static final int common_google_signin_btn_text_disabled = 2131165302;
    public static final int common_google_signin_btn_text_light = 2131165303;
    public static final int common_google_signin_btn_text_light_focused = 2131165304;
    public static final int common_google_signin_btn_text_light_normal = 2131165305;
    public static final int common_google_signin_btn_text_light_normal_background = 2131165306;
    /**
     * The commonui_ group begins at 2131165307, directly after the last common_ entry at
     * 2131165306. The two prefixes sort in this order because the underscore character orders
     * before the letter u.
     */
    public static final int commonui_arrow_back_black_selector = 2131165307;
    public static final int commonui_arrow_back_white_selector = 2131165308;
    public static final int commonui_badge_red_dot = 2131165309;
    public static final int commonui_badge_text_bg = 2131165310;
    public static final int commonui_blank_ic_download_task = 2131165311;
    public static final int commonui_blank_ic_favorite = 2131165312;
    /**
     * 2131165313 is skipped between the previous field (2131165312) and this one. It is assigned
     * in the static block to commonui_blank_ic_network, so reading the declarations in order alone
     * misses it.
     */
    public static final int commonui_blank_ic_search = 2131165314;
    /**
     * Likewise, 2131165315 falls between 2131165314 and this field's 2131165316, and the static
     * block supplies it to commonui_blank_ic_video.
     */
    public static final int commonui_blank_view_action_button_selector = 2131165316;
    public static final int commonui_blank_view_action_ic_retry = 2131165317;
    public static final int commonui_click_baclground_selector = 2131165318;
    public static final int commonui_dialog_checkbox_selected = 2131165319;
    public static final int commonui_dialog_checkbox_selector = 2131165320;
    public static final int commonui_dialog_checkbox_unselected = 2131165321;
    public static final int commonui_dlg_action_sheet_item_bg = 2131165322;
    public static final int commonui_dlg_bg = 2131165323;
    public static final int commonui_dlg_btn_bg_selector = 2131165324;
    public static final int commonui_gradient_button_selector = 2131165325;
    public static final int commonui_gradient_theme = 2131165326;
    public static final int commonui_gradient_theme_disable = 2131165327;
    public static final int commonui_guide_pop_arrow_down = 2131165328;
    public static final int commonui_guide_pop_arrow_down_left = 2131165329;
    public static final int commonui_guide_pop_arrow_up = 2131165330;
    public static final int commonui_guide_pop_arrow_up_right = 2131165331;
    public static final int commonui_guide_pop_window = 2131165332;
    public static final int commonui_guide_pop_window_1 = 2131165333;
    public static final int commonui_ic_arrow_back_black = 2131165334;
    public static final int commonui_ic_arrow_back_black_hover = 2131165335;
    public static final int commonui_ic_arrow_back_white = 2131165336;
    public static final int commonui_ic_arrow_back_white_press = 2131165337;
    public static final int commonui_ic_complete_indicator = 2131165338;
    public static final int commonui_ic_nav_close = 2131165339;
    public static final int commonui_ic_nav_close_hover = 2131165340;
    public static final int commonui_ic_nav_close_selector = 2131165341;
    public static final int commonui_loading_dot1 = 2131165342;
    public static final int commonui_loading_dot2 = 2131165343;
    public static final int commonui_loading_dot3 = 2131165344;
    /**
     * The three numbered dot entries hold 2131165342 to 2131165344 in the same order as their
     * digits, and this list entry follows at 2131165345. The order comes from the names sorting,
     * not from the digits themselves.
     */
    public static final int commonui_loading_dot_anim_list = 2131165345;
    public static final int commonui_navigation_bar_bg_light = 2131165346;
    public static final int commonui_navigation_bar_shadow = 2131165347;
    public static final int commonui_pop_close1 = 2131165348;
    public static final int commonui_square_indicator_bg = 2131165349;
    public static final int commonui_status_bar_bg = 2131165350;
    public static final int commonui_status_bar_immersive = 2131165351;
    public static final int commonui_toast_bg = 2131165352;
    public static final int commonui_white_oval = 2131165353;
    /**
     * The design_ entries take six consecutive values, 2131165354 to 2131165359, which ends the
     * unbroken stretch that started at 2131165288.
     */
    public static final int design_bottom_navigation_item_background = 2131165354;
    public static final int design_fab_background = 2131165355;
    public static final int design_ic_visibility = 2131165356;
    public static final int design_ic_visibility_off = 2131165357;
    public static final int design_password_eye = 2131165358;
    public static final int design_snackbar_background = 2131165359;
    /**
     * Nine values, 2131165360 through 2131165368, are unnamed between the last design_ field and
     * this one.
     */
    public static final int feeds_card_corner_mask = 2131165369;
    public static final int feeds_card_ic_article = 2131165370;
    public static final int feeds_card_ic_dislike = 2131165371;
    public static final int feeds_card_ic_dislike_selector = 2131165372;
    /**
     * 2131165373, between the dislike selector and this like icon, belongs to feeds_card_ic_gif,
     * which the static block sets.
     */
    public static final int feeds_card_ic_like = 2131165374;
    public static final int feeds_card_ic_like_selector = 2131165375;
    /**
     * 2131165376 is the static block's value for feeds_card_ic_picture, which is why this field
     * follows 2131165375 with 2131165377.
     */
    public static final int feeds_card_ic_share = 2131165377;
    public static final int feeds_card_ic_share_pressed = 2131165378;
    public static final int feeds_card_ic_share_selector = 2131165379;
    /**
     * 2131165380 is skipped here for feeds_card_ic_video, the third feeds_card_ icon that the
     * static block sets.
     */
    public static final int feeds_collapse_button_bg = 2131165381;
    public static final int feeds_collapse_button_normal = 2131165382;
    public static final int feeds_collapse_transition_mask = 2131165383;
    public static final int feeds_dislike_button_selector = 2131165384;
    public static final int feeds_dislike_white_button_selector = 2131165385;
    public static final int feeds_duration_mask_left = 2131165386;
    public static final int feeds_duration_mask_right = 2131165387;
    public static final int feeds_flow_card_title_mask = 2131165388;
    /**
     * The step from 2131165388 to 2131165390 leaves 2131165389 for feeds_flow_divider. That field
     * is declared out of order at the bottom of the field list but is assigned in value order.
     */
    public static final int feeds_ic_dislike_black = 2131165390;
    public static final int feeds_ic_dislike_checked = 2131165391;
    public static final int feeds_ic_dislike_white = 2131165392;
    public static final int feeds_ic_like_black = 2131165393;
    public static final int feeds_ic_like_checked = 2131165394;
    public static final int feeds_ic_like_white = 2131165395;
    public static final int feeds_ic_title = 2131165396;
    public static final int feeds_ic_video_play = 2131165397;
    public static final int feeds_like_button_selector = 2131165398;
    public static final int feeds_like_white_button_selector = 2131165399;
    /**
     * 2131165400, between 2131165399 and this field's 2131165401, is assigned to
     * feeds_poster_blur_default in the static block.
     */
    public static final int feeds_share_button_selector = 2131165401;
    public static final int googleg_disabled_color_18 = 2131165402;
    public static final int googleg_standard_color_18 = 2131165403;
    public static final int home_v_coin_toast = 2131165404;
    /**
     * Ten values, 2131165405 through 2131165414, go unnamed between the previous field and this
     * one.
     */
    public static final int ic_guide_pop_avatar = 2131165415;
    /**
     * Two more values, 2131165416 and 2131165417, are unnamed before this field.
     */
    public static final int ic_mtrl_chip_checked_black = 2131165418;
    public static final int ic_mtrl_chip_checked_circle = 2131165419;
    public static final int ic_mtrl_chip_close_circle = 2131165420;
    /**
     * Two unnamed values, 2131165421 and 2131165422, precede this field.
     */
    public static final int ic_noti_play_small_icon = 2131165423;
    /**
     * Four unnamed values, 2131165424 through 2131165427, precede this field.
     */
    public static final int item_ad_bg = 2131165428;
    /**
     * This prefix group fills 23 consecutive values, 2131165429 to 2131165451, with no gaps and no
     * static-block entries among them.
     */
    public static final int mintegral_cm_backward = 2131165429;
    public static final int mintegral_cm_backward_disabled = 2131165430;
    public static final int mintegral_cm_backward_nor = 2131165431;
    public static final int mintegral_cm_backward_selected = 2131165432;
    public static final int mintegral_cm_end_animation = 2131165433;
    public static final int mintegral_cm_exits = 2131165434;
    public static final int mintegral_cm_exits_nor = 2131165435;
    public static final int mintegral_cm_exits_selected = 2131165436;
    public static final int mintegral_cm_forward = 2131165437;
    public static final int mintegral_cm_forward_disabled = 2131165438;
    public static final int mintegral_cm_forward_nor = 2131165439;
    public static final int mintegral_cm_forward_selected = 2131165440;
    public static final int mintegral_cm_head = 2131165441;
    public static final int mintegral_cm_highlight = 2131165442;
    public static final int mintegral_cm_progress = 2131165443;
    public static final int mintegral_cm_refresh = 2131165444;
    public static final int mintegral_cm_refresh_nor = 2131165445;
    public static final int mintegral_cm_refresh_selected = 2131165446;
    public static final int mintegral_cm_tail = 2131165447;
    public static final int mintegral_demo_star_nor = 2131165448;
    public static final int mintegral_demo_star_sel = 2131165449;
    public static final int mintegral_native_bg_loading_camera = 2131165450;
    public static final int mintegral_native_feeds_cta = 2131165451;
    public static final int mtrl_snackbar_background = 2131165452;
    public static final int mtrl_tabs_default_indicator = 2131165453;
    public static final int music_entrance_icon_black = 2131165454;
    public static final int music_entrance_icon_write = 2131165455;
    public static final int navigation_empty_icon = 2131165456;
    /**
     * The notification entries run consecutively from 2131165457 to 2131165468, twelve fields for
     * twelve values.
     */
    public static final int notification_action_background = 2131165457;
    public static final int notification_bg = 2131165458;
    public static final int notification_bg_low = 2131165459;
    public static final int notification_bg_low_normal = 2131165460;
    public static final int notification_bg_low_pressed = 2131165461;
    public static final int notification_bg_normal = 2131165462;
    public static final int notification_bg_normal_pressed = 2131165463;
    public static final int notification_icon_background = 2131165464;
    public static final int notification_template_icon_bg = 2131165465;
    public static final int notification_template_icon_low_bg = 2131165466;
    public static final int notification_tile_bg = 2131165467;
    public static final int notify_panel_notification_icon_bg = 2131165468;
    public static final int player_bg_layer_drawable = 2131165469;
    /**
     * 2131165470, between 2131165469 and this field's 2131165471, belongs to poster_default, which
     * the static block sets.
     */
    public static final int search_more_guide_icon = 2131165471;
    public static final int search_more_guide_pop_arrow_up = 2131165472;
    public static final int search_more_guide_pop_window = 2131165473;
    /**
     * Eight unnamed values, 2131165474 through 2131165481, separate this group from the previous
     * field.
     */
    public static final int share_icon_bluetooth = 2131165482;
    public static final int share_icon_copy = 2131165483;
    public static final int share_icon_facebook = 2131165484;
    public static final int share_icon_facebook_lite = 2131165485;
    public static final int share_icon_messenger = 2131165486;
    public static final int share_icon_messenger_lite = 2131165487;
    public static final int share_icon_more = 2131165488;
    public static final int share_icon_shareit = 2131165489;
    public static final int share_icon_whatsapp = 2131165490;
    public static final int share_icon_whatsapp_group = 2131165491;
    public static final int share_icon_whatsapp_status = 2131165492;
    public static final int share_icon_xender = 2131165493;
    public static final int share_item_selector = 2131165494;
    public static final int share_small_icon_facebook = 2131165495;
    public static final int share_small_icon_facebook_lite = 2131165496;
    public static final int share_small_icon_messenger = 2131165497;
    public static final int share_small_icon_messenger_lite = 2131165498;
    public static final int share_small_icon_more = 2131165499;
    public static final int share_small_icon_whatsapp = 2131165500;
    public static final int share_v_coin_small = 2131165501;
    public static final int song_playing_icon = 2131165502;
    /**
     * Two unnamed values, 2131165503 and 2131165504, precede this field.
     */
    public static final int tooltip_frame_dark = 2131165505;
    public static final int tooltip_frame_light = 2131165506;
    /**
     * From here the values run unbroken to the end of the declarations, except for one hole at
     * 2131165577 that the static block fills.
     */
    public static final int vod_embedded_player_seekbar_progress = 2131165507;
    public static final int vod_movie_detail_ic_favorite_selector = 2131165508;
    public static final int vod_movie_detail_ic_share_selector = 2131165509;
    public static final int vod_movie_icon_favorite = 2131165510;
    public static final int vod_movie_icon_favorite_press = 2131165511;
    public static final int vod_movie_icon_favorite_selected = 2131165512;
    public static final int vod_music_lock_unlock_icon = 2131165513;
    public static final int vod_music_player_bg_disc = 2131165514;
    public static final int vod_music_player_btn_pause = 2131165515;
    public static final int vod_music_player_btn_pause_press = 2131165516;
    public static final int vod_music_player_btn_play = 2131165517;
    public static final int vod_music_player_btn_play_pause_selector = 2131165518;
    public static final int vod_music_player_btn_play_press = 2131165519;
    public static final int vod_music_player_disc_anchor = 2131165520;
    public static final int vod_music_player_disc_needle = 2131165521;
    public static final int vod_music_player_ic_download = 2131165522;
    public static final int vod_music_player_ic_download_press = 2131165523;
    public static final int vod_music_player_ic_download_selector = 2131165524;
    public static final int vod_music_player_ic_favorite = 2131165525;
    public static final int vod_music_player_ic_favorite_selector = 2131165526;
    public static final int vod_music_player_ic_favorite_unselected = 2131165527;
    public static final int vod_music_player_ic_favorite_unselected_press = 2131165528;
    public static final int vod_music_player_ic_share = 2131165529;
    public static final int vod_music_player_ic_share_press = 2131165530;
    public static final int vod_music_player_ic_share_selector = 2131165531;
    public static final int vod_music_player_noti_default_cover = 2131165532;
    public static final int vod_music_player_noti_favorite = 2131165533;
    public static final int vod_music_player_noti_favorite_border = 2131165534;
    public static final int vod_music_player_noti_pause = 2131165535;
    public static final int vod_music_player_noti_play = 2131165536;
    public static final int vod_music_player_noti_skip_next = 2131165537;
    public static final int vod_music_player_playlist = 2131165538;
    public static final int vod_music_player_playlist_press = 2131165539;
    public static final int vod_music_player_playlist_selector = 2131165540;
    public static final int vod_music_player_repeat_loop = 2131165541;
    public static final int vod_music_player_repeat_loop_press = 2131165542;
    public static final int vod_music_player_repeat_loop_selector = 2131165543;
    public static final int vod_music_player_repeat_one = 2131165544;
    public static final int vod_music_player_repeat_one_press = 2131165545;
    public static final int vod_music_player_repeat_one_selector = 2131165546;
    public static final int vod_music_player_repeat_rnd = 2131165547;
    public static final int vod_music_player_repeat_rnd_press = 2131165548;
    public static final int vod_music_player_repeat_rnd_selector = 2131165549;
    public static final int vod_music_player_seekbar_progress = 2131165550;
    public static final int vod_music_player_seekbar_thumb = 2131165551;
    public static final int vod_music_player_seekbar_thumb_loading = 2131165552;
    public static final int vod_music_player_skip_next = 2131165553;
    public static final int vod_music_player_skip_next_press = 2131165554;
    public static final int vod_music_player_skip_next_selector = 2131165555;
    public static final int vod_music_player_skip_prev = 2131165556;
    public static final int vod_music_player_skip_prev_press = 2131165557;
    public static final int vod_music_player_skip_prev_selector = 2131165558;
    /**
     * The vod_player_ group spans 2131165559 to 2131165620, with the single hole at 2131165577.
     */
    public static final int vod_player_bottom_bar_bg = 2131165559;
    public static final int vod_player_btn_big_next = 2131165560;
    public static final int vod_player_btn_big_next_selector = 2131165561;
    public static final int vod_player_btn_big_pause = 2131165562;
    public static final int vod_player_btn_big_play = 2131165563;
    public static final int vod_player_btn_big_play_pause_selector = 2131165564;
    public static final int vod_player_btn_big_prev = 2131165565;
    public static final int vod_player_btn_big_prev_selector = 2131165566;
    public static final int vod_player_btn_fullscreen = 2131165567;
    public static final int vod_player_btn_fullscreen_exit = 2131165568;
    public static final int vod_player_btn_fullscreen_exit_press = 2131165569;
    public static final int vod_player_btn_fullscreen_press = 2131165570;
    public static final int vod_player_btn_fullscreen_selector = 2131165571;
    public static final int vod_player_btn_lock = 2131165572;
    public static final int vod_player_btn_lock_open = 2131165573;
    public static final int vod_player_btn_pause = 2131165574;
    public static final int vod_player_btn_play = 2131165575;
    public static final int vod_player_btn_play_pause_selector = 2131165576;
    /**
     * 2131165577 sits between 2131165576 and this field's 2131165578 and is assigned to
     * vod_player_default_bg in the static block.
     */
    public static final int vod_player_gesture_view_icon_brightness = 2131165578;
    public static final int vod_player_gesture_view_icon_seek_forward = 2131165579;
    public static final int vod_player_gesture_view_icon_seek_rewind = 2131165580;
    public static final int vod_player_gesture_view_icon_volume = 2131165581;
    public static final int vod_player_gesture_view_icon_volume_silence = 2131165582;
    public static final int vod_player_gesture_view_progress_drawable = 2131165583;
    public static final int vod_player_gesture_view_volume_progress_drawable = 2131165584;
    /**
     * The three numbered guide icons take consecutive values 2131165585 to 2131165587, in the same
     * order as their name digits.
     */
    public static final int vod_player_guide_icon_1 = 2131165585;
    public static final int vod_player_guide_icon_2 = 2131165586;
    public static final int vod_player_guide_icon_3 = 2131165587;
    public static final int vod_player_ic_error_retry = 2131165588;
    public static final int vod_player_menu_bg_normal = 2131165589;
    public static final int vod_player_menu_bg_pressed = 2131165590;
    public static final int vod_player_menu_bg_selector = 2131165591;
    public static final int vod_player_menu_brightness_max = 2131165592;
    public static final int vod_player_menu_brightness_min = 2131165593;
    public static final int vod_player_menu_resolution_border = 2131165594;
    public static final int vod_player_menu_resolution_down = 2131165595;
    public static final int vod_player_menu_voice_max = 2131165596;
    public static final int vod_player_menu_voice_min = 2131165597;
    public static final int vod_player_music_list_bg = 2131165598;
    public static final int vod_player_popup_resolution_ic_checked = 2131165599;
    public static final int vod_player_seekbar_background = 2131165600;
    public static final int vod_player_seekbar_background2 = 2131165601;
    public static final int vod_player_seekbar_front = 2131165602;
    public static final int vod_player_seekbar_front2 = 2131165603;
    public static final int vod_player_seekbar_menu_background = 2131165604;
    public static final int vod_player_seekbar_menu_progress = 2131165605;
    public static final int vod_player_seekbar_progress = 2131165606;
    public static final int vod_player_seekbar_progress2 = 2131165607;
    public static final int vod_player_seekbar_second = 2131165608;
    public static final int vod_player_seekbar_second2 = 2131165609;
    public static final int vod_player_seekbar_thumb = 2131165610;
    public static final int vod_player_seekbar_thumb_small_selector = 2131165611;
    public static final int vod_player_top_bar_bg = 2131165612;
    public static final int vod_player_v_coin = 2131165613;
    public static final int vod_player_v_coin_countdown_bg = 2131165614;
    public static final int vod_player_view_indicator_bg = 2131165615;
    public static final int vod_player_voice_off = 2131165616;
    public static final int vod_player_voice_on = 2131165617;
    public static final int vod_player_voice_switch_selector = 2131165618;
    public static final int vod_player_volume_progress = 2131165619;
    /**
     * Largest value in the class. The span from 2131165190 to 2131165620 holds 431 numbers. The
     * 377 literal fields plus the 9 static-block fields name 386 of them, so the 45 numbers
     * skipped in the unnamed stretches are the whole of the unused range.
     */
    public static final int vod_player_volume_progress_bg = 2131165620;
    /**
     * From this field on, declarations have no initializer, which makes them blank finals rather
     * than constant variables. Java requires each one to be assigned exactly once in the static
     * block below, or the class will not compile. A read from another class is a real field access
     * that first initializes this class. None of the nine can be used where a constant expression
     * is required, such as a switch case label or an annotation value.
     */
    public static final int commonui_blank_ic_network;
    public static final int commonui_blank_ic_video;
    public static final int feeds_card_ic_gif;
    public static final int feeds_card_ic_picture;
    public static final int feeds_card_ic_video;
    public static final int feeds_poster_blur_default;
    public static final int poster_default;
    public static final int vod_player_default_bg;
    /**
     * Declared last although its value lies among the feeds_ group. The declaration order of these
     * blank finals does not matter, since the static block assigns each one independently and no
     * assignment reads another field.
     */
    public static final int feeds_flow_divider;

    static {
        // Runs once, when the class is initialized, and finishes before any outside code can read
        // these fields. The block touches no other class, so no initialization cycle can let
        // another class see a field before it is set. Each value fills a one-number hole in the
        // declared run; for example, 2131165313 sits between 2131165312 and 2131165314.
        commonui_blank_ic_network = 2131165313;
        commonui_blank_ic_video = 2131165315;
        feeds_card_ic_gif = 2131165373;
        feeds_card_ic_picture = 2131165376;
        feeds_card_ic_video = 2131165380;
        // Assignments follow ascending value, so feeds_flow_divider (2131165389) is set here,
        // before feeds_poster_blur_default (2131165400), even though it is declared after
        // vod_player_default_bg.
        feeds_flow_divider = 2131165389;
        feeds_poster_blur_default = 2131165400;
        poster_default = 2131165470;
        // Last and largest value set by the static block. After it, all nine blank finals are
        // assigned, and none repeats a literal used in the declarations, so the ids stay distinct
        // across both parts of the class.
        vod_player_default_bg = 2131165577;
    }
}
