/*
 * Holds fixed integer identifiers in two nested groups that other code refers to by name instead
 * of by value. Every field is a compile-time constant, so javac copies the value into each class
 * that reads it. Changing a number here therefore takes effect only after those classes are
 * recompiled too.
 */
package unnamed;

/**
 * Only static members are declared, so callers reach the constants through the nested class names
 * without needing an instance.
 */
public final class AppResources {

    /**
     * Eleven constants, declared in ascending value order. The numbers are not contiguous, so no
     * constant can be computed from another by adding an offset.
     */
    public static final class DrawableResources {
        /**
         * Because these are constant expressions, they may appear as case labels in a switch over
         * an int.
         */
        public static final int crash_log = 2131623937;
        public static final int default_log = 2131623938;
        public static final int ic_app = 2131623939;
        public static final int ic_arrow_back_white_24dp = 2131623943;
        public static final int ic_gs_status_bar_error = 2131623952;
        public static final int ic_mail_outline_white_24dp = 2131623959;
        public static final int ic_share_white_24dp = 2131623975;
        public static final int img_gs_notification_large_error = 2131623986;
        public static final int img_gs_notification_large_mode_active = 2131623987;
        public static final int img_gs_notification_large_mode_hidden = 2131623988;
        public static final int img_gs_status_bar = 2131623989;
    }

    /**
     * These are also declared in ascending value order, and no value here repeats a value in
     * DrawableResources. Among these constants, an int alone therefore tells which group it came
     * from.
     */
    public static final class StringResources {
        /**
         * The abc_ entries run without gaps from 2131689472 to 2131689500, one per name in
         * declaration order.
         */
        public static final int abc_action_bar_home_description = 2131689472;
        public static final int abc_action_bar_up_description = 2131689473;
        public static final int abc_action_menu_overflow_description = 2131689474;
        public static final int abc_action_mode_done = 2131689475;
        public static final int abc_activity_chooser_view_see_all = 2131689476;
        public static final int abc_activitychooserview_choose_application = 2131689477;
        public static final int abc_capital_off = 2131689478;
        public static final int abc_capital_on = 2131689479;
        public static final int abc_font_family_body_1_material = 2131689480;
        public static final int abc_font_family_body_2_material = 2131689481;
        public static final int abc_font_family_button_material = 2131689482;
        public static final int abc_font_family_caption_material = 2131689483;
        public static final int abc_font_family_display_1_material = 2131689484;
        public static final int abc_font_family_display_2_material = 2131689485;
        public static final int abc_font_family_display_3_material = 2131689486;
        public static final int abc_font_family_display_4_material = 2131689487;
        public static final int abc_font_family_headline_material = 2131689488;
        public static final int abc_font_family_menu_material = 2131689489;
        public static final int abc_font_family_subhead_material = 2131689490;
        public static final int abc_font_family_title_material = 2131689491;
        public static final int abc_search_hint = 2131689492;
        public static final int abc_searchview_description_clear = 2131689493;
        public static final int abc_searchview_description_query = 2131689494;
        public static final int abc_searchview_description_search = 2131689495;
        public static final int abc_searchview_description_submit = 2131689496;
        public static final int abc_searchview_description_voice = 2131689497;
        public static final int abc_shareactionprovider_share_with = 2131689498;
        public static final int abc_shareactionprovider_share_with_application = 2131689499;
        public static final int abc_toolbar_collapse_description = 2131689500;
        /**
         * app_name and rm_app_name are distinct constants with different values, so code must pick
         * the one it means; neither resolves to the other.
         */
        public static final int app_name = 2131689585;
        public static final int appbar_scrolling_view_behavior = 2131689590;
        public static final int bottom_sheet_behavior = 2131689591;
        public static final int character_counter_pattern = 2131689592;
        /**
         * The gaining_service_ entries take consecutive values 2131689900 to 2131689907. The
         * gs_notification_ entries that follow resume at 2131689909, skipping 2131689908.
         */
        public static final int gaining_service_message_notification_title = 2131689900;
        public static final int gaining_service_notification_detailed_text = 2131689901;
        public static final int gaining_service_notification_detailed_title = 2131689902;
        public static final int gaining_service_notification_gotten_crystals = 2131689903;
        public static final int gaining_service_notification_text = 2131689904;
        public static final int gaining_service_notification_title = 2131689905;
        public static final int gaining_service_unauthorized_notification_msg = 2131689906;
        public static final int gaining_service_unauthorized_notification_title = 2131689907;
        public static final int gs_notification_message_title = 2131689909;
        public static final int gs_notification_msg_not_authenticated_message = 2131689910;
        public static final int gs_notification_msg_not_authenticated_title = 2131689911;
        public static final int gs_notification_msg_smt_went_wrong_message = 2131689912;
        public static final int gs_notification_msg_smt_went_wrong_title = 2131689913;
        /**
         * These five run consecutively from 2131689965 to 2131689969.
         */
        public static final int password_toggle_content_description = 2131689965;
        public static final int path_password_eye = 2131689966;
        public static final int path_password_eye_mask_strike_through = 2131689967;
        public static final int path_password_eye_mask_visible = 2131689968;
        public static final int path_password_strike_through = 2131689969;
        /**
         * The rm_ entries run consecutively from 2131689977 to 2131689983 in declaration order.
         */
        public static final int rm_act_files_send_file_via = 2131689977;
        public static final int rm_act_files_title = 2131689978;
        public static final int rm_app_name = 2131689979;
        public static final int rm_down = 2131689980;
        public static final int rm_msg_smth_went_wrong = 2131689981;
        public static final int rm_refresh = 2131689982;
        public static final int rm_up = 2131689983;
        /**
         * The last two values are far from the rm_ run and from each other, so these constants
         * cannot be walked as one numeric range.
         */
        public static final int search_menu_title = 2131690011;
        public static final int status_bar_notification_info_overflow = 2131690053;
    }
}
