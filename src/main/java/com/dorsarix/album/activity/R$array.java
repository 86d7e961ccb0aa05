/*
 * Holds sixteen array identifiers that share the upper half 0x7f0a and use every low value from
 * 0x0000 to 0x000f exactly once.
 */
package com.dorsarix.album.activity;

public final class R$array {
        /**
         * Fields are not declared in value order. For example, the image endings take 0x0000,
         * audio 0x0001 and video 0x0002, while this list takes 0x000e.
         */
        public static final int comment_func_list=0x7f0a000e;
		public static final int favorite_func_list=0x7f0a000f;
		public static final int fileEndingAudio=0x7f0a0001;
		public static final int fileEndingExcel=0x7f0a0007;
		public static final int fileEndingImage=0x7f0a0000;
		public static final int fileEndingPPT=0x7f0a0008;
		public static final int fileEndingPackage=0x7f0a0003;
		public static final int fileEndingPdf=0x7f0a0009;
		public static final int fileEndingText=0x7f0a0005;
		public static final int fileEndingVideo=0x7f0a0002;
		public static final int fileEndingWebText=0x7f0a0004;
		public static final int fileEndingWord=0x7f0a0006;
		public static final int help_memo=0x7f0a000b;
		public static final int history_endpageprompt=0x7f0a000a;
        public static final int statuses_func_list=0x7f0a000d;
		public static final int user_func_list=0x7f0a000c;
    }
