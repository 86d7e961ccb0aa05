/*
 * Holds nine menu identifiers, 0x7f0d0000 through 0x7f0d0008. Here the alphabetical declaration
 * order matches value order, so each entry is one above the entry before it.
 */
package com.dorsarix.album.activity;

public final class R$menu {
        
		public static final int cancel = 0x7f0d0000;
		public static final int editphoto = 0x7f0d0001;
		public static final int feedback = 0x7f0d0002;
		public static final int fixstory = 0x7f0d0003;
		public static final int homepage = 0x7f0d0004;
		public static final int ok = 0x7f0d0005;
		public static final int sharephoto = 0x7f0d0006;
		public static final int sharestory = 0x7f0d0007;
		public static final int shareto = 0x7f0d0008;
    }
