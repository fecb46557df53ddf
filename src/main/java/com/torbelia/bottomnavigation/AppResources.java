/*
 * Groups integer constants that the bottom-navigation view code uses to find a layout and views.
 * The constants sit in two nested holders, one for layouts and one for view ids, and are read only
 * as static fields. Six entries copy their values from the application's generated R class. Every
 * other entry is a literal fixed in this file. Bottom5TabsNavigation reads the R-backed layout and
 * the five R-backed button ids when it builds its buttons. No instance state is involved, so there
 * is no call order to keep.
 */
package com.torbelia.bottomnavigation;

import com.talvevan.fazonplus.R;

/**
 * The suppressions silence IDE inspections that would otherwise flag missing toString, logger,
 * switch default and constructor; they change nothing at runtime.
 */
@SuppressWarnings({"ClassHasNoToStringMethod", "ClassWithoutLogger", "MissingSwitchDefault", "ClassWithoutConstructor"})
public final class AppResources {
    // Holds layout constants; Bottom5TabsNavigation.inflateButtons reads
    // bottom_5_tabs_navigation_view from here and passes it to View.inflate.
    public static final class LayoutResources {
        /**
         * This is the only layout entry taken from R, so it follows whatever value the resource
         * build gives the layout. If it pointed elsewhere, inflation would produce a tree without
         * the five button ids.
         */
        public static final int bottom_5_tabs_navigation_view = R.layout.bottom_5_tabs_navigation_view;

        /**
         * From here on, the layout values are int literals written in this file rather than read
         * from R. Because they are constant expressions, javac copies them into any class that
         * reads them. Editing one therefore needs those readers to be recompiled, and nothing
         * regenerates these values when resources change.
         */
        public static final int abc_action_bar_title_item = 2131492864;

        /**
         * These literal values are strictly increasing in the order listed, starting from
         * abc_action_bar_title_item. The first block is consecutive with a step of one, so a new
         * entry slotted into the block would need its own unused value.
         */
        public static final int abc_action_bar_up_container = 2131492865;
        public static final int abc_action_menu_item_layout = 2131492866;
        public static final int abc_action_menu_layout = 2131492867;
        public static final int abc_action_mode_bar = 2131492868;
        public static final int abc_action_mode_close_item_material = 2131492869;
        public static final int abc_activity_chooser_view = 2131492870;
        public static final int abc_activity_chooser_view_list_item = 2131492871;
        public static final int abc_alert_dialog_button_bar_material = 2131492872;
        public static final int abc_alert_dialog_material = 2131492873;
        public static final int abc_alert_dialog_title_material = 2131492874;
        public static final int abc_dialog_title_material = 2131492875;
        public static final int abc_expanded_menu_layout = 2131492876;
        public static final int abc_list_menu_item_checkbox = 2131492877;
        public static final int abc_list_menu_item_icon = 2131492878;
        public static final int abc_list_menu_item_layout = 2131492879;
        public static final int abc_list_menu_item_radio = 2131492880;
        public static final int abc_popup_menu_header_item_layout = 2131492881;
        public static final int abc_popup_menu_item_layout = 2131492882;
        public static final int abc_screen_content_include = 2131492883;
        public static final int abc_screen_simple = 2131492884;
        public static final int abc_screen_simple_overlay_action_mode = 2131492885;
        public static final int abc_screen_toolbar = 2131492886;
        public static final int abc_search_dropdown_item_icons_2line = 2131492887;
        public static final int abc_search_view = 2131492888;
        public static final int abc_select_dialog_material = 2131492889;
        public static final int abc_tooltip = 2131492890;
        /**
         * The sequence jumps at this point and values are no longer consecutive; keep ascending
         * order when adding entries.
         */
        public static final int notification_action = 2131493011;
        public static final int notification_action_tombstone = 2131493012;
        public static final int notification_template_custom_big = 2131493019;
        public static final int notification_template_icon_group = 2131493020;
        public static final int notification_template_part_chronometer = 2131493024;
        public static final int notification_template_part_time = 2131493025;
        /**
         * Like the entries above, these select-dialog and spinner values are fixed literals, not
         * references into R.
         */
        public static final int select_dialog_item_material = 2131493045;
        public static final int select_dialog_multichoice_material = 2131493046;
        public static final int select_dialog_singlechoice_material = 2131493047;
        public static final int support_simple_spinner_dropdown_item = 2131493055;
    }

    // Holds view-id constants. inflateButtons looks up exactly five of them with findViewById on
    // the inflated layout: big, left_0, left_1, right_0 and right_1.
    public static final class IdResources {
        /**
         * Taken from R so that it matches the id in the inflated layout; inflateButtons binds the
         * result to Button.BIG.
         */
        public static final int big_image_button = R.id.big_image_button;
        /**
         * The entries from here on are int literals. They keep ascending order except where the
         * R-backed button ids are placed among them, and they are not updated when the resource
         * build reassigns ids.
         */
        public static final int action_bar = 2131361799;
        public static final int action_bar_activity_content = 2131361800;
        public static final int action_bar_container = 2131361801;
        public static final int action_bar_root = 2131361802;
        public static final int action_bar_spinner = 2131361803;
        public static final int action_bar_subtitle = 2131361804;
        public static final int action_bar_title = 2131361805;
        public static final int action_container = 2131361807;
        public static final int action_context_bar = 2131361808;
        public static final int action_divider = 2131361809;
        public static final int action_image = 2131361810;
        public static final int action_menu_divider = 2131361813;
        public static final int action_menu_presenter = 2131361814;
        public static final int action_mode_bar = 2131361815;
        public static final int action_mode_bar_stub = 2131361816;
        public static final int action_mode_close_button = 2131361817;
        public static final int action_text = 2131361818;
        public static final int actions = 2131361820;
        public static final int activity_chooser_view_content = 2131361821;
        public static final int add = 2131361824;
        public static final int alertTitle = 2131361826;
        public static final int async = 2131361835;
        public static final int blocking = 2131361851;
        public static final int bottom = 2131361853;
        public static final int buttonPanel = 2131361861;
        public static final int checkbox = 2131361881;
        public static final int chronometer = 2131361882;
        public static final int contentPanel = 2131361905;
        public static final int custom = 2131361927;
        public static final int customPanel = 2131361928;
        public static final int decor_content_parent = 2131361933;
        public static final int default_activity_button = 2131361935;
        public static final int edit_query = 2131361960;
        public static final int end = 2131361962;
        public static final int expand_activities_button = 2131361969;
        public static final int expanded_menu = 2131361970;
        public static final int forever = 2131361993;
        public static final int home = 2131362024;
        public static final int icon = 2131362028;
        public static final int icon_group = 2131362032;
        public static final int image = 2131362036;
        public static final int info = 2131362048;
        public static final int italic = 2131362055;
        public static final int left = 2131362068;
        /**
         * Taken from R; inflateButtons binds this view to Button.LEFT_0 and the next one to
         * Button.LEFT_1. If findViewById returns null here, setupTabButton fails on its first call
         * on the view.
         */
        public static final int left_0_image_button = R.id.left_0_image_button;
        public static final int left_1_image_button = R.id.left_1_image_button;
        public static final int line1 = 2131362080;
        public static final int line3 = 2131362081;
        public static final int listMode = 2131362089;
        public static final int list_item = 2131362090;
        public static final int message = 2131362108;
        public static final int multiply = 2131362115;
        public static final int none = 2131362133;
        public static final int normal = 2131362134;
        public static final int notification_background = 2131362135;
        public static final int notification_main_column = 2131362136;
        public static final int notification_main_column_container = 2131362137;
        public static final int parentPanel = 2131362151;
        public static final int progress_circular = 2131362189;
        public static final int progress_horizontal = 2131362191;
        public static final int radio = 2131362197;
        public static final int right = 2131362220;
        /**
         * Taken from R; bound to Button.RIGHT_0 and, on the next line, Button.RIGHT_1, in the same
         * way as the left ids.
         */
        public static final int right_0_image_button = R.id.right_0_image_button;
        public static final int right_1_image_button = R.id.right_1_image_button;
        public static final int right_icon = 2131362226;
        public static final int right_side = 2131362228;
        public static final int screen = 2131362243;
        public static final int scrollIndicatorDown = 2131362245;
        public static final int scrollIndicatorUp = 2131362246;
        public static final int scrollView = 2131362247;
        public static final int search_badge = 2131362252;
        public static final int search_bar = 2131362253;
        public static final int search_button = 2131362254;
        public static final int search_close_btn = 2131362255;
        public static final int search_edit_frame = 2131362256;
        public static final int search_go_btn = 2131362257;
        public static final int search_mag_icon = 2131362259;
        public static final int search_plate = 2131362260;
        public static final int search_src_text = 2131362261;
        public static final int search_voice_btn = 2131362262;
        public static final int select_dialog_listview = 2131362267;
        public static final int shortcut = 2131362286;
        public static final int spacer = 2131362311;
        public static final int split_action_bar = 2131362315;
        public static final int src_atop = 2131362318;
        public static final int src_in = 2131362319;
        public static final int src_over = 2131362320;
        public static final int start = 2131362329;
        public static final int submenuarrow = 2131362338;
        public static final int submit_area = 2131362339;
        public static final int tabMode = 2131362348;
        public static final int tag_transition_group = 2131362350;
        public static final int text = 2131362355;
        public static final int text2 = 2131362356;
        public static final int textSpacerNoButtons = 2131362357;
        public static final int textSpacerNoTitle = 2131362358;
        public static final int time = 2131362374;
        public static final int title = 2131362377;
        public static final int titleDividerNoCustom = 2131362378;
        public static final int title_template = 2131362381;
        public static final int top = 2131362387;
        public static final int topPanel = 2131362388;
        public static final int uniform = 2131362404;
        public static final int up = 2131362405;
        public static final int wrap_content = 2131362430;
    }
}
