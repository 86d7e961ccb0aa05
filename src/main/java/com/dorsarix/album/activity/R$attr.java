/*
 * Holds 43 attribute identifiers that share the upper half 0x7f01 and cover every low value from
 * 0x0000 to 0x002a exactly once. The fields are declared alphabetically, not by value, so the
 * position of a field in the listing says nothing about its number.
 */
package com.dorsarix.album.activity;

/**
 * The values are identifiers, not defaults. For example, visible is 0x7f010005, which is an index
 * in this block rather than a visibility setting.
 */
public final class R$attr {
        public static final int actionDistance=0x7f010014;
        public static final int angle=0x7f010025;
        public static final int animationBitmapFormat=0x7f010024;
		/**
		 * defaultDrawable, dst, urlType and sizeType take the lowest indices, 0x00 through 0x03,
		 * even though several a-names are declared above them.
		 */
		public static final int defaultDrawable=0x7f010000;
		public static final int defaultText=0x7f010004;
        public static final int drawable=0x7f01000a;
        public static final int dst=0x7f010001;
        public static final int endYear=0x7f01000c;
        public static final int foldNumber=0x7f010026;
        public static final int footer_pull_to_refresh_text_color=0x7f010028;
        public static final int frameDuration=0x7f010006;
        public static final int framesCount=0x7f010007;
        public static final int gapx=0x7f010016;
        /**
         * The header colour attribute is 0x27 and the footer one is 0x28, so in value order the
         * header comes before the footer.
         */
        public static final int header_pull_to_refresh_text_color=0x7f010027;
        public static final int icon=0x7f010015;
        public static final int indicator_icon=0x7f01001f;
        public static final int leftSide=0x7f010021;
        public static final int maxDate=0x7f01000e;
        public static final int maxRotation=0x7f010012;
        public static final int minDate=0x7f01000d;
        public static final int orientation=0x7f010023;
        public static final int pivotX=0x7f010008;
        public static final int pivotY=0x7f010009;
        /**
         * The three audio icons are consecutive, 0x1b, 0x1c and 0x1d, so icon N maps to 0x7f01001a
         * + N. For example, icon2 is 0x7f01001c.
         */
        public static final int player_audio_icon1=0x7f01001b;
        public static final int player_audio_icon2=0x7f01001c;
        public static final int player_audio_icon3=0x7f01001d;
        public static final int player_btn_bg=0x7f010018;
        public static final int player_parent_bg=0x7f010017;
        public static final int player_text_color=0x7f010019;
        public static final int player_text_size=0x7f01001a;
        /**
         * The up arrow takes 0x29 and the down arrow 0x2a, the highest index in this class, even
         * though down is declared first.
         */
        public static final int pulltorefresh_down_arrow=0x7f01002a;
        public static final int pulltorefresh_up_arrow=0x7f010029;
        public static final int rightSide=0x7f010022;
        public static final int scaleDownGravity=0x7f010013;
        public static final int sidebuffer=0x7f01001e;
        public static final int sizeType=0x7f010003;
		public static final int space_width=0x7f010020;
        public static final int startYear=0x7f01000b;
        public static final int unselectedAlpha=0x7f01000f;
        public static final int unselectedSaturation=0x7f010010;
        public static final int unselectedScale=0x7f010011;
        public static final int urlType=0x7f010002;
        public static final int visible=0x7f010005;
    }
