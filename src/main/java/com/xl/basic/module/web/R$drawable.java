/*
 * Maps each drawable name used by the web module to a fixed int, held as public static final
 * constants that callers read by name; the class has no instance state and no methods. The names
 * run in ascending character order, and the values rise strictly with them, from 2131165190 to
 * 2131165632, so no two fields share a value. Runs of consecutive values are broken by gaps, so a
 * value cannot be worked out from its position in the list.
 */
package com.xl.basic.module.web;

/**
 * Being final with only static fields, the class is used through its constants alone and cannot be
 * subclassed to add entries.
 */
public final class R$drawable {
    /**
     * Each value is a constant expression, so Java copies the literal into every class that reads
     * it at build time; changing a number here leaves those classes holding the old value until
     * they are rebuilt.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131165190;
    public static final int abc_action_bar_item_background_material = 2131165191;
    public static final int abc_btn_borderless_material = 2131165192;
    public static final int abc_btn_check_material = 2131165193;
    /**
     * Names ending in digits sort by character rather than by numeric value: _000 comes before
     * _015 here, and the two values differ by exactly one, 2131165194 then 2131165195.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 2131165194;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131165195;
    public static final int abc_btn_colored_material = 2131165196;
    public static final int abc_btn_default_mtrl_shape = 2131165197;
    public static final int abc_btn_radio_material = 2131165198;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131165199;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131165200;
    /**
     * The _00001 and _00012 suffixes follow the same character ordering, giving 2131165201 and
     * 2131165202.
     */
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
    /**
     * The 16dp, 36dp and 48dp variants sort as strings, which here matches their numeric order,
     * and take 2131165221 to 2131165223.
     */
    public static final int abc_ic_star_black_16dp = 2131165221;
    public static final int abc_ic_star_black_36dp = 2131165222;
    public static final int abc_ic_star_black_48dp = 2131165223;
    public static final int abc_ic_star_half_black_16dp = 2131165224;
    public static final int abc_ic_star_half_black_36dp = 2131165225;
    public static final int abc_ic_star_half_black_48dp = 2131165226;
    public static final int abc_ic_voice_search_api_material = 2131165227;
    /**
     * abc_item_ follows abc_ic_voice_ because c sorts before t, so this entry takes the next
     * value, 2131165228, after 2131165227.
     */
    public static final int abc_item_background_holo_dark = 2131165228;
    public static final int abc_item_background_holo_light = 2131165229;
    public static final int abc_list_divider_material = 2131165230;
    public static final int abc_list_divider_mtrl_alpha = 2131165231;
    public static final int abc_list_focused_holo = 2131165232;
    public static final int abc_list_longpressed_holo = 2131165233;
    public static final int abc_list_pressed_holo_dark = 2131165234;
    public static final int abc_list_pressed_holo_light = 2131165235;
    /**
     * The three selector variants are ordered by the word after selector, background before
     * disabled before holo, and each pair lists dark then light.
     */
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
    /**
     * abc_scrubber_ precedes abc_seekbar_ because c sorts before e; the run 2131165247 to
     * 2131165251 ends just before the seekbar entries begin at 2131165252.
     */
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
    /**
     * An underscore sorts before any lowercase letter, so every abc_text_ name, 2131165261 to
     * 2131165267, comes ahead of the abc_textfield_ names that start at 2131165268.
     */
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
    /**
     * From the first field down to this one the values step by one without a break: 84 fields,
     * 2131165190 through 2131165273, since 2131165190 plus 83 gives this value.
     */
    public static final int abc_vector_test = 2131165273;
    /**
     * avd_ sorts after abc_vector_test and continues the unbroken sequence with 2131165274.
     */
    public static final int avd_hide_password = 2131165274;
    public static final int avd_show_password = 2131165275;
    /**
     * The first gap falls here: avd_show_password holds 2131165275 and this entry jumps to
     * 2131165277, so no field in this class holds 2131165276.
     */
    public static final int base_card_checkbox_selected = 2131165277;
    public static final int base_card_checkbox_selector = 2131165278;
    public static final int base_card_checkbox_unselected = 2131165279;
    /**
     * base_card_checkbox_unselected ends at 2131165279 and this entry resumes at 2131165286,
     * leaving six values, 2131165280 to 2131165285, unassigned in this class; from here the values
     * rise by one for 74 fields up to design_snackbar_background at 2131165359.
     */
    public static final int browser_progress_fill = 2131165286;
    public static final int browser_progress_layerlist = 2131165287;
    /**
     * common_ sorts ahead of commonui_ because the underscore precedes u, so these common_
     * entries, 2131165288 to 2131165306, sit before the commonui_ block.
     */
    public static final int common_full_open_on_phone = 2131165288;
    /**
     * Each dark and light family lists the bare name before its _focused, _normal and
     * _normal_background forms, since a shorter prefix sorts first.
     */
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
     * commonui_ entries, 2131165307 to 2131165353, continue the unbroken run from the common_
     * block.
     */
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
    /**
     * commonui_guide_pop_window_1 extends the previous name, so it directly follows it with the
     * next value, 2131165333.
     */
    public static final int commonui_guide_pop_window_1 = 2131165333;
    public static final int commonui_ic_arrow_back_black = 2131165334;
    public static final int commonui_ic_arrow_back_black_hover = 2131165335;
    public static final int commonui_ic_arrow_back_white = 2131165336;
    public static final int commonui_ic_arrow_back_white_press = 2131165337;
    public static final int commonui_ic_complete_indicator = 2131165338;
    public static final int commonui_ic_nav_close = 2131165339;
    public static final int commonui_ic_nav_close_hover = 2131165340;
    public static final int commonui_ic_nav_close_selector = 2131165341;
    /**
     * A digit sorts before an underscore, so commonui_loading_dot1 to dot3 (2131165342 to
     * 2131165344) come before commonui_loading_dot_anim_list at 2131165345.
     */
    public static final int commonui_loading_dot1 = 2131165342;
    public static final int commonui_loading_dot2 = 2131165343;
    public static final int commonui_loading_dot3 = 2131165344;
    public static final int commonui_loading_dot_anim_list = 2131165345;
    public static final int commonui_navigation_bar_bg_light = 2131165346;
    public static final int commonui_navigation_bar_shadow = 2131165347;
    public static final int commonui_pop_close1 = 2131165348;
    public static final int commonui_square_indicator_bg = 2131165349;
    public static final int commonui_status_bar_bg = 2131165350;
    public static final int commonui_status_bar_immersive = 2131165351;
    public static final int commonui_toast_bg = 2131165352;
    public static final int commonui_white_oval = 2131165353;
    public static final int design_bottom_navigation_item_background = 2131165354;
    public static final int design_fab_background = 2131165355;
    public static final int design_ic_visibility = 2131165356;
    public static final int design_ic_visibility_off = 2131165357;
    public static final int design_password_eye = 2131165358;
    public static final int design_snackbar_background = 2131165359;
    /**
     * The largest early gap sits here: design_snackbar_background holds 2131165359 and this entry
     * holds 2131165402, so 42 values, 2131165360 to 2131165401, are skipped.
     */
    public static final int googleg_disabled_color_18 = 2131165402;
    public static final int googleg_standard_color_18 = 2131165403;
    public static final int home_v_coin_toast = 2131165404;
    /**
     * After home_v_coin_toast at 2131165404 the numbering skips eight values and resumes at
     * 2131165413.
     */
    public static final int ic_browser_refresh = 2131165413;
    public static final int ic_browser_refresh_selector = 2131165414;
    public static final int ic_guide_pop_avatar = 2131165415;
    /**
     * Two values, 2131165416 and 2131165417, are skipped between ic_guide_pop_avatar and this
     * entry.
     */
    public static final int ic_mtrl_chip_checked_black = 2131165418;
    public static final int ic_mtrl_chip_checked_circle = 2131165419;
    public static final int ic_mtrl_chip_close_circle = 2131165420;
    /**
     * ic_mtrl_ names sort before mtrl_ names because i precedes m; between 2131165420 and
     * 2131165452 thirty-one values are skipped.
     */
    public static final int mtrl_snackbar_background = 2131165452;
    public static final int mtrl_tabs_default_indicator = 2131165453;
    /**
     * Two values are skipped after mtrl_tabs_default_indicator (2131165453), so this run starts at
     * 2131165456 and climbs by one through notify_panel_notification_icon_bg at 2131165468.
     */
    public static final int navigation_empty_icon = 2131165456;
    public static final int notification_action_background = 2131165457;
    /**
     * The notification_bg names follow character order: the bare name first, then the bg_low
     * forms, then the bg_normal forms.
     */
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
    /**
     * notify_ follows every notification_ name because i sorts before y.
     */
    public static final int notify_panel_notification_icon_bg = 2131165468;
    /**
     * search_more_guide_ entries take 2131165471 to 2131165473, after a gap of two values.
     */
    public static final int search_more_guide_icon = 2131165471;
    public static final int search_more_guide_pop_arrow_up = 2131165472;
    public static final int search_more_guide_pop_window = 2131165473;
    /**
     * search_ precedes share_ because e sorts before h; eight values, 2131165474 to 2131165481,
     * are skipped before this block, which then runs unbroken for 20 fields to 2131165501.
     */
    public static final int share_icon_bluetooth = 2131165482;
    public static final int share_icon_copy = 2131165483;
    public static final int share_icon_facebook = 2131165484;
    public static final int share_icon_facebook_lite = 2131165485;
    public static final int share_icon_messenger = 2131165486;
    public static final int share_icon_messenger_lite = 2131165487;
    public static final int share_icon_more = 2131165488;
    public static final int share_icon_shareit = 2131165489;
    /**
     * share_icon_whatsapp precedes its _group and _status forms, which are ordered by the
     * following word.
     */
    public static final int share_icon_whatsapp = 2131165490;
    public static final int share_icon_whatsapp_group = 2131165491;
    public static final int share_icon_whatsapp_status = 2131165492;
    public static final int share_icon_xender = 2131165493;
    /**
     * share_item_ follows all share_icon_ names because icon sorts before item.
     */
    public static final int share_item_selector = 2131165494;
    /**
     * share_small_icon_ entries repeat several share_icon_ names but hold their own values,
     * 2131165495 to 2131165500, so the two sets are not interchangeable.
     */
    public static final int share_small_icon_facebook = 2131165495;
    public static final int share_small_icon_facebook_lite = 2131165496;
    public static final int share_small_icon_messenger = 2131165497;
    public static final int share_small_icon_messenger_lite = 2131165498;
    public static final int share_small_icon_more = 2131165499;
    public static final int share_small_icon_whatsapp = 2131165500;
    public static final int share_v_coin_small = 2131165501;
    /**
     * Three values, 2131165502 to 2131165504, are skipped before the two tooltip_frame_ entries.
     */
    public static final int tooltip_frame_dark = 2131165505;
    public static final int tooltip_frame_light = 2131165506;
    /**
     * The widest gap in the class comes before the web_ block: tooltip_frame_light holds
     * 2131165506 and this entry holds 2131165621, so 114 values are skipped; from here the values
     * rise by one for the last 12 fields.
     */
    public static final int web_edit_ic_cancel = 2131165621;
    public static final int web_edit_text_bg = 2131165622;
    public static final int web_ic_close_circle_white = 2131165623;
    /**
     * The back and forward web_nav_ icons each list _normal, _pressed, then _selector, the order
     * their suffixes sort in, with consecutive values 2131165624 to 2131165629.
     */
    public static final int web_nav_ic_back_normal = 2131165624;
    public static final int web_nav_ic_back_pressed = 2131165625;
    public static final int web_nav_ic_back_selector = 2131165626;
    public static final int web_nav_ic_forward_normal = 2131165627;
    public static final int web_nav_ic_forward_pressed = 2131165628;
    public static final int web_nav_ic_forward_selector = 2131165629;
    public static final int web_nav_ic_refresh_normal = 2131165630;
    /**
     * web_webview_ sorts before webview_ because web_ ends in an underscore, which precedes v.
     */
    public static final int web_webview_error_bg = 2131165631;
    /**
     * This is the highest value in the class, 2131165632.
     */
    public static final int webview_video_poster_empty = 2131165632;
}
