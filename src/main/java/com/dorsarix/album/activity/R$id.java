/*
 * Maps each listed name to a fixed int identifier, so that other code can refer to an identifier
 * by name instead of by its number. Every value lies between 0x7f070000 and 0x7f070273: the upper
 * 16 bits are always 0x7f07, and only the lower 16 bits vary. There are no methods and no mutable
 * state, so there is no call order to respect. Fields are listed in ASCII order of their names,
 * with uppercase names first, and that order has no bearing on their values.
 */
package com.dorsarix.album.activity;

/**
 * Declared final and holding only static members, so no subclass can add or hide fields. Callers
 * reach every value through the class name, for example R$id.title, and never need an instance.
 */
public final class R$id {
    /**
     * Each field is a public static final int initialised with a literal, which makes it a
     * compile-time constant. Java copies such values into every class compiled against them, so a
     * changed value only reaches classes that are recompiled. In decimal, 0x7f07000c is 0x7f070000
     * (2131165184) plus 12, which gives 2131165196.
     */
    public final static int ARGB_4444 = 0x7f07000c;

    /**
     * ARGB_8888 is 0x...0b, ARGB_4444 is 0x...0c and RGB_565 is 0x...0d. Value order therefore
     * differs from the order of fields in the file, so neither alphabetical position nor field
     * order can be used to derive a value.
     */
    public final static int ARGB_8888 = 0x7f07000b;

    /**
     * Names are case-sensitive and must be written exactly as declared here. Because every field
     * is a compile-time constant, any of them can serve as a case label in a switch. Two labels in
     * one switch that resolve to the same number would fail to compile.
     */
    public final static int PicWallListView = 0x7f070122;

    public final static int RGB_565 = 0x7f07000d;

    /**
     * addFigureTag (0x49) and addFigureTagPane (0x48) are separate identifiers whose values differ
     * by one. The same pairing appears for addMemoTag/addMemoTagPane (0x45/0x44) and
     * addMilestoneTag/addMilestoneTagPane (0x47/0x46). Passing the Pane value where the plain one
     * is expected refers to a different identifier.
     */
    public final static int addFigureTag = 0x7f070049;

    public final static int addFigureTagPane = 0x7f070048;

    public final static int addMemoTag = 0x7f070045;

    public final static int addMemoTagPane = 0x7f070044;

    public final static int addMilestoneTag = 0x7f070047;

    public final static int addMilestoneTagPane = 0x7f070046;

    public final static int addfamily = 0x7f0700e4;

    public final static int additem_container = 0x7f07003d;

    public final static int addtags = 0x7f070043;

    public final static int adjust_story = 0x7f0700d2;

    public final static int age = 0x7f070117;

    public final static int allreplies = 0x7f0701bf;

    public final static int animImageView = 0x7f0701ae;

    /**
     * api_func_list (0x24) and api_list (0x23) differ only by the word func and by one in value,
     * so a slip between them yields a neighbouring identifier rather than an invalid one.
     */
    public final static int api_func_list = 0x7f070024;

    public final static int api_list = 0x7f070023;

    public final static int app_logo = 0x7f070129;

    public final static int app_logo_province = 0x7f07012a;

    public final static int app_name = 0x7f07012b;

    public final static int app_name_title = 0x7f070128;

    public final static int app_need_size = 0x7f07012e;

    public final static int app_progress = 0x7f07012f;

    public final static int app_size = 0x7f07012d;

    public final static int app_version = 0x7f07012c;

    public final static int arrow = 0x7f070164;

    public final static int auth_code = 0x7f070015;

    public final static int auto = 0x7f070008;

    public final static int babies = 0x7f07007c;

    public final static int babies_switcher = 0x7f0701c3;

    public final static int babiesview = 0x7f070111;

    public final static int baby_check_female = 0x7f070223;

    public final static int baby_check_male = 0x7f070224;

    public final static int babyinfo_container = 0x7f070222;

    public final static int babyname = 0x7f07007f;

    public final static int back = 0x7f0701a4;

    public final static int background = 0x7f070001;

    public final static int bg_cover_container = 0x7f070200;

    public final static int bg_endview = 0x7f0701fb;

    public final static int bg_record_container = 0x7f0701fc;

    public final static int bgmemo = 0x7f0701ff;

    public final static int bgmusic = 0x7f07006a;

    public final static int bgpic = 0x7f0701fd;

    public final static int bgtext = 0x7f0701fe;

    public final static int bind = 0x7f070083;

    public final static int birthday = 0x7f0701b4;

    /**
     * bottomView (0x4a) and bottomview (0x7f0700b6) differ only in letter case, yet they are
     * distinct fields with unrelated values. A reference written with the wrong case still
     * compiles and resolves to the other identifier.
     */
    public final static int bottomView = 0x7f07004a;

    public final static int bottomview = 0x7f0700b6;

    public final static int btnAddBaby = 0x7f07010f;

    public final static int btnAddFamily = 0x7f070110;

    /**
     * Three cancel names coexist: btnCancel is 0x...b7, btn_cancel (declared below) is 0x...64 and
     * btncancel is 0x...d3. Each is a separate identifier, so the exact spelling decides which one
     * a caller gets.
     */
    public final static int btnCancel = 0x7f0700b7;

    public final static int btnCancelSearch = 0x7f07004d;

    public final static int btnComplete = 0x7f0700ca;

    public final static int btnDelPhoto = 0x7f0700c2;

    public final static int btnDownloaded = 0x7f07021e;

    public final static int btnNotDownloaded = 0x7f07021f;

    /**
     * btnOk (0x...b9), btn_ok (0x...51) and btnok (0x...258) are three different identifiers. Code
     * that compares a received value against only one of them will not match the other two.
     */
    public final static int btnOk = 0x7f0700b9;

    public final static int btnPub = 0x7f07009c;

    public final static int btnPubPhotoInAlbum = 0x7f0701b8;

    public final static int btnPubPhotoInStories = 0x7f0701b7;

    /**
     * btnReply (0x...20a) and btn_reply (0x...f5) are distinct, and both differ from btnreply_pane
     * (0x...1e3), so handling one does not cover the others.
     */
    public final static int btnReply = 0x7f07020a;

    /**
     * btnSend (0x...1cc) and btn_send (0x...158) are separate values even though their names
     * differ only in case and an underscore.
     */
    public final static int btnSend = 0x7f0701cc;

    /**
     * btnShare (0x...1e6), btnshare (0x...246) and btnshare_pane (0x...1e5) are three identifiers.
     * btnShare and btnshare_pane are one apart in value, while btnshare lies far from both.
     */
    public final static int btnShare = 0x7f0701e6;

    public final static int btnSkip = 0x7f0701ad;

    public final static int btnToStory = 0x7f0701ce;

    public final static int btn_add = 0x7f07003c;

    public final static int btn_addfamily = 0x7f07005a;

    public final static int btn_addtags = 0x7f0700f8;

    public final static int btn_appeal = 0x7f07020c;

    public final static int btn_back = 0x7f070038;

    public final static int btn_cancel = 0x7f070064;

    public final static int btn_cancel_selectall = 0x7f070121;

    public final static int btn_confirm = 0x7f070211;

    /**
     * btn_del (0x...226) and btndel (0x...e3) are unrelated values, and both differ again from del
     * (0x...fd) and delpane (0x...24e).
     */
    public final static int btn_del = 0x7f070226;

    public final static int btn_edit = 0x7f07008f;

    public final static int btn_edit_photo = 0x7f0700f6;

    public final static int btn_enter = 0x7f070100;

    /**
     * btn_export is 0x...24f while btnexport is 0x...234. Like the other underscore and
     * no-underscore pairs in this table, they never share a value.
     */
    public final static int btn_export = 0x7f07024f;

    public final static int btn_import = 0x7f07025c;

    public final static int btn_import_newphotoes = 0x7f07017b;

    public final static int btn_locate = 0x7f0701b5;

    public final static int btn_login = 0x7f070103;

    public final static int btn_login_container = 0x7f070101;

    public final static int btn_loginout = 0x7f070239;

    public final static int btn_menu = 0x7f07009a;

    /**
     * btn_more (0x...ec) and btnmore (0x...1f5) are distinct, as is moreicon (0x...1d5), so each
     * must be referenced by its exact name.
     */
    public final static int btn_more = 0x7f0700ec;

    public final static int btn_next = 0x7f07003a;

    public final static int btn_ok = 0x7f070051;

    public final static int btn_play = 0x7f07008e;

    public final static int btn_record = 0x7f0700ce;

    public final static int btn_register = 0x7f070102;

    public final static int btn_reply = 0x7f0700f5;

    /**
     * btn_reset is 0x...179, whereas btnreset is 0x...e1, with btnreset_sep directly after it at
     * 0x...e2. The last two sit next to each other in value; btn_reset does not.
     */
    public final static int btn_reset = 0x7f070179;

    public final static int btn_rotate = 0x7f0700f7;

    public final static int btn_search = 0x7f0700a7;

    public final static int btn_select_music = 0x7f0700d1;

    public final static int btn_selectall = 0x7f070120;

    public final static int btn_send = 0x7f070158;

    public final static int btn_start = 0x7f070256;

    public final static int btn_voice_memo = 0x7f0700d0;

    public final static int btncancel = 0x7f0700d3;

    public final static int btnclose = 0x7f070203;

    public final static int btnconfirm = 0x7f0700d4;

    public final static int btndel = 0x7f0700e3;

    public final static int btnedit_pane = 0x7f0701e0;

    public final static int btnexport = 0x7f070234;

    public final static int btnmore = 0x7f0701f5;

    public final static int btnmovie = 0x7f0701e7;

    public final static int btnmovie_pane = 0x7f0701e2;

    public final static int btnok = 0x7f070258;

    public final static int btnproblem = 0x7f070236;

    public final static int btnrecoverydata = 0x7f070235;

    public final static int btnreply_pane = 0x7f0701e3;

    public final static int btnreset = 0x7f0700e1;

    public final static int btnreset_sep = 0x7f0700e2;

    public final static int btnsPane = 0x7f0700cf;

    public final static int btnselectallPane = 0x7f070118;

    public final static int btnshare = 0x7f070246;

    public final static int btnshare_pane = 0x7f0701e5;

    public final static int calendar = 0x7f070093;

    public final static int calendar_panel = 0x7f0701aa;

    public final static int calendar_viewflipper = 0x7f070094;

    public final static int cancel = 0x7f070253;

    /**
     * canlendarvew (0x...98) is separate from calendar (0x...93), calendar_panel (0x...1aa) and
     * calendar_viewflipper (0x...94), and it must be written exactly as spelled to compile.
     */
    public final static int canlendarvew = 0x7f070098;

    public final static int centerView = 0x7f07003f;

    public final static int channel_icon = 0x7f070254;

    public final static int channel_label = 0x7f070255;

    public final static int check = 0x7f070245;

    public final static int check_female = 0x7f070213;

    public final static int check_male = 0x7f070214;

    public final static int checkboxpane = 0x7f070244;

    public final static int clear = 0x7f0700aa;

    public final static int click_down = 0x7f07013b;

    public final static int click_down_img = 0x7f07013c;

    public final static int click_upload = 0x7f070130;

    public final static int close = 0x7f0700cd;

    public final static int close_newphones_pane = 0x7f07017e;

    public final static int close_reply_to = 0x7f0701c7;

    public final static int closepicturewall = 0x7f070205;

    public final static int code = 0x7f070014;

    public final static int code_text = 0x7f070016;

    public final static int contact_item_catalog = 0x7f0700a3;

    public final static int contacts = 0x7f0700a6;

    public final static int container = 0x7f07007b;

    /**
     * container1, pic1 and del1 take 0x5b, 0x5c and 0x5d, and the pattern repeats with a step of 3
     * for indexes 2 and 3. So container for index i is 0x5b + 3*(i-1); for example, i = 3 gives
     * 0x61, which matches container3.
     */
    public final static int container1 = 0x7f07005b;

    public final static int container2 = 0x7f07005e;

    public final static int container3 = 0x7f070061;

    public final static int content = 0x7f07015d;

    /**
     * content1, content2 and content3 are 0x1f1, 0x1f4 and 0x1f9, so the gaps are 3 then 5. Adding
     * a fixed step to content1 would reach content2 but miss content3.
     */
    public final static int content1 = 0x7f0701f1;

    public final static int content2 = 0x7f0701f4;

    public final static int content3 = 0x7f0701f9;

    public final static int contentStr = 0x7f070265;

    public final static int converflowview = 0x7f0700b2;

    public final static int cover = 0x7f0700b3;

    public final static int cover_container = 0x7f0700f0;

    public final static int cover_content = 0x7f070209;

    public final static int cover_foreground = 0x7f07017f;

    public final static int cover_icon = 0x7f0700fc;

    public final static int cover_pane = 0x7f07025d;

    public final static int coverpane = 0x7f070181;

    public final static int coverstyles = 0x7f070219;

    public final static int createtagview = 0x7f07004b;

    public final static int cropOrInside = 0x7f0700b8;

    public final static int current_token_info = 0x7f070027;

    public final static int date = 0x7f0701ac;

    public final static int datePicker = 0x7f0700c1;

    public final static int day = 0x7f070096;

    public final static int daycontainer = 0x7f070095;

    public final static int decrement = 0x7f0701a2;

    public final static int del = 0x7f0700fd;

    public final static int del1 = 0x7f07005d;

    public final static int del2 = 0x7f070060;

    public final static int del3 = 0x7f070063;

    public final static int delpane = 0x7f07024e;

    public final static int delphoto = 0x7f070070;

    public final static int delstory = 0x7f07006b;

    public final static int dir_name = 0x7f0700c3;

    public final static int directories = 0x7f0701a8;

    public final static int discard = 0x7f0700ba;

    public final static int down_click_linearLayout = 0x7f070136;

    /**
     * downlaod_progress_horizontal (0x198) sits among the download_* names (0x192 to 0x197) but
     * has its own spelling, which callers must match exactly.
     */
    public final static int downlaod_progress_horizontal = 0x7f070198;

    public final static int download_app_name = 0x7f070196;

    public final static int download_app_version = 0x7f070197;

    public final static int download_icon = 0x7f070075;

    public final static int download_layout = 0x7f070192;

    public final static int download_name = 0x7f070076;

    public final static int edit = 0x7f0700a9;

    public final static int edit_container = 0x7f070161;

    public final static int edit_location = 0x7f0701e8;

    public final static int edit_nickname = 0x7f07023d;

    public final static int editmemoview = 0x7f070071;

    public final static int editstory = 0x7f0701e1;

    public final static int editvoicememoview = 0x7f070072;

    public final static int endpage = 0x7f0701af;

    public final static int endpage_icon_panel = 0x7f0701b0;

    public final static int enter = 0x7f070084;

    public final static int exportphoto = 0x7f07006e;

    public final static int familys = 0x7f0700ea;

    /**
     * familys1 (0x221) is far from familys (0x...ea), so the suffix 1 does not mean the next
     * value.
     */
    public final static int familys1 = 0x7f070221;

    public final static int father = 0x7f070055;

    public final static int feature_login_logout = 0x7f070021;

    public final static int feature_oauth = 0x7f07001f;

    public final static int feature_open_api = 0x7f070022;

    public final static int feature_share = 0x7f070020;

    public final static int flipView = 0x7f070085;

    public final static int flipview_container = 0x7f0701fa;

    public final static int foreground = 0x7f070174;

    public final static int frame = 0x7f0700b4;

    public final static int friend_uid = 0x7f070025;

    /**
     * grandpa, grandma, grandpa1 and grandma1 are 0x56, 0x57, 0x58 and 0x59 respectively, so each
     * suffixed name is two above its unsuffixed partner.
     */
    public final static int grandma = 0x7f070057;

    public final static int grandma1 = 0x7f070059;

    public final static int grandpa = 0x7f070056;

    public final static int grandpa1 = 0x7f070058;

    public final static int gridview = 0x7f070065;

    public final static int head_pull_to_refresh_image = 0x7f0701dc;

    public final static int head_pull_to_refresh_progress = 0x7f0701db;

    public final static int head_pull_to_refresh_text = 0x7f0701dd;

    public final static int head_pull_to_refresh_updated_at = 0x7f0701de;

    public final static int history_endpageprompt = 0x7f0701b1;

    public final static int homepage = 0x7f0701a9;

    public final static int homeview = 0x7f070106;

    public final static int homeviewcontainer = 0x7f070107;

    /**
     * horizontal (0x0a) is one above vertical (0x09), even though vertical is declared much later
     * in the file.
     */
    public final static int horizontal = 0x7f07000a;

    public final static int hscroll = 0x7f0700ff;

    public final static int hscroll_container = 0x7f070088;

    public final static int icodeEdit = 0x7f07025f;

    public final static int icon = 0x7f0700c5;

    public final static int iconImage = 0x7f070263;

    public final static int icons = 0x7f07007d;

    public final static int image = 0x7f070041;

    public final static int image_view = 0x7f070112;

    public final static int imagepane = 0x7f070040;

    public final static int imgrangle = 0x7f07010b;

    public final static int importBtn = 0x7f07010c;

    public final static int import_from_pc = 0x7f070125;

    public final static int import_from_phone = 0x7f070124;

    public final static int import_help = 0x7f070123;

    /**
     * import_ohter_device (0x126) and menu_import_other_device (0x26d) are spelled differently and
     * have unrelated values. The same holds for import_from_pc/menu_import_from_pc and
     * import_from_phone/menu_import_from_phone.
     */
    public final static int import_ohter_device = 0x7f070126;

    public final static int increment = 0x7f0701a0;

    public final static int index = 0x7f0700af;

    public final static int index_icons = 0x7f0700e6;

    public final static int info = 0x7f0700eb;

    public final static int inputbox = 0x7f0700c9;

    public final static int invite_button = 0x7f070026;

    public final static int invited_num = 0x7f070050;

    public final static int invited_phonenum = 0x7f070157;

    public final static int ipaddress = 0x7f07025e;

    public final static int item_checked_btn = 0x7f070248;

    public final static int item_container = 0x7f070208;

    public final static int item_share_desc_view = 0x7f07024b;

    public final static int item_share_title_view = 0x7f07024a;

    public final static int item_share_url_view = 0x7f07024c;

    public final static int item_thumb_image_btn = 0x7f070249;

    public final static int item_title_view = 0x7f070247;

    public final static int keyboard = 0x7f0700c7;

    public final static int keyword = 0x7f07004c;

    public final static int label = 0x7f07003e;

    public final static int labelpane = 0x7f07015b;

    /**
     * large, medium and small are 0x05, 0x06 and 0x07, just after src (0x00), background (0x01),
     * network (0x02), local (0x03) and original (0x04). These low values all lie in the first run
     * of the table.
     */
    public final static int large = 0x7f070005;

    public final static int layout = 0x7f0701b3;

    public final static int likecount = 0x7f0701d1;

    public final static int likeicon = 0x7f0701d0;

    public final static int likepane = 0x7f0701cf;

    public final static int likeslist = 0x7f070170;

    public final static int line = 0x7f07009e;

    public final static int list = 0x7f0700ac;

    public final static int list_pane = 0x7f0700ab;

    public final static int loading = 0x7f0700f2;

    public final static int local = 0x7f070003;

    public final static int localtags = 0x7f07004e;

    public final static int location = 0x7f070069;

    public final static int location_container = 0x7f0700fa;

    /**
     * login_button_default, login_button_style1 and login_button_style2 are 0x18, 0x19 and 0x1a.
     * They are followed by login_out_button_default (0x1b), login_out_button_silver (0x1c) and
     * logout_button (0x1d).
     */
    public final static int login_button_default = 0x7f070018;

    public final static int login_button_style1 = 0x7f070019;

    public final static int login_button_style2 = 0x7f07001a;

    public final static int login_out_button_default = 0x7f07001b;

    public final static int login_out_button_silver = 0x7f07001c;

    public final static int logout_button = 0x7f07001d;

    public final static int m_background = 0x7f070127;

    public final static int manage_app = 0x7f070138;

    public final static int map = 0x7f07021b;

    public final static int maybe = 0x7f07013d;

    public final static int maybe_list = 0x7f07013e;

    public final static int medium = 0x7f070006;

    public final static int memo = 0x7f070067;

    /**
     * The menu_* names fall into two separate runs: 0x165 to 0x16b (menu_header through
     * menu_setting) and 0x266 to 0x273 (menu_cancel through menu_shareto), with menu_msg_icon at
     * 0x9b and menu_container at 0x109. A range test on 0x7f070165..0x7f07016b catches only the
     * first run.
     */
    public final static int menu_cancel = 0x7f070266;

    public final static int menu_community = 0x7f070168;

    public final static int menu_container = 0x7f070109;

    public final static int menu_editphoto = 0x7f07026f;

    public final static int menu_family = 0x7f070167;

    public final static int menu_feedback = 0x7f07016a;

    public final static int menu_fixstory = 0x7f07026a;

    public final static int menu_header = 0x7f070165;

    public final static int menu_homepage = 0x7f070166;

    public final static int menu_import_from_pc = 0x7f07026c;

    public final static int menu_import_from_phone = 0x7f07026b;

    public final static int menu_import_other_device = 0x7f07026d;

    public final static int menu_messages = 0x7f070169;

    public final static int menu_msg_icon = 0x7f07009b;

    public final static int menu_ok = 0x7f070268;

    public final static int menu_playstory = 0x7f070272;

    public final static int menu_record = 0x7f070267;

    public final static int menu_replyphoto = 0x7f07026e;

    public final static int menu_rotatephoto = 0x7f070270;

    public final static int menu_select_music = 0x7f070269;

    public final static int menu_setting = 0x7f07016b;

    public final static int menu_sharephoto = 0x7f070271;

    public final static int menu_shareto = 0x7f070273;

    public final static int message = 0x7f070074;

    public final static int messageslist = 0x7f07016f;

    public final static int microphone = 0x7f070091;

    public final static int microphonepanel = 0x7f070090;

    public final static int mobile = 0x7f0700a2;

    public final static int modifybtnpane = 0x7f070250;

    public final static int modifydate = 0x7f07006d;

    public final static int month = 0x7f0700bf;

    public final static int monthandyear = 0x7f070116;

    public final static int moreicon = 0x7f0701d5;

    public final static int mother = 0x7f070053;

    public final static int moveto = 0x7f07006f;

    public final static int musiclist = 0x7f07021c;

    public final static int musiclist1 = 0x7f07021d;

    public final static int musicname = 0x7f070175;

    public final static int musicpic = 0x7f070173;

    public final static int musictime = 0x7f070176;

    public final static int name = 0x7f0700a4;

    public final static int network = 0x7f070002;

    public final static int newphotelistheader = 0x7f07017a;

    public final static int newphotopicturewall_container = 0x7f070183;

    public final static int newsfeed = 0x7f0700a0;

    public final static int newversion = 0x7f070238;

    public final static int next_time = 0x7f07013a;

    public final static int nickname = 0x7f070212;

    public final static int nickname_pane = 0x7f070241;

    public final static int no_search_result = 0x7f070114;

    public final static int nomessages_footer = 0x7f070171;

    public final static int noreplies_footer = 0x7f07020d;

    public final static int nostories_footer = 0x7f07025b;

    public final static int note = 0x7f070013;

    public final static int notice = 0x7f070172;

    /**
     * The notification_* names occupy the consecutive values 0x184 through 0x191. Within that run
     * they are not in name order; for example, notification_version (0x18c) sits between
     * right_top_left (0x18b) and right_under_left (0x18d).
     */
    public final static int notification_background = 0x7f070184;

    public final static int notification_diffsize = 0x7f07018f;

    public final static int notification_fullsize = 0x7f07018e;

    public final static int notification_icon = 0x7f070186;

    public final static int notification_layout = 0x7f070185;

    public final static int notification_name = 0x7f070188;

    public final static int notification_right = 0x7f070189;

    public final static int notification_right_left = 0x7f07018a;

    public final static int notification_right_top_left = 0x7f07018b;

    public final static int notification_right_under_left = 0x7f07018d;

    public final static int notification_title = 0x7f070187;

    public final static int notification_update_icon = 0x7f070190;

    public final static int notification_update_text = 0x7f070191;

    public final static int notification_version = 0x7f07018c;

    public final static int obtain_token_hint = 0x7f070012;

    public final static int obtain_token_via_code = 0x7f070010;

    public final static int obtain_token_via_signature = 0x7f07000f;

    public final static int obtain_token_via_sso = 0x7f07000e;

    public final static int original = 0x7f070004;

    public final static int other_operation = 0x7f070137;

    public final static int pagenum = 0x7f07008d;

    public final static int pagenum_pane = 0x7f07008b;

    public final static int parent = 0x7f0700be;

    /**
     * For the parent groups the step is 4: parent1_container, parent_portrait1, parent1 and
     * parent1_arrow are 0x227 to 0x22a, and the index-2 names are 0x22b to 0x22e.
     */
    public final static int parent1 = 0x7f070229;

    public final static int parent1_arrow = 0x7f07022a;

    public final static int parent1_container = 0x7f070227;

    public final static int parent2 = 0x7f07022d;

    public final static int parent2_arrow = 0x7f07022e;

    public final static int parent2_container = 0x7f07022b;

    public final static int parent_portrait = 0x7f0701b6;

    public final static int parent_portrait1 = 0x7f070228;

    public final static int parent_portrait2 = 0x7f07022c;

    public final static int pb = 0x7f07019f;

    public final static int phone = 0x7f0700a5;

    public final static int phone_num = 0x7f070243;

    public final static int phonenum = 0x7f0700ee;

    public final static int phonenum_pane = 0x7f070242;

    public final static int photo_toolsbar = 0x7f07024d;

    public final static int photoes = 0x7f0701a7;

    public final static int photoinfo = 0x7f0701a5;

    public final static int photoinfo_pane = 0x7f0700f4;

    public final static int photolist = 0x7f07021a;

    public final static int photosnum = 0x7f0701f6;

    public final static int phototools = 0x7f07006c;

    public final static int pic = 0x7f0700b1;

    public final static int pic1 = 0x7f07005c;

    public final static int pic2 = 0x7f07005f;

    public final static int pic3 = 0x7f070062;

    /**
     * pic_contaienr2 (0x15a) follows pic_container1 (0x159) by one and must be spelled as
     * declared. pic_container without a suffix is 0x...b0, which is unrelated to both.
     */
    public final static int pic_contaienr2 = 0x7f07015a;

    public final static int pic_container = 0x7f0700b0;

    public final static int pic_container1 = 0x7f070159;

    public final static int pic_count = 0x7f0700c4;

    public final static int picnum = 0x7f070097;

    public final static int pics = 0x7f070113;

    public final static int picture = 0x7f070099;

    /**
     * picture1, picture2 and picture3 are 0x1f0, 0x1f3 and 0x1f8, each one below content1,
     * content2 and content3. Their containers sit one lower still: 0x1ef, 0x1f2 and 0x1f7.
     */
    public final static int picture1 = 0x7f0701f0;

    public final static int picture1_container = 0x7f0701ef;

    /**
     * picture1_parent is 0x11a, and picture2_parent through picture4_parent are 0x11d to 0x11f.
     * picture_tag_parent (0x11b) and picture_tag (0x11c) fall between index 1 and index 2.
     */
    public final static int picture1_parent = 0x7f07011a;

    public final static int picture2 = 0x7f0701f3;

    public final static int picture2_container = 0x7f0701f2;

    public final static int picture2_parent = 0x7f07011d;

    public final static int picture3 = 0x7f0701f8;

    public final static int picture3_container = 0x7f0701f7;

    public final static int picture3_parent = 0x7f07011e;

    public final static int picture4_parent = 0x7f07011f;

    public final static int picture_container = 0x7f0701ee;

    public final static int picture_tag = 0x7f07011c;

    public final static int picture_tag_parent = 0x7f07011b;

    public final static int picturewall_container = 0x7f070204;

    public final static int play_voice = 0x7f0700fb;

    public final static int playerpanel = 0x7f0700cb;

    public final static int playtime = 0x7f0700cc;

    public final static int point = 0x7f070042;

    public final static int portrait = 0x7f07007e;

    public final static int profile = 0x7f070081;

    public final static int progress = 0x7f0700b5;

    public final static int progressBar1 = 0x7f070073;

    public final static int prompt = 0x7f070160;

    public final static int prompt1 = 0x7f070163;

    public final static int prompt_container = 0x7f070162;

    public final static int prompt_info = 0x7f070201;

    public final static int prompt_text = 0x7f070202;

    /**
     * The pull_to_refresh_* names use 0x1d6 to 0x1da, and the matching head_pull_to_refresh_*
     * names are each exactly 5 higher. For example, pull_to_refresh_text 0x1d8 + 5 = 0x1dd, which
     * is head_pull_to_refresh_text.
     */
    public final static int pull_to_refresh_header = 0x7f0701da;

    public final static int pull_to_refresh_image = 0x7f0701d7;

    public final static int pull_to_refresh_progress = 0x7f0701d6;

    public final static int pull_to_refresh_text = 0x7f0701d8;

    public final static int pull_to_refresh_updated_at = 0x7f0701d9;

    public final static int pwd = 0x7f070178;

    public final static int pwd_container = 0x7f07023c;

    public final static int qq = 0x7f07015f;

    public final static int qqlogin = 0x7f070105;

    /**
     * Each recommendation slot spans six consecutive values: recommend_lin, recommend_logo,
     * rec_install, recommend_pro, status and recommend. For slot 1 that is 0x13f to 0x144; slot n
     * starts at 0x13f + 6*(n-1), so slot 4 starts at 0x151.
     */
    public final static int rec_install1 = 0x7f070141;

    public final static int rec_install2 = 0x7f070147;

    public final static int rec_install3 = 0x7f07014d;

    public final static int rec_install4 = 0x7f070153;

    public final static int recmdfeed = 0x7f0700a1;

    public final static int recommend1 = 0x7f070144;

    public final static int recommend2 = 0x7f07014a;

    public final static int recommend3 = 0x7f070150;

    public final static int recommend4 = 0x7f070156;

    public final static int recommend_lin1 = 0x7f07013f;

    public final static int recommend_lin2 = 0x7f070145;

    public final static int recommend_lin3 = 0x7f07014b;

    public final static int recommend_lin4 = 0x7f070151;

    public final static int recommend_logo1 = 0x7f070140;

    public final static int recommend_logo2 = 0x7f070146;

    public final static int recommend_logo3 = 0x7f07014c;

    public final static int recommend_logo4 = 0x7f070152;

    public final static int recommend_pro1 = 0x7f070142;

    public final static int recommend_pro2 = 0x7f070148;

    public final static int recommend_pro3 = 0x7f07014e;

    public final static int recommend_pro4 = 0x7f070154;

    public final static int record = 0x7f070068;

    public final static int record_container = 0x7f0700f9;

    public final static int recordanim = 0x7f0700d6;

    public final static int recorddtime = 0x7f070092;

    public final static int records = 0x7f07010d;

    public final static int recordtime = 0x7f0700d7;

    public final static int recovery = 0x7f07020b;

    public final static int recovrydata = 0x7f0700ed;

    public final static int register_app_to_weibo = 0x7f070031;

    public final static int register_app_to_weibo_hint = 0x7f070032;

    public final static int register_pane = 0x7f07023b;

    public final static int repliescount = 0x7f0700df;

    public final static int repliespane = 0x7f0701b9;

    public final static int reply = 0x7f0701bb;

    /**
     * reply1pane, reply2pane and reply3pane are 0x1ba, 0x1bd and 0x1be, so the gaps are 3 then 1.
     * voicereplypane (0x1bc) and reply (0x1bb) sit in between.
     */
    public final static int reply1pane = 0x7f0701ba;

    public final static int reply2pane = 0x7f0701bd;

    public final static int reply3pane = 0x7f0701be;

    public final static int reply_audio = 0x7f0701c9;

    public final static int reply_edit = 0x7f0701cb;

    public final static int reply_edit_parent = 0x7f0701ca;

    public final static int reply_parent = 0x7f0701c4;

    public final static int reply_record = 0x7f0701cd;

    public final static int reply_to_parent = 0x7f0701c5;

    public final static int reply_to_user = 0x7f0701c6;

    public final static int reply_word = 0x7f0701c8;

    public final static int replycount = 0x7f0701d4;

    public final static int replyicon = 0x7f0701d3;

    public final static int replylist = 0x7f07020e;

    public final static int replypane = 0x7f0701d2;

    public final static int replystory = 0x7f0701e4;

    public final static int replyto = 0x7f07020f;

    public final static int residemenuview = 0x7f070108;

    public final static int result = 0x7f07001e;

    public final static int resultlist = 0x7f0700ae;

    public final static int role = 0x7f07003b;

    public final static int role_container = 0x7f070225;

    public final static int role_info = 0x7f0700e0;

    public final static int role_label = 0x7f070052;

    public final static int role_name = 0x7f070054;

    public final static int role_name1 = 0x7f0700e8;

    public final static int role_name2 = 0x7f0700e9;

    public final static int role_portrait = 0x7f070216;

    public final static int role_portrait1 = 0x7f0700e5;

    public final static int role_portrait2 = 0x7f0700e7;

    public final static int roleinfo_pane = 0x7f070215;

    public final static int roles = 0x7f070220;

    public final static int rotateLeft = 0x7f0700bb;

    public final static int rotateRight = 0x7f0700bc;

    public final static int save = 0x7f0700bd;

    public final static int scrolllayout = 0x7f070089;

    public final static int scrollview = 0x7f0700fe;

    public final static int searchByMobile = 0x7f070218;

    public final static int searchByUniquecode = 0x7f070217;

    public final static int searchbar = 0x7f0700a8;

    public final static int searchresulttags = 0x7f07004f;

    /**
     * selectall (0x119), btn_selectall (0x120) and btnselectallPane (0x118) are three distinct
     * identifiers, with btn_cancel_selectall at 0x121.
     */
    public final static int selectall = 0x7f070119;

    public final static int selected_icon = 0x7f07016c;

    public final static int selectphoto = 0x7f07008c;

    public final static int sep = 0x7f07007a;

    public final static int sepline = 0x7f070115;

    public final static int settingicon = 0x7f07023a;

    public final static int settinginfo = 0x7f07010e;

    public final static int setup_app_name = 0x7f07019a;

    public final static int setup_app_version = 0x7f07019b;

    public final static int setup_icon = 0x7f07019d;

    public final static int setup_layout = 0x7f070199;

    public final static int setup_message = 0x7f07019c;

    public final static int setup_text = 0x7f07019e;

    public final static int share_imageview = 0x7f07002a;

    public final static int share_music_view = 0x7f07002d;

    public final static int share_text_checkbox = 0x7f070029;

    public final static int share_title = 0x7f070028;

    public final static int share_to_btn = 0x7f070030;

    public final static int share_to_weibo = 0x7f070033;

    public final static int share_video_view = 0x7f07002e;

    public final static int share_voice_view = 0x7f07002f;

    public final static int share_webpage_view = 0x7f07002c;

    public final static int sharebtnspane = 0x7f070251;

    public final static int sharebtnspane1 = 0x7f070252;

    public final static int shared_image_checkbox = 0x7f07002b;

    public final static int shareeditview = 0x7f070086;

    public final static int sharetocommunity = 0x7f0701c1;

    public final static int sharetopengyouquan = 0x7f0700de;

    public final static int sharetoqq = 0x7f0700db;

    public final static int sharetoqzone = 0x7f0700da;

    public final static int sharetosinaweibo = 0x7f0700d9;

    public final static int sharetotencentweibo = 0x7f0700dc;

    public final static int sharetoweixin = 0x7f0700dd;

    public final static int shuxiantail = 0x7f0701ed;

    public final static int sideBar = 0x7f0700ad;

    public final static int small = 0x7f070007;

    public final static int songname = 0x7f0700c6;

    /**
     * src is the lowest value, 0x7f070000. Since the upper half of every value here is 0x7f07, no
     * constant equals zero or any negative number, so a stored 0 or -1 never matches any of them.
     */
    public final static int src = 0x7f070000;

    public final static int state = 0x7f070177;

    public final static int state_icon = 0x7f07017c;

    public final static int statelabel = 0x7f070207;

    public final static int status = 0x7f070193;

    /**
     * status1 to status4 belong to the six-value recommendation slots (0x143, 0x149, 0x14f, 0x155)
     * and are separate from the plain status at 0x193.
     */
    public final static int status1 = 0x7f070143;

    public final static int status2 = 0x7f070149;

    public final static int status3 = 0x7f07014f;

    public final static int status4 = 0x7f070155;

    public final static int status_img = 0x7f070194;

    public final static int status_txt = 0x7f070195;

    public final static int statusbar = 0x7f070257;

    public final static int stories = 0x7f07025a;

    public final static int stories_container = 0x7f070259;

    public final static int story_container = 0x7f0701ec;

    public final static int storylabel = 0x7f070206;

    public final static int storymemo = 0x7f0701df;

    public final static int storytools = 0x7f070066;

    public final static int storyview = 0x7f070087;

    public final static int surface_container = 0x7f070260;

    /**
     * surfceview (0x261) directly follows surface_container (0x260). The two names are spelled
     * differently, and each must be used exactly as declared.
     */
    public final static int surfceview = 0x7f070261;

    public final static int switchbaby = 0x7f07010a;

    public final static int switcher = 0x7f0701c0;

    /**
     * switcher_upload, switcher_3Gupload, switcher_remind, switcher_upload_remind and
     * switcher_reply_remind take the consecutive values 0x22f to 0x233 in that order. Plain
     * switcher (0x1c0) and switcher_share (0x1c2) lie elsewhere.
     */
    public final static int switcher_3Gupload = 0x7f070230;

    public final static int switcher_remind = 0x7f070231;

    public final static int switcher_reply_remind = 0x7f070233;

    public final static int switcher_share = 0x7f0701c2;

    public final static int switcher_upload = 0x7f07022f;

    public final static int switcher_upload_remind = 0x7f070232;

    public final static int tablikes = 0x7f07016e;

    public final static int tabmessages = 0x7f07016d;

    public final static int tabnewsfeed = 0x7f07009f;

    public final static int tabrecmdfeed = 0x7f07009d;

    public final static int tag = 0x7f07015c;

    public final static int telnum = 0x7f0700ef;

    public final static int text = 0x7f0700f1;

    public final static int textsize = 0x7f0700c8;

    public final static int time = 0x7f0700d8;

    public final static int time_label = 0x7f0701eb;

    public final static int time_pane = 0x7f0700d5;

    public final static int time_panel = 0x7f0701ab;

    public final static int timeandstatepane = 0x7f070210;

    public final static int timepane = 0x7f0701a6;

    public final static int timepicker_input = 0x7f0701a1;

    public final static int title = 0x7f070039;

    public final static int titleText = 0x7f070264;

    public final static int titlebar = 0x7f070037;

    public final static int token_text = 0x7f070017;

    public final static int token_text_view = 0x7f070011;

    public final static int toolsbar = 0x7f07008a;

    public final static int uniquecode = 0x7f070240;

    public final static int uniquecode_pane = 0x7f07023f;

    public final static int update = 0x7f070132;

    public final static int update_msg = 0x7f070133;

    public final static int update_msg1 = 0x7f070134;

    public final static int update_msg2 = 0x7f070135;

    /**
     * The update_notification_* values run in reverse of name order: progresstext is 0x77,
     * progressblock is 0x78 and progressbar is 0x79.
     */
    public final static int update_notification_progressbar = 0x7f070079;

    public final static int update_notification_progressblock = 0x7f070078;

    public final static int update_notification_progresstext = 0x7f070077;

    public final static int upload = 0x7f0701e9;

    public final static int upload_status = 0x7f070131;

    public final static int uploading_count = 0x7f07017d;

    public final static int userinfo_pane = 0x7f07023e;

    public final static int username = 0x7f070082;

    public final static int userphoto = 0x7f0701ea;

    public final static int verifyversion = 0x7f070237;

    public final static int vertical = 0x7f070009;

    public final static int viewer = 0x7f0700f3;

    public final static int viewpager = 0x7f070182;

    public final static int viewpane = 0x7f070180;

    public final static int voicereplypane = 0x7f0701bc;

    /**
     * webView (0x1a3) and webview (0x262) differ only in case, and webviewpane (0x1b2) is a third
     * identifier. Each resolves to a different value.
     */
    public final static int webView = 0x7f0701a3;

    public final static int webview = 0x7f070262;

    public final static int webviewpane = 0x7f0701b2;

    public final static int weibo = 0x7f07015e;

    public final static int weibosdk_demo_is_installed_weibo = 0x7f070034;

    public final static int weibosdk_demo_support_api_level = 0x7f070035;

    public final static int weibosdk_demo_support_api_level_hint = 0x7f070036;

    public final static int weixinlogin = 0x7f070104;

    public final static int wifi_download = 0x7f070139;

    public final static int xian = 0x7f070080;

    /**
     * year (0x...c0) is declared last but is not the largest value. The largest is menu_shareto at
     * 0x7f070273, which is 2131165184 + 627 = 2131165811. That is below Integer.MAX_VALUE
     * (2147483647), so no value here overflows to negative.
     */
    public final static int year = 0x7f0700c0;
}
