/*
 * Gives each listed name a fixed int identifier, so layouts and code can find a view or tag by
 * field instead of by number. Every field gets a constant value at declaration, and the class
 * holds no state and runs no code. The names are listed in ASCII order and the values rise with
 * them, from 2131296263 to 2131296744, with gaps in between. That makes the values useful only for
 * equality checks.
 */
package com.xl.basic.share;

/**
 * The fields are plain ints, so nothing in the types stops a caller from passing an R$drawable or
 * R$integer value where one of these ids is expected; only the value shows the mix-up.
 */
public final class R$id {
	/**
	 * action0 through activity_chooser_view_content hold 20 consecutive values, 2131296263 to
	 * 2131296282; add then resumes at 2131296284, skipping one value.
	 */
	public static final int action0 = 2131296263;
	public static final int action_bar = 2131296264;
	public static final int action_bar_activity_content = 2131296265;
	public static final int action_bar_container = 2131296266;
	public static final int action_bar_root = 2131296267;
	public static final int action_bar_spinner = 2131296268;
	public static final int action_bar_subtitle = 2131296269;
	public static final int action_bar_title = 2131296270;
	public static final int action_container = 2131296271;
	public static final int action_context_bar = 2131296272;
	public static final int action_divider = 2131296273;
	public static final int action_image = 2131296274;
	public static final int action_menu_divider = 2131296275;
	public static final int action_menu_presenter = 2131296276;
	public static final int action_mode_bar = 2131296277;
	public static final int action_mode_bar_stub = 2131296278;
	public static final int action_mode_close_button = 2131296279;
	public static final int action_text = 2131296280;
	public static final int actions = 2131296281;
	public static final int activity_chooser_view_content = 2131296282;
	public static final int add = 2131296284;
	public static final int adjust_height = 2131296285;
	public static final int adjust_width = 2131296286;
	public static final int alertTitle = 2131296288;
	/**
	 * Small gaps follow: async and auto are 2131296292 and 2131296293, while blocking jumps to
	 * 2131296297, so the distance between two ids carries no meaning.
	 */
	public static final int async = 2131296292;
	public static final int auto = 2131296293;
	public static final int blocking = 2131296297;
	public static final int bottom = 2131296298;
	/**
	 * btn_action is 2131296308 and btn_action_2 is 2131296309; the suffix only makes a separate
	 * field and adds no numeric relation to the base id.
	 */
	public static final int btn_action = 2131296308;
	public static final int btn_action_2 = 2131296309;
	public static final int buttonPanel = 2131296322;
	public static final int cancel_action = 2131296329;
	public static final int center = 2131296330;
	public static final int checkbox = 2131296335;
	public static final int chronometer = 2131296336;
	public static final int container = 2131296342;
	public static final int content = 2131296343;
	/**
	 * The ordering is by ASCII code, so uppercase letters sort before the underscore: contentPanel
	 * (2131296344) comes before content_rel (2131296346).
	 */
	public static final int contentPanel = 2131296344;
	public static final int content_rel = 2131296346;
	public static final int coordinator = 2131296351;
	public static final int custom = 2131296357;
	public static final int customPanel = 2131296358;
	public static final int dark = 2131296361;
	public static final int decor_content_parent = 2131296362;
	public static final int default_activity_button = 2131296363;
	public static final int design_bottom_sheet = 2131296364;
	public static final int design_menu_item_action_area = 2131296365;
	public static final int design_menu_item_action_area_stub = 2131296366;
	public static final int design_menu_item_text = 2131296367;
	public static final int design_navigation_view = 2131296368;
	/**
	 * dlg_btn_layout through dlg_title_layout fill 2131296381 to 2131296390 with no gap, ten ids,
	 * and edit_query continues at 2131296391.
	 */
	public static final int dlg_btn_layout = 2131296381;
	public static final int dlg_cancel_btn = 2131296382;
	public static final int dlg_confirm_btn = 2131296383;
	public static final int dlg_content = 2131296384;
	public static final int dlg_content_choice_checkbox = 2131296385;
	public static final int dlg_custom = 2131296386;
	public static final int dlg_neutral_btn = 2131296387;
	public static final int dlg_root_view = 2131296388;
	public static final int dlg_title = 2131296389;
	public static final int dlg_title_layout = 2131296390;
	public static final int edit_query = 2131296391;
	public static final int end = 2131296392;
	public static final int end_padder = 2131296393;
	public static final int expand_activities_button = 2131296401;
	public static final int expanded_menu = 2131296403;
	public static final int fill = 2131296408;
	public static final int filled = 2131296411;
	public static final int fixed = 2131296412;
	public static final int forever = 2131296424;
	public static final int ghost_view = 2131296425;
	public static final int gone = 2131296426;
	public static final int group_divider = 2131296427;
	public static final int gv = 2131296432;
	public static final int height = 2131296433;
	public static final int home = 2131296434;
	public static final int icon = 2131296436;
	public static final int icon_group = 2131296437;
	public static final int icon_only = 2131296438;
	public static final int image = 2131296440;
	public static final int info = 2131296442;
	public static final int invisible = 2131296445;
	public static final int italic = 2131296446;
	public static final int item_touch_helper_previous_elevation = 2131296448;
	/**
	 * iv_icon is 2131296463, while iv_share_item_icon and iv_share_vcoin sit at 2131296473 and
	 * 2131296474; the ten-value gap means nothing can be inferred from how close two ids are.
	 */
	public static final int iv_icon = 2131296463;
	public static final int iv_share_item_icon = 2131296473;
	public static final int iv_share_vcoin = 2131296474;
	public static final int labeled = 2131296477;
	public static final int largeLabel = 2131296478;
	public static final int left = 2131296479;
	public static final int light = 2131296480;
	public static final int line1 = 2131296482;
	public static final int line3 = 2131296483;
	public static final int listMode = 2131296484;
	public static final int list_item = 2131296485;
	public static final int masked = 2131296493;
	public static final int media_actions = 2131296494;
	public static final int message = 2131296495;
	public static final int mini = 2131296497;
	public static final int mtrl_child_content_container = 2131296503;
	public static final int mtrl_internal_children_alpha_tag = 2131296504;
	public static final int multiply = 2131296505;
	public static final int nav_back = 2131296521;
	public static final int nav_bar_content = 2131296522;
	public static final int nav_right_items = 2131296530;
	public static final int nav_title = 2131296532;
	public static final int navigation_header_container = 2131296534;
	public static final int none = 2131296536;
	public static final int normal = 2131296537;
	public static final int notification_background = 2131296538;
	public static final int notification_main_column = 2131296539;
	public static final int notification_main_column_container = 2131296540;
	public static final int outline = 2131296541;
	public static final int packed = 2131296542;
	public static final int parallax = 2131296543;
	public static final int parent = 2131296544;
	public static final int parentPanel = 2131296545;
	public static final int parent_matrix = 2131296547;
	public static final int pb_loading = 2131296548;
	public static final int pbr_progress = 2131296550;
	public static final int percent = 2131296551;
	public static final int pin = 2131296552;
	public static final int progress_circular = 2131296585;
	public static final int progress_horizontal = 2131296586;
	public static final int radio = 2131296588;
	public static final int right = 2131296593;
	public static final int right_icon = 2131296594;
	public static final int right_side = 2131296595;
	public static final int save_image_matrix = 2131296597;
	public static final int save_non_transition_alpha = 2131296598;
	public static final int save_scale_type = 2131296599;
	public static final int screen = 2131296600;
	/**
	 * Another example of the ASCII order: scrollIndicatorDown 2131296602, scrollIndicatorUp
	 * 2131296603, scrollView 2131296604, then scrollable 2131296605, because uppercase V sorts
	 * before lowercase a.
	 */
	public static final int scrollIndicatorDown = 2131296602;
	public static final int scrollIndicatorUp = 2131296603;
	public static final int scrollView = 2131296604;
	public static final int scrollable = 2131296605;
	public static final int search_badge = 2131296606;
	public static final int search_bar = 2131296607;
	public static final int search_button = 2131296608;
	public static final int search_close_btn = 2131296609;
	public static final int search_edit_frame = 2131296611;
	public static final int search_go_btn = 2131296613;
	public static final int search_mag_icon = 2131296614;
	public static final int search_plate = 2131296615;
	public static final int search_src_text = 2131296616;
	public static final int search_voice_btn = 2131296617;
	public static final int select_dialog_listview = 2131296618;
	public static final int selected = 2131296619;
	/**
	 * The two share ids are adjacent, 2131296621 and 2131296622, and any field added with a name
	 * between them would still need its own distinct value.
	 */
	public static final int share_apk_check_box = 2131296621;
	public static final int share_container = 2131296622;
	public static final int shortcut = 2131296623;
	public static final int smallLabel = 2131296635;
	public static final int snackbar_action = 2131296636;
	public static final int snackbar_text = 2131296637;
	public static final int spacer = 2131296641;
	public static final int split_action_bar = 2131296642;
	public static final int spread = 2131296643;
	public static final int spread_inside = 2131296644;
	public static final int src_atop = 2131296645;
	public static final int src_in = 2131296646;
	public static final int src_over = 2131296647;
	public static final int standard = 2131296648;
	public static final int start = 2131296649;
	public static final int status_bar_latest_event_content = 2131296650;
	public static final int stretch = 2131296653;
	public static final int submenuarrow = 2131296654;
	public static final int submit_area = 2131296655;
	public static final int tabMode = 2131296658;
	public static final int tag_transition_group = 2131296661;
	public static final int tag_unhandled_key_event_manager = 2131296662;
	public static final int tag_unhandled_key_listeners = 2131296663;
	/**
	 * The text names show the whole sort rule in one run: text 2131296664, text2 2131296665, the
	 * two textSpacer ids 2131296666 and 2131296667, text_input_password_toggle 2131296669, then
	 * textinput_counter 2131296671, since a digit sorts before uppercase, uppercase before the
	 * underscore, and the underscore before lowercase.
	 */
	public static final int text = 2131296664;
	public static final int text2 = 2131296665;
	public static final int textSpacerNoButtons = 2131296666;
	public static final int textSpacerNoTitle = 2131296667;
	public static final int text_input_password_toggle = 2131296669;
	public static final int textinput_counter = 2131296671;
	public static final int textinput_error = 2131296672;
	public static final int textinput_helper_text = 2131296673;
	public static final int time = 2131296674;
	public static final int title = 2131296676;
	public static final int titleDividerNoCustom = 2131296677;
	public static final int title_template = 2131296678;
	public static final int top = 2131296680;
	public static final int topPanel = 2131296681;
	public static final int touch_outside = 2131296682;
	public static final int transition_current_scene = 2131296683;
	public static final int transition_layout_save = 2131296684;
	public static final int transition_position = 2131296685;
	public static final int transition_scene_layoutid_cache = 2131296686;
	public static final int transition_transform = 2131296687;
	/**
	 * The tv_ ids spread from 2131296688 to 2131296709 with gaps; tv_share_item_title is
	 * 2131296706, and any lookup must use the field rather than a position in the group.
	 */
	public static final int tv_content = 2131296688;
	public static final int tv_detail = 2131296691;
	public static final int tv_loading = 2131296697;
	public static final int tv_message = 2131296700;
	public static final int tv_percent = 2131296701;
	public static final int tv_share_item_title = 2131296706;
	public static final int tv_text = 2131296708;
	public static final int tv_title = 2131296709;
	/**
	 * uniform, unlabeled and up take three consecutive values, 2131296710 to 2131296712.
	 */
	public static final int uniform = 2131296710;
	public static final int unlabeled = 2131296711;
	public static final int up = 2131296712;
	public static final int view_offset_helper = 2131296717;
	public static final int visible = 2131296720;
	public static final int wide = 2131296739;
	public static final int width = 2131296740;
	public static final int wrap = 2131296742;
	public static final int wrap_content = 2131296743;
	/**
	 * This is the highest view id, 2131296744, and it closes the range the class covers.
	 */
	public static final int xlui_toast_text = 2131296744;
}
