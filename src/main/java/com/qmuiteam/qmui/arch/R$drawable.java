/*
 * Holds a fixed table of named int constants, one for each drawable name, in a final class that
 * cannot be instantiated. Nothing runs here beyond static initialization of the fields. Callers
 * read a field such as qmui_divider by name to get its number. The values rise in the same order
 * as the alphabetically sorted names but skip numbers in places, so an ID must be read by name
 * rather than computed from a neighbour. Each field is a static final int set from a literal, so
 * Java inlines its value into every class that reads it.
 */
package com.qmuiteam.qmui.arch;

/**
 * The class is final and has only a private constructor, so it acts purely as a namespace for the
 * constants below, with no instance state and no methods. A class that reads these fields keeps
 * its own inlined copy of each value. Editing a number here therefore reaches other classes only
 * once they are recompiled against this one.
 */
public final class R$drawable {
	/**
	 * Values increase with the field order, from 2131165190 here to 2131165618 for
	 * tooltip_frame_light. Any new entry needs a number that no other field in this class uses;
	 * otherwise two names would resolve to the same ID.
	 */
	public static final int abc_ab_share_pack_mtrl_alpha = 2131165190;
	public static final int abc_action_bar_item_background_material = 2131165191;
	public static final int abc_btn_borderless_material = 2131165192;
	public static final int abc_btn_check_material = 2131165193;
	/**
	 * Static and animated variants are separate entries: abc_btn_check_material is 2131165193 and
	 * this _anim counterpart is 2131165194. Switching between them means choosing the other field,
	 * not adjusting a value.
	 */
	public static final int abc_btn_check_material_anim = 2131165194;
	public static final int abc_btn_check_to_on_mtrl_000 = 2131165195;
	public static final int abc_btn_check_to_on_mtrl_015 = 2131165196;
	public static final int abc_btn_colored_material = 2131165197;
	public static final int abc_btn_default_mtrl_shape = 2131165198;
	public static final int abc_btn_radio_material = 2131165199;
	public static final int abc_btn_radio_material_anim = 2131165200;
	public static final int abc_btn_radio_to_on_mtrl_000 = 2131165201;
	public static final int abc_btn_radio_to_on_mtrl_015 = 2131165202;
	public static final int abc_btn_switch_to_on_mtrl_00001 = 2131165203;
	public static final int abc_btn_switch_to_on_mtrl_00012 = 2131165204;
	public static final int abc_cab_background_internal_bg = 2131165205;
	public static final int abc_cab_background_top_material = 2131165206;
	public static final int abc_cab_background_top_mtrl_alpha = 2131165207;
	public static final int abc_control_background_material = 2131165208;
	public static final int abc_dialog_material_background = 2131165209;
	public static final int abc_edit_text_material = 2131165210;
	public static final int abc_ic_ab_back_material = 2131165211;
	public static final int abc_ic_arrow_drop_right_black_24dp = 2131165212;
	public static final int abc_ic_clear_material = 2131165213;
	public static final int abc_ic_commit_search_api_mtrl_alpha = 2131165214;
	public static final int abc_ic_go_search_api_material = 2131165215;
	public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131165216;
	public static final int abc_ic_menu_cut_mtrl_alpha = 2131165217;
	public static final int abc_ic_menu_overflow_material = 2131165218;
	public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131165219;
	public static final int abc_ic_menu_selectall_mtrl_alpha = 2131165220;
	public static final int abc_ic_menu_share_mtrl_alpha = 2131165221;
	public static final int abc_ic_search_api_material = 2131165222;
	public static final int abc_ic_voice_search_api_material = 2131165223;
	public static final int abc_item_background_holo_dark = 2131165224;
	public static final int abc_item_background_holo_light = 2131165225;
	public static final int abc_list_divider_material = 2131165226;
	public static final int abc_list_divider_mtrl_alpha = 2131165227;
	public static final int abc_list_focused_holo = 2131165228;
	public static final int abc_list_longpressed_holo = 2131165229;
	public static final int abc_list_pressed_holo_dark = 2131165230;
	public static final int abc_list_pressed_holo_light = 2131165231;
	public static final int abc_list_selector_background_transition_holo_dark = 2131165232;
	public static final int abc_list_selector_background_transition_holo_light = 2131165233;
	public static final int abc_list_selector_disabled_holo_dark = 2131165234;
	public static final int abc_list_selector_disabled_holo_light = 2131165235;
	public static final int abc_list_selector_holo_dark = 2131165236;
	public static final int abc_list_selector_holo_light = 2131165237;
	public static final int abc_menu_hardkey_panel_mtrl_mult = 2131165238;
	public static final int abc_popup_background_mtrl_mult = 2131165239;
	public static final int abc_ratingbar_indicator_material = 2131165240;
	public static final int abc_ratingbar_material = 2131165241;
	public static final int abc_ratingbar_small_material = 2131165242;
	public static final int abc_scrubber_control_off_mtrl_alpha = 2131165243;
	public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131165244;
	public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131165245;
	public static final int abc_scrubber_primary_mtrl_alpha = 2131165246;
	public static final int abc_scrubber_track_mtrl_alpha = 2131165247;
	public static final int abc_seekbar_thumb_material = 2131165248;
	public static final int abc_seekbar_tick_mark_material = 2131165249;
	public static final int abc_seekbar_track_material = 2131165250;
	public static final int abc_spinner_mtrl_am_alpha = 2131165251;
	public static final int abc_spinner_textfield_background_material = 2131165252;
	/**
	 * Consecutive fields need not hold consecutive numbers. The previous field is 2131165252 and
	 * this one is 2131165255, a step of 3. Code that moves from one ID to the next by adding 1
	 * would land on 2131165253, which no field here holds.
	 */
	public static final int abc_switch_thumb_material = 2131165255;
	public static final int abc_switch_track_mtrl_alpha = 2131165256;
	public static final int abc_tab_indicator_material = 2131165257;
	public static final int abc_tab_indicator_mtrl_alpha = 2131165258;
	public static final int abc_text_cursor_material = 2131165259;
	/**
	 * Another jump: abc_text_cursor_material is 2131165259 and this field is 2131165263, a step of
	 * 4.
	 */
	public static final int abc_textfield_activated_mtrl_alpha = 2131165263;
	public static final int abc_textfield_default_mtrl_alpha = 2131165264;
	public static final int abc_textfield_search_activated_mtrl_alpha = 2131165265;
	public static final int abc_textfield_search_default_mtrl_alpha = 2131165266;
	public static final int abc_textfield_search_material = 2131165267;
	public static final int abc_vector_test = 2131165268;
	public static final int avd_hide_password = 2131165269;
	public static final int avd_show_password = 2131165270;
	/**
	 * Checked, unchecked and each transition between them are four independent entries, from
	 * 2131165282 to 2131165285. None can be derived from another except by reading its field.
	 */
	public static final int btn_checkbox_checked_mtrl = 2131165282;
	public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131165283;
	public static final int btn_checkbox_unchecked_mtrl = 2131165284;
	public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131165285;
	public static final int btn_radio_off_mtrl = 2131165288;
	public static final int btn_radio_off_to_on_mtrl_animation = 2131165289;
	public static final int btn_radio_on_mtrl = 2131165290;
	public static final int btn_radio_on_to_off_mtrl_animation = 2131165291;
	public static final int design_fab_background = 2131165305;
	public static final int design_ic_visibility = 2131165306;
	public static final int design_ic_visibility_off = 2131165307;
	public static final int design_password_eye = 2131165308;
	public static final int design_snackbar_background = 2131165309;
	/**
	 * Some jumps are large. design_snackbar_background is 2131165309 and this field is 2131165402,
	 * a difference of 93. As a result, the class's 155 fields are spread across a span of 429
	 * possible values (2131165190 through 2131165618).
	 */
	public static final int ic_mtrl_checked_circle = 2131165402;
	public static final int ic_mtrl_chip_checked_black = 2131165403;
	public static final int ic_mtrl_chip_checked_circle = 2131165404;
	public static final int ic_mtrl_chip_close_circle = 2131165405;
	public static final int mtrl_dialog_background = 2131165537;
	public static final int mtrl_dropdown_arrow = 2131165538;
	public static final int mtrl_ic_arrow_drop_down = 2131165539;
	public static final int mtrl_ic_arrow_drop_up = 2131165540;
	public static final int mtrl_ic_cancel = 2131165541;
	public static final int mtrl_ic_error = 2131165542;
	/**
	 * From this field through qmui_tips_point, the numbers happen to be contiguous: 2131165544 up
	 * to 2131165592, which is 49 fields on 49 consecutive values. This run should not be relied
	 * on, because shadow_bottom then skips to 2131165594.
	 */
	public static final int mtrl_popupmenu_background = 2131165544;
	public static final int mtrl_popupmenu_background_dark = 2131165545;
	public static final int mtrl_tabs_default_indicator = 2131165546;
	public static final int navigation_empty_icon = 2131165547;
	public static final int notification_action_background = 2131165548;
	public static final int notification_bg = 2131165549;
	public static final int notification_bg_low = 2131165550;
	public static final int notification_bg_low_normal = 2131165551;
	public static final int notification_bg_low_pressed = 2131165552;
	public static final int notification_bg_normal = 2131165553;
	public static final int notification_bg_normal_pressed = 2131165554;
	public static final int notification_icon_background = 2131165555;
	public static final int notification_template_icon_bg = 2131165556;
	public static final int notification_template_icon_low_bg = 2131165557;
	public static final int notification_tile_bg = 2131165558;
	public static final int notify_panel_notification_icon_bg = 2131165559;
	/**
	 * The qmui_ entries run from 2131165560 here to 2131165592 at qmui_tips_point, one number
	 * apart each, 33 fields in all. Inserting a new qmui_ name in alphabetical position would need
	 * a value that collides with none of these.
	 */
	public static final int qmui_divider = 2131165560;
	public static final int qmui_divider_bottom_bitmap = 2131165561;
	public static final int qmui_divider_top_bitmap = 2131165562;
	public static final int qmui_icon_checkbox_checked = 2131165563;
	public static final int qmui_icon_checkbox_normal = 2131165564;
	public static final int qmui_icon_checkmark = 2131165565;
	public static final int qmui_icon_chevron = 2131165566;
	public static final int qmui_icon_notify_done = 2131165567;
	public static final int qmui_icon_notify_error = 2131165568;
	public static final int qmui_icon_notify_info = 2131165569;
	public static final int qmui_icon_popup_close = 2131165570;
	public static final int qmui_icon_popup_close_with_bg = 2131165571;
	public static final int qmui_icon_pull_down = 2131165572;
	public static final int qmui_icon_quick_action_more_arrow_left = 2131165573;
	public static final int qmui_icon_quick_action_more_arrow_right = 2131165574;
	public static final int qmui_icon_scroll_bar = 2131165575;
	/**
	 * Checked and normal states of an icon are distinct fields, here 2131165576 and 2131165577.
	 * Code picking an icon by state must choose between the two constants.
	 */
	public static final int qmui_icon_switch_checked = 2131165576;
	public static final int qmui_icon_switch_normal = 2131165577;
	public static final int qmui_icon_tip_new = 2131165578;
	public static final int qmui_icon_topbar_back = 2131165579;
	public static final int qmui_popup_arrow_down = 2131165580;
	public static final int qmui_popup_bg = 2131165581;
	public static final int qmui_s_checkbox = 2131165582;
	public static final int qmui_s_icon_switch = 2131165583;
	public static final int qmui_s_list_item_bg_1 = 2131165584;
	public static final int qmui_s_list_item_bg_2 = 2131165585;
	public static final int qmui_s_switch_thumb = 2131165586;
	public static final int qmui_s_switch_track = 2131165587;
	/**
	 * Plain and _checked forms of the thumb and track are four separate IDs, 2131165588 through
	 * 2131165591. These are distinct from the qmui_s_switch_thumb and qmui_s_switch_track entries
	 * above, which hold 2131165586 and 2131165587.
	 */
	public static final int qmui_switch_thumb = 2131165588;
	public static final int qmui_switch_thumb_checked = 2131165589;
	public static final int qmui_switch_track = 2131165590;
	public static final int qmui_switch_track_checked = 2131165591;
	public static final int qmui_tips_point = 2131165592;
	/**
	 * The number skips from 2131165592 to 2131165594 here. The four shadow_ fields then follow
	 * consecutively up to 2131165597.
	 */
	public static final int shadow_bottom = 2131165594;
	public static final int shadow_left = 2131165595;
	public static final int shadow_right = 2131165596;
	public static final int shadow_top = 2131165597;
	/**
	 * Another skip: shadow_top is 2131165597 and this field is 2131165615. tooltip_frame_dark then
	 * skips again, from 2131165615 to 2131165617.
	 */
	public static final int test_custom_background = 2131165615;
	public static final int tooltip_frame_dark = 2131165617;
	public static final int tooltip_frame_light = 2131165618;


	/**
	 * This private constructor is the only constructor, so no code outside the class can create an
	 * instance. The fields are read statically; for example, R$drawable.qmui_divider yields
	 * 2131165560.
	 */
	private R$drawable() { }

}
