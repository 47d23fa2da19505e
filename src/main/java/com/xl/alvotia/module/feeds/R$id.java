/*
 * Gives every listed name a fixed int through public static final fields of one final class, so a
 * caller writes R$id.container and gets 2131296342. There are no methods, no instance state and no
 * call order to respect; each field is a compile-time constant that Java copies into any class
 * that reads it. The values rise strictly in the listed order, and that order sorts the names by
 * character code, so no two fields in this class share a number.
 */
package com.xl.alvotia.module.feeds;

/**
 * Being final with no explicit constructor, the class cannot be extended, yet Java still gives it
 * a public no-argument constructor; an instance would carry nothing, because every field is
 * static. Because readers hold the number itself once compiled, changing a value here without
 * recompiling them leaves them comparing against the old one, so a switch or equality test can
 * silently stop matching.
 */
public final class R$id {
    /**
     * action0 holds 2131296263, the smallest value here, and xlui_toast_text at the end holds
     * 2131296744, the largest. That span covers 482 numbers for 403 fields, so 79 numbers inside
     * it belong to no field in this class. Code must therefore not step from one field to the next
     * by adding one to its value, nor treat the count of fields as the width of the range.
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
    public static final int ad_choices_container = 2131296283;
    public static final int add = 2131296284;
    public static final int adjust_height = 2131296285;
    public static final int adjust_width = 2131296286;
    public static final int advert_bg = 2131296287;
    /**
     * The sequence skips numbers: alertTitle is 2131296288 and always is 2131296290, then async is
     * 2131296292, auto is 2131296293 and beginning is 2131296296. Any field added between two
     * names has to keep the rising order, so it either fits such a gap or pushes every later value
     * up, which changes what each compiled reader holds.
     */
    public static final int alertTitle = 2131296288;
    public static final int always = 2131296290;
    public static final int async = 2131296292;
    public static final int auto = 2131296293;
    public static final int beginning = 2131296296;
    public static final int blocking = 2131296297;
    public static final int bottom = 2131296298;
    public static final int bottom_bar_layout = 2131296299;
    public static final int bottom_touchable = 2131296300;
    public static final int brightness_icon = 2131296301;
    public static final int brightness_layout = 2131296302;
    public static final int brightness_progress = 2131296303;
    /**
     * The fourteen fields from btn_action to btn_voice_switch run without a gap, 2131296308
     * through 2131296321, since 2131296321 minus 2131296308 plus one is 14. btn_play_pause at
     * 2131296314 precedes btn_play_pause_2 at 2131296315 and btn_playlist at 2131296316, because
     * the underscore, code 95, sorts below the letter l, code 108.
     */
    public static final int btn_action = 2131296308;
    public static final int btn_action_2 = 2131296309;
    public static final int btn_download = 2131296310;
    public static final int btn_favorite = 2131296311;
    public static final int btn_fullscreen = 2131296312;
    public static final int btn_lock = 2131296313;
    public static final int btn_play_pause = 2131296314;
    public static final int btn_play_pause_2 = 2131296315;
    public static final int btn_playlist = 2131296316;
    public static final int btn_repeat = 2131296317;
    public static final int btn_share = 2131296318;
    public static final int btn_skip_next = 2131296319;
    public static final int btn_skip_prev = 2131296320;
    public static final int btn_voice_switch = 2131296321;
    public static final int buttonPanel = 2131296322;
    public static final int button_dislike = 2131296323;
    public static final int button_dislike_layout = 2131296324;
    public static final int button_like = 2131296325;
    public static final int button_like_layout = 2131296326;
    public static final int button_share = 2131296327;
    public static final int button_share_layout = 2131296328;
    public static final int cancel_action = 2131296329;
    /**
     * center follows cancel_action by one, 2131296329 to 2131296330, but checkbox jumps from
     * 2131296331 to 2131296335, skipping three numbers. Such jumps recur throughout the class, so
     * the only rule a reader can rely on is that a later field always has a larger value, never
     * that the step is one.
     */
    public static final int center = 2131296330;
    public static final int center_controls_layout = 2131296331;
    public static final int checkbox = 2131296335;
    public static final int chronometer = 2131296336;
    public static final int collapseActionView = 2131296339;
    public static final int collapse_cover = 2131296340;
    public static final int collapse_transition_mask = 2131296341;
    public static final int container = 2131296342;
    /**
     * content, contentPanel and content_rel are distinct fields with 2131296343, 2131296344 and
     * 2131296346; a check against one never matches the others. contentPanel sorts before
     * content_rel because the capital P, code 80, is below the underscore, code 95, and the same
     * rule places collapseActionView before collapse_cover.
     */
    public static final int content = 2131296343;
    public static final int contentPanel = 2131296344;
    public static final int content_rel = 2131296346;
    public static final int content_root = 2131296347;
    public static final int content_text_view = 2131296348;
    public static final int coordinator = 2131296351;
    public static final int cover_back_btn = 2131296352;
    public static final int cover_layout = 2131296353;
    public static final int crack_cover = 2131296354;
    public static final int crack_loading = 2131296355;
    public static final int crack_loading_text = 2131296356;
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
    public static final int detail_loading = 2131296369;
    public static final int detail_loading_layout = 2131296370;
    public static final int details_content_container = 2131296371;
    public static final int details_item_title = 2131296372;
    public static final int details_player_container = 2131296373;
    /**
     * disableHome at 2131296376 comes three numbers after details_player_container at 2131296373,
     * another gap in the run, so the values of these two neighbouring fields differ by three, not
     * one.
     */
    public static final int disableHome = 2131296376;
    public static final int disc_cover = 2131296377;
    public static final int divide_line = 2131296378;
    public static final int divide_line2 = 2131296379;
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
    /**
     * error_blank_container is 2131296396 and error_blank_layout is 2131296397, but
     * error_view_stub is 2131296399 and expand_activities_button is 2131296401, so the steps here
     * alternate between one and two.
     */
    public static final int error_blank_container = 2131296396;
    public static final int error_blank_layout = 2131296397;
    public static final int error_view_stub = 2131296399;
    public static final int expand_activities_button = 2131296401;
    public static final int expand_button = 2131296402;
    public static final int expanded_menu = 2131296403;
    /**
     * fb_native_ad_container, fb_native_banner_ad_container, feed_fb_native_ad_container and
     * feed_mtg_native_ad_container hold four different values, 2131296404 to 2131296407; names
     * sharing most of their text are still separate constants, and matching code has to name the
     * exact field it means.
     */
    public static final int fb_native_ad_container = 2131296404;
    public static final int fb_native_banner_ad_container = 2131296405;
    public static final int feed_fb_native_ad_container = 2131296406;
    public static final int feed_mtg_native_ad_container = 2131296407;
    public static final int fill = 2131296408;
    public static final int filled = 2131296411;
    public static final int fixed = 2131296412;
    /**
     * The eleven flow_card_ fields take 2131296413 through 2131296423 without a gap.
     * flow_card_content at 2131296415 sits before flow_card_content_template at 2131296416 because
     * a name that is a prefix of another sorts first.
     */
    public static final int flow_card_bottom_bar = 2131296413;
    public static final int flow_card_category = 2131296414;
    public static final int flow_card_content = 2131296415;
    public static final int flow_card_content_template = 2131296416;
    public static final int flow_card_duration = 2131296417;
    public static final int flow_card_item_play_loading = 2131296418;
    public static final int flow_card_item_play_loading_text = 2131296419;
    public static final int flow_card_poster = 2131296420;
    public static final int flow_card_poster_cover = 2131296421;
    public static final int flow_card_poster_play = 2131296422;
    public static final int flow_card_title = 2131296423;
    public static final int forever = 2131296424;
    public static final int ghost_view = 2131296425;
    public static final int gone = 2131296426;
    public static final int group_divider = 2131296427;
    public static final int guideline = 2131296429;
    public static final int guideline2 = 2131296430;
    public static final int guideline_disc_anchor = 2131296431;
    public static final int gv = 2131296432;
    public static final int height = 2131296433;
    public static final int home = 2131296434;
    public static final int homeAsUp = 2131296435;
    public static final int icon = 2131296436;
    public static final int icon_group = 2131296437;
    public static final int icon_only = 2131296438;
    public static final int ifRoom = 2131296439;
    public static final int image = 2131296440;
    public static final int image_view = 2131296441;
    public static final int info = 2131296442;
    public static final int invisible = 2131296445;
    public static final int italic = 2131296446;
    public static final int item_touch_helper_previous_elevation = 2131296448;
    /**
     * Among the iv_ fields the values are not contiguous: iv_check is 2131296454 and iv_cover_bg
     * is 2131296456, and iv_poster_container is 2131296469 while iv_red_dot is 2131296472, so the
     * iv_ group spans 2131296450 to 2131296476, 27 numbers for 24 fields.
     */
    public static final int iv_arrow_down = 2131296450;
    public static final int iv_arrow_up = 2131296451;
    public static final int iv_back = 2131296452;
    public static final int iv_bottom_view_icon = 2131296453;
    public static final int iv_check = 2131296454;
    public static final int iv_cover_bg = 2131296456;
    public static final int iv_cover_image = 2131296457;
    public static final int iv_favorite = 2131296458;
    public static final int iv_guide_1 = 2131296459;
    public static final int iv_guide_2 = 2131296460;
    public static final int iv_guide_3 = 2131296461;
    public static final int iv_guide_4 = 2131296462;
    public static final int iv_icon = 2131296463;
    public static final int iv_loading = 2131296464;
    public static final int iv_menu = 2131296465;
    public static final int iv_play_pause = 2131296466;
    public static final int iv_playing_icon = 2131296467;
    public static final int iv_poster = 2131296468;
    public static final int iv_poster_container = 2131296469;
    public static final int iv_red_dot = 2131296472;
    public static final int iv_share_item_icon = 2131296473;
    public static final int iv_share_vcoin = 2131296474;
    public static final int iv_skip_next = 2131296475;
    public static final int iv_title = 2131296476;
    public static final int labeled = 2131296477;
    public static final int largeLabel = 2131296478;
    public static final int left = 2131296479;
    public static final int light = 2131296480;
    public static final int like_share_bar = 2131296481;
    public static final int line1 = 2131296482;
    public static final int line3 = 2131296483;
    public static final int listMode = 2131296484;
    public static final int list_item = 2131296485;
    public static final int loading_view = 2131296486;
    public static final int masked = 2131296493;
    public static final int media_actions = 2131296494;
    public static final int message = 2131296495;
    public static final int middle = 2131296496;
    public static final int mini = 2131296497;
    public static final int mintegral_adchoice = 2131296498;
    public static final int mintegral_feeds_app_desc = 2131296499;
    public static final int mintegral_feeds_image = 2131296500;
    public static final int mintegral_feeds_tv_cta = 2131296501;
    public static final int mtg_native_ad_container = 2131296502;
    public static final int mtrl_child_content_container = 2131296503;
    public static final int mtrl_internal_children_alpha_tag = 2131296504;
    public static final int multiply = 2131296505;
    public static final int music_list_close = 2131296506;
    public static final int music_list_close_line = 2131296507;
    public static final int music_list_content = 2131296508;
    public static final int music_list_title = 2131296509;
    public static final int music_list_title_count = 2131296510;
    public static final int music_list_title_line = 2131296511;
    /**
     * nativeAdRoot at 2131296512 precedes native_ad_body at 2131296513 because the capital A, code
     * 65, sorts below the underscore, code 95; the order compares character codes, not letters
     * regardless of case.
     */
    public static final int nativeAdRoot = 2131296512;
    public static final int native_ad_body = 2131296513;
    public static final int native_ad_call_to_action = 2131296514;
    public static final int native_ad_icon = 2131296515;
    public static final int native_ad_media = 2131296516;
    public static final int native_ad_social_context = 2131296517;
    public static final int native_ad_sponsored_label = 2131296518;
    public static final int native_ad_title = 2131296519;
    public static final int native_icon_view = 2131296520;
    public static final int nav_back = 2131296521;
    public static final int nav_bar_content = 2131296522;
    /**
     * nav_bar_content is 2131296522, then nav_item_badge_text is 2131296528, nav_right_items
     * 2131296530 and nav_title 2131296532, so this stretch skips five numbers and then one at a
     * time.
     */
    public static final int nav_item_badge_text = 2131296528;
    public static final int nav_right_items = 2131296530;
    public static final int nav_title = 2131296532;
    public static final int nav_title_bar = 2131296533;
    public static final int navigation_header_container = 2131296534;
    public static final int never = 2131296535;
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
    public static final int parent_frame = 2131296546;
    public static final int parent_matrix = 2131296547;
    public static final int pb_loading = 2131296548;
    public static final int pb_video_detail_loading = 2131296549;
    public static final int pbr_progress = 2131296550;
    public static final int percent = 2131296551;
    public static final int pin = 2131296552;
    public static final int play_time = 2131296553;
    /**
     * The 25 player_ fields from player_background to player_view_container take 2131296554
     * through 2131296578 without a gap, since 2131296578 minus 2131296554 plus one is 25.
     * play_time at 2131296553 comes just before them because play_ sorts below player_, the
     * underscore being below e.
     */
    public static final int player_background = 2131296554;
    public static final int player_bg_mask = 2131296555;
    public static final int player_bottom_bar = 2131296556;
    public static final int player_center_play = 2131296557;
    public static final int player_content_layout = 2131296558;
    public static final int player_controls_container = 2131296559;
    public static final int player_controls_layout = 2131296560;
    public static final int player_disc_anchor = 2131296561;
    public static final int player_disc_cover = 2131296562;
    public static final int player_disc_layout = 2131296563;
    public static final int player_disc_needle = 2131296564;
    public static final int player_error_view_stub = 2131296565;
    public static final int player_external_cover = 2131296566;
    public static final int player_favorite_btn = 2131296567;
    public static final int player_foreground = 2131296568;
    public static final int player_gesture_view = 2131296569;
    public static final int player_loading_indicator_view = 2131296570;
    public static final int player_poster_view = 2131296571;
    public static final int player_render_view = 2131296572;
    public static final int player_share_btn = 2131296573;
    public static final int player_top_bar = 2131296574;
    public static final int player_top_layout = 2131296575;
    public static final int player_use_guide_view_stub = 2131296576;
    public static final int player_view = 2131296577;
    public static final int player_view_container = 2131296578;
    public static final int position_icon = 2131296579;
    public static final int position_layout = 2131296580;
    public static final int position_progress = 2131296581;
    public static final int position_view = 2131296582;
    public static final int progress_circular = 2131296585;
    public static final int progress_horizontal = 2131296586;
    public static final int pull_down_finish_layout = 2131296587;
    public static final int radio = 2131296588;
    public static final int radio_group = 2131296589;
    /**
     * recyclerView at 2131296590 and recycler_view at 2131296591 are two separate constants; code
     * that finds or compares by one of them never matches the other, though the names differ only
     * in case and an underscore.
     */
    public static final int recyclerView = 2131296590;
    public static final int recycler_view = 2131296591;
    public static final int right = 2131296593;
    public static final int right_icon = 2131296594;
    public static final int right_side = 2131296595;
    public static final int save_image_matrix = 2131296597;
    public static final int save_non_transition_alpha = 2131296598;
    public static final int save_scale_type = 2131296599;
    public static final int screen = 2131296600;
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
    public static final int share_apk_check_box = 2131296621;
    public static final int share_container = 2131296622;
    public static final int shortcut = 2131296623;
    public static final int showCustom = 2131296624;
    public static final int showHome = 2131296625;
    public static final int showTitle = 2131296626;
    /**
     * skb_progress is 2131296633 while showTitle just above is 2131296626, a jump that leaves six
     * numbers, 2131296627 to 2131296632, unassigned in this class.
     */
    public static final int skb_progress = 2131296633;
    public static final int skb_under_progress = 2131296634;
    public static final int smallLabel = 2131296635;
    public static final int snackbar_action = 2131296636;
    public static final int snackbar_text = 2131296637;
    /**
     * snapshot_image_view is 2131296640, two numbers past snackbar_text at 2131296637, so
     * snackbar_ sorts before snapshot_ because c is below p.
     */
    public static final int snapshot_image_view = 2131296640;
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
    public static final int status_bar_placeholder = 2131296651;
    public static final int stretch = 2131296653;
    public static final int submenuarrow = 2131296654;
    public static final int submit_area = 2131296655;
    public static final int swipeRefreshLayout = 2131296656;
    public static final int tabMode = 2131296658;
    public static final int tag_transition_group = 2131296661;
    public static final int tag_unhandled_key_event_manager = 2131296662;
    public static final int tag_unhandled_key_listeners = 2131296663;
    public static final int text = 2131296664;
    public static final int text2 = 2131296665;
    public static final int textSpacerNoButtons = 2131296666;
    public static final int textSpacerNoTitle = 2131296667;
    public static final int text_input_password_toggle = 2131296669;
    public static final int text_view = 2131296670;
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
    public static final int tv_content = 2131296688;
    public static final int tv_desc = 2131296689;
    public static final int tv_detail = 2131296691;
    public static final int tv_duration = 2131296692;
    public static final int tv_guide_1 = 2131296693;
    public static final int tv_guide_2 = 2131296694;
    public static final int tv_guide_tip = 2131296695;
    public static final int tv_item_title = 2131296696;
    public static final int tv_loading = 2131296697;
    public static final int tv_loading_text = 2131296698;
    public static final int tv_menu_resolution = 2131296699;
    public static final int tv_message = 2131296700;
    public static final int tv_percent = 2131296701;
    public static final int tv_quality = 2131296704;
    public static final int tv_retry = 2131296705;
    public static final int tv_share_item_title = 2131296706;
    public static final int tv_singer = 2131296707;
    public static final int tv_text = 2131296708;
    public static final int tv_title = 2131296709;
    public static final int uniform = 2131296710;
    public static final int unlabeled = 2131296711;
    public static final int up = 2131296712;
    public static final int useLogo = 2131296713;
    public static final int video_poster = 2131296715;
    public static final int view_offset_helper = 2131296717;
    public static final int view_pager = 2131296718;
    public static final int view_playing_line = 2131296719;
    public static final int visible = 2131296720;
    /**
     * The twelve vod_player fields take 2131296721 through 2131296732 without a gap.
     * vod_player_menu_video_size_100 at 2131296728 precedes vod_player_menu_video_size_50 at
     * 2131296729 and vod_player_menu_video_size_75 at 2131296730, because the order compares the
     * characters 1, 5 and 7, not the numbers 100, 50 and 75.
     */
    public static final int vod_player = 2131296721;
    public static final int vod_player_menu_brightness_pbar = 2131296722;
    public static final int vod_player_menu_title = 2131296723;
    public static final int vod_player_menu_video_adapter_cut = 2131296724;
    public static final int vod_player_menu_video_adapter_normal = 2131296725;
    public static final int vod_player_menu_video_adapter_parent = 2131296726;
    public static final int vod_player_menu_video_adapter_stretch = 2131296727;
    public static final int vod_player_menu_video_size_100 = 2131296728;
    public static final int vod_player_menu_video_size_50 = 2131296729;
    public static final int vod_player_menu_video_size_75 = 2131296730;
    public static final int vod_player_menu_video_size_parent = 2131296731;
    public static final int vod_player_menu_voice_pbar = 2131296732;
    public static final int volume_icon = 2131296733;
    public static final int volume_layout = 2131296734;
    public static final int volume_progress = 2131296735;
    /**
     * wide at 2131296739 comes four numbers after volume_progress at 2131296735, and width follows
     * at 2131296740 because wide sorts before width, e being below t.
     */
    public static final int wide = 2131296739;
    public static final int width = 2131296740;
    public static final int withText = 2131296741;
    public static final int wrap = 2131296742;
    public static final int wrap_content = 2131296743;
    /**
     * xlui_toast_text closes the class at 2131296744; the first value in R$integer, 2131361792,
     * lies far beyond it, so the numbers of the two classes do not overlap and a value from one
     * cannot equal a value from the other.
     */
    public static final int xlui_toast_text = 2131296744;
}
