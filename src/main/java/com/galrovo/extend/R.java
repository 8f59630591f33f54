package com.galrovo.extend;

public final class R {
	public static final class attr {
		public static final int vpiCirclePageIndicatorStyle = 2130771968;
		public static final int vpiIconPageIndicatorStyle = 2130771969;
		public static final int vpiLinePageIndicatorStyle = 2130771970;
		public static final int vpiTabPageIndicatorStyle = 2130771972;
		public static final int vpiTitlePageIndicatorStyle = 2130771971;
		public static final int vpiUnderlinePageIndicatorStyle = 2130771973;
	}
	public static final class bool {
		public static final int default_circle_indicator_centered = 2131099648;
		public static final int default_circle_indicator_snap = 2131099649;
		public static final int default_line_indicator_centered = 2131099650;
		public static final int default_title_indicator_selected_bold = 2131099651;
		public static final int default_underline_indicator_fades = 2131099652;
	}
	public static final class color {
		public static final int default_circle_indicator_fill_color = 2131034120;
		public static final int default_circle_indicator_page_color = 2131034121;
		public static final int default_circle_indicator_stroke_color = 2131034122;
		public static final int default_line_indicator_selected_color = 2131034123;
		public static final int default_line_indicator_unselected_color = 2131034124;
		public static final int default_title_indicator_footer_color = 2131034125;
		public static final int default_title_indicator_selected_color = 2131034126;
		public static final int default_title_indicator_text_color = 2131034127;
		public static final int default_underline_indicator_selected_color = 2131034128;
		public static final int vpi__background_holo_dark = 2131034112;
		public static final int vpi__background_holo_light = 2131034113;
		public static final int vpi__bright_foreground_disabled_holo_dark = 2131034116;
		public static final int vpi__bright_foreground_disabled_holo_light = 2131034117;
		public static final int vpi__bright_foreground_holo_dark = 2131034114;
		public static final int vpi__bright_foreground_holo_light = 2131034115;
		public static final int vpi__bright_foreground_inverse_holo_dark = 2131034118;
		public static final int vpi__bright_foreground_inverse_holo_light = 2131034119;
		public static final int vpi__dark_theme = 2131034129;
		public static final int vpi__light_theme = 2131034130;
	}
	public static final class dimen {
		public static final int default_circle_indicator_radius = 2131230720;
		public static final int default_circle_indicator_stroke_width = 2131230721;
		public static final int default_line_indicator_gap_width = 2131230723;
		public static final int default_line_indicator_line_width = 2131230722;
		public static final int default_line_indicator_stroke_width = 2131230724;
		public static final int default_title_indicator_clip_padding = 2131230725;
		public static final int default_title_indicator_footer_indicator_height = 2131230727;
		public static final int default_title_indicator_footer_indicator_underline_padding = 2131230728;
		public static final int default_title_indicator_footer_line_height = 2131230726;
		public static final int default_title_indicator_footer_padding = 2131230729;
		public static final int default_title_indicator_text_size = 2131230730;
		public static final int default_title_indicator_title_padding = 2131230731;
		public static final int default_title_indicator_top_padding = 2131230732;
	}
	public static final class drawable {
		public static final int common_more_arrow = 2130837554;
		public static final int common_more_background = 2130837555;
		public static final int common_more_default = 2130837556;
		public static final int common_more_free = 2130837557;
		public static final int common_more_title = 2130837558;
		public static final int me_btn_more = 2130837636;
		public static final int me_btn_more_click = 2130837637;
		public static final int me_btn_no = 2130837638;
		public static final int me_btn_no_click = 2130837639;
		public static final int me_btn_yes = 2130837640;
		public static final int me_btn_yes_click = 2130837641;
		public static final int me_close = 2130837642;
		public static final int me_dlg_bg = 2130837643;
		public static final int me_dlg_item_bg = 2130837644;
		public static final int me_down = 2130837645;
		public static final int me_more_selector = 2130837646;
		public static final int me_no_selector = 2130837647;
		public static final int me_yes_selector = 2130837648;
		public static final int vpi__tab_indicator = 2130837674;
		public static final int vpi__tab_selected_focused_holo = 2130837675;
		public static final int vpi__tab_selected_holo = 2130837676;
		public static final int vpi__tab_selected_pressed_holo = 2130837677;
		public static final int vpi__tab_unselected_focused_holo = 2130837678;
		public static final int vpi__tab_unselected_holo = 2130837679;
		public static final int vpi__tab_unselected_pressed_holo = 2130837680;
	}
	public static final class id {
		public static final int app1 = 2131361868;
		public static final int app2 = 2131361872;
		public static final int appDesc = 2131361886;
		public static final int appIcon = 2131361882;
		public static final int appName = 2131361885;
		public static final int appPrice = 2131361884;
		public static final int appPriceRegion = 2131361883;
		public static final int app_name1 = 2131361871;
		public static final int app_name2 = 2131361875;
		public static final int btn_more = 2131361877;
		public static final int btn_no = 2131361878;
		public static final int btn_yes = 2131361876;
		public static final int down1 = 2131361870;
		public static final int down2 = 2131361874;
		public static final int icon1 = 2131361869;
		public static final int icon2 = 2131361873;
		public static final int indicator = 2131361880;
		public static final int iv = 2131361844;
		public static final int me_close = 2131361887;
		public static final int pager = 2131361881;
		public static final int title = 2131361879;
	}
	public static final class integer {
		public static final int default_circle_indicator_orientation = 2131165184;
		public static final int default_title_indicator_footer_indicator_style = 2131165185;
		public static final int default_title_indicator_line_position = 2131165186;
		public static final int default_underline_indicator_fade_delay = 2131165187;
		public static final int default_underline_indicator_fade_length = 2131165188;
	}
	public static final class layout {
		public static final int me_exit_dlg = 2130903047;
		public static final int me_logo = 2130903048;
		public static final int me_more_act = 2130903049;
		public static final int me_more_listitem = 2130903050;
		public static final int me_splash = 2130903051;
	}
	public static final class style {
		public static final int TextAppearance_TabPageIndicator = 2131296259;
		public static final int Theme_PageIndicatorDefaults = 2131296256;
		public static final int Widget = 2131296257;
		public static final int Widget_IconPageIndicator = 2131296260;
		public static final int Widget_TabPageIndicator = 2131296258;
	}
	public static final class styleable {
		public static final int[] ViewPagerIndicator = { 2130771968, 2130771969,
			2130771970, 2130771971, 2130771972, 2130771973 };
		public static final int ViewPagerIndicator_vpiCirclePageIndicatorStyle = 0;
		public static final int ViewPagerIndicator_vpiIconPageIndicatorStyle = 1;
		public static final int ViewPagerIndicator_vpiLinePageIndicatorStyle = 2;
		public static final int ViewPagerIndicator_vpiTabPageIndicatorStyle = 4;
		public static final int ViewPagerIndicator_vpiTitlePageIndicatorStyle = 3;
		public static final int ViewPagerIndicator_vpiUnderlinePageIndicatorStyle = 5;
	}
}
