/*
 * Holds six consecutive identifiers, 0x7f060000 through 0x7f060005, one per field in declared
 * order.
 */
package com.dorsarix.album.activity;

public final class R$raw {
		public static final int a = 0x7f060000;
        public static final int b = 0x7f060001;
        public static final int c = 0x7f060002;
		public static final int d = 0x7f060003;
		public static final int e = 0x7f060004;
        public static final int f = 0x7f060005;
    }
