/*
 * Holds 51 colour identifiers that share the upper half 0x7f08 and use every low value from 0x0000
 * to 0x0032 exactly once. The fields are sorted by character code, not by value, so a new entry's
 * number cannot be inferred from where its name would fall.
 */
package com.dorsarix.album.activity;

public final class R$color {
		/**
		 * Capitalised names come first because uppercase letters sort before lowercase by
		 * character code. Their values 0x2a, 0x28 and 0x29 are not in that order.
		 */
		public static final int Noteback=0x7f08002a;
        public static final int Text=0x7f080028;
        public static final int ToDayText=0x7f080029;
		public static final int autoscrolltext_background=0x7f08002b;
        public static final int auxiliaryContent=0x7f080003;
		public static final int bgcolor=0x7f080018;
        /**
         * black (0x0006) and white (0x0005) differ by one, which shows these ints are positions in
         * a shared sequence and not packed colour values. They must not be used directly where a
         * colour value is expected.
         */
        public static final int black=0x7f080006;
		public static final int blue=0x7f080011;
		public static final int br0=0x7f080027;
		/**
		 * The three btn_*_selector entries hold the top indices of the block, 0x30 through 0x32.
		 */
		public static final int btn_register_font_selector=0x7f080030;
		public static final int btn_selectallpics_font_selector=0x7f080031;
		public static final int btn_sendicode_font_selector=0x7f080032;
		public static final int calendar_background=0x7f08001b;
		public static final int calendar_zhe_day=0x7f08001d;
		/**
		 * These two entries take 0x2e and 0x2f, just below the three selector entries.
		 */
		public static final int com_sina_weibo_sdk_blue=0x7f08002e;
		public static final int com_sina_weibo_sdk_loginview_text_color=0x7f08002f;
        public static final int content=0x7f080001;
		public static final int deep_gray=0x7f080013;
		public static final int event_center=0x7f08001e;
		public static final int forecast_point=0x7f080026;
        public static final int frame=0x7f080025;
		public static final int insert_frame_color=0x7f08000f;
		public static final int itemFocused=0x7f080016;
		public static final int itemback=0x7f080015;
		public static final int light_gray=0x7f080014;
		public static final int light_green=0x7f080007;
		public static final int link=0x7f080009;
		public static final int link_selected=0x7f080008;
		public static final int menu_text_selected_color=0x7f08001a;
        public static final int new_content=0x7f080002;
		public static final int noMonth=0x7f08001f;
		public static final int record_background=0x7f08002c;
		public static final int record_default_bg=0x7f08000c;
		public static final int register_bg_color=0x7f080017;
		public static final int salmon_pink=0x7f08000b;
		public static final int selection=0x7f08001c;
        public static final int sep_line_color=0x7f080010;
		public static final int split=0x7f08000a;
		public static final int tempColor=0x7f080024;
		/**
		 * text_6 and text_7 (0x22, 0x23) follow directly after title_text_6 and title_text_7
		 * (0x20, 0x21).
		 */
		public static final int text_6=0x7f080022;
		public static final int text_7=0x7f080023;
		public static final int text_gray=0x7f080012;
		public static final int timeline_color=0x7f08000e;
        public static final int title=0x7f080000;
        public static final int title_bg_color=0x7f08000d;
		public static final int title_text_6=0x7f080020;
		public static final int title_text_7=0x7f080021;
		public static final int titlepagetext_color=0x7f08002d;
        public static final int transparent=0x7f080004;
        public static final int version_text_color=0x7f080019;
        public static final int white=0x7f080005;
    }
