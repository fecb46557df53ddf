/*
 * Groups integer resource identifiers into two nested holders, one for layouts and one for
 * drawables, each exposing public static final int fields. They are plain constants with no
 * behaviour or shared mutable state. Code refers to them as ResourceIds.LayoutIds.name or
 * ResourceIds.DrawableIds.name without creating an instance.
 */
package com.torbelia.anco;

/**
 * Declared final, so no class can extend it. Its nested classes are static, so none of them needs
 * an outer instance.
 */
public final class ResourceIds {

    /**
     * Identifiers for layouts. Because each field is a compile-time constant, the Java compiler
     * copies its value into any code that reads it. Changing a value here has no effect on such
     * callers until they are recompiled as well.
     */
    public final static class LayoutIds {

        /**
         * Within this group, each entry is one greater than the previous until the jump before the
         * design_ entries. The same pattern continues in later runs.
         */
        public final static int abc_action_bar_title_item = 2131492864;
        public final static int abc_action_bar_up_container = 2131492865;
        public final static int abc_action_menu_item_layout = 2131492866;
        public final static int abc_action_menu_layout = 2131492867;
        public final static int abc_action_mode_bar = 2131492868;
        public final static int abc_action_mode_close_item_material = 2131492869;
        public final static int abc_activity_chooser_view = 2131492870;
        public final static int abc_activity_chooser_view_list_item = 2131492871;
        public final static int abc_alert_dialog_button_bar_material = 2131492872;
        public final static int abc_alert_dialog_material = 2131492873;
        public final static int abc_alert_dialog_title_material = 2131492874;
        public final static int abc_dialog_title_material = 2131492875;
        public final static int abc_expanded_menu_layout = 2131492876;
        public final static int abc_list_menu_item_checkbox = 2131492877;
        public final static int abc_list_menu_item_icon = 2131492878;
        public final static int abc_list_menu_item_layout = 2131492879;
        public final static int abc_list_menu_item_radio = 2131492880;
        public final static int abc_popup_menu_header_item_layout = 2131492881;
        public final static int abc_popup_menu_item_layout = 2131492882;
        public final static int abc_screen_content_include = 2131492883;
        public final static int abc_screen_simple = 2131492884;
        public final static int abc_screen_simple_overlay_action_mode = 2131492885;
        public final static int abc_screen_toolbar = 2131492886;
        public final static int abc_search_dropdown_item_icons_2line = 2131492887;
        public final static int abc_search_view = 2131492888;
        public final static int abc_select_dialog_material = 2131492889;
        public final static int abc_tooltip = 2131492890;
        /**
         * The values here resume after a gap from the previous entry rather than continuing by
         * one, so the sequence is not contiguous across name prefixes.
         */
        public final static int design_bottom_navigation_item = 2131492926;
        public final static int design_bottom_sheet_dialog = 2131492927;
        public final static int design_layout_snackbar = 2131492928;
        public final static int design_layout_snackbar_include = 2131492929;
        public final static int design_layout_tab_icon = 2131492930;
        public final static int design_layout_tab_text = 2131492931;
        public final static int design_menu_item_action_area = 2131492932;
        public final static int design_navigation_item = 2131492933;
        public final static int design_navigation_item_header = 2131492934;
        public final static int design_navigation_item_separator = 2131492935;
        public final static int design_navigation_item_subheader = 2131492936;
        public final static int design_navigation_menu = 2131492937;
        public final static int design_navigation_menu_item = 2131492938;
        public final static int design_text_input_password_icon = 2131492939;
        /**
         * Another gap in the sequence begins this run of notification entries. Code must not
         * compute an identifier by adding an offset to a neighbouring field.
         */
        public final static int notification_action = 2131493011;
        public final static int notification_action_tombstone = 2131493012;
        public final static int notification_media_action = 2131493013;
        public final static int notification_media_cancel_action = 2131493014;
        public final static int notification_template_big_media = 2131493015;
        public final static int notification_template_big_media_custom = 2131493016;
        public final static int notification_template_big_media_narrow = 2131493017;
        public final static int notification_template_big_media_narrow_custom = 2131493018;
        public final static int notification_template_custom_big = 2131493019;
        public final static int notification_template_icon_group = 2131493020;
        public final static int notification_template_lines_media = 2131493021;
        public final static int notification_template_media = 2131493022;
        public final static int notification_template_media_custom = 2131493023;
        public final static int notification_template_part_chronometer = 2131493024;
        public final static int notification_template_part_time = 2131493025;
        /**
         * The last four layout entries are spread out, with gaps between some of them, rather than
         * forming one consecutive block.
         */
        public final static int recycler_view = 2131493044;
        public final static int select_dialog_item_material = 2131493045;
        public final static int select_dialog_multichoice_material = 2131493046;
        public final static int select_dialog_singlechoice_material = 2131493047;
        public final static int support_simple_spinner_dropdown_item = 2131493055;
    }

    /**
     * Identifiers for drawables, kept in their own nested class so that layout and drawable names
     * sharing a prefix do not collide. These are also compile-time constants, inlined into the
     * code that reads them.
     */
    public final static class DrawableIds {

        /**
         * Entries rise by one per line through this run. Where the numbering skips, as before
         * avd_hide_password and design_bottom_navigation_item_background, fields cannot be derived
         * from their neighbours.
         */
        public final static int abc_ab_share_pack_mtrl_alpha = 2131230726;
        public final static int abc_action_bar_item_background_material = 2131230727;
        public final static int abc_btn_borderless_material = 2131230728;
        public final static int abc_btn_check_material = 2131230729;
        public final static int abc_btn_check_to_on_mtrl_000 = 2131230730;
        public final static int abc_btn_check_to_on_mtrl_015 = 2131230731;
        public final static int abc_btn_colored_material = 2131230732;
        public final static int abc_btn_default_mtrl_shape = 2131230733;
        public final static int abc_btn_radio_material = 2131230734;
        public final static int abc_btn_radio_to_on_mtrl_000 = 2131230735;
        public final static int abc_btn_radio_to_on_mtrl_015 = 2131230736;
        public final static int abc_btn_switch_to_on_mtrl_00001 = 2131230737;
        public final static int abc_btn_switch_to_on_mtrl_00012 = 2131230738;
        public final static int abc_cab_background_internal_bg = 2131230739;
        public final static int abc_cab_background_top_material = 2131230740;
        public final static int abc_cab_background_top_mtrl_alpha = 2131230741;
        public final static int abc_control_background_material = 2131230742;
        public final static int abc_dialog_material_background = 2131230743;
        public final static int abc_edit_text_material = 2131230744;
        public final static int abc_ic_ab_back_material = 2131230745;
        public final static int abc_ic_arrow_drop_right_black_24dp = 2131230746;
        public final static int abc_ic_clear_material = 2131230747;
        public final static int abc_ic_commit_search_api_mtrl_alpha = 2131230748;
        public final static int abc_ic_go_search_api_material = 2131230749;
        public final static int abc_ic_menu_copy_mtrl_am_alpha = 2131230750;
        public final static int abc_ic_menu_cut_mtrl_alpha = 2131230751;
        public final static int abc_ic_menu_overflow_material = 2131230752;
        public final static int abc_ic_menu_paste_mtrl_am_alpha = 2131230753;
        public final static int abc_ic_menu_selectall_mtrl_alpha = 2131230754;
        public final static int abc_ic_menu_share_mtrl_alpha = 2131230755;
        public final static int abc_ic_search_api_material = 2131230756;
        public final static int abc_ic_star_black_16dp = 2131230757;
        public final static int abc_ic_star_black_36dp = 2131230758;
        public final static int abc_ic_star_black_48dp = 2131230759;
        public final static int abc_ic_star_half_black_16dp = 2131230760;
        public final static int abc_ic_star_half_black_36dp = 2131230761;
        public final static int abc_ic_star_half_black_48dp = 2131230762;
        public final static int abc_ic_voice_search_api_material = 2131230763;
        public final static int abc_item_background_holo_dark = 2131230764;
        public final static int abc_item_background_holo_light = 2131230765;
        public final static int abc_list_divider_mtrl_alpha = 2131230766;
        public final static int abc_list_focused_holo = 2131230767;
        public final static int abc_list_longpressed_holo = 2131230768;
        public final static int abc_list_pressed_holo_dark = 2131230769;
        public final static int abc_list_pressed_holo_light = 2131230770;
        public final static int abc_list_selector_background_transition_holo_dark = 2131230771;
        public final static int abc_list_selector_background_transition_holo_light = 2131230772;
        public final static int abc_list_selector_disabled_holo_dark = 2131230773;
        public final static int abc_list_selector_disabled_holo_light = 2131230774;
        public final static int abc_list_selector_holo_dark = 2131230775;
        public final static int abc_list_selector_holo_light = 2131230776;
        public final static int abc_menu_hardkey_panel_mtrl_mult = 2131230777;
        public final static int abc_popup_background_mtrl_mult = 2131230778;
        public final static int abc_ratingbar_indicator_material = 2131230779;
        public final static int abc_ratingbar_material = 2131230780;
        public final static int abc_ratingbar_small_material = 2131230781;
        public final static int abc_scrubber_control_off_mtrl_alpha = 2131230782;
        public final static int abc_scrubber_control_to_pressed_mtrl_000 = 2131230783;
        public final static int abc_scrubber_control_to_pressed_mtrl_005 = 2131230784;
        public final static int abc_scrubber_primary_mtrl_alpha = 2131230785;
        public final static int abc_scrubber_track_mtrl_alpha = 2131230786;
        public final static int abc_seekbar_thumb_material = 2131230787;
        public final static int abc_seekbar_tick_mark_material = 2131230788;
        public final static int abc_seekbar_track_material = 2131230789;
        public final static int abc_spinner_mtrl_am_alpha = 2131230790;
        public final static int abc_spinner_textfield_background_material = 2131230791;
        public final static int abc_switch_thumb_material = 2131230792;
        public final static int abc_switch_track_mtrl_alpha = 2131230793;
        public final static int abc_tab_indicator_material = 2131230794;
        public final static int abc_tab_indicator_mtrl_alpha = 2131230795;
        public final static int abc_text_cursor_material = 2131230796;
        public final static int abc_text_select_handle_left_mtrl_dark = 2131230797;
        public final static int abc_text_select_handle_left_mtrl_light = 2131230798;
        public final static int abc_text_select_handle_middle_mtrl_dark = 2131230799;
        public final static int abc_text_select_handle_middle_mtrl_light = 2131230800;
        public final static int abc_text_select_handle_right_mtrl_dark = 2131230801;
        public final static int abc_text_select_handle_right_mtrl_light = 2131230802;
        public final static int abc_textfield_activated_mtrl_alpha = 2131230803;
        public final static int abc_textfield_default_mtrl_alpha = 2131230804;
        public final static int abc_textfield_search_activated_mtrl_alpha = 2131230805;
        public final static int abc_textfield_search_default_mtrl_alpha = 2131230806;
        public final static int abc_textfield_search_material = 2131230807;
        public final static int abc_vector_test = 2131230808;
        public final static int avd_hide_password = 2131230810;
        public final static int avd_show_password = 2131230811;
        public final static int design_bottom_navigation_item_background = 2131230844;
        public final static int design_fab_background = 2131230845;
        public final static int design_ic_visibility = 2131230846;
        public final static int design_ic_visibility_off = 2131230847;
        public final static int design_password_eye = 2131230848;
        public final static int design_snackbar_background = 2131230849;
        /**
         * The notification and navigation drawables start after a large gap and then rise by one
         * up to notify_panel_notification_icon_bg.
         */
        public final static int navigation_empty_icon = 2131231051;
        public final static int notification_action_background = 2131231052;
        public final static int notification_bg = 2131231053;
        public final static int notification_bg_low = 2131231054;
        public final static int notification_bg_low_normal = 2131231055;
        public final static int notification_bg_low_pressed = 2131231056;
        public final static int notification_bg_normal = 2131231057;
        public final static int notification_bg_normal_pressed = 2131231058;
        public final static int notification_icon_background = 2131231059;
        public final static int notification_template_icon_bg = 2131231060;
        public final static int notification_template_icon_low_bg = 2131231061;
        public final static int notification_tile_bg = 2131231062;
        public final static int notify_panel_notification_icon_bg = 2131231063;
        /**
         * The two tooltip entries follow another gap and end the class. Any new field is only
         * usable once callers refer to it by name.
         */
        public final static int tooltip_frame_dark = 2131231076;
        public final static int tooltip_frame_light = 2131231077;
    }
}
