package com.bi.qu.yd;

public final class R
{
	public static final class color
	{
		public static final int solid_red = 0x7f06000b;
		
		public static final int solid_blue = 0x7f06000c;
		
		public static final int solid_light_blue = 0x7f06000d;
		
		public static final int tab_unselect_color = 0x7f06000a;
		
		public static final int tab_selected_color = 0x7f060009;
		
		public static final int silver = 0x7f060056;

		public static final int red = 0x7f060057;

		public static final int sandybrown = 0x7f060055;

		public static final int simple_eeeeee = 0x7f06005a;
		
		public static final int simple_cccccc = 0x7f06005b;
		
		public static final int reg_font_color = 0x7f06000e;

		public static final int oranger = 0x7f060002;
		
		public static final int simple_333333 = 0x7f060059;
		
		public static final int voice_btn_pressed_color = 0x7f060006;
		
		public static final int search_text_color_hint = 0x7f0601cc;
		
		public static final int search_text_color = 0x7f0601cb;
		
		public static final int whole_bg = 0x7f060113;
		
		public static final int night_whole_white_bg = 0x7f060117;
		
		public static final int night_title_backgroud = 0x7f060119;
		
		public static final int whole_text = 0x7f0601f9;
		
		public static final int night_whole_backgroud = 0x7f060115;
		
		public static final int transparent_half = 0x7f060007;
		
		public static final int notification_text_at_top_of_flow_color = 0x7f0600a3;
		
		public static final int yellow = 0x7f060008;

		public static final int tabMedium = 0x7f060065;

		public static final int tabDark = 0x7f060066;
		
		public static final int over_line = 0x7f060203;
		
		public static final int over_title = 0x7f060202;
		
		public static final int over_time = 0x7f060204;
		
		public static final int pull_refresh_bg_header_footer = 0x7f060240;
		
		public static final int trans = 0x7f0600d4;
		
		public static final int tabbar_text_highlight = 0x7f0600aa;
		
		public static final int tabbar_text_normal = 0x7f0600a9;	
		
		public static final int night_text_size_bound = 0x7f06015a;		
		
		public static final int night_text_size_bg = 0x7f060159;
		
		public static final int reading_text_night_back = 0x7f060175;
		
		public static final int reading_text_day_back = 0x7f060176;
		
		public static final int reading_light_decrease_bg = 0x7f060165;
		
		public static final int reading_night_decrease_bg = 0x7f060166;
		
		public static final int reading_text_soft_back = 0x7f060174;
		
		public static final int reading_bg_night =0x7f060167;
		
		public static final int reading_bg_eye =0x7f060169;
		
		public static final int reading_bg_electricity =0x7f06016a;
		
		public static final int reading_title_day =0x7f06016b;
		
		public static final int reading_title_day_chapter =0x7f06016c;		
		
		
		public static final int reading_text_day =0x7f06016d;
		
		public static final int reading_text_night =0x7f06016f;
		
		public static final int reading_text_electricity =0x7f060170;
		
		public static final int reading_text_soft =0x7f060171;	
		
		public static final int reading_text_soft_1 = 0x7f060172;
		
		public static final int reading_text_eye_back=0x7f060177;
		
		public static final int reading_text_electricity_back=0x7f060178;
		
		public static final int reading_text_eye =0x7f06016e;
		
		public static final int reading_top_bottom_eye = 0x7f060179;
		
		public static final int reading_top_bottom_electricity = 0x7f06017b;
		
		public static final int reading_top_bottom_night = 0x7f06017c;
		
		public static final int reading_top_line_night = 0x7f06017d;

		public static final int reading_bottom_txt_night = 0x7f06017e;
		
		public static final int reading_bottom_txt_eye = 0x7f06017a;

		public static final int tab_press_color = 0x7f060036;
		
		public static final int tab_normal_color = 0x7f060037;

		public static final int text_pressed = 0x7f06004b;

		public static final int topic_comment_item_title = 0x7f060225;

		public static final int transparent = 0x7f060029;

		public static final int translucent_background_color = 0x7f06002f;

		public static final int white = 0x7f060026;
		
		public static final int night_share_text = 0x7f060162;
		
		public static final int parentpath_txt_unpress = 0x7f060257;
		
		public static final int parentpath_color_selector = 0x7f060264;
		
		public static final int parentpath_txt_press = 0x7f060256;
		
		
		public static final int progressbar_app = 0x7f060060;
		
		public static final int search_history_item_text_press=0x7f060248;

		public static final int novel_back_night=0x7f0601ac;
		
		public static final int novel_back_kraft=0x7f0601a9;
		
		public static final int novel_back_clean=0x7f0601ab;
		
		public static final int novel_back_electricity=0x7f0601ad;
		
		public static final int novel_back_ondine=0x7f0601aa;
		
		public static final int novel_text_night=0x7f0601a7;
		
		public static final int novel_text_kraft=0x7f0601a4;
		
		public static final int novel_text_electricity=0x7f0601a8;
		
		public static final int novel_text_ondine=0x7f0601a5;
		
		public static final int novel_battery_ondine=0x7f0601b4;
		
		public static final int novel_battery_electricity=0x7f0601b7;
		
		public static final int novel_battery_night=0x7f0601b6;
		
		public static final int novel_battery_kraft=0x7f0601b3;
		
		public static final int novel_battery_clean=0x7f0601b5;
		
		public static final int novel_title_night=0x7f0601b1;
		
		public static final int novel_title_kraft=0x7f0601ae;
		
		public static final int novel_title_clean=0x7f0601b0;
		
		public static final int novel_title_electricity=0x7f0601b2;
		
		public static final int novel_title_ondine=0x7f0601af;
		
		public static final int novel_title_bg=0x7f06019d;
		
		public static final int novel_text_clean=0x7f0601a6;
		
		public static final int ondine_text=0x7f0601fd;
		
		public static final int ondine_bg=0x7f060201;
		
		
		public static final int search_title_background=0x7f060045;
		
		public static final int search_text=0x7f06004c;
		
		public static final int search_activity_color=0x7f060042;
		
		public static final int search_autocomplete_item_color=0x7f060043;
		
		public static final int search_activity_black=0x7f060044;		
		
		public static final int night_spinner_text=0x7f060144;
		
		public static final int night_spinner_bg=0x7f060143;
		
		public static final int night_white_text_color=0x7f06013a;
		
		public static final int night_text_color=0x7f06015c;
		
		public static final int night_tv_about_font_gray=0x7f060152;
		
		public static final int night_tv_about_font_black=0x7f060154;
		
		public static final int night_tab_bg=0x7f06019e;
		
		public static final int night_tab_nomal_bg=0x7f06013e;
		
		public static final int night_tab_press_bg=0x7f060140;
		
		public static final int night_tab_press=0x7f0601a0;
		
		public static final int night_tab_normal=0x7f0601a1;
		
		public static final int novel_landscape_scrollcolor=0x7f06019a;
		
		public static final int tv_red=0x7f0600e2;
		
		public static final int tv_gray=0x7f0600e3;
		
		public static final int tv_unselected_gray=0x7f0600e4;
		
		public static final int view_comment_gray=0x7f0600d9;
		
		public static final int rectangle_bg=0x7f0600da;
		
		public static final int topic_bg=0x7f0600d8;
		
		public static final int topic_title_bg=0x7f0600d6;
		
		public static final int topic_title_text=0x7f0600d7;		
		
		public static final int wv_line_gray=0x7f0600dc;
		
		public static final int transparent_color=0x7f0600de;
		
		public static final int welcome_bg_color=0x7f06002e;
		
		public static final int night_timeline=0x7f0600f1;
		
		public static final int title_center=0x7f0600f2;
		
		public static final int search_result_text_color=0x7f060255;
		
		public static final int search_list_devider=0x7f06023e;
	
		public static final int top_bar_text_color=0x7f06023d;
		
	    public static final int pull_refresh_text=0x7f06023f;		
		
	    public static final int screen_light_seek_normal=0x7f060233;
	    
	    public static final int see_all_press = 0x7f060244;
	    
	    public static final int reading_dialog_top_color=0x7f060196;

	    public static final int reading_dialog_bottom_color=0x7f060198;
	    
	    public static final int reading_dialog_bg=0x7f060197;
	    
	    public static final int reading_dialog_text=0x7f060195;
	    
	    public static final int reading_ok_bg=0x7f060194;
	    
	    public static final int reading_leave_bg=0x7f060193;
	    
	    public static final int reading_chapter_background=0x7f060192;
	    
	    public static final int reading_homepage_first=0x7f060199;
	    
	    public static final int reading_cache_text=0x7f060180;
	    
	    public static final int reading_cache_divide=0x7f06017f;
	    
	    public static final int reading_cache=0x7f060181;
	    
	    public static final int time_text_color=0x7f0601ed;
		
	    public static final int set_time_text = 0x7f0601ee;
	    
	    public static final int white_text_color = 0x7f0601f3;
	    
	    public static final int title_bar_back_text_press=0x7f06024e;
	    
	    public static final int search_lable_title=0x7f06022e;
	    
	    public static final int scan_bottom_unfocus=0x7f060253;
	    
	    public static final int scan_bottom_focus=0x7f060254;
	    
	    public static final int scan_dialog_bg=0x7f060252;
	    
	    public static final int publish_topic_hint=0x7f060221;
	    
	    public static final int publish_topic_title=0x7f060222;
	    
	    public static final int publish_topic_content=0x7f060223;

	    public static final int topic_comment_item_title_selected=0x7f060226;
	    
	    public static final int topic_comment_item_selected=0x7f060224;
	    
	    public static final int slidingmeu_item_selected=0x7f060228;
	    
	    public static final int slidingmeu_item=0x7f060227;
	    
	    public static final int page_indicator_text_main=0x7f06022a;
	    
	    public static final int page_indicator_bg_main=0x7f060229;
	    
	    public static final int page_indicator_text_store=0x7f06022c;
	    
	    public static final int page_indicator_text_select_store=0x7f06022d;
	    
	    public static final int tabTransparent=0x7f060067;
	    
	    public static final int tab_bg=0x7f0600a2;
	    
	    public static final int no_book_topic_data_tips=0x7f06021b;
	    
	    public static final int pull_refresh_textview=0x7f060027;
		
	    public static final int topic_first_floor=0x7f060216;
	    
	    public static final int topic_edit_text=0x7f060217;
	    
	    public static final int topic_edit_hint=0x7f060218;
	    
	    
		public static final int page_indicator_bg=0x7f0601e1;
		
		public static final int page_indicator_text=0x7f0601e2;
		
		public static final int page_indicator_text_select=0x7f0601e3;
	
		public static final int pull_to_refresh_label_color = 0x7f06005c;
		
		public static final int transparent_ad = 0x7f0600d3;
		
		public static final int topic_content=0x7f06020f;
				
		public static final int topic_time=0x7f060210;
		
		public static final int topic_title=0x7f06020e;
		
		public static final int topic_replay=0x7f060211;
		
		public static final int topic_replay_contain=0x7f060212;
		
		
		
		public static final int topic_replay_head=0x7f060213;
		
		public static final int topic_replay_line=0x7f060214;
		
		public static final int topic_replay_line2=0x7f060215;
		
		
    	public static final int reading_bg_day =0x7f060168;
		
		public static final int night_text = 0x7f0601fa;
		
		public static final int night_txtOverlay_bg = 0x7f060187;
		
		public static final int night_txtOverlay_text = 0x7f060189;
		
		public static final int night_wc_bg = 0x7f0601ce;
		
		public static final int orange = 0x7f0600e6;
		
		public static final int page_indicator_text_select_main = 0x7f06022b;
		
		public static final int reading_first_bg_soft = 0x7f060173;
		
		public static final int reading_seekbar_bg = 0x7f060108;
		
		public static final int reading_seekbar_night_bg = 0x7f060109;
		
		public static final int register_clickable = 0x7f06002a;
		
		public static final int register_clickable_tv = 0x7f06002b;
		
		public static final int setting_update_text_highlight = 0x7f0600a7;
		
		public static final int setting_update_text_normal = 0x7f0600a6;
		
		public static final int share_btn_color = 0x7f06015f;
		
		public static final int share_btn_press_color = 0x7f060160;
		
		public static final int share_wc_bg = 0x7f0601cf;
		
		public static final int solid_green = 0x7f060030;
		
		public static final int solid_yellow = 0x7f060031;
		
		public static final int ss_action_bg = 0x7f060084;
		
		public static final int ss_action_text_highlight = 0x7f060079;
		
		public static final int ss_action_text_highlight_night = 0x7f06007f;
		
		public static final int ss_action_text_normal = 0x7f060078;
		
		public static final int ss_action_text_normal_night = 0x7f06007e;
		
		public static final int ss_bury_text_highlight = 0x7f06007d;
		
		public static final int ss_bury_text_highlight_night = 0x7f060083;
		
		public static final int ss_bury_text_normal = 0x7f06007c;
		
		public static final int ss_bury_text_normal_night = 0x7f060082;
		
		public static final int ss_comment_background = 0x7f060088;
		
		public static final int ss_comment_content = 0x7f06008a;
		
		public static final int ss_comment_from = 0x7f06008b;
		
		public static final int ss_comment_nickname = 0x7f060089;
		
		public static final int ss_comment_time = 0x7f06008c;
		
		public static final int ss_digg_text_highlight = 0x7f06007b;
		
		public static final int ss_digg_text_highlight_night = 0x7f060081;
		
		public static final int ss_digg_text_normal = 0x7f06007a;
		
		public static final int ss_digg_text_normal_night = 0x7f060080;
		
		public static final int ss_dot_color = 0x7f060071;
		
		public static final int ss_dot_current_color = 0x7f060070;
		
		public static final int ss_dot_image_color = 0x7f06006f;
		
		public static final int ss_embedded_comment_content = 0x7f06008e;
		
		public static final int ss_embedded_comment_from = 0x7f06008f;
		
		public static final int ss_embedded_comment_nickname = 0x7f06008d;
		
		public static final int ss_embedded_comment_time = 0x7f060090;
		
		public static final int ss_list_selector_highlight = 0x7f060072;
		
		public static final int ss_list_selector_normal = 0x7f060073;
		
		public static final int ss_menu_text = 0x7f060087;
		
		public static final int ss_panel_bg = 0x7f060086;
		
		public static final int ss_progressbar_color = 0x7f060093;
		
		public static final int ss_quick_button_text_disable = 0x7f060075;
		
		public static final int ss_quick_button_text_disable_night = 0x7f060077;
		
		public static final int ss_quick_button_text_normal = 0x7f060074;
		
		public static final int ss_quick_button_text_normal_night = 0x7f060076;
		
		public static final int ss_spipe_view_bg = 0x7f060085;
		
		public static final int ss_top_progressbar_end = 0x7f060095;
		
		public static final int ss_top_progressbar_start = 0x7f060094;
		
		public static final int tab_background = 0x7f06010f;
		
		public static final int tab_foreground = 0x7f060110;
		
		public static final int tab_foreground_selected = 0x7f060111;
		
		public static final int tab_text_highlight = 0x7f060064;
		
		public static final int tab_text_normal = 0x7f060063;
		
		public static final int text_color = 0x7f060038;
		
		public static final int tieba_backgroundcolor = 0x7f0600b9;
		
		public static final int tieba_beautify_rotate_tab_unchecked_color = 0x7f0600c1;
		
		public static final int tieba_black = 0x7f0600b3;
		
		public static final int tieba_blue = 0x7f0600b0;
		
		public static final int tieba_blue_day_2 = 0x7f0600c6;
		
		public static final int tieba_btn_disabled_text_color = 0x7f0600d1;
		
		public static final int tieba_btn_normal_text_color = 0x7f0600d2;
		
		public static final int tieba_btn_text_color = 0x7f060265;
		
		public static final int tieba_common_image_btn_color = 0x7f060266;
		
		public static final int tieba_editimage_bar_bg = 0x7f0600b4;
		
		public static final int tieba_editimage_bg = 0x7f0600b5;
		
		public static final int tieba_flist_item_color_even_day = 0x7f0600cb;
		
		public static final int tieba_flist_selected_text_color_day = 0x7f0600cd;
		
		public static final int tieba_flist_text_color_day = 0x7f0600cc;
		
		public static final int tieba_frs_good_text_color = 0x7f060267;
		
		public static final int tieba_gray = 0x7f0600ba;
		
		public static final int tieba_gray_3 = 0x7f0600c9;
		
		public static final int tieba_gray_day_2 = 0x7f0600c7;
		
		public static final int tieba_gray_day_3 = 0x7f0600c8;
		
		public static final int tieba_list_pressed_color_day = 0x7f0600ca;
		
		public static final int tieba_login_bg_color = 0x7f0600b6;
		
		public static final int tieba_main_bottom_button_color = 0x7f060268;
		
		public static final int tieba_more_color = 0x7f0600bb;
		
		public static final int tieba_more_text_color = 0x7f0600b2;
		
		public static final int tieba_pb_more_color = 0x7f0600c5;
		
		public static final int tieba_pb_more_text_color = 0x7f060269;
		
		public static final int tieba_post_image_btn_color = 0x7f06026a;
		
		public static final int tieba_read_thread_color = 0x7f0600c0;
		
		public static final int tieba_red = 0x7f0600af;
		
		public static final int tieba_reg_font_color = 0x7f0600bd;
		
		public static final int tieba_search_text_content = 0x7f0600c3;
		
		public static final int tieba_search_text_forum = 0x7f0600c4;
		
		public static final int tieba_search_text_title = 0x7f0600c2;
		
		public static final int tieba_tab_hightlight_text_color = 0x7f0600be;
		
		public static final int tieba_tab_text_color = 0x7f0600bf;
		
		public static final int tieba_text_black_white_color = 0x7f06026b;
		
		public static final int tieba_text_blue_selector_color = 0x7f06026c;
		
		public static final int tieba_text_blue_white_color = 0x7f06026d;
		
		public static final int tieba_text_hint_color = 0x7f0600bc;
		
		public static final int tieba_text_white_selector_color = 0x7f06026e;
		
		public static final int tieba_title_btn_disabled_text_color = 0x7f0600cf;
		
		public static final int tieba_title_btn_normal_text_color = 0x7f0600d0;
		
		public static final int tieba_title_btn_text_color = 0x7f06026f;
		
		public static final int tieba_title_text_color = 0x7f0600ce;
		
		public static final int tieba_white = 0x7f0600b1;
		
		public static final int tieba_write_color = 0x7f0600b7;
		
		public static final int tieba_write_hint_color = 0x7f0600b8;
		
		public static final int why_indicator_selected = 0x7f060091;
		
		public static final int why_indicator_unselected = 0x7f060092;
		
	}	

	
}
