/*
 * Pairs each int array of attribute ids with named index constants that give a position inside
 * that array, so code holding values fetched for the array can read one attribute by index. In
 * every group the indexes cover 0 to length minus one exactly once. Each array lists its ids in
 * ascending order, which Android's obtainStyledAttributes expects of the array it is given.
 */
package com.dorsarix.album.activity;

public final class R$styleable {
	/**
	 * Six ids, 2130771973 to 2130771978. AnimatedRotateDrawable_drawable = 5 selects the last,
	 * 2130771978, and _visible = 0 selects the first, so index constants are not in array order by
	 * name.
	 */
	public static final int[] animatedRotateDrawableAttrs = { 2130771973,
			2130771974, 2130771975, 2130771976,
			2130771977, 2130771978 };
	public static final int AnimatedRotateDrawable_drawable = 5;
	public static final int AnimatedRotateDrawable_frameDuration = 1;
	public static final int AnimatedRotateDrawable_framesCount = 2;
	public static final int AnimatedRotateDrawable_pivotX = 3;
	public static final int AnimatedRotateDrawable_pivotY = 4;
	public static final int AnimatedRotateDrawable_visible = 0;
	public static final int[] asyncImageViewAttrs = { 2130771968,
			2130771969, 2130771970, 2130771971 };
	/**
	 * AsyncImageView_urlType is 2 and sizeType is 3, so urlType reads 2130771970 and sizeType
	 * reads 2130771971, even though sizeType is declared first.
	 */
	public static final int AsyncImageView_defaultDrawable = 0;
	public static final int AsyncImageView_dst = 1;
	public static final int AsyncImageView_sizeType = 3;
	public static final int AsyncImageView_urlType = 2;
	public static final int[] coverFlowAttrs = {
			2130771983,
			2130771984,
			2130771985,
			2130771986,
			2130771987,
			2130771988
	};
	public static final int CoverFlow_actionDistance = 5;
	public static final int CoverFlow_maxRotation = 3;
	public static final int CoverFlow_scaleDownGravity = 4;
	public static final int CoverFlow_unselectedAlpha = 0;
	public static final int CoverFlow_unselectedSaturation = 1;
	public static final int CoverFlow_unselectedScale = 2;
	public static final int[] datePickerAttrs = {
			2130771979,
			2130771980,
			2130771981,
			2130771982
	};
	public static final int DatePicker_endYear = 1;
	public static final int DatePicker_maxDate = 3;
	public static final int DatePicker_minDate = 2;
	public static final int DatePicker_startYear = 0;
	public static final int[] flipViewControllerAttrs = {
			2130772003,
			2130772004,
			2130772005
	};
	public static final int FlipViewController_angle = 2;
	public static final int FlipViewController_animationBitmapFormat = 1;
	public static final int FlipViewController_orientation = 0;

	public static final int[] flowIndicatorAttrs = { 2130771999,
			2130772000 };
	public static final int FlowIndicator_indicator_icon = 0;
	public static final int FlowIndicator_space_width = 1;
	public static final int[] foldingMenuAttrs = { 2130772006 };
	public static final int FoldingMenu_foldNumber = 0;
	public static final int[] formatViewAttrs = { 2130771972 };
	public static final int FormatView_defaultText = 0;
	/**
	 * Seven entries from 2130771991 to 2130771997; the three audio icon indexes 4, 5 and 6 point
	 * at the last three, 2130771995 to 2130771997.
	 */
	public static final int[] playerAttrs = { 2130771991,
			2130771992, 2130771993,
			2130771994, 2130771995,
			2130771996, 2130771997 };
	public static final int Player_player_audio_icon1 = 4;
	public static final int Player_player_audio_icon2 = 5;
	public static final int Player_player_audio_icon3 = 6;
	public static final int Player_player_btn_bg = 1;
	public static final int Player_player_parent_bg = 0;
	public static final int Player_player_text_color = 2;
	public static final int Player_player_text_size = 3;
	public static final int[] switcherAttrs = { 2130772001,
			2130772002 };
	public static final int Switcher_leftSide = 0;
	public static final int Switcher_rightSide = 1;
	public static final int[] viewFlowAttrs = { 2130771998 };
	public static final int ViewFlow_sidebuffer = 0;
	/**
	 * Two entries: WuliButton_icon is 0, reading 2130771989, and WuliButton_gapx is 1, reading
	 * 2130771990, the reverse of their declaration order.
	 */
	public static final int[] wuliButtonAttrs = { 2130771989, 2130771990 };
	public static final int WuliButton_gapx = 1;
	public static final int WuliButton_icon = 0;
	/**
	 * Four entries. The header text colour index 0 reads 2130772007, and the arrow indexes 2 and 3
	 * read 2130772009 and 2130772010.
	 */
	public static final int[] wulilistViewAttrs = {
			2130772007,
			2130772008,
			2130772009,
			2130772010
	};
	public static final int WulilistView_footer_pull_to_refresh_text_color = 1;
	public static final int WulilistView_header_pull_to_refresh_text_color = 0;
	public static final int WulilistView_pulltorefresh_down_arrow = 3;
	public static final int WulilistView_pulltorefresh_up_arrow = 2;
}
