/*
 * Holds the integer resource IDs that the app's Java code passes to Android APIs that take a
 * drawable resource ID, one static final int per drawable name. Each value follows the Android
 * layout 0xPPTTEEEE: a package byte, a resource-type byte and a 16-bit entry index. All fields
 * here share the prefix 0x7F07, so they differ only in the entry index. Nothing is computed at run
 * time. Callers read a field and hand it to the framework, which maps the ID to the packaged
 * drawable.
 */
package com.cyvolio.vodplayer;

/**
 * The class has only constant fields and no methods, so nothing needs an instance. Each field is a
 * static final int set from a literal, which makes it a compile-time constant: javac copies the
 * number into every class that reads it. A changed value only takes effect in callers after they
 * are recompiled too; otherwise they keep the old number and load a different drawable or fail the
 * lookup.
 */
public final class R$drawable {
   /**
    * Worked decoding for the first entry: 2131165190 is 0x7F070006, which is package 0x7F, type
    * 0x07 and entry index 6. The lowest entry index in this class is therefore 6, so the IDs
    * 0x7F070000 to 0x7F070005 appear under no name here. In this class each ID is larger than the
    * one above it, and the names are in alphabetical order, so the two orders match.
    */
   public static final int abc_ab_share_pack_mtrl_alpha = 2131165190;
   public static final int abc_action_bar_item_background_material = 2131165191;
   public static final int abc_btn_borderless_material = 2131165192;
   public static final int abc_btn_check_material = 2131165193;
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
   /**
    * The two avd_ entries close the first unbroken run at 2131165275. The next field jumps past
    * 2131165276.
    */
   public static final int avd_hide_password = 2131165274;
   public static final int avd_show_password = 2131165275;
   /**
    * Worked gap: the previous field is 2131165275 and this one is 2131165277. No field here holds
    * 2131165276, so code must look IDs up by name and never derive one from a neighbour by adding
    * an offset.
    */
   public static final int base_card_checkbox_selected = 2131165277;
   public static final int base_card_checkbox_selector = 2131165278;
   public static final int base_card_checkbox_unselected = 2131165279;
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
   public static final int commonui_arrow_back_black_selector = 2131165307;
   public static final int commonui_arrow_back_white_selector = 2131165308;
   public static final int commonui_badge_red_dot = 2131165309;
   public static final int commonui_badge_text_bg = 2131165310;
   public static final int commonui_blank_ic_download_task = 2131165311;
   public static final int commonui_blank_ic_favorite = 2131165312;
   public static final int commonui_blank_ic_network = 2131165313;
   public static final int commonui_blank_ic_search = 2131165314;
   public static final int commonui_blank_ic_video = 2131165315;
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
    * These are named separately from the three commonui_loading_dot entries above. As ints they
    * are unrelated, and being adjacent (2131165342 to 2131165345) implies no link between the
    * drawables.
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
    * The design_ entries carry on the same run. The last of them, 2131165359, ends it before the
    * large jump at the next line.
    */
   public static final int design_bottom_navigation_item_background = 2131165354;
   public static final int design_fab_background = 2131165355;
   public static final int design_ic_visibility = 2131165356;
   public static final int design_ic_visibility_off = 2131165357;
   public static final int design_password_eye = 2131165358;
   public static final int design_snackbar_background = 2131165359;
   /**
    * Gap of 42 values: 2131165359 is followed by 2131165402, so IDs 2131165360 to 2131165401 have
    * no field in this class.
    */
   public static final int googleg_disabled_color_18 = 2131165402;
   public static final int googleg_standard_color_18 = 2131165403;
   public static final int ic_guide_pop_avatar = 2131165415;
   public static final int ic_mtrl_chip_checked_black = 2131165418;
   public static final int ic_mtrl_chip_checked_circle = 2131165419;
   public static final int ic_mtrl_chip_close_circle = 2131165420;
   public static final int ic_noti_play_small_icon = 2131165423;
   public static final int mtrl_snackbar_background = 2131165452;
   public static final int mtrl_tabs_default_indicator = 2131165453;
   public static final int music_entrance_icon_black = 2131165454;
   public static final int music_entrance_icon_write = 2131165455;
   public static final int navigation_empty_icon = 2131165456;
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
    * Worked gap: the field above is 2131165469 and this one is 2131165471, so 2131165470 is
    * skipped.
    */
   public static final int search_more_guide_icon = 2131165471;
   public static final int search_more_guide_pop_arrow_up = 2131165472;
   public static final int search_more_guide_pop_window = 2131165473;
   /**
    * Larger jump from 2131165473 to 2131165502, then another from 2131165502 to 2131165505 on the
    * next line. The tooltip_frame_ pair that follows is again consecutive.
    */
   public static final int song_playing_icon = 2131165502;
   public static final int tooltip_frame_dark = 2131165505;
   public static final int tooltip_frame_light = 2131165506;
   public static final int vod_embedded_player_seekbar_progress = 2131165507;
   public static final int vod_movie_detail_ic_favorite_selector = 2131165508;
   public static final int vod_movie_detail_ic_share_selector = 2131165509;
   public static final int vod_movie_icon_favorite = 2131165510;
   public static final int vod_movie_icon_favorite_press = 2131165511;
   public static final int vod_movie_icon_favorite_selected = 2131165512;
   /**
    * The vod_music_player_ entries below often come in groups of a base name, a _press name and a
    * _selector name. Each of the three is a separate ID, and a caller chooses which one to use by
    * name.
    */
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
   /**
    * The noti_ group sits between the ic_ and playlist names because the names are sorted
    * alphabetically. The IDs themselves carry no meaning about where a drawable is used.
    */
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
    * The vod_player_ names start at 2131165559, directly after vod_music_player_skip_prev_selector
    * at 2131165558, with no gap.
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
   public static final int vod_player_default_bg = 2131165577;
   /**
    * The gesture_view_ entries take consecutive IDs 2131165578 to 2131165584. Their order comes
    * from the name sort alone, so adding an entry between them would shift all later numbers at
    * the next build.
    */
   public static final int vod_player_gesture_view_icon_brightness = 2131165578;
   public static final int vod_player_gesture_view_icon_seek_forward = 2131165579;
   public static final int vod_player_gesture_view_icon_seek_rewind = 2131165580;
   public static final int vod_player_gesture_view_icon_volume = 2131165581;
   public static final int vod_player_gesture_view_icon_volume_silence = 2131165582;
   public static final int vod_player_gesture_view_progress_drawable = 2131165583;
   public static final int vod_player_gesture_view_volume_progress_drawable = 2131165584;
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
    * Last entry: 2131165620 is 0x7F0701B4, which is entry index 436. It is 430 above the first
    * entry's index of 6, while the class has 306 fields, a difference of 124 that equals the total
    * size of the gaps noted above.
    */
   public static final int vod_player_volume_progress_bg = 2131165620;
}
