package com.sybera;

public final class R {
    public static final class anim {
        /**  
         * 顶部动画 进入
         * <p>Can be used for:</p>
         * <ul>
         * <li> {@link android.app.Activity#overridePendingTransition(int, int)}
         * </ul>
        */
        public static final int top_in=0x7f040017;
        /**  
         * 顶部动画 退出
         * <p>Can be used for:</p>
         * <ul>
         * <li> {@link android.app.Activity#overridePendingTransition(int, int)}
         * </ul>
        */
        public static final int top_out=0x7f040018;
    }
    public static final class attr {
        /**  
         gif路径
        */
        public static final int gifPath=0x7f010000;
        /**  
         gif的src
        */
        public static final int gifResource=0x7f010001;
        public static final int text=0x7f010002;
        /**  
         text的颜色
        */
        public static final int textColor=0x7f010003;
        /**  
         text的大小
        */
        public static final int textSize=0x7f010004;
        public static final int barColor=0x7f010005;
        /**  
         外环的颜色
        */
        public static final int rimColor=0x7f010006;
        /**  
         外环的尺寸
        */
        public static final int rimWidth=0x7f010007;
        /**  
         旋转的速度
        */
        public static final int spinSpeed=0x7f010008;
        /**  
         延迟
        */
        public static final int delayMillis=0x7f010009;
        /**  
         中心圆颜色
        */
        public static final int circleColor=0x7f01000a;
        /**  
         半径
        */
        public static final int rogressradius=0x7f01000b;
        public static final int barWidth=0x7f01000c;
        public static final int barLength=0x7f01000d;
        public static final int sidebuffer=0x7f01000e;
        /**  
         active的颜色
        */
        public static final int flow_activeColor=0x7f01000f;
        /**  
         inactive的颜色
        */
        public static final int flow_inactiveColor=0x7f010010;
        /**  
         半径
        */
        public static final int flow_radius=0x7f010011;
        /**  
         居中属性
        */
        public static final int flow_centered=0x7f010012;
        /**  
         是否淡出
        */
        public static final int flow_fadeOut=0x7f010013;
        /**  
         inactive的类型
        */
        public static final int flow_inactiveType=0x7f010014;
        /**  
         active的类型
        */
        public static final int flow_activeType=0x7f010015;
        /**  
         title的偏移
        */
        public static final int flow_titlePadding=0x7f010016;
        /**  
         clip偏移
        */
        public static final int flow_clipPadding=0x7f010017;
        public static final int flow_selectedColor=0x7f010018;
        /**  
         被选择的bold
        */
        public static final int flow_selectedBold=0x7f010019;
        /**  
         选择的大小
        */
        public static final int flow_selectedSize=0x7f01001a;
        /**  
         文字颜色
        */
        public static final int flow_textColor=0x7f01001b;
        /**  
         文字大小
        */
        public static final int flow_textSize=0x7f01001c;
        /**  
         底部线条高度
        */
        public static final int flow_footerLineHeight=0x7f01001d;
        /**  
         底部颜色
        */
        public static final int flow_footerColor=0x7f01001e;
        /**  
         脚底三角形高度
        */
        public static final int flow_footerTriangleHeight=0x7f01001f;
        /**  
         字体
        */
        public static final int customTypeface=0x7f010020;
    }
    public static final class color {
        /**  
         蓝色
        */
        public static final int blue=0x7f060005;
        public static final int transparent_half=0x7f060007;
        public static final int register_clickable=0x7f06002a;
        public static final int tab_selected_color=0x7f060009;
        public static final int tab_unselect_color=0x7f06000a;
        public static final int solid_red=0x7f06000b;
        public static final int solid_blue=0x7f06000c;
        public static final int solid_light_blue=0x7f06000d;
        public static final int listview_item_bg_blue=0x7f060004;
        /**  
         暗灰色
        */
        public static final int dimgray=0x7f060001;
        /**  
         橙色
        */
        public static final int oranger=0x7f060002;
        public static final int flue=0x7f060003;
        /**  
         中度灰色
        */
        public static final int graycenter=0x7f060024;
        public static final int reg_font_color=0x7f06000e;
        /**  
         语音按钮按下颜色
        */
        public static final int voice_btn_pressed_color=0x7f060006;
        public static final int bg_row_pressed_start_night=0x7f060018;
        public static final int graydark_half_transparent=0x7f06001f;
        /**  
         白色
        */
        public static final int white=0x7f060026;
        /**  
         深灰色
        */
        public static final int graydark=0x7f060021;
        /**  
         浅灰色
        */
        public static final int graylight_light=0x7f060025;
        public static final int bg_row_pressed_center=0x7f060010;
        public static final int pull_refresh_textview=0x7f060027;
        public static final int bg_row_pressed_end=0x7f060011;
        public static final int bg_row_pressed_center_night=0x7f060019;
        public static final int bg_row_normal_start=0x7f060013;
        public static final int gold=0x7f060028;
        public static final int graydark_light_transparent=0x7f060020;
        /**  
         黑色
        */
        public static final int black=0x7f060017;
        public static final int bg_row_normal_end=0x7f060015;
        public static final int cs_list_background=0x7f06002d;
        public static final int graylight=0x7f060023;
        public static final int bg_row_border=0x7f060016;
        public static final int bg_row_normal_start_night=0x7f06001b;
        public static final int cs_listview_item_bg_blue=0x7f06002c;
        public static final int bg_row_normal_end_night=0x7f06001d;
        public static final int graydark_center=0x7f060022;
        public static final int bg_row_normal_center=0x7f060014;
        /**  
         处于可点击状态时的字体颜色
        */
        public static final int register_clickable_tv=0x7f06002b;
        public static final int bg_row_normal_center_night=0x7f06001c;
        public static final int model_head_bg_color=0x7f060000;
        public static final int bg_row_pressed_end_night=0x7f06001a;
        public static final int bg_row_border_night=0x7f06001e;
        public static final int yellow=0x7f060008;
        public static final int bg_row_pressed_start=0x7f06000f;
        public static final int bg_row_normal=0x7f060012;
        public static final int transparent=0x7f060029;
    }
    public static final class dimen {
        /**  
         阴影高度
        */
        public static final int shadow_height=0x7f070002;
        /**  
         Default screen margins, per the Android Design guidelines.
        */
        public static final int activity_horizontal_margin=0x7f070000;
        /**  
         Default screen margins, per the Android Design guidelines.
        */
        public static final int activity_vertical_margin=0x7f070001;
        public static final int bg_row_padding_left=0x7f070005;
        /**  
         默认radius
        */
        public static final int bg_row_corner_radius=0x7f070003;
        public static final int bg_row_padding_bottom=0x7f070008;
        public static final int bg_row_padding_right=0x7f070006;
        public static final int bg_row_corner_radius_none=0x7f070004;
        /**  
         窗体背景边界paddingTop
        */
        public static final int bg_row_padding_top=0x7f070007;
        public static final int bg_row_border_width=0x7f070009;
    }
    public static final class drawable {
        public static final int pass_input=0x7f02012f;
        public static final int bg_row_end=0x7f02000f;
        /**  
         进度条
        */
        public static final int progressbar=0x7f020137;
        public static final int down_normal=0x7f020083;
        public static final int add_local_book=0x7f020000;
        public static final int transparent_background=0x7f0201ce;
        public static final int check_box_c_n=0x7f020057;
        public static final int login_bg=0x7f0200b9;
        public static final int title_bar_shadow=0x7f0201ae;
        public static final int login_input_middle=0x7f0200be;
        public static final int tab_icon_pressed=0x7f020187;
        public static final int login_progressbar=0x7f0200cb;
        public static final int title_icon_search=0x7f0201af;
        public static final int uisport_text_transparent_selector=0x7f0201b6;
        public static final int login_tab_pressed=0x7f0200ce;
        public static final int progressbar_bg=0x7f020138;
        public static final int navbar_bg=0x7f02011e;
        public static final int bg_row_end_night=0x7f020010;
        public static final int textfield_default_emui_selector=0x7f020199;
        /**  
         关闭图标
        */
        public static final int dialog_close=0x7f02007f;
        public static final int loading=0x7f0200b8;
        public static final int login_input_under=0x7f0200c6;
        public static final int textfield_activated_emui=0x7f020196;
        public static final int login_btn_pressed=0x7f0200bc;
        public static final int gray_blue=0x7f0201cd;
        public static final int light_gray=0x7f0201d0;
        public static final int title_icon_search_high=0x7f0201b0;
        public static final int red=0x7f0201c9;
        public static final int aipay_bg=0x7f020001;
        public static final int arrow=0x7f020003;
        public static final int arrow_down=0x7f020004;
        public static final int arrow_down_2=0x7f020005;
        public static final int arrow_down_4=0x7f020006;
        public static final int background=0x7f020009;
        public static final int bg_brief_cell_middle_s_1=0x7f02000a;
        public static final int bg_posts_bar_1=0x7f02000d;
        public static final int bg_row_center=0x7f02000e;
        public static final int bg_row_head=0x7f020011;
        public static final int bg_row_head_night=0x7f020012;
        public static final int bgd_relatly=0x7f020013;
        public static final int bgd_relatly1=0x7f020014;
        public static final int bgd_relatly_top_gray=0x7f020015;
        public static final int bgd_relatly_top_leftright_gray=0x7f020016;
        public static final int black_gray=0x7f0201d1;
        public static final int blue=0x7f0201ca;
        public static final int blue_line=0x7f020017;
        public static final int browser_back=0x7f020038;
        public static final int browser_back_pressed=0x7f020039;
        public static final int browser_back_selector=0x7f02003a;
        public static final int browser_home=0x7f02003b;
        public static final int browser_home_pressed=0x7f02003c;
        public static final int browser_home_selector=0x7f02003d;
        public static final int browser_refresh=0x7f02003e;
        public static final int browser_refresh_pressed=0x7f02003f;
        public static final int browser_refresh_selector=0x7f020040;
        public static final int bt_arraw=0x7f020042;
        public static final int bt_back_table_focused=0x7f020043;
        public static final int bt_back_table_unfocused=0x7f020044;
        public static final int bt_nobgd=0x7f020047;
        public static final int bt_the_arraw=0x7f020048;
        public static final int btn_default_focused=0x7f02004a;
        public static final int btn_default_normal=0x7f02004b;
        public static final int btn_default_normal_emui=0x7f02004c;
        public static final int btn_default_pressed=0x7f02004d;
        public static final int btn_default_pressed_emui=0x7f02004e;
        public static final int check_box_c_s=0x7f020058;
        public static final int check_box_un_n=0x7f020059;
        public static final int check_box_un_s=0x7f02005a;
        public static final int check_button=0x7f02005b;
        public static final int comment_cai=0x7f02005f;
        public static final int comment_cai_pressed=0x7f020060;
        public static final int comment_cai_selector=0x7f020061;
        public static final int comment_ding=0x7f020062;
        public static final int comment_ding_pressed=0x7f020063;
        public static final int comment_ding_selector=0x7f020064;
        public static final int common_btn_back_d=0x7f020068;
        public static final int common_btn_back_s=0x7f020069;
        public static final int common_title_btn_back=0x7f02006a;
        public static final int common_title_btn_bg=0x7f02006b;
        public static final int composer_openmenu=0x7f02006c;
        public static final int content_head_selector=0x7f02006d;
        public static final int cs_btn_common=0x7f020072;
        public static final int cs_btn_common_normal=0x7f020073;
        public static final int cs_btn_common_pressed=0x7f020074;
        public static final int cs_ic_launcher=0x7f020075;
        public static final int cs_ic_pulltorefresh_arrow=0x7f020076;
        public static final int cs_ic_pulltorefresh_arrow_up=0x7f020077;
        public static final int cs_icon_default_bg=0x7f020078;
        public static final int cs_list_icon_down=0x7f020079;
        public static final int cs_list_selector=0x7f02007a;
        public static final int cs_title_bar_shadow=0x7f02007b;
        public static final int cursor_point=0x7f02007c;
        public static final int dialog_ask=0x7f02007e;
        public static final int down_normal_press=0x7f020084;
        public static final int download_bg=0x7f020089;
        public static final int g_round_box_bg=0x7f020093;
        public static final int green=0x7f0201cb;
        public static final int home_search_quit=0x7f020095;
        public static final int ic_tab_favor_off=0x7f02009a;
        public static final int ic_tab_favor_on=0x7f02009c;
        public static final int ic_tab_hot_off=0x7f02009d;
        public static final int ic_tab_hot_on=0x7f02009e;
        public static final int ic_tab_more_off=0x7f02009f;
        public static final int ic_tab_more_on=0x7f0200a0;
        public static final int ic_tab_msg_off=0x7f0200a1;
        public static final int ic_tab_msg_on=0x7f0200a2;
        public static final int ic_tab_recent_off=0x7f0200a3;
        public static final int ic_tab_recent_on=0x7f0200a4;
        public static final int icon_arrow=0x7f0200a5;
        public static final int icon_notice=0x7f0200a6;
        public static final int icon_search=0x7f0200a7;
        public static final int icon_search_delete=0x7f0200a8;
        public static final int img_item_center=0x7f0200aa;
        public static final int line_xu=0x7f0200b1;
        public static final int login_btn_disabled=0x7f0200ba;
        public static final int login_btn_normal=0x7f0200bb;
        public static final int login_error=0x7f0200bd;
        public static final int login_input_middle_1=0x7f0200bf;
        public static final int login_input_middlewrong=0x7f0200c0;
        public static final int login_input_middlewrong_1=0x7f0200c1;
        public static final int login_input_top=0x7f0200c2;
        public static final int login_input_top_1=0x7f0200c3;
        public static final int login_input_topwrong=0x7f0200c4;
        public static final int login_input_topwrong_1=0x7f0200c5;
        public static final int login_input_under_1=0x7f0200c7;
        public static final int login_input_underwrong=0x7f0200c8;
        public static final int login_input_underwrong_1=0x7f0200c9;
        public static final int login_loading=0x7f0200ca;
        public static final int login_tab_normal=0x7f0200cc;
        public static final int login_tab_normal_1=0x7f0200cd;
        public static final int login_tab_pressed_1=0x7f0200cf;
        public static final int menu_about=0x7f0200d8;
        public static final int menu_add_fav=0x7f0200d9;
        public static final int menu_add_font=0x7f0200da;
        public static final int menu_add_linespace=0x7f0200db;
        public static final int menu_add_to_bookmark=0x7f0200dc;
        public static final int menu_attr=0x7f0200dd;
        public static final int menu_auto_landscape=0x7f0200de;
        public static final int menu_auto_landscape_closed=0x7f0200df;
        public static final int menu_bookmark=0x7f0200e0;
        public static final int menu_bookmark_sync_export=0x7f0200e1;
        public static final int menu_bookmark_sync_import=0x7f0200e2;
        public static final int menu_bookmark_sync_sync=0x7f0200e3;
        public static final int menu_change_bg=0x7f0200e4;
        public static final int menu_checknet=0x7f0200e5;
        public static final int menu_checkupdate=0x7f0200e6;
        public static final int menu_clearmainpagedata=0x7f0200e7;
        public static final int menu_close_window=0x7f0200e8;
        public static final int menu_context=0x7f0200e9;
        public static final int menu_copy=0x7f0200ea;
        public static final int menu_cut=0x7f0200eb;
        public static final int menu_day=0x7f0200ec;
        public static final int menu_day_night=0x7f0200ed;
        public static final int menu_debug=0x7f0200ee;
        public static final int menu_delete=0x7f0200ef;
        public static final int menu_delete_bookmark=0x7f0200f0;
        public static final int menu_delete_folder=0x7f0200f1;
        public static final int menu_download=0x7f0200f2;
        public static final int menu_download_image=0x7f0200f3;
        public static final int menu_downmanager=0x7f0200f4;
        public static final int menu_edit=0x7f0200f5;
        public static final int menu_filemanager=0x7f0200f6;
        public static final int menu_fullscreen=0x7f0200f7;
        public static final int menu_help=0x7f0200f8;
        public static final int menu_input_pick_inputmethod=0x7f0200f9;
        public static final int menu_input_select_word=0x7f0200fa;
        public static final int menu_input_stop_select_word=0x7f0200fb;
        public static final int menu_inputurl=0x7f0200fc;
        public static final int menu_itembg_pressed=0x7f0200fd;
        public static final int menu_more=0x7f0200fe;
        public static final int menu_native_font=0x7f0200ff;
        public static final int menu_native_linespace=0x7f020100;
        public static final int menu_new_window=0x7f020101;
        public static final int menu_nightmode=0x7f020102;
        public static final int menu_normalmode=0x7f020103;
        public static final int menu_novel_mode=0x7f020104;
        public static final int menu_novel_mode_closed=0x7f020105;
        public static final int menu_open_in_background=0x7f020106;
        public static final int menu_open_in_newwindow=0x7f020107;
        public static final int menu_outfullscreen=0x7f020108;
        public static final int menu_page_attr=0x7f020109;
        public static final int menu_page_updown=0x7f02010a;
        public static final int menu_page_updown_closed=0x7f02010b;
        public static final int menu_pagefind=0x7f02010c;
        public static final int menu_paste=0x7f02010d;
        public static final int menu_penselectmodel=0x7f02010e;
        public static final int menu_quit=0x7f02010f;
        public static final int menu_redownload=0x7f020110;
        public static final int menu_refresh=0x7f020111;
        public static final int menu_refreshtimer=0x7f020112;
        public static final int menu_rename=0x7f020113;
        public static final int menu_rename_folder=0x7f020114;
        public static final int menu_return=0x7f020115;
        public static final int menu_search=0x7f020116;
        public static final int menu_select_all=0x7f020117;
        public static final int menu_syssettings=0x7f020118;
        public static final int page_indicator=0x7f02012d;
        public static final int page_indicator_focused=0x7f02012e;
        public static final int pass_input_wrong=0x7f020130;
        public static final int popup_full_bright_emui=0x7f020133;
        public static final int progressbar_h=0x7f020139;
        public static final int register_bg=0x7f020142;
        public static final int register_btn=0x7f020143;
        public static final int register_btn_f=0x7f020144;
        public static final int rightbtn=0x7f020148;
        public static final int search_autotext_style=0x7f02014a;
        public static final int search_button_autocomplete=0x7f020150;
        public static final int search_category_focus=0x7f020151;
        public static final int search_category_normal=0x7f020152;
        public static final int search_delete_icon=0x7f020153;
        public static final int search_icon_mode_delete=0x7f020155;
        public static final int selector_item_center=0x7f020166;
        public static final int show_psw=0x7f020176;
        public static final int show_pws_normal=0x7f020177;
        public static final int show_pws_press=0x7f020178;
        public static final int sys_dialog_selector=0x7f020180;
        public static final int tab_bg_bottom=0x7f020181;
        public static final int tab_bg_selector=0x7f020182;
        public static final int tab_first_selector=0x7f020183;
        public static final int tab_five_selector=0x7f020184;
        public static final int tab_four_selector=0x7f020185;
        public static final int tab_full_screen=0x7f020186;
        public static final int tab_second_selector=0x7f020188;
        public static final int tab_three_selector=0x7f020189;
        public static final int tabhost_bg=0x7f020194;
        public static final int textfield_cursor_emui=0x7f020197;
        public static final int textfield_default_emui=0x7f020198;
        public static final int titlebar_big=0x7f0201b2;
        public static final int uisport_text_selector=0x7f0201b5;
        public static final int white_gray=0x7f0201cf;
        public static final int xlistview_arrow=0x7f0201c4;
        public static final int xlistview_arrow_blue=0x7f0201c5;
        public static final int xlistview_arrow_blue1=0x7f0201c6;
        public static final int xlistview_arrow_blue2=0x7f0201c7;
        public static final int yellow=0x7f0201cc;
    }
    public static final class id {
        public static final int uniform_dialog_cancelBtn=0x7f050624;
        public static final int comment_promt_TV=0x7f050526;
        /**  
         分割线
        */
        public static final int seperator_line=0x7f0505e5;
        public static final int user_name=0x7f050362;
        public static final int menu_scale_fit_start=0x7f050671;
        public static final int del_user_name=0x7f050364;
        public static final int pull_to_load_text=0x7f0505b2;
        public static final int content_reply_edit=0x7f05060e;
        public static final int book_comment_progressBar=0x7f050527;
        public static final int input_vcode_bg=0x7f050371;
        public static final int dialog_enter_bt1=0x7f0505bd;
        public static final int btn_ad=0x7f050580;
        public static final int icon_game_img=0x7f05051b;
        public static final int layout_account=0x7f05034b;
        public static final int login_btn=0x7f050518;
        public static final int comment_icon=0x7f0505df;
        public static final int webview_back_btn=0x7f050646;
        public static final int tab_title_tv=0x7f05061e;
        public static final int item_website_tv=0x7f0505c1;
        public static final int dialog_enter_text=0x7f0505bc;
        public static final int cursor_img=0x7f050634;
        public static final int register_layout=0x7f05055d;
        public static final int item_name_tv=0x7f0505c0;
        public static final int button_vcode_del=0x7f050356;
        public static final int ask_movie_TV=0x7f050573;
        public static final int image_vcode1=0x7f050357;
        public static final int noNetWaring_Tv=0x7f0505a8;
        public static final int title_cursor_img=0x7f050605;
        public static final int menuscan=0x7f05060a;
        public static final int button_layout=0x7f05058f;
        public static final int RelativeLayout_Item=0x7f0505f2;
        public static final int item_text=0x7f0505f4;
        public static final int login_edit_account=0x7f05034e;
        public static final int webview_refresh_btn=0x7f050648;
        public static final int clear_cache_size=0x7f050576;
        public static final int title_one_tv=0x7f050603;
        public static final int imgView=0x7f050629;
        public static final int xListView=0x7f050649;
        public static final int text_error=0x7f050349;
        public static final int recommendList=0x7f0505a7;
        public static final int noti_text=0x7f0505fa;
        public static final int login_edit_password=0x7f050352;
        public static final int close_btn=0x7f05051e;
        public static final int summit_comment_btn=0x7f050525;
        public static final int xlistview_header_arrow=0x7f050651;
        public static final int menuedit=0x7f050607;
        public static final int register_btn=0x7f05051a;
        public static final int imageAsk=0x7f05061f;
        public static final int content_reply_btn=0x7f05060d;
        public static final int name_tv=0x7f0505ab;
        public static final int found_update=0x7f050567;
        public static final int button_vcode_refresh=0x7f05035a;
        public static final int uniform_checkBox=0x7f050623;
        public static final int reg_text=0x7f050376;
        public static final int img_ad=0x7f05057b;
        public static final int downlaod_img=0x7f0505ad;
        public static final int txtEdit=0x7f050608;
        public static final int game_title_Tv=0x7f05051c;
        public static final int dialog_enter_bt2=0x7f0505be;
        public static final int input_psw_bg=0x7f05036b;
        public static final int book_comment_listview=0x7f050529;
        public static final int searchDelete_layout=0x7f050611;
        public static final int pull_to_refresh_updated_at=0x7f0505b6;
        public static final int input_phone_bg=0x7f05036e;
        public static final int one_gallery=0x7f0505b9;
        public static final int app_icon=0x7f0505aa;
        public static final int menushare=0x7f050609;
        public static final int xlistview_footer_content=0x7f05064a;
        public static final int viewflowindic=0x7f050626;
        public static final int login_bt_reg=0x7f05035f;
        public static final int webview=0x7f05049a;
        public static final int xlistview_header_hint_textview=0x7f05064f;
        public static final int text_ad=0x7f05057d;
        public static final int checkbox_notify=0x7f050561;
        public static final int menu_scale_fit_end=0x7f050672;
        public static final int popup_menu=0x7f050606;
        public static final int login_layout=0x7f05055c;
        public static final int app_web_TV=0x7f05056e;
        public static final int desc_tv=0x7f0505ac;
        public static final int comment_edit=0x7f050524;
        public static final int gallery_item_img=0x7f0505e7;
        public static final int uniform_dialog_edittext=0x7f050622;
        public static final int comment_cai_img=0x7f0505e6;
        public static final int comefrom_TV=0x7f0505e3;
        public static final int choose_info=0x7f050366;
        public static final int webview_foot=0x7f050557;
        public static final int layout_login_type=0x7f050346;
        public static final int downlaod_info_tv=0x7f0505ae;
        public static final int product_by_TV=0x7f05056f;
        public static final int xlistview_header_progressbar=0x7f050652;
        public static final int layout_aboutMe=0x7f050577;
        public static final int menu_zoom_toggle=0x7f05066f;
        public static final int xlistview_footer_progressbar=0x7f05064b;
        public static final int searchText=0x7f050610;
        public static final int item_image=0x7f0505f3;
        public static final int tab_title_imgView=0x7f05061d;
        public static final int search_book_name_TV=0x7f050612;
        public static final int layout_vcode=0x7f050354;
        public static final int progress_reg=0x7f050375;
        public static final int menu_scale_fit_xy=0x7f050673;
        public static final int try_agin_btn=0x7f05062e;
        public static final int mobile_login=0x7f050348;
        public static final int head_layout=0x7f05052c;
        public static final int title_two_tv=0x7f050604;
        public static final int title_four_tv=0x7f050633;
        public static final int reg_info=0x7f050377;
        public static final int webview_home_btn=0x7f050647;
        public static final int text_info=0x7f05034a;
        public static final int recommend_backBtn=0x7f0505b7;
        public static final int menu_scale_fit_center=0x7f050670;
        public static final int show=0x7f05036d;
        public static final int ScrollView01=0x7f050628;
        public static final int action_settings=0x7f05066e;
        public static final int ad_desc=0x7f05057f;
        public static final int ancorView=0x7f050530;
        public static final int artcile_name_TV=0x7f050523;
        public static final int back=0x7f05035e;
        public static final int barcode_img=0x7f05056d;
        public static final int button_account_del=0x7f05034f;
        public static final int button_pass_del=0x7f050353;
        public static final int cache_size=0x7f050565;
        public static final int change_vcode=0x7f050373;
        public static final int checkbox_save_flux=0x7f050563;
        public static final int choose_name1=0x7f050368;
        public static final int choose_name2=0x7f050369;
        public static final int choose_name3=0x7f05036a;
        public static final int close_img=0x7f05057c;
        public static final int comment_author_TV=0x7f0505e0;
        public static final int comment_content_TV=0x7f0505e2;
        public static final int comment_ding_TV=0x7f0505e4;
        public static final int comment_edit_layout=0x7f050522;
        public static final int comment_time_TV=0x7f0505e1;
        public static final int connectNetBtn=0x7f0505a9;
        public static final int container=0x7f050345;
        public static final int del_phone=0x7f050370;
        public static final int download_progress_bar=0x7f0505fb;
        public static final int download_url_tV=0x7f05056c;
        public static final int edit_email=0x7f050519;
        public static final int edit_psw=0x7f05036c;
        public static final int edit_user_name=0x7f050363;
        public static final int edit_vcode=0x7f050355;
        public static final int fill=0x7f050001;
        public static final int game_brief_Tv=0x7f05051d;
        public static final int game_img=0x7f05051f;
        public static final int gridview=0x7f0505c4;
        public static final int header_layout=0x7f05062a;
        public static final int image_progress=0x7f050359;
        public static final int image_vcode=0x7f050372;
        public static final int image_vcode2=0x7f050358;
        public static final int img_ad_frame=0x7f05057e;
        public static final int item_website_btn=0x7f0505c2;
        public static final int iv_photo=0x7f05055b;
        public static final int joke_viewpager=0x7f05062f;
        public static final int layout_app_recommendation=0x7f050579;
        public static final int layout_clear=0x7f050575;
        public static final int layout_feedback=0x7f050571;
        public static final int layout_notify=0x7f050572;
        public static final int layout_password=0x7f050350;
        public static final int layout_save_flux=0x7f050574;
        public static final int layout_share=0x7f05057a;
        public static final int layout_update=0x7f050578;
        public static final int list_item_textview=0x7f050653;
        public static final int menu_scale_scale_center=0x7f050674;
        public static final int menu_scale_scale_center_crop=0x7f050675;
        public static final int menu_scale_scale_center_inside=0x7f050676;
        public static final int name_group=0x7f050367;
        public static final int normal_login=0x7f050347;
        public static final int noti_img=0x7f0505f9;
        public static final int noti_name_TV=0x7f0505fc;
        public static final int notify_layout=0x7f050570;
        public static final int progress_bar=0x7f05060b;
        public static final int progress_login=0x7f05035c;
        public static final int pull_to_load_image=0x7f0505b1;
        public static final int pull_to_load_progress=0x7f0505b0;
        public static final int pull_to_refresh_header=0x7f0505af;
        public static final int pull_to_refresh_image=0x7f0505b4;
        public static final int pull_to_refresh_progress=0x7f0505b3;
        public static final int pull_to_refresh_text=0x7f0505b5;
        public static final int recommend_bg=0x7f050365;
        public static final int recommend_title_TV=0x7f0505b8;
        public static final int search_img=0x7f050613;
        public static final int stroke=0x7f050000;
        public static final int text=0x7f050360;
        public static final int text_login=0x7f05035d;
        public static final int text_title_account=0x7f05034c;
        public static final int text_title_password=0x7f050351;
        public static final int text_title_vcode=0x7f05034d;
        public static final int title=0x7f0501a2;
        public static final int title_bar_layout=0x7f05055e;
        public static final int title_text=0x7f05033f;
        public static final int title_three_tv=0x7f050632;
        public static final int uniAdLayout=0x7f050521;
        public static final int uniform_dialog_content=0x7f050621;
        public static final int uniform_dialog_okBtn=0x7f050625;
        public static final int uniform_dialog_title=0x7f050620;
        public static final int user_name_bg=0x7f050361;
        public static final int viewGroup=0x7f0505ba;
        public static final int viewflow=0x7f050627;
        public static final int website_parent_layout=0x7f0505bf;
        public static final int webview_progress_bar=0x7f050553;
        public static final int xlistview_footer_hint_textview=0x7f05064c;
        public static final int xlistview_header_content=0x7f05064d;
        public static final int xlistview_header_text=0x7f05064e;
        public static final int xlistview_header_time=0x7f050650;
        public static final int zoomView=0x7f0505c3;
    }
    public static final class layout {
        public static final int xlistview_header=0x7f030059;
        public static final int custom_gallery_layout=0x7f030021;
        public static final int viewflow_circle_layout=0x7f03004b;
        public static final int item_comment=0x7f030031;
        public static final int viewpager_layout=0x7f030050;
        public static final int item_menu=0x7f030036;
        public static final int activity_register=0x7f030011;
        public static final int activity_setting_uisupport=0x7f030013;
        public static final int item_comment_jrtt=0x7f030032;
        public static final int uniform_dialog=0x7f03004a;
        public static final int account_register_layout=0x7f030001;
        public static final int xlistview_act_main=0x7f030057;
        public static final int uniform_ad_layout=0x7f030049;
        public static final int viewpager_title=0x7f030052;
        public static final int notify_layout=0x7f030039;
        public static final int item_gallery_layout=0x7f030033;
        public static final int act_webview=0x7f03000c;
        public static final int fav_dialog_layout=0x7f030026;
        public static final int webview_footer=0x7f030056;
        public static final int search_auto_item=0x7f030041;
        public static final int ad_listitem_xiaoshuo=0x7f030015;
        public static final int cs_refresh_footer=0x7f03001e;
        public static final int account_login_layout=0x7f030000;
        public static final int cs_title_layout=0x7f030020;
        public static final int dialog_enter=0x7f030023;
        public static final int cs_adapter_item_pullrefresh=0x7f03001c;
        public static final int publish_comment_layout=0x7f03003e;
        public static final int ad_gallery=0x7f030014;
        public static final int activity_account=0x7f030010;
        public static final int search_atuo_layout=0x7f030040;
        public static final int cs_item_recommend_layout=0x7f03001d;
        public static final int cs_activity_recommend=0x7f03001b;
        public static final int only_shelf_viewpager_title=0x7f03003b;
        public static final int dialog_pick_data=0x7f030024;
        public static final int dialog_pick_data_item=0x7f030025;
        public static final int viewflow_title_layout=0x7f03004d;
        public static final int viewpager_item_view=0x7f03004f;
        public static final int ui_foot_view=0x7f030048;
        public static final int act_my_ad=0x7f030007;
        public static final int gridview_menu=0x7f030029;
        public static final int tabhost_main=0x7f030045;
        public static final int popup_menu=0x7f03003c;
        public static final int act_about=0x7f030002;
        public static final int act_book_comment=0x7f030003;
        public static final int act_zoom_double=0x7f03000f;
        public static final int cs_refresh_header=0x7f03001f;
        public static final int tab_item=0x7f030044;
        public static final int viewflow_image_item=0x7f03004c;
        public static final int xlistview_footer=0x7f030058;
        public static final int xlistview_item=0x7f03005a;
    }
    public static final class menu {
        public static final int main=0x7f0a0000;
        public static final int main_menu=0x7f0a0001;
    }
    public static final class string {
        public static final int account_err_protocol=0x7f08001b;
        public static final int account_err_account=0x7f08001e;
        /**  
         正在登录
        */
        public static final int account_logining=0x7f08001f;
        /**  
         输入激活码
        */
        public static final int input_active_code=0x7f08002e;
        /**  
         邮箱
        */
        public static final int account_email=0x7f08000c;
        public static final int menu_scale_fit_end=0x7f08003c;
        public static final int no_receive_code=0x7f08002a;
        public static final int account_male=0x7f080015;
        public static final int account_goregedit=0x7f08001a;
        public static final int account_err_apasswd=0x7f08001c;
        public static final int xlistview_footer_hint_normal=0x7f080006;
        public static final int xlistview_header_last_time=0x7f080005;
        public static final int xlistview_footer_hint_ready=0x7f080007;
        public static final int app_name=0x7f080037;
        public static final int account_protocol=0x7f080017;
        public static final int account_account=0x7f080008;
        public static final int account_err_passwd=0x7f08001d;
        public static final int account_suggest=0x7f080020;
        public static final int account_password_limit=0x7f080013;
        public static final int account_account_limit=0x7f08000d;
        public static final int back=0x7f080009;
        public static final int xlistview_header_hint_ready=0x7f080003;
        public static final int hide=0x7f080024;
        /**  
         获取验证码
        */
        public static final int get_vertify=0x7f080026;
        public static final int refresh=0x7f08000a;
        public static final int action_settings=0x7f080000;
        public static final int xlistview_header_hint_normal=0x7f080002;
        public static final int account_password=0x7f08000e;
        public static final int hello_world=0x7f080001;
        public static final int xlistview_header_hint_loading=0x7f080004;
        public static final int account_mobile=0x7f08000b;
        public static final int title_vcode=0x7f08000f;
        public static final int vcode_refresh=0x7f080010;
        public static final int account_hint_normal=0x7f080011;
        public static final int account_login_loading=0x7f080012;
        public static final int account_apassword=0x7f080014;
        public static final int account_female=0x7f080016;
        public static final int account_login=0x7f080018;
        public static final int account_regedit=0x7f080019;
        public static final int title_login=0x7f080021;
        public static final int account_regedit_baidu=0x7f080022;
        public static final int done=0x7f080023;
        public static final int show=0x7f080025;
        public static final int reg_info=0x7f080027;
        public static final int sms_code_sent_to=0x7f080028;
        public static final int activation_code=0x7f080029;
        public static final int resend_code=0x7f08002b;
        public static final int resend_code_second=0x7f08002c;
        public static final int user_server_agreement=0x7f08002d;
        public static final int user_name_rule=0x7f08002f;
        public static final int phone_num=0x7f080030;
        public static final int user_psw_rule=0x7f080031;
        public static final int sms_vertify=0x7f080032;
        public static final int user=0x7f080033;
        public static final int psw_tip=0x7f080034;
        public static final int valite_code=0x7f080035;
        public static final int change_vcode=0x7f080036;
        public static final int menu_zoom_enable=0x7f080038;
        public static final int menu_zoom_disable=0x7f080039;
        public static final int menu_scale_fit_center=0x7f08003a;
        public static final int menu_scale_fit_start=0x7f08003b;
        public static final int menu_scale_fit_xy=0x7f08003d;
        public static final int menu_scale_center=0x7f08003e;
        public static final int menu_scale_center_inside=0x7f08003f;
        public static final int menu_scale_center_crop=0x7f080040;
        public static final int person_your_feedback=0x7f080041;
        public static final int feed_back_et_remain_tv_text=0x7f080042;
        public static final int person_feedback_details=0x7f080043;
        public static final int person_feedback_submit=0x7f080044;
        public static final int p2refresh_head_load_more=0x7f080045;
        public static final int p2refresh_end_load_more=0x7f080046;
        public static final int p2refresh_end_click_load_more=0x7f080047;
        public static final int p2refresh_release_refresh=0x7f080048;
        public static final int p2refresh_pull_to_refresh=0x7f080049;
        public static final int p2refresh_doing_head_refresh=0x7f08004a;
        public static final int p2refresh_doing_end_refresh=0x7f08004b;
        public static final int p2refresh_refresh_lasttime=0x7f08004c;
        public static final int search_auto_edit_text=0x7f08004d;
        public static final int cs_pull_to_refresh_pull_label=0x7f08004e;
        public static final int cs_pull_to_refresh_release_label=0x7f08004f;
        public static final int cs_pull_to_refresh_refreshing_label=0x7f080050;
        public static final int cs_pull_to_refresh_footer_release_label=0x7f080051;
        public static final int cs_pull_to_refresh_footer_pull_label=0x7f080052;
        public static final int cs_pull_to_refresh_footer_refreshing_label=0x7f080053;
    }
    public static final class style {
        public static final int half_transparent=0x7f090003;
        public static final int setting_item_head=0x7f090006;
        public static final int title_info_shadow=0x7f09000e;
        public static final int setting_item_end=0x7f090008;
        public static final int TextStyle=0x7f090004;
        public static final int setting_no_bg=0x7f090005;
        public static final int title_comm=0x7f09000c;
        public static final int AppTheme=0x7f090001;
        public static final int setting_item_center=0x7f090009;
        public static final int title_info=0x7f09000d;
        public static final int setting_item_text=0x7f090007;
        public static final int camcal_dialog=0x7f090011;
        public static final int title_margin=0x7f09000f;
        public static final int BoldTextStyle=0x7f090002;
        public static final int hispaceDialog=0x7f09000b;
        public static final int AppBaseTheme=0x7f090000;
        public static final int title_bar_shadow=0x7f09000a;
        public static final int comm_controls=0x7f090010;
        public static final int long_lines_style=0x7f090012;
        public static final int cs_title_bar_shadow=0x7f090013;
        public static final int cs_title_bar_style=0x7f090014;
        public static final int cs_title_text_style=0x7f090015;
        public static final int cs_text_on_button=0x7f090016;
        public static final int cs_title_bar_button=0x7f090017;
    }
    public static final class styleable {
        public static final int[] GifView = { R.attr.gifPath, R.attr.gifResource };
        public static final int GifView_gifPath=0;
        public static final int GifView_gifResource=1;
        public static final int[] CircleFlowIndicator = { R.attr.flow_activeColor, R.attr.flow_inactiveColor,
                R.attr.flow_radius, R.attr.flow_centered, R.attr.flow_fadeOut, R.attr.flow_inactiveType,
                R.attr.flow_activeType };
        /**  
         inactive的类型
        */
        public static final int CircleFlowIndicator_flow_inactiveType=5;
        /**  
         居中属性
        */
        public static final int CircleFlowIndicator_flow_centered=3;
        /**  
         inactive的颜色
        */
        public static final int CircleFlowIndicator_flow_inactiveColor=1;
        /**  
         半径
        */
        public static final int CircleFlowIndicator_flow_radius=2;
        public static final int CircleFlowIndicator_flow_fadeOut=4;
        /**  
         active的颜色
        */
        public static final int CircleFlowIndicator_flow_activeColor=0;
        /**  
         active的类型
        */
        public static final int CircleFlowIndicator_flow_activeType=6;
        public static final int[] ProgressWheel = { R.attr.text, R.attr.textColor, R.attr.textSize, R.attr.barColor,
                R.attr.rimColor, R.attr.rimWidth, R.attr.spinSpeed, R.attr.delayMillis, R.attr.circleColor,
                R.attr.rogressradius, R.attr.barWidth, R.attr.barLength };
        public static final int ProgressWheel_barColor=3;
        public static final int ProgressWheel_delayMillis=7;
        public static final int ProgressWheel_rimWidth=5;
        public static final int ProgressWheel_barWidth=10;
        public static final int ProgressWheel_barLength=11;
        public static final int ProgressWheel_circleColor=8;
        public static final int ProgressWheel_spinSpeed=6;
        public static final int ProgressWheel_textColor=1;
        public static final int ProgressWheel_text=0;
        public static final int ProgressWheel_rimColor=4;
        public static final int ProgressWheel_rogressradius=9;
        public static final int ProgressWheel_textSize=2;
        public static final int[] TitleFlowIndicator = { R.attr.flow_titlePadding, R.attr.flow_clipPadding,
                R.attr.flow_selectedColor, R.attr.flow_selectedBold, R.attr.flow_selectedSize, R.attr.flow_textColor,
                R.attr.flow_textSize, R.attr.flow_footerLineHeight, R.attr.flow_footerColor,
                R.attr.flow_footerTriangleHeight, R.attr.customTypeface };
        public static final int TitleFlowIndicator_flow_footerLineHeight=7;
        public static final int TitleFlowIndicator_flow_clipPadding=1;
        public static final int TitleFlowIndicator_flow_selectedColor=2;
        public static final int TitleFlowIndicator_flow_titlePadding=0;
        public static final int TitleFlowIndicator_flow_selectedBold=3;
        public static final int TitleFlowIndicator_flow_footerTriangleHeight=9;
        public static final int TitleFlowIndicator_flow_selectedSize=4;
        public static final int TitleFlowIndicator_flow_textColor=5;
        public static final int TitleFlowIndicator_flow_footerColor=8;
        public static final int TitleFlowIndicator_flow_textSize=6;
        public static final int TitleFlowIndicator_customTypeface=10;
        public static final int[] ViewFlow = { R.attr.sidebuffer };
        public static final int ViewFlow_sidebuffer=0;
    }
}
