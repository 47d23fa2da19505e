/*
 * Holds named int constants that identify string resources, so code can refer to text such as
 * dialog button labels, loading and retry tips, and search or menu shortcut labels by a stable
 * name rather than a raw number. Every field is public static final and set from a literal, so
 * each is a compile-time constant that Java inlines into the classes that use it. A changed value
 * therefore reaches those callers only after they are rebuilt. Values rise strictly down the list,
 * so no two names here share an id.
 */
package com.xl.basic.xlui;

/**
 * Only static constants live here, and nothing reads or writes state, so callers use the fields by
 * name and never need an instance.
 */
public final class R$string {
    /**
     * This is the lowest id. Each later entry is larger, and here the next one is this value plus
     * 1, which is 2131623937.
     */
    public static final int abc_action_bar_home_description = 2131623936;
    public static final int abc_action_bar_up_description = 2131623937;
    public static final int abc_action_menu_overflow_description = 2131623938;
    public static final int abc_action_mode_done = 2131623939;
    public static final int abc_activity_chooser_view_see_all = 2131623940;
    public static final int abc_activitychooserview_choose_application = 2131623941;
    public static final int abc_capital_off = 2131623942;
    public static final int abc_capital_on = 2131623943;
    /**
     * The twelve font-family entries run without a break from 2131623944 to 2131623955.
     */
    public static final int abc_font_family_body_1_material = 2131623944;
    public static final int abc_font_family_body_2_material = 2131623945;
    public static final int abc_font_family_button_material = 2131623946;
    public static final int abc_font_family_caption_material = 2131623947;
    public static final int abc_font_family_display_1_material = 2131623948;
    public static final int abc_font_family_display_2_material = 2131623949;
    public static final int abc_font_family_display_3_material = 2131623950;
    public static final int abc_font_family_display_4_material = 2131623951;
    public static final int abc_font_family_headline_material = 2131623952;
    public static final int abc_font_family_menu_material = 2131623953;
    public static final int abc_font_family_subhead_material = 2131623954;
    public static final int abc_font_family_title_material = 2131623955;
    /**
     * Nine shortcut label ids follow in sequence, from 2131623956 through 2131623964.
     */
    public static final int abc_menu_alt_shortcut_label = 2131623956;
    public static final int abc_menu_ctrl_shortcut_label = 2131623957;
    public static final int abc_menu_delete_shortcut_label = 2131623958;
    public static final int abc_menu_enter_shortcut_label = 2131623959;
    public static final int abc_menu_function_shortcut_label = 2131623960;
    public static final int abc_menu_meta_shortcut_label = 2131623961;
    public static final int abc_menu_shift_shortcut_label = 2131623962;
    public static final int abc_menu_space_shortcut_label = 2131623963;
    public static final int abc_menu_sym_shortcut_label = 2131623964;
    public static final int abc_prepend_shortcut_label = 2131623965;
    public static final int abc_search_hint = 2131623966;
    public static final int abc_searchview_description_clear = 2131623967;
    public static final int abc_searchview_description_query = 2131623968;
    public static final int abc_searchview_description_search = 2131623969;
    public static final int abc_searchview_description_submit = 2131623970;
    public static final int abc_searchview_description_voice = 2131623971;
    public static final int abc_shareactionprovider_share_with = 2131623972;
    public static final int abc_shareactionprovider_share_with_application = 2131623973;
    public static final int abc_toolbar_collapse_description = 2131623974;
    /**
     * The sequence skips 2131623975 here, so ids are ordered but not contiguous, and code must not
     * derive one id from another by adding an offset.
     */
    public static final int app_name = 2131623976;
    public static final int appbar_scrolling_view_behavior = 2131623977;
    public static final int bottom_sheet_behavior = 2131623978;
    public static final int character_counter_content_description = 2131623980;
    public static final int character_counter_pattern = 2131623981;
    /**
     * There is a jump of 22 from the previous entry, from 2131623981 to 2131624003. The commonui
     * ids are also spaced unevenly: 03, 06, 07, 09, 11.
     */
    public static final int commonui_dialog_title_tips = 2131624003;
    public static final int commonui_loading_tips = 2131624006;
    public static final int commonui_no_network_toast = 2131624007;
    public static final int commonui_refresh = 2131624009;
    public static final int commonui_retry = 2131624011;
    /**
     * The cancel, confirm and next labels sit on three consecutive ids, 2131624017 to 2131624019.
     */
    public static final int dialog_button_text_cancel = 2131624017;
    public static final int dialog_button_text_confirm = 2131624018;
    public static final int dialog_button_text_next = 2131624019;
    public static final int fab_transformation_scrim_behavior = 2131624021;
    public static final int fab_transformation_sheet_behavior = 2131624022;
    /**
     * The ids jump from 2131624022 to 2131624054 here, a gap of 32.
     */
    public static final int hide_bottom_view_on_scroll_behavior = 2131624054;
    public static final int mtrl_chip_close_icon_content_description = 2131624055;
    public static final int password_toggle_content_description = 2131624057;
    /**
     * Four path_password entries follow one another, from 2131624058 to 2131624061.
     */
    public static final int path_password_eye = 2131624058;
    public static final int path_password_eye_mask_strike_through = 2131624059;
    public static final int path_password_eye_mask_visible = 2131624060;
    public static final int path_password_strike_through = 2131624061;
    public static final int search_menu_title = 2131624065;
    public static final int status_bar_notification_info_overflow = 2131624085;
    /**
     * These last two ids, 2131624087 and 2131624088, are the highest here, and any new entry must
     * stay unique across every constant.
     */
    public static final int view_refresh_recycler_click_to_load = 2131624087;
    public static final int view_refresh_recycler_no_more_data = 2131624088;
}
