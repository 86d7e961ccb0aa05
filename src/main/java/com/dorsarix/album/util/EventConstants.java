/*
 * String constants naming user events, grouped as editing clicks and sharing targets, then story,
 * cover, memo and photo-choice actions, then invitations. Only the values are seen by whatever
 * receives them, so renaming a constant changes nothing outside the code while editing a value
 * changes the text every user passes on.
 */
package com.dorsarix.album.util;

public class EventConstants {
	public static final String HOMEPAGE_EDIT_CLICK = "clickEditingButtonInHomepage";
	public static final String STORE_EDIT_CLICK = "clickEditingButtonInBrowsingStorePage";
	public static final String SHARE_QZONE = "shareToQZone";
	public static final String SHARE_QQ = "shareToQQ";
	public static final String SHARE_WEIXIN = "shareToWeixin";
	public static final String SHARE_WEIXIN_CHAT = "shareToWeixinchat";

	public static final String STORY_ENTER_CLICK = "clickEventOfEnterStory";
	public static final String COVER_SETTING_CLICK = "clickEventOfSettingCover";
	public static final String VOICE_MEMO_ADD = "addVoiceMemoToThePhoto";
	public static final String TEXT_MEMO_ADD = "addTextMemo'T'oThePhoto";
	public static final String CHOOSE_PHOTO = "choose_photo";
	public static final String CHOOSE_PHOTO_NUM = "choose_photo_num";

	public static final String INVITE_OTHER_PRESSED = "pressedInviteOtherButton";
	public static final String INVITE_FAMILY_SMS = "invateFamilyBySendingSms";
	public static final String INVITE_FAMILY_BANNER = "inviteFamilyFromBanner";
}
