package com.bi.qu.yd;

//
// Generated resource identifiers. The dimen group holds layout sizes and the
// drawable group holds drawable images.
//
public final class R
{
  public static final class dimen
  {
    public static final int tab_indicator_height = 2131165195;

    public static final int tab_padding_top = 2131165196;

    public static final int tab_padding_bottom = 2131165197;

    public static final int tab_bar_padding_top = 2131165198;

    public static final int tab_bar_padding_bottom = 2131165199;

    public static final int indicator_new_margin_top = 2131165200;

    public static final int indicator_new_margin_right = 2131165201;

    public static final int indicator_number_margin_top = 2131165202;

    public static final int indicator_number_margin_right = 2131165203;

    public static final int corner_radius = 2131165204;

    public static final int tab_space_top = 2131165205;

    public static final int tab_space = 2131165206;

    public static final int tab_space_plus1 = 2131165207;

    public static final int tab_space_bottom_line = 2131165208;

    public static final int tab_space_unselected_top = 2131165209;

    public static final int title_bar_height = 2131165210;

    public static final int ss_platform_margin = 2131165211;

    public static final int ss_avatar_size = 2131165212;

    public static final int ss_new_avatar_size = 2131165213;

    public static final int ss_dot_radius = 2131165214;

    public static final int ss_dot_spacing = 2131165215;

    public static final int ss_action_offset_left = 2131165216;

    public static final int ss_action_text_size = 2131165217;

    public static final int ss_shadow_height = 2131165218;

    public static final int ss_share_titlebar_height = 2131165219;

    public static final int ss_share_diglog_margin_x = 2131165220;

    public static final int ss_share_dialog_pos_y = 2131165221;

    public static final int ss_share_dialog_top_height = 2131165222;

    public static final int ss_share_dialog_margin_bottom = 2131165223;

    public static final int image_margin = 2131165224;

    public static final int gif_item_width = 2131165225;

    public static final int gif_item_height = 2131165226;

    public static final int hot_menu_width = 2131165227;

    public static final int hot_title_width = 2131165228;

    public static final int guide_dots_margin_top = 2131165229;

    public static final int guide_dots_margin_bottom = 2131165230;

    public static final int guide_title_text_devider_height = 2131165231;

    public static final int guide_title_text_size = 2131165232;

    public static final int guide_center_image_top = 2131165233;

    public static final int guide_center_image_bottom = 2131165234;

    public static final int guide_desc_text_devider_height = 2131165235;

    public static final int guide_desc_text_size = 2131165236;

    public static final int guide_center_layout_padding_top = 2131165237;

    public static final int guide_center_layout_padding_bottom = 2131165238;

    public static final int guide_center_layout_margin_left = 2131165239;

    public static final int guide_center_layout_margin_right = 2131165240;

    public static final int guide_bottom_layout_margin_top = 2131165241;

    public static final int guide_bottom_layout_margin_bottom = 2131165242;

    public static final int novel_paging_btn_margin = 2131165243;

    public static final int novel_page_mode_height = 2131165244;

    public static final int novel_page_mode_marginright = 2131165245;

    public static final int novel_mode_marginleft = 2131165246;

    public static final int index_width = 2131165247;

    public static final int ad_image_width = 2131165248;

    public static final int ad_image_height = 2131165249;

    public static final int iamge_icon_width_height = 2131165250;

    public static final int adp_head_need_refresh_delta = 2131165251;

    public static final int adp_foot_need_refresh_delta = 2131165252;

    public static final int adp_head_view_height = 2131165253;

    public static final int seekbar_size = 2131165254;

    public static final int articleload_w = 2131165255;

    public static final int articleloadline_w = 2131165256;

    public static final int articleload_h = 2131165257;

    public static final int loadingsize = 2131165258;

    public static final int body_padding_medium = 2131165259;

    public static final int body_padding_large = 2131165260;

    public static final int text_size_small = 2131165261;

    public static final int text_size_medium = 2131165262;

    public static final int text_size_large = 2131165263;

    public static final int text_size_xlarge = 2131165264;

    public static final int speaker_image_size = 2131165265;

    public static final int speaker_image_padding = 2131165266;

    public static final int vendor_image_size = 2131165267;

    public static final int laucher_w = 2131165268;

    public static final int laucher_h = 2131165269;

    public static final int main_margin_top = 2131165270;

    public static final int main_margin_right = 2131165271;

    public static final int main_margin_left = 2131165272;

    public static final int main_page_size = 2131165273;

    public static final int laucher_spacing = 2131165274;

    public static final int right_space_width = 2131165275;

    public static final int grid_margin_left = 2131165276;

    public static final int padding_small = 2131165277;

    public static final int padding_medium = 2131165278;

    public static final int padding_large = 2131165279;

    public static final int allupdatebar_height = 2131165280;

    public static final int updatebar_height = 2131165281;

    public static final int updatebar_content_height = 2131165282;

    public static final int updatebar_padding = 2131165283;

    public static final int search_divider_height = 2131165284;

    public static final int seach_key_header_footer_height = 2131165285;

    public static final int seach_notice_height = 2131165286;

    public static final int seach_key_header_text_size = 2131165287;

    public static final int seach_key_footer_text_size = 2131165288;

    public static final int seach_key_header_text_left_padding = 2131165289;

    public static final int seach_key_bar_right_padding = 2131165290;

    public static final int seach_notice_text_size = 2131165291;

    public static final int webview_title_ibtn_width = 2131165292;

    public static final int title_bar_other_height = 2131165293;

    public static final int dropdownrefreshlistview_header_height = 2131165294;

    public static final int ad_header_padding = 2131165295;

    public static final int news_detail_item_single_width = 2131165296;

    public static final int news_detail_item_single_height = 2131165297;

    public static final int news_detail_item_width = 2131165298;

    public static final int news_detail_item_height = 2131165299;

    public static final int search_image_detail_item_image = 2131165300;

    public static final int web_app_item_top = 2131165301;

    public static final int login_margin = 2131165302;

    public static final int about_btn_text_size = 2131165303;

    public static final int bookrack_topiew_height = 2131165304;

    public static final int cover_page_big_text = 2131165305;

    public static final int cover_page_author_text = 2131165306;

    public static final int cover_page_middle_text = 2131165307;

    public static final int cover_page_small_text = 2131165308;

    public static final int cover_guide_image_top = 2131165309;

    public static final int cover_guide_image_top_height = 2131165310;

    public static final int remove_list_dx = 2131165311;

    public static final int book_name_size = 2131165312;

    public static final int book_unread_size = 2131165313;

    public static final int book_state_size = 2131165314;

    public static final int book_author_chapter_size = 2131165315;

    public static final int margin_top_state = 2131165316;

    public static final int margin_top_to_name = 2131165317;

    public static final int padding_top_all = 2131165318;

    public static final int padding_top_name = 2131165319;

    public static final int padding_refresh_header = 2131165320;

    public static final int padding_publish_content = 2131165321;

    public static final int delete_popup_height = 2131165322;

    public static final int detail_popup_height = 2131165323;

    public static final int guide_dest_text = 2131165324;

    public static final int novel_top_margin = 2131165325;

    public static final int novel_top_height = 2131165326;

    public static final int catalog_textsize = 2131165327;

    public static final int catalog_titlesize = 2131165328;

    public static final int slidingmenu_offset = 2131165329;

    public static final int shadow_width = 2131165330;

    public static final int no_book_topic_data_tips = 2131165331;

    public static final int book_topic_name = 2131165332;

    public static final int book_topic_unread = 2131165333;

    public static final int topic_user_head = 2131165334;

    public static final int topic_user_head2 = 2131165335;

    public static final int topic_floor_content_left = 2131165336;

    public static final int topic_name_max_width = 2131165337;

    public static final int slidingmenu_offset_right = 2131165338;

    public static final int ad_height = 2131165339;

    public static final int book_topic_num = 2131165340;

    public static final int cover_image_width_all = 2131165341;

    public static final int cover_image_height_all = 2131165342;

    public static final int cover_image_width_book_cover = 2131165343;

    public static final int cover_image_height_book_cover = 2131165344;

    public static final int cover_image_width_bookshelf = 2131165345;

    public static final int cover_image_height_bookshelf = 2131165346;

    public static final int search_margin_top_to_author = 2131165347;

    public static final int book_flow_size = 2131165348;

    public static final int dialog_btn_text_size = 2131165349;

    public static final int dialog_title_text_size = 2131165350;

    public static final int dialog_content_text_size = 2131165351;

    public static final int top_bar_image_width = 2131165352;

    public static final int top_bar_image_height = 2131165353;

    public static final int top_bar_image_margin_left = 2131165354;

    public static final int top_bar_text_size = 2131165355;

    public static final int title_right_image_width = 2131165356;

    public static final int title_right_image_height = 2131165357;

    public static final int top_bar_height = 2131165358;

    public static final int pull_refresh_text = 2131165359;

    public static final int pull_refresh_loading_width_height = 2131165360;

    public static final int cover_image_margn_top = 2131165361;

    public static final int book_state_width_height = 2131165362;

    public static final int cover_image_width_height_sp = 2131165363;

    public static final int cover_image_width_book_cover_bg = 2131165364;

    public static final int cover_image_height_book_cover_bg = 2131165365;

    public static final int setting_switch_w = 2131165366;

    public static final int setting_switch_h = 2131165367;

    public static final int cover_page_cat_pub_text = 2131165368;

    public static final int cover_page_user_text = 2131165369;

    public static final int icon_image_width_all = 2131165370;

    public static final int icon_image_height_all = 2131165371;

    public static final int discover_item_name = 2131165372;

    public static final int cover_image_width_bookshelf_local = 2131165373;

    public static final int cover_image_height_bookshelf_local = 2131165374;

    public static final int activity_horizontal_margin = 2131165184;

    public static final int activity_vertical_margin = 2131165185;

    public static final int shadow_height = 2131165186;

    public static final int bg_row_corner_radius = 2131165187;

    public static final int bg_row_corner_radius_none = 2131165188;

    public static final int bg_row_padding_left = 2131165189;

    public static final int bg_row_padding_right = 2131165190;

    public static final int bg_row_padding_top = 2131165191;

    public static final int bg_row_padding_bottom = 2131165192;

    public static final int bg_row_border_width = 2131165193;

    public static final int arc_progress_radius = 2131165194;
  }

  public static final class drawable
  {
    public static final int add_local_book = 2130837504;

    public static final int aipay_bg = 2130837505;

    public static final int app_icon_loading = 2130837506;

    public static final int arrow = 2130837507;

    public static final int arrow_down = 2130837508;

    public static final int arrow_down_2 = 2130837509;

    public static final int arrow_down_4 = 2130837510;

    public static final int back_left_selector = 2130837511;

    public static final int back_right_selector = 2130837512;

    public static final int background = 2130837513;

    public static final int bg_brief_cell_middle_s_1 = 2130837514;

    public static final int bg_default_cover = 2130837515;

    public static final int bg_lable_text = 2130837516;

    public static final int bg_posts_bar_1 = 2130837517;

    public static final int bg_row_center = 2130837518;

    public static final int bg_row_end = 2130837519;

    public static final int bg_row_end_night = 2130837520;

    public static final int bg_row_head = 2130837521;

    public static final int bg_row_head_night = 2130837522;

    public static final int bgd_relatly = 2130837523;

    public static final int bgd_relatly1 = 2130837524;

    public static final int bgd_relatly_top_gray = 2130837525;

    public static final int bgd_relatly_top_leftright_gray = 2130837526;

    public static final int black_gray = 2130837969;

    public static final int blue = 2130837962;

    public static final int blue_line = 2130837527;

    public static final int bokclub_mymsg_detailbg = 2130837528;

    public static final int bokclub_tabmenu_btn = 2130837529;

    public static final int bokclub_tabmenu_btn_selected = 2130837530;

    public static final int bokclub_tinyclubavatar_mask = 2130837531;

    public static final int boklist_bg = 2130837532;

    public static final int boklist_bg_press = 2130837533;

    public static final int bokstore_bokclublink_icon = 2130837534;

    public static final int bokstore_bokclublink_icon_pressed = 2130837535;

    public static final int bokstore_bokclubmark = 2130837536;

    public static final int bokstore_tinytitlemark = 2130837537;

    public static final int book_cover = 2130837538;

    public static final int book_cover_no = 2130837539;

    public static final int book_gridview_selector = 2130837540;

    public static final int book_icon = 2130837541;

    public static final int book_list_bg = 2130837542;

    public static final int book_list_bg_2 = 2130837543;

    public static final int book_list_bg_huyan = 2130837544;

    public static final int book_list_bg_night = 2130837545;

    public static final int book_list_bg_yezhimei = 2130837546;

    public static final int book_list_bg_zhi = 2130837547;

    public static final int book_list_item_selector = 2130837548;

    public static final int book_list_selector = 2130837549;

    public static final int book_mask = 2130837550;

    public static final int book_mask_small = 2130837551;

    public static final int book_more_left = 2130837552;

    public static final int book_status_end = 2130837553;

    public static final int book_status_update = 2130837554;

    public static final int bookcity_icon = 2130837555;

    public static final int bookrack_press = 2130837970;

    public static final int bookstore_title_bg = 2130837556;

    public static final int bookstore_vp_tab_selected = 2130837557;

    public static final int bot_bar = 2130837558;

    public static final int bottom_bar = 2130837559;

    public static final int browser_back = 2130837560;

    public static final int browser_back_pressed = 2130837561;

    public static final int browser_back_selector = 2130837562;

    public static final int browser_home = 2130837563;

    public static final int browser_home_pressed = 2130837564;

    public static final int browser_home_selector = 2130837565;

    public static final int browser_refresh = 2130837566;

    public static final int browser_refresh_pressed = 2130837567;

    public static final int browser_refresh_selector = 2130837568;

    public static final int bs_grid_cover_add = 2130837569;

    public static final int bt_arraw = 2130837570;

    public static final int bt_back_table_focused = 2130837571;

    public static final int bt_back_table_unfocused = 2130837572;

    public static final int bt_navigation_focused = 2130837573;

    public static final int bt_navigation_press = 2130837574;

    public static final int bt_nobgd = 2130837575;

    public static final int bt_the_arraw = 2130837576;

    public static final int btn_back = 2130837577;

    public static final int btn_default_focused = 2130837578;

    public static final int btn_default_normal = 2130837579;

    public static final int btn_default_normal_emui = 2130837580;

    public static final int btn_default_pressed = 2130837581;

    public static final int btn_default_pressed_emui = 2130837582;

    public static final int btn_title_bar_book_shelf = 2130837583;

    public static final int btn_title_bar_bookstore = 2130837584;

    public static final int btn_title_bar_search = 2130837585;

    public static final int btn_title_bar_search_comm = 2130837586;

    public static final int cell_botbg = 2130837587;

    public static final int cell_cai = 2130837588;

    public static final int cell_ding = 2130837589;

    public static final int cell_played = 2130837590;

    public static final int check_box_c_n = 2130837591;

    public static final int check_box_c_s = 2130837592;

    public static final int check_box_un_n = 2130837593;

    public static final int check_box_un_s = 2130837594;

    public static final int check_button = 2130837595;

    public static final int checkbox_selector = 2130837596;

    public static final int collect_icon = 2130837597;

    public static final int coming_bg = 2130837598;

    public static final int comment_cai = 2130837599;

    public static final int comment_cai_pressed = 2130837600;

    public static final int comment_cai_selector = 2130837601;

    public static final int comment_ding = 2130837602;

    public static final int comment_ding_pressed = 2130837603;

    public static final int comment_ding_selector = 2130837604;

    public static final int comment_normal = 2130837605;

    public static final int comment_pressed = 2130837606;

    public static final int comment_selector = 2130837607;

    public static final int common_btn_back_d = 2130837608;

    public static final int common_btn_back_s = 2130837609;

    public static final int common_title_btn_back = 2130837610;

    public static final int common_title_btn_bg = 2130837611;

    public static final int composer_openmenu = 2130837612;

    public static final int content_head_selector = 2130837613;

    public static final int cover_item_shape = 2130837614;

    public static final int cover_item_shape_tieba = 2130837615;

    public static final int cover_item_shape_tieba_selector = 2130837616;

    public static final int cs_bg_titlebar = 2130837617;

    public static final int cs_btn_common = 2130837618;

    public static final int cs_btn_common_normal = 2130837619;

    public static final int cs_btn_common_pressed = 2130837620;

    public static final int cs_ic_launcher = 2130837621;

    public static final int cs_ic_pulltorefresh_arrow = 2130837622;

    public static final int cs_ic_pulltorefresh_arrow_up = 2130837623;

    public static final int cs_icon_default_bg = 2130837624;

    public static final int cs_list_icon_down = 2130837625;

    public static final int cs_list_selector = 2130837626;

    public static final int cs_title_bar_shadow = 2130837627;

    public static final int cursor_point = 2130837628;

    public static final int delete_book = 2130837629;

    public static final int dialog_ask = 2130837630;

    public static final int dialog_close = 2130837631;

    public static final int discover_list_item_selector = 2130837632;

    public static final int discover_list_item_selector_bg = 2130837633;

    public static final int dividingline_pic = 2130837634;

    public static final int down_normal = 2130837635;

    public static final int down_normal_press = 2130837636;

    public static final int download_4btn_cache = 2130837637;

    public static final int download_4btn_down = 2130837638;

    public static final int download_4btn_see = 2130837639;

    public static final int download_4btn_sys = 2130837640;

    public static final int download_bg = 2130837641;

    public static final int download_complete = 2130837642;

    public static final int downloadcell_back = 2130837643;

    public static final int fast_seek_progress = 2130837644;

    public static final int feedback_checkbox = 2130837645;

    public static final int feedback_checkbox_bg = 2130837646;

    public static final int feedback_checkbox_checked = 2130837647;

    public static final int file_list_bg = 2130837648;

    public static final int file_title = 2130837649;

    public static final int floornumbg_orange = 2130837650;

    public static final int g_round_box_bg = 2130837651;

    public static final int gray_blue = 2130837965;

    public static final int green = 2130837963;

    public static final int history_title = 2130837652;

    public static final int home_search_quit = 2130837653;

    public static final int ic_launcher = 2130837654;

    public static final int ic_loading = 2130837655;

    public static final int ic_pulltorefresh_arrow = 2130837656;

    public static final int ic_pulltorefresh_arrow_up = 2130837657;

    public static final int ic_tab_favor_off = 2130837658;

    public static final int ic_tab_favor_off_2 = 2130837659;

    public static final int ic_tab_favor_on = 2130837660;

    public static final int ic_tab_hot_off = 2130837661;

    public static final int ic_tab_hot_on = 2130837662;

    public static final int ic_tab_more_off = 2130837663;

    public static final int ic_tab_more_on = 2130837664;

    public static final int ic_tab_msg_off = 2130837665;

    public static final int ic_tab_msg_on = 2130837666;

    public static final int ic_tab_recent_off = 2130837667;

    public static final int ic_tab_recent_on = 2130837668;

    public static final int icon_arrow = 2130837669;

    public static final int icon_notice = 2130837670;

    public static final int icon_search = 2130837671;

    public static final int icon_search_delete = 2130837672;

    public static final int ilike = 2130837673;

    public static final int img_item_center = 2130837674;

    public static final int info_nor = 2130837675;

    public static final int info_sel = 2130837676;

    public static final int inputbox_line = 2130837677;

    public static final int iunlike = 2130837678;

    public static final int iwantsee = 2130837679;

    public static final int light_arrow = 2130837680;

    public static final int light_gray = 2130837968;

    public static final int line_xu = 2130837681;

    public static final int linkicon_checkcontents = 2130837682;

    public static final int linkicon_checkmore = 2130837683;

    public static final int linkicon_checkmoreposts = 2130837684;

    public static final int list_dottedline = 2130837685;

    public static final int listadd_normal = 2130837686;

    public static final int listview_devider_line_ = 2130837687;

    public static final int loading = 2130837688;

    public static final int login_bg = 2130837689;

    public static final int login_btn_disabled = 2130837690;

    public static final int login_btn_normal = 2130837691;

    public static final int login_btn_pressed = 2130837692;

    public static final int login_error = 2130837693;

    public static final int login_input_middle = 2130837694;

    public static final int login_input_middle_1 = 2130837695;

    public static final int login_input_middlewrong = 2130837696;

    public static final int login_input_middlewrong_1 = 2130837697;

    public static final int login_input_top = 2130837698;

    public static final int login_input_top_1 = 2130837699;

    public static final int login_input_topwrong = 2130837700;

    public static final int login_input_topwrong_1 = 2130837701;

    public static final int login_input_under = 2130837702;

    public static final int login_input_under_1 = 2130837703;

    public static final int login_input_underwrong = 2130837704;

    public static final int login_input_underwrong_1 = 2130837705;

    public static final int login_loading = 2130837706;

    public static final int login_progressbar = 2130837707;

    public static final int login_tab_normal = 2130837708;

    public static final int login_tab_normal_1 = 2130837709;

    public static final int login_tab_pressed = 2130837710;

    public static final int login_tab_pressed_1 = 2130837711;

    public static final int main_vp_tab_selected = 2130837712;

    public static final int main_vp_tab_unselected = 2130837713;

    public static final int mark_downloaded = 2130837714;

    public static final int mark_guessyourfavorite = 2130837715;

    public static final int mark_readingprocess = 2130837716;

    public static final int mark_unread = 2130837717;

    public static final int mark_updatetime = 2130837718;

    public static final int media_player_progress_bg = 2130837719;

    public static final int menu_about = 2130837720;

    public static final int menu_add_fav = 2130837721;

    public static final int menu_add_font = 2130837722;

    public static final int menu_add_linespace = 2130837723;

    public static final int menu_add_to_bookmark = 2130837724;

    public static final int menu_attr = 2130837725;

    public static final int menu_auto_landscape = 2130837726;

    public static final int menu_auto_landscape_closed = 2130837727;

    public static final int menu_bookmark = 2130837728;

    public static final int menu_bookmark_sync_export = 2130837729;

    public static final int menu_bookmark_sync_import = 2130837730;

    public static final int menu_bookmark_sync_sync = 2130837731;

    public static final int menu_change_bg = 2130837732;

    public static final int menu_checknet = 2130837733;

    public static final int menu_checkupdate = 2130837734;

    public static final int menu_clearmainpagedata = 2130837735;

    public static final int menu_close_window = 2130837736;

    public static final int menu_context = 2130837737;

    public static final int menu_copy = 2130837738;

    public static final int menu_cut = 2130837739;

    public static final int menu_day = 2130837740;

    public static final int menu_day_night = 2130837741;

    public static final int menu_debug = 2130837742;

    public static final int menu_delete = 2130837743;

    public static final int menu_delete_bookmark = 2130837744;

    public static final int menu_delete_folder = 2130837745;
  }
}
