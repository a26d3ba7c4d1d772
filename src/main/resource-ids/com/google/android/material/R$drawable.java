/*
 * Holds one public static final int per drawable name, and the class is used only by reading those
 * numbers, for example to pass one to code that takes a drawable id. There are no methods and no
 * instance state, so there is no call order to follow. In the order listed the values strictly
 * rise, so no two names share a number. The values come in runs of consecutive numbers separated
 * by gaps of various sizes. Every value is positive and well below Integer.MAX_VALUE (2147483647),
 * so storing or comparing them as int cannot overflow.
 */
package com.google.android.material;

/**
 * The class is abstract and declares only constant fields, so it is never instantiated directly
 * and holds no state. Each field is a static final int set from a literal, which makes it a
 * compile-time constant. Java copies such values into any class that reads them when that class is
 * compiled. If a number here changes, every class that reads it must be recompiled, or it keeps
 * the old value.
 */
public abstract class R$drawable
{
    /**
     * The abc_ block is one unbroken run. It has 79 names from 2131230761 to 2131230839, and
     * 2131230839 − 2131230761 = 78, so each entry is exactly one more than the entry before it.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230761;
    public static final int abc_action_bar_item_background_material = 2131230762;
    public static final int abc_btn_borderless_material = 2131230763;
    public static final int abc_btn_check_material = 2131230764;
    public static final int abc_btn_check_material_anim = 2131230765;
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230766;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131230767;
    public static final int abc_btn_colored_material = 2131230768;
    public static final int abc_btn_default_mtrl_shape = 2131230769;
    public static final int abc_btn_radio_material = 2131230770;
    public static final int abc_btn_radio_material_anim = 2131230771;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230772;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230773;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230774;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230775;
    public static final int abc_cab_background_internal_bg = 2131230776;
    public static final int abc_cab_background_top_material = 2131230777;
    public static final int abc_cab_background_top_mtrl_alpha = 2131230778;
    public static final int abc_control_background_material = 2131230779;
    public static final int abc_dialog_material_background = 2131230780;
    public static final int abc_edit_text_material = 2131230781;
    public static final int abc_ic_ab_back_material = 2131230782;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131230783;
    public static final int abc_ic_clear_material = 2131230784;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230785;
    public static final int abc_ic_go_search_api_material = 2131230786;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230787;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131230788;
    public static final int abc_ic_menu_overflow_material = 2131230789;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230790;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230791;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131230792;
    public static final int abc_ic_search_api_material = 2131230793;
    public static final int abc_ic_voice_search_api_material = 2131230794;
    public static final int abc_item_background_holo_dark = 2131230795;
    public static final int abc_item_background_holo_light = 2131230796;
    public static final int abc_list_divider_material = 2131230797;
    public static final int abc_list_divider_mtrl_alpha = 2131230798;
    public static final int abc_list_focused_holo = 2131230799;
    public static final int abc_list_longpressed_holo = 2131230800;
    public static final int abc_list_pressed_holo_dark = 2131230801;
    public static final int abc_list_pressed_holo_light = 2131230802;
    public static final int abc_list_selector_background_transition_holo_dark = 2131230803;
    public static final int abc_list_selector_background_transition_holo_light = 2131230804;
    public static final int abc_list_selector_disabled_holo_dark = 2131230805;
    public static final int abc_list_selector_disabled_holo_light = 2131230806;
    public static final int abc_list_selector_holo_dark = 2131230807;
    public static final int abc_list_selector_holo_light = 2131230808;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230809;
    public static final int abc_popup_background_mtrl_mult = 2131230810;
    public static final int abc_ratingbar_indicator_material = 2131230811;
    public static final int abc_ratingbar_material = 2131230812;
    public static final int abc_ratingbar_small_material = 2131230813;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131230814;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230815;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230816;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131230817;
    public static final int abc_scrubber_track_mtrl_alpha = 2131230818;
    public static final int abc_seekbar_thumb_material = 2131230819;
    public static final int abc_seekbar_tick_mark_material = 2131230820;
    public static final int abc_seekbar_track_material = 2131230821;
    public static final int abc_spinner_mtrl_am_alpha = 2131230822;
    public static final int abc_spinner_textfield_background_material = 2131230823;
    public static final int abc_star_black_48dp = 2131230824;
    public static final int abc_star_half_black_48dp = 2131230825;
    public static final int abc_switch_thumb_material = 2131230826;
    public static final int abc_switch_track_mtrl_alpha = 2131230827;
    public static final int abc_tab_indicator_material = 2131230828;
    public static final int abc_tab_indicator_mtrl_alpha = 2131230829;
    public static final int abc_text_cursor_material = 2131230830;
    public static final int abc_text_select_handle_left_mtrl = 2131230831;
    public static final int abc_text_select_handle_middle_mtrl = 2131230832;
    public static final int abc_text_select_handle_right_mtrl = 2131230833;
    public static final int abc_textfield_activated_mtrl_alpha = 2131230834;
    public static final int abc_textfield_default_mtrl_alpha = 2131230835;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230836;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131230837;
    public static final int abc_textfield_search_material = 2131230838;
    public static final int abc_vector_test = 2131230839;
    /**
     * The run breaks here: abc_vector_test is 2131230839 and avd_hide_password is 2131230857, a
     * jump of 18. Because the numbering has holes like this, one id cannot be found by adding an
     * offset to another. Each value has to be read from its own field.
     */
    public static final int avd_hide_password = 2131230857;
    public static final int avd_show_password = 2131230858;
    /**
     * The four btn_checkbox_ values are 2131230899 to 2131230902. The btn_radio_ values resume at
     * 2131230906, so the three numbers 903 to 905 in that span belong to no name in this class.
     */
    public static final int btn_checkbox_checked_mtrl = 2131230899;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230900;
    public static final int btn_checkbox_unchecked_mtrl = 2131230901;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230902;
    public static final int btn_radio_off_mtrl = 2131230906;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131230907;
    public static final int btn_radio_on_mtrl = 2131230908;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131230909;
    /**
     * The five design_ values are consecutive, from 2131230970 to 2131230974, and follow a gap of
     * 61 after btn_radio_on_to_off_mtrl_animation at 2131230909.
     */
    public static final int design_fab_background = 2131230970;
    public static final int design_ic_visibility = 2131230971;
    public static final int design_ic_visibility_off = 2131230972;
    public static final int design_password_eye = 2131230973;
    public static final int design_snackbar_background = 2131230974;
    /**
     * The ic_ values are the most widely spaced in the class: 2131231029, then 2131231309 (a gap
     * of 280), 2131231316 and 2131231765. A value near another one says nothing about which name
     * it has.
     */
    public static final int ic_arrow_back_black_24 = 2131231029;
    public static final int ic_clear_black_24 = 2131231309;
    public static final int ic_clock_black_24dp = 2131231316;
    public static final int ic_keyboard_black_24dp = 2131231765;
    /**
     * Three ic_m3_ values run 2131231817 to 2131231819, and the four ic_mtrl_ values that follow
     * run 2131231924 to 2131231927.
     */
    public static final int ic_m3_chip_check = 2131231817;
    public static final int ic_m3_chip_checked_circle = 2131231818;
    public static final int ic_m3_chip_close = 2131231819;
    public static final int ic_mtrl_checked_circle = 2131231924;
    public static final int ic_mtrl_chip_checked_black = 2131231925;
    public static final int ic_mtrl_chip_checked_circle = 2131231926;
    public static final int ic_mtrl_chip_close_circle = 2131231927;
    /**
     * ic_search_black_24 is 2131232243, and the next value, m3_appbar_background, is 2131232559, a
     * gap of 316.
     */
    public static final int ic_search_black_24 = 2131232243;
    /**
     * The eleven m3_ values are consecutive, from 2131232559 to 2131232569. The list keeps the
     * names in alphabetical order, so m3_ comes before material_ because '3' sorts before 'a'.
     */
    public static final int m3_appbar_background = 2131232559;
    public static final int m3_avd_hide_password = 2131232560;
    public static final int m3_avd_show_password = 2131232561;
    public static final int m3_password_eye = 2131232562;
    public static final int m3_popupmenu_background_overlay = 2131232563;
    public static final int m3_radiobutton_ripple = 2131232564;
    public static final int m3_selection_control_ripple = 2131232565;
    public static final int m3_tabs_background = 2131232566;
    public static final int m3_tabs_line_indicator = 2131232567;
    public static final int m3_tabs_rounded_line_indicator = 2131232568;
    public static final int m3_tabs_transparent_background = 2131232569;
    /**
     * The ten material_ values run 2131232574 to 2131232583, after a gap of four following
     * m3_tabs_transparent_background at 2131232569.
     */
    public static final int material_cursor_drawable = 2131232574;
    public static final int material_ic_calendar_black_24dp = 2131232575;
    public static final int material_ic_clear_black_24dp = 2131232576;
    public static final int material_ic_edit_black_24dp = 2131232577;
    public static final int material_ic_keyboard_arrow_left_black_24dp = 2131232578;
    public static final int material_ic_keyboard_arrow_next_black_24dp = 2131232579;
    public static final int material_ic_keyboard_arrow_previous_black_24dp = 2131232580;
    public static final int material_ic_keyboard_arrow_right_black_24dp = 2131232581;
    public static final int material_ic_menu_arrow_down_black_24dp = 2131232582;
    public static final int material_ic_menu_arrow_up_black_24dp = 2131232583;
    /**
     * The mtrl_ block is the longest single run: 37 names from 2131232596 to 2131232632, and
     * 2131232632 − 2131232596 = 36, so there are no holes inside it.
     */
    public static final int mtrl_bottomsheet_drag_handle = 2131232596;
    public static final int mtrl_checkbox_button = 2131232597;
    public static final int mtrl_checkbox_button_checked_unchecked = 2131232598;
    public static final int mtrl_checkbox_button_icon = 2131232599;
    public static final int mtrl_checkbox_button_icon_checked_indeterminate = 2131232600;
    public static final int mtrl_checkbox_button_icon_checked_unchecked = 2131232601;
    public static final int mtrl_checkbox_button_icon_indeterminate_checked = 2131232602;
    public static final int mtrl_checkbox_button_icon_indeterminate_unchecked = 2131232603;
    public static final int mtrl_checkbox_button_icon_unchecked_checked = 2131232604;
    public static final int mtrl_checkbox_button_icon_unchecked_indeterminate = 2131232605;
    public static final int mtrl_checkbox_button_unchecked_checked = 2131232606;
    public static final int mtrl_dialog_background = 2131232607;
    public static final int mtrl_dropdown_arrow = 2131232608;
    public static final int mtrl_ic_arrow_drop_down = 2131232609;
    public static final int mtrl_ic_arrow_drop_up = 2131232610;
    public static final int mtrl_ic_cancel = 2131232611;
    public static final int mtrl_ic_check_mark = 2131232612;
    public static final int mtrl_ic_checkbox_checked = 2131232613;
    public static final int mtrl_ic_checkbox_unchecked = 2131232614;
    public static final int mtrl_ic_error = 2131232615;
    public static final int mtrl_ic_indeterminate = 2131232616;
    public static final int mtrl_navigation_bar_item_background = 2131232617;
    public static final int mtrl_popupmenu_background = 2131232618;
    public static final int mtrl_popupmenu_background_overlay = 2131232619;
    /**
     * The ten mtrl_switch_thumb_ names take 2131232620 to 2131232629 in a row. Inserting a name
     * into this list in sorted position would push every later number up unless the values are
     * reassigned by hand.
     */
    public static final int mtrl_switch_thumb = 2131232620;
    public static final int mtrl_switch_thumb_checked = 2131232621;
    public static final int mtrl_switch_thumb_checked_pressed = 2131232622;
    public static final int mtrl_switch_thumb_checked_unchecked = 2131232623;
    public static final int mtrl_switch_thumb_pressed = 2131232624;
    public static final int mtrl_switch_thumb_pressed_checked = 2131232625;
    public static final int mtrl_switch_thumb_pressed_unchecked = 2131232626;
    public static final int mtrl_switch_thumb_unchecked = 2131232627;
    public static final int mtrl_switch_thumb_unchecked_checked = 2131232628;
    public static final int mtrl_switch_thumb_unchecked_pressed = 2131232629;
    public static final int mtrl_switch_track = 2131232630;
    public static final int mtrl_switch_track_decoration = 2131232631;
    public static final int mtrl_tabs_default_indicator = 2131232632;
    /**
     * navigation_empty_icon, 2131232633, continues the mtrl_ run with no gap after
     * mtrl_tabs_default_indicator at 2131232632.
     */
    public static final int navigation_empty_icon = 2131232633;
    /**
     * The notification_ values run 2131232634 to 2131232641 consecutively. The next entry then
     * skips 2131232642.
     */
    public static final int notification_action_background = 2131232634;
    public static final int notification_bg = 2131232635;
    public static final int notification_bg_low = 2131232636;
    public static final int notification_bg_low_normal = 2131232637;
    public static final int notification_bg_low_pressed = 2131232638;
    public static final int notification_bg_normal = 2131232639;
    public static final int notification_bg_normal_pressed = 2131232640;
    public static final int notification_icon_background = 2131232641;
    /**
     * notification_template_icon_bg is 2131232643, one past the skipped 2131232642. From there the
     * run continues to notify_panel_notification_icon_bg at 2131232646.
     */
    public static final int notification_template_icon_bg = 2131232643;
    public static final int notification_template_icon_low_bg = 2131232644;
    public static final int notification_tile_bg = 2131232645;
    public static final int notify_panel_notification_icon_bg = 2131232646;
    /**
     * test_level_drawable is 2131232690, a gap of 44 after 2131232646.
     */
    public static final int test_level_drawable = 2131232690;
    /**
     * tooltip_frame_dark is 2131232692, which skips 2131232691 after test_level_drawable.
     * tooltip_frame_dark and tooltip_frame_light, at 2131232693, are the two largest values in the
     * class.
     */
    public static final int tooltip_frame_dark = 2131232692;
    public static final int tooltip_frame_light = 2131232693;
}
