/*
 * Maps names to int ids for dimension resources, with every id sharing the upper half 0x7f07 and
 * rising with declaration order. Most fields are constant variables, which the Java compiler
 * copies into each class that reads them. Twelve fields have no initializer here and get their
 * value in the static block at the end of the class, so other classes read them from this class at
 * run time. Changing one of those takes effect without recompiling the readers; changing an inline
 * one does not. The class holds no other state and has no methods, so reading a field is the only
 * use.
 */
package app.res;

/**
 * Dimension resource id constants.
 */
public final class DimenIds {
    /**
     * A static final int with a constant initializer is a compile-time constant. It can be used as
     * a switch case label or an annotation value, and callers compiled against it keep the old
     * number until they are recompiled.
     */
    public static final int abc_action_bar_content_inset_material = 0x7f070294;
    public static final int abc_action_bar_content_inset_with_nav = 0x7f070295;
    public static final int abc_action_bar_default_height_material = 0x7f070296;
    public static final int abc_action_bar_default_padding_end_material = 0x7f070297;
    public static final int abc_action_bar_default_padding_start_material = 0x7f070298;
    public static final int abc_action_bar_elevation_material = 0x7f070299;
    public static final int abc_action_bar_icon_vertical_padding_material = 0x7f07029a;
    public static final int abc_action_bar_overflow_padding_end_material = 0x7f07029b;
    public static final int abc_action_bar_overflow_padding_start_material = 0x7f07029c;
    /**
     * A blank final is filled in by the static block. Its value 0x7f07029d sits in the gap between
     * 0x7f07029c just above and 0x7f07029f just below, so the run of ids stays unbroken across
     * both assignment styles.
     */
    public static final int abc_action_bar_stacked_max_height;
    /**
     * It is assigned 0x7f07029e in the static block. Because it is not a constant variable, it
     * cannot be used as a switch case label.
     */
    public static final int abc_action_bar_stacked_tab_max_width;
    public static final int abc_action_bar_subtitle_bottom_margin_material = 0x7f07029f;
    public static final int abc_action_bar_subtitle_top_margin_material = 0x7f0702a0;
    public static final int abc_action_button_min_height_material = 0x7f0702a1;
    public static final int abc_action_button_min_width_material = 0x7f0702a2;
    public static final int abc_action_button_min_width_overflow_material = 0x7f0702a3;
    public static final int abc_alert_dialog_button_bar_height = 0x7f0702a4;
    public static final int abc_alert_dialog_button_dimen = 0x7f0702a5;
    public static final int abc_button_inset_horizontal_material = 0x7f0702a6;
    public static final int abc_button_inset_vertical_material = 0x7f0702a7;
    public static final int abc_button_padding_horizontal_material = 0x7f0702a8;
    public static final int abc_button_padding_vertical_material = 0x7f0702a9;
    /**
     * This one and the next are assigned 0x7f0702aa and 0x7f0702ab in the static block. That
     * closes the gap between 0x7f0702a9 and 0x7f0702ac.
     */
    public static final int abc_cascading_menus_min_smallest_width;
    public static final int abc_config_prefDialogWidth;
    public static final int abc_control_corner_material = 0x7f0702ac;
    public static final int abc_control_inset_material = 0x7f0702ad;
    public static final int abc_control_padding_material = 0x7f0702ae;
    public static final int abc_dialog_corner_radius_material = 0x7f0702af;
    public static final int abc_dialog_fixed_height_major = 0x7f0702b0;
    public static final int abc_dialog_fixed_height_minor = 0x7f0702b1;
    public static final int abc_dialog_fixed_width_major = 0x7f0702b2;
    public static final int abc_dialog_fixed_width_minor = 0x7f0702b3;
    public static final int abc_dialog_list_padding_bottom_no_buttons = 0x7f0702b4;
    public static final int abc_dialog_list_padding_top_no_title = 0x7f0702b5;
    public static final int abc_dialog_min_width_major = 0x7f0702b6;
    public static final int abc_dialog_min_width_minor = 0x7f0702b7;
    public static final int abc_dialog_padding_material = 0x7f0702b8;
    public static final int abc_dialog_padding_top_material = 0x7f0702b9;
    public static final int abc_dialog_title_divider_material = 0x7f0702ba;
    public static final int abc_disabled_alpha_material_dark = 0x7f0702bb;
    public static final int abc_disabled_alpha_material_light = 0x7f0702bc;
    /**
     * Both dropdown item fields here are blank finals. They get 0x7f0702bd and 0x7f0702be, and the
     * right-padding field below, at 0x7f0702bf, continues the sequence inline.
     */
    public static final int abc_dropdownitem_icon_width;
    public static final int abc_dropdownitem_text_padding_left;
    public static final int abc_dropdownitem_text_padding_right = 0x7f0702bf;
    public static final int abc_edit_text_inset_bottom_material = 0x7f0702c0;
    public static final int abc_edit_text_inset_horizontal_material = 0x7f0702c1;
    public static final int abc_edit_text_inset_top_material = 0x7f0702c2;
    public static final int abc_floating_window_z = 0x7f0702c3;
    public static final int abc_list_item_height_large_material = 0x7f0702c4;
    public static final int abc_list_item_height_material = 0x7f0702c5;
    public static final int abc_list_item_height_small_material = 0x7f0702c6;
    public static final int abc_list_item_padding_horizontal_material = 0x7f0702c7;
    public static final int abc_panel_menu_list_width = 0x7f0702c8;
    public static final int abc_progress_bar_height_material = 0x7f0702c9;
    /**
     * Both search view fields are assigned 0x7f0702ca and 0x7f0702cb in the static block, between
     * 0x7f0702c9 and 0x7f0702cc.
     */
    public static final int abc_search_view_preferred_height;
    public static final int abc_search_view_preferred_width;
    public static final int abc_seekbar_track_background_height_material = 0x7f0702cc;
    public static final int abc_seekbar_track_progress_height_material = 0x7f0702cd;
    public static final int abc_select_dialog_padding_start_material = 0x7f0702ce;
    public static final int abc_switch_padding = 0x7f0702cf;
    public static final int abc_text_size_body_1_material = 0x7f0702d0;
    public static final int abc_text_size_body_2_material = 0x7f0702d1;
    public static final int abc_text_size_button_material = 0x7f0702d2;
    public static final int abc_text_size_caption_material = 0x7f0702d3;
    public static final int abc_text_size_display_1_material = 0x7f0702d4;
    public static final int abc_text_size_display_2_material = 0x7f0702d5;
    public static final int abc_text_size_display_3_material = 0x7f0702d6;
    public static final int abc_text_size_display_4_material = 0x7f0702d7;
    public static final int abc_text_size_headline_material = 0x7f0702d8;
    public static final int abc_text_size_large_material = 0x7f0702d9;
    public static final int abc_text_size_medium_material = 0x7f0702da;
    public static final int abc_text_size_menu_header_material = 0x7f0702db;
    public static final int abc_text_size_menu_material = 0x7f0702dc;
    public static final int abc_text_size_small_material = 0x7f0702dd;
    public static final int abc_text_size_subhead_material = 0x7f0702de;
    public static final int abc_text_size_subtitle_material_toolbar = 0x7f0702df;
    public static final int abc_text_size_title_material = 0x7f0702e0;
    public static final int abc_text_size_title_material_toolbar = 0x7f0702e1;
    /**
     * Ids jump from 0x7f0702e1 to 0x7f0702f9 here, so the 23 values 0x7f0702e2 through 0x7f0702f8
     * are not named in this class. Ids are not contiguous across groups, so no id can be derived
     * from another by adding an offset.
     */
    public static final int compat_button_inset_horizontal_material = 0x7f0702f9;
    public static final int compat_button_inset_vertical_material = 0x7f0702fa;
    public static final int compat_button_padding_horizontal_material = 0x7f0702fb;
    public static final int compat_button_padding_vertical_material = 0x7f0702fc;
    public static final int compat_control_corner_material = 0x7f0702fd;
    public static final int compat_notification_large_icon_max_height = 0x7f0702fe;
    public static final int compat_notification_large_icon_max_width = 0x7f0702ff;
    /**
     * Another jump, from 0x7f0702ff to 0x7f07032e, so the next name in declaration order is not
     * the next number.
     */
    public static final int disabled_alpha_material_dark = 0x7f07032e;
    public static final int disabled_alpha_material_light = 0x7f07032f;
    public static final int highlight_alpha_material_colored = 0x7f07033d;
    public static final int highlight_alpha_material_dark = 0x7f07033e;
    public static final int highlight_alpha_material_light = 0x7f07033f;
    public static final int hint_alpha_material_dark = 0x7f070340;
    public static final int hint_alpha_material_light = 0x7f070341;
    public static final int hint_pressed_alpha_material_dark = 0x7f070342;
    public static final int hint_pressed_alpha_material_light = 0x7f070343;
    /**
     * The notification group starts at 0x7f07037d after 0x7f070343 above. It then runs without
     * gaps through 0x7f07038b.
     */
    public static final int notification_action_icon_size = 0x7f07037d;
    public static final int notification_action_text_size = 0x7f07037e;
    public static final int notification_big_circle_margin = 0x7f07037f;
    public static final int notification_content_margin_start = 0x7f070380;
    public static final int notification_large_icon_height = 0x7f070381;
    public static final int notification_large_icon_width = 0x7f070382;
    public static final int notification_main_column_padding_top = 0x7f070383;
    public static final int notification_media_narrow_margin = 0x7f070384;
    public static final int notification_right_icon_size = 0x7f070385;
    public static final int notification_right_side_padding_top = 0x7f070386;
    public static final int notification_small_icon_background_padding = 0x7f070387;
    public static final int notification_small_icon_size_as_large = 0x7f070388;
    public static final int notification_subtext_size = 0x7f070389;
    public static final int notification_top_pad = 0x7f07038a;
    public static final int notification_top_pad_large_text = 0x7f07038b;
    /**
     * The tooltip group starts at 0x7f07039a. Its inline and blank-final members share one
     * unbroken run up to 0x7f0703a1.
     */
    public static final int tooltip_corner_radius = 0x7f07039a;
    public static final int tooltip_horizontal_padding = 0x7f07039b;
    public static final int tooltip_margin = 0x7f07039c;
    /**
     * This one and the next are blank finals assigned 0x7f07039d and 0x7f07039e, between the
     * inline 0x7f07039c and 0x7f07039f.
     */
    public static final int tooltip_precise_anchor_extra_offset;
    public static final int tooltip_precise_anchor_threshold;
    public static final int tooltip_vertical_padding = 0x7f07039f;
    /**
     * This one and the next get 0x7f0703a0 and 0x7f0703a1 in the static block, the two highest ids
     * in the class.
     */
    public static final int tooltip_y_offset_non_touch;
    public static final int tooltip_y_offset_touch;

    // Assigned here rather than inline so these are not compile-time constants.
    static {
        // The static block runs once, when the class is first initialized, for example on the
        // first read of any field that is not a constant variable. Each blank final must be
        // assigned exactly once on this path, or compilation fails, so a new field declared
        // without an initializer needs a line here.
        abc_action_bar_stacked_max_height = 0x7f07029d;
        abc_action_bar_stacked_tab_max_width = 0x7f07029e;
        abc_cascading_menus_min_smallest_width = 0x7f0702aa;
        abc_config_prefDialogWidth = 0x7f0702ab;
        abc_dropdownitem_icon_width = 0x7f0702bd;
        abc_dropdownitem_text_padding_left = 0x7f0702be;
        abc_search_view_preferred_height = 0x7f0702ca;
        abc_search_view_preferred_width = 0x7f0702cb;
        // The order of these assignments does not matter, since none reads another field. They are
        // grouped as in the declarations only for lookup.
        tooltip_precise_anchor_extra_offset = 0x7f07039d;
        tooltip_precise_anchor_threshold = 0x7f07039e;
        tooltip_y_offset_non_touch = 0x7f0703a0;
        tooltip_y_offset_touch = 0x7f0703a1;
    }
}
