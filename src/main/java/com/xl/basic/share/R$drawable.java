/*
 * Maps each drawable name to a fixed int identifier, in the usual form of an Android R class: a
 * final class holding only static int fields, so code can name an image or shape resource by field
 * instead of by number. Most fields get their value at declaration. The twelve share_icon_ fields
 * are blank finals set in the static initializer, which runs once, when the class is first used.
 * The names are listed in ASCII order and the values rise with them, but the numbering has gaps,
 * so no id can be worked out from a neighbouring one.
 */
package com.xl.basic.share;

/**
 * Final, with static members only, so it is never subclassed or instantiated and callers read
 * values as R$drawable.name; the dollar sign is part of the class name and must be written as
 * shown.
 */
public final class R$drawable {
	/**
	 * From here through avd_show_password the values run without a break, one per field:
	 * 2131165190 here, 2131165191 next, up to 2131165275, giving 86 consecutive ids.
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
	public static final int avd_hide_password = 2131165274;
	public static final int avd_show_password = 2131165275;
	/**
	 * The numbering jumps here from 2131165275 to 2131165288, skipping twelve values, so code must
	 * never assume that neighbouring fields differ by one.
	 */
	public static final int common_full_open_on_phone = 2131165288;
	/**
	 * The dark and light icon and text variants, with their focused, normal, normal_background and
	 * disabled forms, are separate ids, so code that picks a state must use the matching field
	 * directly rather than add an offset to a base id.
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
	 * The commonui_ group starts at 2131165307 and has several breaks: 2131165308 is followed by
	 * 2131165313, 2131165317 by 2131165319, 2131165324 by 2131165334, and 2131165341 by
	 * 2131165346.
	 */
	public static final int commonui_arrow_back_black_selector = 2131165307;
	public static final int commonui_arrow_back_white_selector = 2131165308;

	public static final int commonui_blank_ic_network = 2131165313;
	public static final int commonui_blank_view_action_button_selector = 2131165316;
	public static final int commonui_blank_view_action_ic_retry = 2131165317;
	public static final int commonui_dialog_checkbox_selected = 2131165319;
	public static final int commonui_dialog_checkbox_selector = 2131165320;
	public static final int commonui_dialog_checkbox_unselected = 2131165321;
	public static final int commonui_dlg_action_sheet_item_bg = 2131165322;
	public static final int commonui_dlg_bg = 2131165323;
	public static final int commonui_dlg_btn_bg_selector = 2131165324;
	public static final int commonui_ic_arrow_back_black = 2131165334;
	public static final int commonui_ic_arrow_back_black_hover = 2131165335;
	public static final int commonui_ic_arrow_back_white = 2131165336;
	public static final int commonui_ic_arrow_back_white_press = 2131165337;
	public static final int commonui_ic_complete_indicator = 2131165338;
	public static final int commonui_ic_nav_close = 2131165339;
	public static final int commonui_ic_nav_close_hover = 2131165340;
	public static final int commonui_ic_nav_close_selector = 2131165341;
	public static final int commonui_navigation_bar_bg_light = 2131165346;
	public static final int commonui_navigation_bar_shadow = 2131165347;
	public static final int commonui_square_indicator_bg = 2131165349;
	public static final int commonui_status_bar_bg = 2131165350;
	public static final int commonui_status_bar_immersive = 2131165351;
	public static final int commonui_toast_bg = 2131165352;
	/**
	 * The six design_ ids are consecutive, 2131165354 to 2131165359.
	 */
	public static final int design_bottom_navigation_item_background = 2131165354;
	public static final int design_fab_background = 2131165355;
	public static final int design_ic_visibility = 2131165356;
	public static final int design_ic_visibility_off = 2131165357;
	public static final int design_password_eye = 2131165358;
	public static final int design_snackbar_background = 2131165359;
	/**
	 * The next block starts at 2131165402, after a gap of 42 values; home_v_coin_toast follows
	 * directly at 2131165404.
	 */
	public static final int googleg_disabled_color_18 = 2131165402;
	public static final int googleg_standard_color_18 = 2131165403;
	public static final int home_v_coin_toast = 2131165404;
	/**
	 * The three chip icons hold 2131165418 to 2131165420.
	 */
	public static final int ic_mtrl_chip_checked_black = 2131165418;
	public static final int ic_mtrl_chip_checked_circle = 2131165419;
	public static final int ic_mtrl_chip_close_circle = 2131165420;
	/**
	 * These two ids, 2131165452 and 2131165453, sit alone between gaps on both sides.
	 */
	public static final int mtrl_snackbar_background = 2131165452;
	public static final int mtrl_tabs_default_indicator = 2131165453;
	/**
	 * From navigation_empty_icon at 2131165456 to notify_panel_notification_icon_bg at 2131165468,
	 * the thirteen values are consecutive.
	 */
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
	/**
	 * Declared without a value and assigned only in the static block below, and Java requires each
	 * such blank final to be assigned there exactly once. Because the value is not given in the
	 * declaration, these are not compile-time constants. They cannot be used as switch case
	 * labels, and other classes read them at run time, which triggers this class's initialization,
	 * instead of having the number copied in.
	 */
	public static final int share_icon_bluetooth;
	public static final int share_icon_copy;
	public static final int share_icon_facebook;
	public static final int share_icon_facebook_lite;
	public static final int share_icon_messenger;
	public static final int share_icon_messenger_lite;
	public static final int share_icon_more;
	public static final int share_icon_shareit;
	public static final int share_icon_whatsapp;
	public static final int share_icon_whatsapp_group;
	public static final int share_icon_whatsapp_status;
	public static final int share_icon_xender;
	/**
	 * share_item_selector takes 2131165494, one past the 2131165493 that the static block gives
	 * share_icon_xender, so the rising order still holds across the blank finals even though their
	 * values are set further down.
	 */
	public static final int share_item_selector = 2131165494;
	/**
	 * The small share icons run from 2131165495 to 2131165500, and share_v_coin_small follows at
	 * 2131165501.
	 */
	public static final int share_small_icon_facebook = 2131165495;
	public static final int share_small_icon_facebook_lite = 2131165496;
	public static final int share_small_icon_messenger = 2131165497;
	public static final int share_small_icon_messenger_lite = 2131165498;
	public static final int share_small_icon_more = 2131165499;
	public static final int share_small_icon_whatsapp = 2131165500;
	public static final int share_v_coin_small = 2131165501;
	/**
	 * The tooltip frames, 2131165505 and 2131165506, are the highest drawable ids here. Every
	 * value in this class lies between 2131165190 and 2131165506, a range that does not overlap
	 * the ranges used in R$id, R$integer or R$interpolator.
	 */
	public static final int tooltip_frame_dark = 2131165505;
	public static final int tooltip_frame_light = 2131165506;

	static {
		// The assignments follow declaration order and run from 2131165482 for
		// share_icon_bluetooth to 2131165493 for share_icon_xender, twelve consecutive values;
		// dropping any line leaves its blank final unassigned, and the class then fails to
		// compile.
		share_icon_bluetooth = 2131165482;
		share_icon_copy = 2131165483;
		share_icon_facebook = 2131165484;
		share_icon_facebook_lite = 2131165485;
		share_icon_messenger = 2131165486;
		share_icon_messenger_lite = 2131165487;
		share_icon_more = 2131165488;
		share_icon_shareit = 2131165489;
		share_icon_whatsapp = 2131165490;
		share_icon_whatsapp_group = 2131165491;
		share_icon_whatsapp_status = 2131165492;
		share_icon_xender = 2131165493;
	}
}
