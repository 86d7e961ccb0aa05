/*
 * Holds integer ids for drawable resources as compile-time constants, one public static final int
 * per name, with no methods and no mutable state. Each value follows Android's resource id layout:
 * the high byte 0x7f is the package id, the next byte 0x02 is the type id, and the low 16 bits are
 * an entry index. Entries are numbered consecutively from 0x0000 to 0x024d in the order the names
 * are listed, so the class holds 590 ids with no gaps or repeats. Because every initializer is a
 * literal, the Java compiler copies these values into any class that reads them, so a changed
 * value reaches a caller only when that caller is recompiled as well.
 */
package com.dorsarix.album.activity;

/**
 * Declared final, so it cannot be subclassed. It declares no constructor, so Java supplies a
 * default public one, but an instance would carry nothing because every field is static.
 */
public final class R$drawable {
    /**
     * Entry index 0. The value 0x7f020000 is the base for this type, and each later constant is
     * exactly one more than the one before it. Subtracting 0x7f020000 from any id therefore gives
     * its position in this list. As a decimal int the base is 2130837504, which is below
     * Integer.MAX_VALUE (2147483647), so every id here is a positive int.
     */
    public static final int add=0x7f020000;
    public static final int add_location_tag_selector=0x7f020001;
    public static final int add_memo_tag_selector=0x7f020002;
    public static final int add_tag_background=0x7f020003;
    public static final int addtag_image_frame=0x7f020004;
    public static final int arrow_1=0x7f020005;
    public static final int arrow_icon=0x7f020006;
    public static final int audio_icon=0x7f020007;
    public static final int audio_large_1=0x7f020008;
    public static final int audio_large_2=0x7f020009;
    public static final int audio_large_3=0x7f02000a;
    /**
     * Worked example of the position rule: 0x7f02000b minus the base leaves 0x0b, which is 11, so
     * this is the twelfth entry when counting from zero.
     */
    public static final int auth_cb=0x7f02000b;
    public static final int auth_follow_bg=0x7f02000c;
    public static final int auth_follow_cb_chd=0x7f02000d;
    public static final int auth_follow_cb_unc=0x7f02000e;
    public static final int auth_title_back=0x7f02000f;
    public static final int baby_icon=0x7f020010;
    public static final int baby_profile=0x7f020011;
    public static final int baby_profile_icon=0x7f020012;
    public static final int back_icon=0x7f020013;
    public static final int baiyuan=0x7f020014;
    public static final int bf=0x7f020015;
    public static final int bf_1=0x7f020016;
    public static final int bf_2=0x7f020017;
    public static final int bf_3=0x7f020018;
    public static final int bf_4=0x7f020019;
    public static final int bg=0x7f02001a;
    public static final int bg1=0x7f02001b;
    public static final int big_portrait_bg_4=0x7f02001c;
    public static final int book_frame=0x7f02001d;
    public static final int btn_add=0x7f02001e;
    public static final int btn_agree_bg=0x7f02001f;
    public static final int btn_back=0x7f020020;
    /**
     * A trailing underscore makes a separate identifier, so btn_back and this name get different
     * ids, 0x20 and 0x21. Removing or renaming either one renumbers every entry that follows it.
     */
    public static final int btn_back_=0x7f020021;
    public static final int btn_back_nor=0x7f020022;
    public static final int btn_back_pre=0x7f020023;
    public static final int btn_back_selector=0x7f020024;
    public static final int btn_cancel_back=0x7f020025;
    public static final int btn_close_edit_photo=0x7f020026;
    public static final int btn_crop_operator=0x7f020027;
    public static final int btn_crop_pressed=0x7f020028;
    public static final int btn_edit_selector=0x7f020029;
    public static final int btn_jrgs_selector=0x7f02002a;
    public static final int btn_more_photos_bg=0x7f02002b;
    public static final int btn_next=0x7f02002c;
    public static final int btn_next_=0x7f02002d;
    public static final int btn_next_selector=0x7f02002e;
    public static final int btn_ok_selector=0x7f02002f;
    public static final int btn_register_bg=0x7f020030;
    public static final int btn_register_font_selector=0x7f020031;
    public static final int btn_register_pressed_bg=0x7f020032;
    public static final int btn_register_selector=0x7f020033;
    public static final int btn_reply_selector=0x7f020034;
    public static final int btn_scale_in_box=0x7f020035;
    public static final int btn_scale_out_box=0x7f020036;
    public static final int btn_selectallpics_selector=0x7f020037;
    public static final int btn_selector_edit_photo=0x7f020038;
    public static final int btn_selector_reply_photo=0x7f020039;
    public static final int btn_selector_rotate_photo=0x7f02003a;
    public static final int btn_selector_share_photo=0x7f02003b;
    public static final int btn_share_selector=0x7f02003c;
    public static final int btn_tag_bg_active=0x7f02003d;
    public static final int btn_tag_bg_normal=0x7f02003e;
    public static final int btnsend_bg=0x7f02003f;
    /**
     * As constant variables, these ids can be used as case labels in a switch. That only works
     * while every id stays distinct, because duplicate case labels fail to compile.
     */
    public static final int button_pause=0x7f020040;
    public static final int button_play=0x7f020041;
    public static final int calendar_icon=0x7f020042;
    public static final int camera_crop_height=0x7f020043;
    public static final int camera_crop_width=0x7f020044;
    public static final int camera_queren=0x7f020045;
    public static final int cb_checked=0x7f020046;
    public static final int cb_drw=0x7f020047;
    public static final int cb_uncheck=0x7f020048;
    public static final int channel_icon=0x7f020049;
    public static final int checkbox=0x7f02004a;
    public static final int checkbox_checked=0x7f02004b;
    public static final int checkbox_normal=0x7f02004c;
    public static final int clock_icon=0x7f02004d;
    public static final int close_icon=0x7f02004e;
    public static final int close_reply=0x7f02004f;
    /**
     * Numbering continues from 0x4f to 0x50 at this run of shared-prefix names without any jump. A
     * common prefix does not reserve a block of its own; it only affects where the names fall in
     * the ordering.
     */
    public static final int com_sina_weibo_sdk_button_blue=0x7f020050;
    public static final int com_sina_weibo_sdk_button_grey=0x7f020051;
    public static final int com_sina_weibo_sdk_login_button_with_account_text=0x7f020052;
    public static final int com_sina_weibo_sdk_login_button_with_frame_logo=0x7f020053;
    public static final int com_sina_weibo_sdk_login_button_with_original_logo=0x7f020054;
    public static final int comment_input=0x7f020055;
    public static final int community_icon=0x7f020056;
    public static final int computer_icon1=0x7f020057;
    public static final int cover_icon=0x7f020058;
    public static final int cover_style_item_stroke=0x7f020059;
    public static final int date_picker=0x7f02005a;
    public static final int date_picker_dialog=0x7f02005b;
    public static final int default_cover=0x7f02005c;
    public static final int default_figure_icon=0x7f02005d;
    public static final int default_milestone_icon=0x7f02005e;
    public static final int del_photo=0x7f02005f;
    public static final int del_photo_icon=0x7f020060;
    public static final int del_reply=0x7f020061;
    public static final int del_reply_=0x7f020062;
    public static final int delphoto=0x7f020063;
    public static final int dian=0x7f020064;
    public static final int edit_cursor=0x7f020065;
    public static final int edit_focused_bg=0x7f020066;
    public static final int edit_icon=0x7f020067;
    public static final int edit_icon_=0x7f020068;
    public static final int editbtn_selector=0x7f020069;
    public static final int edittext_back=0x7f02006a;
    public static final int email_icon=0x7f02006b;
    public static final int end=0x7f02006c;
    /**
     * Each name and its _disable counterpart are separate, adjacent entries. For example,
     * end_page_qq is 0x6d and the following name is 0x6e, so the two differ by exactly one.
     */
    public static final int end_page_qq=0x7f02006d;
    public static final int end_page_qq_disable=0x7f02006e;
    public static final int end_page_qzone=0x7f02006f;
    public static final int end_page_qzone_disable=0x7f020070;
    public static final int end_page_sinaweibo=0x7f020071;
    public static final int end_page_sinaweibo_disable=0x7f020072;
    public static final int end_page_tencent_weibo=0x7f020073;
    public static final int end_page_tencentweibo_disable=0x7f020074;
    public static final int end_page_weichart=0x7f020075;
    public static final int end_page_weichat_disable=0x7f020076;
    public static final int end_page_weixin=0x7f020077;
    public static final int end_page_weixin_disable=0x7f020078;
    public static final int export_icon=0x7f020079;
    public static final int fam_quan1=0x7f02007a;
    public static final int fam_quan2=0x7f02007b;
    public static final int family_icon=0x7f02007c;
    public static final int fdtp=0x7f02007d;
    public static final int feedback_bg=0x7f02007e;
    public static final int feedback_contact_bg=0x7f02007f;
    public static final int feedback_icon=0x7f020080;
    public static final int female_icon=0x7f020081;
    public static final int fix_selected_icon=0x7f020082;
    public static final int fix_tools_calendar=0x7f020083;
    public static final int fix_tools_del=0x7f020084;
    public static final int fix_tools_export=0x7f020085;
    public static final int fix_tools_map=0x7f020086;
    public static final int fix_tools_moveto=0x7f020087;
    public static final int fix_tools_music=0x7f020088;
    public static final int fix_tools_record=0x7f020089;
    public static final int fix_tools_text=0x7f02008a;
    public static final int fix_unselected_icon=0x7f02008b;
    public static final int gray_point=0x7f02008c;
    public static final int guanquan=0x7f02008d;
    public static final int help1=0x7f02008e;
    public static final int help2=0x7f02008f;
    public static final int help3=0x7f020090;
    public static final int help4=0x7f020091;
    public static final int help5=0x7f020092;
    public static final int help6=0x7f020093;
    public static final int help7=0x7f020094;
    public static final int help_icon=0x7f020095;
    public static final int help_state_icon=0x7f020096;
    public static final int help_state_icon_selected=0x7f020097;
    public static final int history_icon=0x7f020098;
    public static final int home_bg=0x7f020099;
    public static final int home_icon=0x7f02009a;
    /**
     * This entry precedes huaweilogo because '_' (0x5f) sorts before 'l' (0x6c). The two names get
     * the neighbouring ids 0x9b and 0x9c.
     */
    public static final int huawei_logo=0x7f02009b;
    public static final int huaweilogo=0x7f02009c;
    public static final int ic_action_search=0x7f02009d;
    public static final int ic_com_sina_weibo_sdk_button_blue_focused=0x7f02009e;
    public static final int ic_com_sina_weibo_sdk_button_blue_normal=0x7f02009f;
    public static final int ic_com_sina_weibo_sdk_button_blue_pressed=0x7f0200a0;
    public static final int ic_com_sina_weibo_sdk_button_grey_focused=0x7f0200a1;
    public static final int ic_com_sina_weibo_sdk_button_grey_normal=0x7f0200a2;
    public static final int ic_com_sina_weibo_sdk_button_grey_pressed=0x7f0200a3;
    public static final int ic_com_sina_weibo_sdk_login_button_with_frame_logo_focused=0x7f0200a4;
    public static final int ic_com_sina_weibo_sdk_login_button_with_frame_logo_normal=0x7f0200a5;
    public static final int ic_com_sina_weibo_sdk_login_button_with_frame_logo_pressed=0x7f0200a6;
    public static final int ic_com_sina_weibo_sdk_login_with_account_text_focused=0x7f0200a7;
    public static final int ic_com_sina_weibo_sdk_login_with_account_text_normal=0x7f0200a8;
    public static final int ic_com_sina_weibo_sdk_login_with_account_text_pressed=0x7f0200a9;
    public static final int ic_com_sina_weibo_sdk_login_with_text=0x7f0200aa;
    public static final int ic_com_sina_weibo_sdk_logo=0x7f0200ab;
    public static final int ic_dialog_time=0x7f0200ac;
    public static final int ic_launcher=0x7f0200ad;
    public static final int ic_login_button_blue_focused=0x7f0200ae;
    public static final int ic_login_button_blue_normal=0x7f0200af;
    public static final int ic_login_button_blue_pressed=0x7f0200b0;
    public static final int ic_logo=0x7f0200b1;
    public static final int ic_rotate_left=0x7f0200b2;
    public static final int ic_rotate_right=0x7f0200b3;
    public static final int ic_share_music_thumb=0x7f0200b4;
    public static final int ic_share_video_thumb=0x7f0200b5;
    public static final int ic_share_voice_thumb=0x7f0200b6;
    public static final int ic_sina_logo=0x7f0200b7;
    /**
     * This entry comes after every ic_ name because "ic_" sorts before "ico" ('_' is 0x5f and 'o'
     * is 0x6f). Its id 0xb8 equals 184, which is this name's position in the list.
     */
    public static final int icon=0x7f0200b8;
    public static final int icon_search=0x7f0200b9;
    public static final int icon_tag_brand_active=0x7f0200ba;
    public static final int img_cancel=0x7f0200bb;
    public static final int import_btn=0x7f0200bc;
    public static final int import_from_other_device=0x7f0200bd;
    public static final int import_from_phone=0x7f0200be;
    public static final int import_icon=0x7f0200bf;
    public static final int import_photo_icon=0x7f0200c0;
    public static final int import_pics_icon=0x7f0200c1;
    public static final int import_pics_icon1=0x7f0200c2;
    public static final int import_pictures_head_bg=0x7f0200c3;
    public static final int import_pictures_selected=0x7f0200c4;
    public static final int import_pictures_selected1=0x7f0200c5;
    public static final int import_pictures_unselected=0x7f0200c6;
    public static final int import_pictures_unselected1=0x7f0200c7;
    public static final int indicator_autocrop=0x7f0200c8;
    public static final int islike_no=0x7f0200c9;
    public static final int islike_yes=0x7f0200ca;
    public static final int jiazai=0x7f0200cb;
    public static final int jiazao_xiao=0x7f0200cc;
    public static final int jrgsj=0x7f0200cd;
    public static final int jrgsj_s=0x7f0200ce;
    public static final int jtdr=0x7f0200cf;
    public static final int kq=0x7f0200d0;
    public static final int l_arrow=0x7f0200d1;
    public static final int l_arrow_sel=0x7f0200d2;
    public static final int label_bg=0x7f0200d3;
    public static final int label_figure_icon=0x7f0200d4;
    public static final int label_icon=0x7f0200d5;
    public static final int label_point=0x7f0200d6;
    public static final int label_point_animlist_1=0x7f0200d7;
    public static final int label_point_animlist_2=0x7f0200d8;
    public static final int labelpointanimlist=0x7f0200d9;
    public static final int left_selector=0x7f0200da;
    public static final int lenovo_logo=0x7f0200db;
    public static final int list_edit_selector=0x7f0200dc;
    public static final int list_footer_icon=0x7f0200dd;
    public static final int list_footer_label=0x7f0200de;
    public static final int login_button_blue_selector=0x7f0200df;
    public static final int logo=0x7f0200e0;
    /**
     * This entry sorts before logo_360 because the digit '3' (0x33) comes before '_' (0x5f). The
     * two names are distinct entries, 0xe1 and 0xe2.
     */
    public static final int logo360=0x7f0200e1;
    public static final int logo_360=0x7f0200e2;
    public static final int logo_douban=0x7f0200e3;
    public static final int logo_dropbox=0x7f0200e4;
    public static final int logo_email=0x7f0200e5;
    public static final int logo_evernote=0x7f0200e6;
    public static final int logo_facebook=0x7f0200e7;
    public static final int logo_flickr=0x7f0200e8;
    public static final int logo_foursquare=0x7f0200e9;
    public static final int logo_googleplus=0x7f0200ea;
    public static final int logo_instagram=0x7f0200eb;
    public static final int logo_kaixin=0x7f0200ec;
    public static final int logo_linkedin=0x7f0200ed;
    public static final int logo_mingdao=0x7f0200ee;
    public static final int logo_neteasemicroblog=0x7f0200ef;
    public static final int logo_pinterest=0x7f0200f0;
    public static final int logo_qq=0x7f0200f1;
    public static final int logo_qzone=0x7f0200f2;
    public static final int logo_renren=0x7f0200f3;
    public static final int logo_shortmessage=0x7f0200f4;
    public static final int logo_sinaweibo=0x7f0200f5;
    public static final int logo_small=0x7f0200f6;
    public static final int logo_sohumicroblog=0x7f0200f7;
    public static final int logo_sohusuishenkan=0x7f0200f8;
    public static final int logo_tencentweibo=0x7f0200f9;
    public static final int logo_tumblr=0x7f0200fa;
    public static final int logo_twitter=0x7f0200fb;
    public static final int logo_vkontakte=0x7f0200fc;
    public static final int logo_wechat=0x7f0200fd;
    public static final int logo_wechatfavorite=0x7f0200fe;
    public static final int logo_wechatmoments=0x7f0200ff;
    /**
     * At entry 256 the low half rolls over from 0x00ff to 0x0100 while the type byte stays 0x02.
     * The 16-bit entry field has room for 65536 entries (0x0000 to 0xffff) before any value would
     * spill into the type byte.
     */
    public static final int logo_yixin=0x7f020100;
    public static final int logo_yixinmoments=0x7f020101;
    public static final int logo_youdao=0x7f020102;
    public static final int mak=0x7f020103;
    public static final int male_icon=0x7f020104;
    public static final int map_gray=0x7f020105;
    public static final int map_gray_small=0x7f020106;
    public static final int meizu_back_icon=0x7f020107;
    public static final int meizu_disable_rotate=0x7f020108;
    public static final int meizu_edit_photo_disable_icon=0x7f020109;
    public static final int meizu_edit_photo_icon=0x7f02010a;
    public static final int meizu_gs_icon=0x7f02010b;
    public static final int meizu_playicon=0x7f02010c;
    public static final int meizu_record_icon=0x7f02010d;
    public static final int meizu_reply_disable_icon=0x7f02010e;
    public static final int meizu_reply_icon=0x7f02010f;
    public static final int meizu_rotate=0x7f020110;
    public static final int meizu_select_music_icon=0x7f020111;
    public static final int meizu_share_icon=0x7f020112;
    public static final int menu_bg=0x7f020113;
    public static final int menu_icon=0x7f020114;
    public static final int menu_list_xian=0x7f020115;
    public static final int menu_setting_icon=0x7f020116;
    public static final int menuindex_icon=0x7f020117;
    public static final int micro_icon=0x7f020118;
    public static final int microphone_1=0x7f020119;
    public static final int microphone_2=0x7f02011a;
    public static final int microphone_3=0x7f02011b;
    public static final int microphone_panel_bg=0x7f02011c;
    public static final int mm_profile=0x7f02011d;
    public static final int more_disable_icon=0x7f02011e;
    public static final int more_icon=0x7f02011f;
    public static final int more_icon1=0x7f020120;
    public static final int more_photo_icon=0x7f020121;
    public static final int movie_pause=0x7f020122;
    public static final int movie_play=0x7f020123;
    public static final int movie_player_selector=0x7f020124;
    public static final int msg_icon=0x7f020125;
    public static final int music_cd=0x7f020126;
    public static final int music_cd_default_bg=0x7f020127;
    public static final int music_clock_icon=0x7f020128;
    public static final int music_icon=0x7f020129;
    /**
     * Worked example: 0x12a is 1*256 + 2*16 + 10 = 298, so 298 names come before this one in the
     * list.
     */
    public static final int myprogress_style=0x7f02012a;
    public static final int new_background=0x7f02012b;
    public static final int next_icon=0x7f02012c;
    public static final int next_invalid_icon=0x7f02012d;
    public static final int no_photo=0x7f02012e;
    public static final int note_dialog_bg=0x7f02012f;
    public static final int nr_wez=0x7f020130;
    public static final int ok_icon=0x7f020131;
    public static final int otherdevice1=0x7f020132;
    public static final int papa_profile=0x7f020133;
    public static final int pause_large_icon=0x7f020134;
    public static final int pause_large_icon1=0x7f020135;
    public static final int phone_icon1=0x7f020136;
    public static final int photo_bg=0x7f020137;
    public static final int photo_frame=0x7f020138;
    public static final int photo_index_bg=0x7f020139;
    public static final int pin=0x7f02013a;
    public static final int pinglun=0x7f02013b;
    public static final int play_icon=0x7f02013c;
    public static final int play_icon1=0x7f02013d;
    public static final int portrait=0x7f02013e;
    public static final int portrait_small=0x7f02013f;
    public static final int profile_icon=0x7f020140;
    public static final int profit=0x7f020141;
    public static final int profit01=0x7f020142;
    public static final int pub_btn_bg=0x7f020143;
    public static final int pub_btn_bg_=0x7f020144;
    public static final int pub_icon_album=0x7f020145;
    public static final int pub_icon_story=0x7f020146;
    public static final int pub_photo_icon=0x7f020147;
    public static final int pulltorefresh_down_arrow=0x7f020148;
    public static final int pulltorefresh_down_arrow1=0x7f020149;
    public static final int pulltorefresh_up_arrow=0x7f02014a;
    public static final int pulltorefresh_up_arrow1=0x7f02014b;
    public static final int pulltorefresh_up_arrow2=0x7f02014c;
    /**
     * The id 0x7f02014d is 2130837504 + 333 = 2130837837 as a decimal int. That is the value a
     * caller receives after the compiler inlines it.
     */
    public static final int push=0x7f02014d;
    public static final int pyq=0x7f02014e;
    public static final int qq=0x7f02014f;
    public static final int qq_login_icon=0x7f020150;
    public static final int qqhy=0x7f020151;
    public static final int qzone=0x7f020152;
    public static final int r_arrow=0x7f020153;
    public static final int r_arrow_sel=0x7f020154;
    public static final int rangle=0x7f020155;
    public static final int record_border=0x7f020156;
    public static final int record_frame=0x7f020157;
    public static final int record_user_photo=0x7f020158;
    public static final int recordanimlist=0x7f020159;
    public static final int reply_audio_bf=0x7f02015a;
    public static final int reply_audio_icon1=0x7f02015b;
    public static final int reply_audio_icon2=0x7f02015c;
    public static final int reply_audio_icon3=0x7f02015d;
    public static final int reply_icon=0x7f02015e;
    public static final int reply_icon1=0x7f02015f;
    public static final int reply_photo_icon=0x7f020160;
    public static final int reply_to=0x7f020161;
    public static final int reply_to_=0x7f020162;
    public static final int reply_to_bg=0x7f020163;
    public static final int replycount_border=0x7f020164;
    public static final int replycount_border_disable=0x7f020165;
    public static final int replycount_font_selector=0x7f020166;
    public static final int replycount_selector=0x7f020167;
    public static final int right_selector=0x7f020168;
    public static final int rili_icon=0x7f020169;
    public static final int rili_icon1=0x7f02016a;
    public static final int rw=0x7f02016b;
    public static final int sanjiao=0x7f02016c;
    public static final int search_friend_close_icon=0x7f02016d;
    public static final int search_friend_icon=0x7f02016e;
    public static final int search_icon=0x7f02016f;
    public static final int search_icon_=0x7f020170;
    public static final int search_label_icon=0x7f020171;
    public static final int seekbar_bg=0x7f020172;
    public static final int seekbar_onfoucs=0x7f020173;
    public static final int seekbar_press=0x7f020174;
    public static final int seekbar_sound_bg=0x7f020175;
    public static final int seekbar_thumb=0x7f020176;
    public static final int seekbar_video=0x7f020177;
    public static final int select_music_label_bg=0x7f020178;
    public static final int select_music_label_bg1=0x7f020179;
    public static final int selector_crop_button=0x7f02017a;
    public static final int set=0x7f02017b;
    public static final int sex=0x7f02017c;
    public static final int sex_active=0x7f02017d;
    public static final int shadow_left=0x7f02017e;
    public static final int shadow_right=0x7f02017f;
    public static final int shangchuan=0x7f020180;
    public static final int share=0x7f020181;
    public static final int share1=0x7f020182;
    public static final int share_parent=0x7f020183;
    public static final int share_s=0x7f020184;
    public static final int share_tb_back=0x7f020185;
    public static final int share_vp_back=0x7f020186;
    public static final int show_head_toast_bg=0x7f020187;
    public static final int shu=0x7f020188;
    public static final int shu_large=0x7f020189;
    public static final int shujiao=0x7f02018a;
    public static final int shujiao1=0x7f02018b;
    public static final int shurk=0x7f02018c;
    public static final int slg=0x7f02018d;
    public static final int sound_disabled=0x7f02018e;
    public static final int sound_enabled=0x7f02018f;
    public static final int splash_bg=0x7f020190;
    public static final int splash_icon=0x7f020191;
    public static final int splash_logo=0x7f020192;
    public static final int splash_text=0x7f020193;
    /**
     * Another shared-prefix run begins here at 0x194 and continues the same +1 numbering without
     * interruption.
     */
    public static final int ssdk_auth_title_back=0x7f020194;
    public static final int ssdk_back_arr=0x7f020195;
    public static final int ssdk_logo=0x7f020196;
    public static final int ssdk_oks_ptr_ptr=0x7f020197;
    public static final int ssdk_title_div=0x7f020198;
    public static final int state_icon=0x7f020199;
    public static final int state_icon_selected=0x7f02019a;
    public static final int statusbar_progressdrawable=0x7f02019b;
    public static final int story_memo_bg=0x7f02019c;
    public static final int suomian_icon=0x7f02019d;
    public static final int switcher=0x7f02019e;
    public static final int switcher_bg=0x7f02019f;
    public static final int switcher_bg_left=0x7f0201a0;
    public static final int switcher_bg_right=0x7f0201a1;
    public static final int switcher_bg_you=0x7f0201a2;
    public static final int sync_icon=0x7f0201a3;
    public static final int syncwithpc=0x7f0201a4;
    public static final int tab_icon_camera=0x7f0201a5;
    public static final int tag_text_bg_left=0x7f0201a6;
    public static final int tag_text_bg_right=0x7f0201a7;
    public static final int tag_text_bg_small_left=0x7f0201a8;
    public static final int tag_text_bg_small_right=0x7f0201a9;
    public static final int thumb_video=0x7f0201aa;
    /**
     * The timepicker_down_ and timepicker_up_ names each form a run of six entries with the same
     * suffixes in the same order, separated by five timepicker_input entries. Matching names are
     * therefore 0x0b apart: timepicker_down_normal is 0x1ae and timepicker_up_normal is 0x1b9.
     * That offset holds only while the runs keep those sizes.
     */
    public static final int timepicker_down_btn=0x7f0201ab;
    public static final int timepicker_down_disabled=0x7f0201ac;
    public static final int timepicker_down_disabled_focused=0x7f0201ad;
    public static final int timepicker_down_normal=0x7f0201ae;
    public static final int timepicker_down_pressed=0x7f0201af;
    public static final int timepicker_down_selected=0x7f0201b0;
    public static final int timepicker_input=0x7f0201b1;
    public static final int timepicker_input_disabled=0x7f0201b2;
    public static final int timepicker_input_normal=0x7f0201b3;
    public static final int timepicker_input_pressed=0x7f0201b4;
    public static final int timepicker_input_selected=0x7f0201b5;
    public static final int timepicker_up_btn=0x7f0201b6;
    public static final int timepicker_up_disabled=0x7f0201b7;
    public static final int timepicker_up_disabled_focused=0x7f0201b8;
    public static final int timepicker_up_normal=0x7f0201b9;
    public static final int timepicker_up_pressed=0x7f0201ba;
    public static final int timepicker_up_selected=0x7f0201bb;
    public static final int title_back=0x7f0201bc;
    public static final int title_shadow=0x7f0201bd;
    public static final int titlebar=0x7f0201be;
    public static final int tostory_icon=0x7f0201bf;
    public static final int tup=0x7f0201c0;
    public static final int txwb=0x7f0201c1;
    /**
     * The largest shared-prefix run starts here at 0x1c2, which is entry 450, and ends at 0x23b,
     * which is entry 571. It covers 122 consecutive ids.
     */
    public static final int umeng_socialize_action_back=0x7f0201c2;
    public static final int umeng_socialize_action_back_normal=0x7f0201c3;
    public static final int umeng_socialize_action_back_selected=0x7f0201c4;
    public static final int umeng_socialize_action_comment_normal=0x7f0201c5;
    public static final int umeng_socialize_action_comment_selected=0x7f0201c6;
    public static final int umeng_socialize_action_item_bg=0x7f0201c7;
    public static final int umeng_socialize_action_like=0x7f0201c8;
    public static final int umeng_socialize_action_personal_icon=0x7f0201c9;
    public static final int umeng_socialize_action_personal_normal=0x7f0201ca;
    public static final int umeng_socialize_action_personal_selected=0x7f0201cb;
    public static final int umeng_socialize_action_share_icon=0x7f0201cc;
    public static final int umeng_socialize_action_share_normal=0x7f0201cd;
    public static final int umeng_socialize_action_share_selected=0x7f0201ce;
    public static final int umeng_socialize_action_unlike=0x7f0201cf;
    public static final int umeng_socialize_actionbar_bg=0x7f0201d0;
    public static final int umeng_socialize_at_button=0x7f0201d1;
    public static final int umeng_socialize_at_label_bg=0x7f0201d2;
    public static final int umeng_socialize_at_normal=0x7f0201d3;
    public static final int umeng_socialize_at_search_bg=0x7f0201d4;
    public static final int umeng_socialize_at_selected=0x7f0201d5;
    public static final int umeng_socialize_bind_bg=0x7f0201d6;
    public static final int umeng_socialize_bind_bt=0x7f0201d7;
    public static final int umeng_socialize_bind_select_bg=0x7f0201d8;
    public static final int umeng_socialize_button_blue=0x7f0201d9;
    public static final int umeng_socialize_button_grey=0x7f0201da;
    public static final int umeng_socialize_button_grey_blue=0x7f0201db;
    public static final int umeng_socialize_button_login=0x7f0201dc;
    public static final int umeng_socialize_button_login_normal=0x7f0201dd;
    public static final int umeng_socialize_button_login_pressed=0x7f0201de;
    public static final int umeng_socialize_button_red=0x7f0201df;
    public static final int umeng_socialize_button_red_blue=0x7f0201e0;
    public static final int umeng_socialize_button_white=0x7f0201e1;
    public static final int umeng_socialize_button_white_blue=0x7f0201e2;
    public static final int umeng_socialize_checked=0x7f0201e3;
    public static final int umeng_socialize_comment_bg=0x7f0201e4;
    public static final int umeng_socialize_comment_icon=0x7f0201e5;
    public static final int umeng_socialize_comment_item_bg_shape=0x7f0201e6;
    public static final int umeng_socialize_comment_normal=0x7f0201e7;
    public static final int umeng_socialize_comment_selected=0x7f0201e8;
    /**
     * Names are used exactly as they are spelled. This one sorts after the comment_ names because
     * "comme" comes before "commn", and it takes 0x1e9.
     */
    public static final int umeng_socialize_commnet_header_bg=0x7f0201e9;
    public static final int umeng_socialize_default_avatar=0x7f0201ea;
    public static final int umeng_socialize_divider_line=0x7f0201eb;
    public static final int umeng_socialize_douban_off=0x7f0201ec;
    public static final int umeng_socialize_douban_on=0x7f0201ed;
    public static final int umeng_socialize_facebook=0x7f0201ee;
    public static final int umeng_socialize_fetch_image=0x7f0201ef;
    public static final int umeng_socialize_fetch_image_disabled=0x7f0201f0;
    public static final int umeng_socialize_fetch_location=0x7f0201f1;
    public static final int umeng_socialize_fetch_location_disabled=0x7f0201f2;
    public static final int umeng_socialize_gmail=0x7f0201f3;
    public static final int umeng_socialize_google=0x7f0201f4;
    public static final int umeng_socialize_input_bar=0x7f0201f5;
    public static final int umeng_socialize_light_bar_bg=0x7f0201f6;
    public static final int umeng_socialize_light_bar_bg_pad=0x7f0201f7;
    public static final int umeng_socialize_location_grey=0x7f0201f8;
    public static final int umeng_socialize_location_ic=0x7f0201f9;
    public static final int umeng_socialize_location_mark=0x7f0201fa;
    public static final int umeng_socialize_location_off=0x7f0201fb;
    public static final int umeng_socialize_location_on=0x7f0201fc;
    public static final int umeng_socialize_nav_bar_bg=0x7f0201fd;
    public static final int umeng_socialize_nav_bar_bg_pad=0x7f0201fe;
    public static final int umeng_socialize_oauth_check=0x7f0201ff;
    public static final int umeng_socialize_oauth_check_off=0x7f020200;
    public static final int umeng_socialize_oauth_check_on=0x7f020201;
    public static final int umeng_socialize_pulltorefresh_arrow=0x7f020202;
    public static final int umeng_socialize_pv=0x7f020203;
    public static final int umeng_socialize_qq_login=0x7f020204;
    public static final int umeng_socialize_qq_off=0x7f020205;
    public static final int umeng_socialize_qq_on=0x7f020206;
    public static final int umeng_socialize_qzone_off=0x7f020207;
    public static final int umeng_socialize_qzone_on=0x7f020208;
    public static final int umeng_socialize_refersh=0x7f020209;
    public static final int umeng_socialize_renren_off=0x7f02020a;
    public static final int umeng_socialize_renren_on=0x7f02020b;
    public static final int umeng_socialize_search_icon=0x7f02020c;
    public static final int umeng_socialize_shape_bt=0x7f02020d;
    public static final int umeng_socialize_shape_cyan=0x7f02020e;
    public static final int umeng_socialize_shape_hollow_grey=0x7f02020f;
    public static final int umeng_socialize_shape_red=0x7f020210;
    public static final int umeng_socialize_shape_solid_black=0x7f020211;
    public static final int umeng_socialize_shape_solid_grey=0x7f020212;
    public static final int umeng_socialize_shape_yellow=0x7f020213;
    public static final int umeng_socialize_share_music=0x7f020214;
    public static final int umeng_socialize_share_pic=0x7f020215;
    public static final int umeng_socialize_share_to_button=0x7f020216;
    public static final int umeng_socialize_share_transparent_corner=0x7f020217;
    public static final int umeng_socialize_share_video=0x7f020218;
    public static final int umeng_socialize_shareboard_item_background=0x7f020219;
    public static final int umeng_socialize_sidebar_normal=0x7f02021a;
    public static final int umeng_socialize_sidebar_selected=0x7f02021b;
    public static final int umeng_socialize_sidebar_selector=0x7f02021c;
    public static final int umeng_socialize_sina_off=0x7f02021d;
    public static final int umeng_socialize_sina_on=0x7f02021e;
    public static final int umeng_socialize_slate_bg=0x7f02021f;
    public static final int umeng_socialize_sms=0x7f020220;
    public static final int umeng_socialize_switchbutton_bottom=0x7f020221;
    public static final int umeng_socialize_switchbutton_btn_pressed=0x7f020222;
    public static final int umeng_socialize_switchbutton_btn_unpressed=0x7f020223;
    public static final int umeng_socialize_switchbutton_frame=0x7f020224;
    public static final int umeng_socialize_switchbutton_mask=0x7f020225;
    public static final int umeng_socialize_switchimage_choose=0x7f020226;
    public static final int umeng_socialize_switchimage_unchoose=0x7f020227;
    public static final int umeng_socialize_title_back_bt=0x7f020228;
    public static final int umeng_socialize_title_back_bt_normal=0x7f020229;
    public static final int umeng_socialize_title_back_bt_selected=0x7f02022a;
    public static final int umeng_socialize_title_right_bt=0x7f02022b;
    public static final int umeng_socialize_title_right_bt_normal=0x7f02022c;
    public static final int umeng_socialize_title_right_bt_selected=0x7f02022d;
    public static final int umeng_socialize_title_tab_button_left=0x7f02022e;
    public static final int umeng_socialize_title_tab_button_right=0x7f02022f;
    public static final int umeng_socialize_title_tab_left_normal=0x7f020230;
    public static final int umeng_socialize_title_tab_left_pressed=0x7f020231;
    public static final int umeng_socialize_title_tab_right_normal=0x7f020232;
    public static final int umeng_socialize_title_tab_right_pressed=0x7f020233;
    public static final int umeng_socialize_twitter=0x7f020234;
    public static final int umeng_socialize_tx_off=0x7f020235;
    public static final int umeng_socialize_tx_on=0x7f020236;
    public static final int umeng_socialize_ucenter_hbg=0x7f020237;
    public static final int umeng_socialize_wechat=0x7f020238;
    public static final int umeng_socialize_window_shadow_pad=0x7f020239;
    public static final int umeng_socialize_wxcircle=0x7f02023a;
    public static final int umeng_socialize_x_button=0x7f02023b;
    public static final int upload_icon1=0x7f02023c;
    public static final int uploaded=0x7f02023d;
    public static final int uploaded_icon=0x7f02023e;
    public static final int uploading=0x7f02023f;
    public static final int uploading_icon=0x7f020240;
    public static final int user_icon_female=0x7f020241;
    public static final int user_icon_male=0x7f020242;
    public static final int userphoto_bg=0x7f020243;
    public static final int voice_reply_bg=0x7f020244;
    public static final int weibo=0x7f020245;
    public static final int weixin=0x7f020246;
    public static final int weixin_disable=0x7f020247;
    public static final int weixin_login_icon=0x7f020248;
    public static final int white_point=0x7f020249;
    public static final int xian=0x7f02024a;
    public static final int xian1=0x7f02024b;
    public static final int xuanzhuang=0x7f02024c;
    /**
     * The last entry is 0x24d, which is 2*256 + 4*16 + 13 = 589, so ids run from entry 0 to entry
     * 589. A name appended after this one would take 0x7f02024e. A name inserted earlier in name
     * order would shift every later id up by one, which only matters for code compiled against the
     * old values.
     */
    public static final int xuazhang=0x7f02024d;
}
