/*
 * Names int ids for styles and themes, for code that applies a style by number; each field is a
 * compile-time constant that readers inline. The 31 values are distinct and fill 2131492864
 * through 2131492894. The fields are listed in ASCII name order, uppercase before lowercase, not
 * by value.
 */
package com.dorsarix.album.activity;

public final class R$style {
	/**
	 * AppBaseTheme sorts first by name yet holds 2131492885, twenty-one above AppTheme's
	 * 2131492864, which is the lowest style id.
	 */
	public static final int AppBaseTheme = 2131492885;

	/**
	 * Application theme.
	 */
	public static final int AppTheme = 2131492864;
	public static final int BackTitleButton = 2131492869;
	public static final int ContactsList_Catalog = 2131492892;
	public static final int Content = 2131492877;
	public static final int Content2 = 2131492880;
	public static final int CropButton = 2131492883;
	public static final int CustomActionBar = 2131492891;
	public static final int CustomTheme = 2131492890;
	public static final int LeftTitleButton = 2131492870;
	public static final int New_TitleBar = 2131492867;
	public static final int RightTitleButton = 2131492871;
	public static final int Setting_content = 2131492879;
	public static final int Switcher = 2131492893;
	public static final int Title = 2131492868;
	public static final int TitleBar = 2131492866;
	public static final int TitleButton = 2131492872;
	public static final int WhiteEditText = 2131492878;
	/**
	 * btn_back and btn_ok come after WhiteEditText because lowercase names sort after every
	 * uppercase one.
	 */
	public static final int btn_back = 2131492881;
	public static final int btn_ok = 2131492882;
	public static final int com_sina_weibo_sdk_loginview_default_style = 2131492886;
	public static final int com_sina_weibo_sdk_loginview_silver_style = 2131492887;
	public static final int dialog = 2131492873;
	public static final int dialogNoteAnim = 2131492889;
	public static final int dialogShareAnim = 2131492888;
	public static final int dialogWindowAnim = 2131492884;
	public static final int menuitem = 2131492875;
	public static final int progressDialog = 2131492874;
	public static final int record_index = 2131492894;
	public static final int records_list = 2131492865;
	public static final int theme = 2131492876;
}
