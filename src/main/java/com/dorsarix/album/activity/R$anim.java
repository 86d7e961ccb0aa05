/*
 * Holds one int constant per animation entry, each a fixed identifier rather than animation data.
 * All 22 values share the upper half 0x7f04 and fill the low 16 bits from 0x0000 to 0x0015 with no
 * gaps or repeats, in the same order the fields are declared.
 */
package com.dorsarix.album.activity;

/**
 * Each field is static final with a constant initializer, so Java copies its value into every
 * class that reads it. Changing a number here only takes effect in callers that are recompiled.
 */
public final class R$anim {
        public static final int bottom_in = 0x7f040000;
        public static final int bottom_out = 0x7f040001;

        public static final int fade_in = 0x7f040002;
        public static final int fade_out = 0x7f040003;

        public static final int left_in = 0x7f040004;
        public static final int left_out = 0x7f040005;

        public static final int micro_anim_list = 0x7f040006;
        public static final int no_anim = 0x7f040007;

        public static final int right_in = 0x7f040008;
        public static final int right_out = 0x7f040009;

        public static final int slide_left_in = 0x7f04000a;
        public static final int slide_left_out = 0x7f04000b;
        public static final int slide_right_in = 0x7f04000c;
        public static final int slide_right_out = 0x7f04000d;

        public static final int top_in = 0x7f04000e;
        public static final int top_out = 0x7f04000f;

        public static final int umeng_socialize_fade_in = 0x7f040010;
        public static final int umeng_socialize_fade_out = 0x7f040011;
        public static final int umeng_socialize_shareboard_animation_in = 0x7f040012;
        public static final int umeng_socialize_shareboard_animation_out = 0x7f040013;
        public static final int umeng_socialize_slide_in_from_bottom = 0x7f040014;
        public static final int umeng_socialize_slide_out_from_bottom = 0x7f040015;

    }
