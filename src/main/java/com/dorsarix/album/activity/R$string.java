/*
 * Gathers named int ids for string entries, so other code can pass a stable name wherever an
 * integer string id is expected instead of a raw number. Every value is distinct, and together
 * they fill 2131427328 through 2131427469 with no gaps, 142 ids in all, though declaration order
 * does not follow value order. Each field is a static final int with a constant initializer, so
 * Java copies the value into any class that reads it at compile time, and a changed number reaches
 * those callers only after they are recompiled.
 */
package com.dorsarix.album.activity;

/**
 * Final and made only of static fields, so it serves purely as a namespace. Each id must stay
 * unique, because two names sharing one value could not be told apart once code holds only the
 * int.
 */
public final class R$string {

	/**
	 * ok and cancel are declared side by side yet sit eight ids apart, at 2131427332 and
	 * 2131427340, so adjacent lines say nothing about adjacent values.
	 */
	public static final int ok = 2131427332;
	public static final int cancel = 2131427340;

	/**
	 * 应用信息
	 */
	public static final int app_name = 2131427328;
	/**
	 * hello_world, menu_settings and title_activity_main take 2131427329 to 2131427331, the three
	 * ids right after app_name's 2131427328, which is the lowest in the class.
	 */
	public static final int hello_world = 2131427329;
	public static final int menu_settings = 2131427330;
	public static final int title_activity_main = 2131427331;

	/**
	 * connect_failed down to birthday_format run in descending order, from 2131427338 to
	 * 2131427333. The three userinfo ids below then fill 2131427339, 2131427341 and 2131427342,
	 * the gaps left around cancel.
	 */
	public static final int connect_failed = 2131427338;
	public static final int oauth_title = 2131427337;
	public static final int date_time_set = 2131427336;
	public static final int location_edit = 2131427335;
	public static final int date_format = 2131427334;
	public static final int birthday_format = 2131427333;
	public static final int save = 2131427343;
	public static final int saving_image = 2131427344;
	public static final int preparing_card = 2131427345;
	public static final int no_storage_card = 2131427346;
	public static final int not_enough_space = 2131427347;
	public static final int userinfo_baby_birthday_hint = 2131427339;
	public static final int userinfo_error_babyName = 2131427341;
	public static final int userinfo_error_birthday = 2131427342;

	public static final int sm_item_fl_weibo = 2131427348;
	public static final int sm_item_fl_tc = 2131427349;

	/**
	 * These three keep their com_sina_weibo_sdk prefix as given and take 2131427350 to 2131427352,
	 * directly after the two sm_item_fl ids.
	 */
	public static final int com_sina_weibo_sdk_login_with_weibo_account = 2131427350;
	public static final int com_sina_weibo_sdk_login = 2131427351;
	public static final int com_sina_weibo_sdk_logout = 2131427352;

	/**
	 * From here the weibosdk_demo ids mostly rise by one per line, so an entry inserted mid-group
	 * cannot simply take the next number without colliding with an existing value.
	 */
	public static final int weibosdk_demo_feature_oauth = 2131427353;
	public static final int weibosdk_demo_feature_share = 2131427354;
	public static final int weibosdk_demo_feature_login_logout = 2131427355;
	public static final int weibosdk_demo_feature_open_api = 2131427356;
	public static final int weibosdk_demo_obtain_token_via_sso = 2131427357;
	public static final int weibosdk_demo_obtain_token_via_signature = 2131427358;
	public static final int weibosdk_demo_obtain_token_via_code = 2131427359;
	public static final int weibosdk_demo_token_info = 2131427360;
	public static final int weibosdk_demo_token_has_existed = 2131427361;

	/**
	 * The sso hint is declared first but holds 2131427363, one above obtain_token_hint on the next
	 * line at 2131427362.
	 */
	public static final int weibosdk_demo_obtain_token_via_sso_hint = 2131427363;
	public static final int weibosdk_demo_obtain_token_hint = 2131427362;
	public static final int weibosdk_demo_obtain_token_via_code_hint = 2131427364;
	public static final int weibosdk_demo_step_to_obtain_code = 2131427365;
	public static final int weibosdk_demo_step_to_obtain_token = 2131427366;
	public static final int weibosdk_demo_code_text_hint = 2131427367;
	public static final int weibosdk_demo_token_text_hint = 2131427368;

	/**
	 * The _format and _format_1 names differ only by a suffix, yet they map to separate ids,
	 * 2131427369 and 2131427370.
	 */
	public static final int weibosdk_demo_token_to_string_format = 2131427369;
	public static final int weibosdk_demo_token_to_string_format_1 = 2131427370;
	public static final int weibosdk_demo_toast_auth_success = 2131427371;
	public static final int weibosdk_demo_toast_auth_failed = 2131427372;
	public static final int weibosdk_demo_toast_auth_canceled = 2131427373;
	public static final int weibosdk_demo_toast_obtain_code_success = 2131427374;
	public static final int weibosdk_demo_toast_obtain_code_failed = 2131427375;
	public static final int weibosdk_demo_toast_obtain_token_success = 2131427376;
	public static final int weibosdk_demo_toast_obtain_token_failed = 2131427377;

	public static final int weibosdk_demo_is_support_sdk = 2131427378;
	public static final int weibosdk_demo_register_app_to_weibo = 2131427379;
	public static final int weibosdk_demo_share_to_weibo = 2131427380;
	public static final int weibosdk_demo_register_app_to_weibo_hint = 2131427381;
	public static final int weibosdk_demo_obtain_client_abstract_info_hint = 2131427382;

	public static final int weibosdk_demo_is_installed_weibo = 2131427383;
	public static final int weibosdk_demo_support_api_level = 2131427384;
	public static final int weibosdk_demo_support_api_level_hint = 2131427385;
	public static final int weibosdk_demo_not_support_api_hint = 2131427386;
	public static final int weibosdk_demo_has_installed_weibo = 2131427387;
	public static final int weibosdk_demo_has_not_installed_weibo = 2131427388;
	public static final int weibosdk_demo_cancel_download_weibo = 2131427389;

	/**
	 * toast_register_app_to_weibo below holds 2131427390, lower than both title ids declared ahead
	 * of it, 2131427391 and 2131427392.
	 */
	public static final int weibosdk_demo_share_to_weibo_title = 2131427391;
	public static final int weibosdk_demo_share_from_weibo_title = 2131427392;
	public static final int weibosdk_demo_toast_register_app_to_weibo = 2131427390;
	public static final int weibosdk_demo_share_default_text = 2131427393;
	public static final int weibosdk_demo_share_to = 2131427394;
	public static final int weibosdk_demo_share_text_title = 2131427395;
	public static final int weibosdk_demo_share_image_title = 2131427396;

	public static final int weibosdk_demo_share_webpage_title = 2131427397;
	public static final int weibosdk_demo_share_music_title = 2131427398;
	public static final int weibosdk_demo_share_video_title = 2131427399;
	public static final int weibosdk_demo_share_voice_title = 2131427400;
	public static final int weibosdk_demo_share_webpage_desc = 2131427401;
	public static final int weibosdk_demo_share_music_desc = 2131427402;
	public static final int weibosdk_demo_share_video_desc = 2131427403;
	public static final int weibosdk_demo_share_voice_desc = 2131427404;
	public static final int weibosdk_demo_app_url = 2131427405;
	public static final int weibosdk_demo_test_webpage_url = 2131427406;
	public static final int weibosdk_demo_test_music_url = 2131427407;
	public static final int weibosdk_demo_test_video_url = 2131427408;
	public static final int weibosdk_demo_test_voice_url = 2131427409;
	public static final int weibosdk_demo_share_text_template = 2131427410;
	public static final int weibosdk_demo_share_webpage_template = 2131427411;
	public static final int weibosdk_demo_share_music_template = 2131427412;
	public static final int weibosdk_demo_share_video_template = 2131427413;
	public static final int weibosdk_demo_share_voice_template = 2131427414;
	public static final int weibosdk_demo_share_webpage_demo = 2131427415;
	public static final int weibosdk_demo_share_music_demo = 2131427416;
	public static final int weibosdk_demo_share_video_demo = 2131427417;
	public static final int weibosdk_demo_share_voice_demo = 2131427418;

	/**
	 * The five share toast ids continue one per line, from 2131427419 to 2131427423.
	 */
	public static final int weibosdk_demo_toast_share_success = 2131427419;
	public static final int weibosdk_demo_toast_share_failed = 2131427420;
	public static final int weibosdk_demo_toast_share_canceled = 2131427421;
	public static final int weibosdk_demo_toast_share_response_args_success = 2131427422;
	public static final int weibosdk_demo_toast_share_response_args_failed = 2131427423;

	public static final int weibosdk_demo_login_hint = 2131427424;
	public static final int weibosdk_demo_login_with_text_hint = 2131427425;
	public static final int weibosdk_demo_logout_hint = 2131427426;
	public static final int weibosdk_demo_logout = 2131427427;
	public static final int weibosdk_demo_logout_success = 2131427428;
	public static final int weibosdk_demo_logout_failed = 2131427429;
	public static final int weibosdk_demo_logout_failed_1 = 2131427430;
	public static final int weibosdk_demo_openapi_revoke_auth_success = 2131427431;

	/**
	 * The openapi group from revoke_auth_failed to access_token_is_empty takes 2131427432 to
	 * 2131427437, and the three get_ ids after it take 2131427438 to 2131427440.
	 */
	public static final int weibosdk_demo_openapi_revoke_auth_failed = 2131427432;
	public static final int weibosdk_demo_openapi_invite_uid_hint = 2131427433;
	public static final int weibosdk_demo_openapi_invite = 2131427434;
	public static final int weibosdk_demo_openapi_invite_success = 2131427435;
	public static final int weibosdk_demo_openapi_invite_failed = 2131427436;
	public static final int weibosdk_demo_access_token_is_empty = 2131427437;

	public static final int weibosdk_demo_get_home_mblog = 2131427438;

	public static final int weibosdk_demo_get_comment = 2131427439;

	public static final int weibosdk_demo_get_group = 2131427440;

	/**
	 * The seven errcode ids are consecutive in the order declared, from 2131427441 through
	 * 2131427447.
	 */
	public static final int errcode_success = 2131427441;
	public static final int errcode_cancel = 2131427442;
	public static final int errcode_login_success = 2131427443;
	public static final int errcode_login_cancel = 2131427444;
	public static final int errcode_login_deny = 2131427445;
	public static final int errcode_deny = 2131427446;
	public static final int errcode_unknown = 2131427447;

	public static final int finish = 2131427448;

	/**
	 * sharing through pause_upload_message_ticker_text are fourteen ids, from 2131427449 to
	 * 2131427462, each one above the line before.
	 */
	public static final int sharing = 2131427449;
	public static final int share_to = 2131427450;
	public static final int share = 2131427451;
	public static final int multi_share = 2131427452;
	public static final int share_completed = 2131427453;
	public static final int share_canceled = 2131427454;
	public static final int select_one_plat_at_least = 2131427455;
	public static final int list_friends = 2131427456;
	public static final int share_failed = 2131427457;
	public static final int pull_to_refresh = 2131427458;
	public static final int release_to_refresh = 2131427459;
	public static final int refreshing = 2131427460;
	public static final int upload_message_ticker_text = 2131427461;
	public static final int pause_upload_message_ticker_text = 2131427462;

	/**
	 * 星期几
	 */
	public static final int Mon = 2131427463;
	/**
	 * Tue through Sun follow Mon one by one, so Mon plus an offset of 0 to 6 reaches each day,
	 * from Mon at 2131427463 to Sun at 2131427469. An offset of 7 would land past the last id in
	 * the class.
	 */
	public static final int Tue = 2131427464;
	public static final int Wed = 2131427465;
	public static final int Thu = 2131427466;
	public static final int Fri = 2131427467;
	public static final int Sat = 2131427468;
	public static final int Sun = 2131427469;

}
