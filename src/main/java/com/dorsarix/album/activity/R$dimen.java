/*
 * Holds 98 dimension identifiers that share the upper half 0x7f09 and use every low value from
 * 0x0000 to 0x0061 exactly once. Unlike the neighbouring classes, the fields follow neither
 * alphabetical nor numeric order. Related entries are grouped by purpose while their numbers jump
 * around, so checking for a duplicate or a free value means scanning every field rather than the
 * neighbours.
 */
package com.dorsarix.album.activity;

/**
 * Each constant is an identifier, not a size. For example, Default_Margin is 0x7f09003a, an index
 * in this block rather than a margin in pixels. Because the constants are static final ints, their
 * values are copied into readers at compile time.
 */
public final class R$dimen {
        public static final int activity_horizontal_margin=0x7f090000;
		public static final int activity_vertical_margin=0x7f090001;
		/**
		 * The ten FontSize entries are consecutive, from 0x02 to 0x0b, and directly follow the two
		 * activity margins at 0x00 and 0x01.
		 */
		public static final int FontSize_Title=0x7f090002;
        public static final int FontSize_Content=0x7f090003;
        public static final int FontSize_Auxiliary=0x7f090004;
        public static final int FontSize_Button=0x7f090005;
		public static final int FontSize_Small_PlayerBtn=0x7f090006;
		public static final int FontSize_Record_Title=0x7f090007;
		public static final int FontSize_Word_Record_content=0x7f090008;
		public static final int FontSize_LARGE=0x7f090009;
		public static final int FontSize_MEDIUM=0x7f09000a;
		public static final int FontSize_SMALL=0x7f09000b;
		/**
		 * The TitleBar group continues the run at 0x0c through 0x10, so the first 24 indices, 0x00
		 * to 0x17, appear here in value order.
		 */
		public static final int TitleBar_Height=0x7f09000c;
        public static final int TitleBar_Content_Height=0x7f09000d;
        public static final int TitleBar_Shadow_Height=0x7f09000e;
        public static final int TitleBar_Button_Margin=0x7f09000f;
        public static final int TitleBar_Button_Height=0x7f090010;
		public static final int friend_button_width=0x7f090011;
		public static final int friend_button_height = 0x7f090012;
        public static final int record_timeicon_leftmargin=0x7f090013;
		public static final int record_timeline_width=0x7f090014;
		public static final int record_info_marginleft=0x7f090015;
        public static final int record_padding=0x7f090016;
        public static final int record_marginbottom=0x7f090017;
        /**
         * The run breaks here: after record_marginbottom at 0x17 the next value is 0x1f. The
         * missing 0x18 through 0x1e are assigned further down.
         */
        public static final int record_shuxian_height=0x7f09001f;
        public static final int record_shuxian_width=0x7f090020;
        /**
         * Switcher_Width jumps ahead to 0x4f. From this point on, consecutive fields rarely hold
         * consecutive values.
         */
        public static final int Switcher_Width=0x7f09004f;
        public static final int List_Item_Height=0x7f090029;
        public static final int List_WhiteEdit_Height=0x7f090036;
        public static final int List_WhiteEdit_Width=0x7f090037;
        public static final int Default_Margin=0x7f09003a;
        public static final int Default_Padding=0x7f09003b;
        public static final int Default_record_padding=0x7f09003c;
        public static final int WhiteEditText_Height=0x7f090038;
        public static final int WhiteEditText_Padding=0x7f090039;
        public static final int prompt_margin = 0x7f090034;
        public static final int btn_menu_height=0x7f090033;
        public static final int setting_item_sepline_height=0x7f090035;
        /**
         * upload_icon_marginright fills 0x18, the first value of the gap left after
         * record_marginbottom.
         */
        public static final int upload_icon_marginright=0x7f090018;
        public static final int menu_container_marginleft=0x7f09002c;
        public static final int menu_container_marginleft1=0x7f09002d;
        public static final int menu_container_marginright=0x7f09002e;
        public static final int menu_guangquan_padding=0x7f090031;
        public static final int menu_header_marginbottom=0x7f090027;
        public static final int menu_header_margintop=0x7f090026;
        public static final int menu_header_portrait_border=0x7f090028;
        public static final int menu_icon_height=0x7f09002b;
        public static final int menu_icon_width=0x7f09002a;
        public static final int menu_version_margin_bottom=0x7f090030;
        public static final int menuitem_margintop=0x7f09002f;
        /**
         * babies_sep_width takes 0x50, directly above Switcher_Width's 0x4f, even though the two
         * are declared far apart.
         */
        public static final int babies_sep_width=0x7f090050;
        public static final int btn_menu_width=0x7f090032;
        public static final int smartbar_height=0x7f09004e;
        public static final int role_sep_margin_left=0x7f090043;
        /**
         * The delete-icon entries fill 0x19 to 0x1e, with the three margins first and then the
         * three sizes. So item N has margin 0x18 + N and size 0x1b + N. For example, item 2 has
         * margin 0x1a and size 0x1d.
         */
        public static final int record_item1_del_icon_margin=0x7f090019;
        public static final int record_item1_del_icon_size=0x7f09001c;
        public static final int record_item2_del_icon_margin=0x7f09001a;
        public static final int record_item2_del_icon_size=0x7f09001d;
        public static final int record_item3_del_icon_margin=0x7f09001b;
        public static final int record_item3_del_icon_size=0x7f09001e;
        /**
         * photo_frame_bottom is 0x4b and photo_frame_top, declared below it, is 0x4a.
         */
        public static final int photo_frame_bottom=0x7f09004b;
        public static final int record_default_margin=0x7f090024;
        public static final int location_eidt_marginLeft=0x7f09003d;
        public static final int photo_gap=0x7f09003e;
        public static final int photo_frame_top=0x7f09004a;
        public static final int editphoto_toolsbar_height=0x7f090049;
        public static final int record_border=0x7f090022;
        public static final int record_insert_frame_height=0x7f090021;
        public static final int xian_marginleft=0x7f09004c;
        public static final int record_frame_padding=0x7f090023;
        public static final int import_picture_item_margintop=0x7f090025;
        public static final int register_btn_margin = 0x7f090044;
        /**
         * statusbar_height takes 0x57, between cover_margin's 0x56 and tag_fontsize's 0x58.
         */
        public static final int statusbar_height=0x7f090057;
        public static final int softinputheight=0x7f09004d;
        /**
         * The padding entry is 0x52, one above the strokewidth entry's 0x51, which is declared
         * after it.
         */
        public static final int coverstyleitem_padding = 0x7f090052;
		public static final int coverstyleitem_strokewidth = 0x7f090051;
		/**
		 * tag_default_iconwidth is 0x5a, the highest value before the seven-entry block that
		 * follows.
		 */
		public static final int tag_default_iconwidth = 0x7f09005a;
		public static final int large_fontsize = 0x7f090053;
		public static final int medium_fontsize = 0x7f090054;
		public static final int small_fontsize = 0x7f090055;
		public static final int tag_fontsize = 0x7f090058;
		public static final int tag_iconwidth = 0x7f090059;
		public static final int cover_margin = 0x7f090056;
		/**
		 * The seven entries from here take the top values, 0x5b through 0x61, in declared order.
		 * They end the 0x0000 to 0x0061 range of this class.
		 */
		public static final int com_sina_weibo_sdk_loginview_text_size=0x7f09005b;
        public static final int com_sina_weibo_sdk_loginview_padding=0x7f09005c;
        public static final int com_sina_weibo_sdk_loginview_padding_left=0x7f09005d;
        public static final int com_sina_weibo_sdk_loginview_padding_right=0x7f09005e;
        public static final int com_sina_weibo_sdk_loginview_padding_top=0x7f09005f;
        public static final int com_sina_weibo_sdk_loginview_padding_bottom=0x7f090060;
        public static final int com_sina_weibo_sdk_loginview_compound_drawable_padding=0x7f090061;
        /**
         * The two gallery entries take 0x3f and 0x40, closing the stretch that begins with
         * photo_gap at 0x3e.
         */
        public static final int gallery_space = 0x7f09003f;
        public static final int gallery_item_pading = 0x7f090040;
        public static final int toolsbar_height = 0x7f090048;
		/**
		 * The last five fields hold 0x45, 0x46, 0x47, 0x41 and 0x42, values that fall between
		 * gallery_item_pading (0x40) and toolsbar_height (0x48).
		 */
		public static final int max_list_header_paddingtop = 0x7f090045;
		public static final int help_title_marginbottom = 0x7f090046;
		public static final int help_label_margin_top = 0x7f090047;
		public static final int help_text_margintop = 0x7f090041;
		public static final int role_layout_margin = 0x7f090042;
    }
