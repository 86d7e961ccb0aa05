/*
 * Builds a new User from a fastjson object and copies each known key through its setter only when
 * present, so absent keys keep the User's own defaults. Numbers and booleans are read with
 * fastjson's getIntValue, getLongValue and getBooleanValue, which give 0 or false for a null value
 * rather than throwing. A key present with a null value therefore still overwrites the default
 * with 0 or false.
 */
package com.dorsarix.album.dataparser;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dorsarix.album.bean.User;

/**
 * Maps one user object, reading the keys DataFormat.formatUser writes; absent keys are skipped.
 */
public class UserParser extends DataParser {
	public static final String LOGIN_TYPE = "login_type";
	public static final String LOGIN_NAME = "login_name";
	public static final String USER_NAME = "user_name";
	public static final String HEAD_URL = "head_url";
	public static final String SEXUAL = "sexual";
	public static final String YOUPAI_PATH = "youpai_path";
	public static final String YOUPAI_ARRAY = "youpai_array";
	public static final String USER_ID = "user_id";
	public static final String BABY_NAME = "baby_name";
	public static final String BABY_BIRTHDAY = "baby_birthday";
	public static final String HASLOGIN = "haslogin";
	public static final String PASSWORD = "password";
	public static final String NOT_SHOW_BABY_SETTING = "notShowBabySettingView";
	public static final String NOT_SHOW_BINDING_SETTING = "notShowBindingSettingView";

	@Override
	public User parser(JSONObject jsonObject) {
		User user = new User();
		if (jsonObject.containsKey(LOGIN_TYPE)) {
			user.setLoginType(jsonObject.getIntValue(LOGIN_TYPE));
		}
		if (jsonObject.containsKey(LOGIN_NAME)) {
			user.setLoginName(jsonObject.getString(LOGIN_NAME));
		}
		if (jsonObject.containsKey(USER_NAME)) {
			// user_name is stored as the open name.
			user.setOpenName(jsonObject.getString(USER_NAME));
		}
		if (jsonObject.containsKey(HEAD_URL)) {
			user.setProfileImg(jsonObject.getString(HEAD_URL));
		}
		if (jsonObject.containsKey(SEXUAL)) {
			user.setSexual(jsonObject.getIntValue(SEXUAL));
		}
		if (jsonObject.containsKey(YOUPAI_PATH)) {
			user.setYoupaipath(jsonObject.getString(YOUPAI_PATH));
		}
		if (jsonObject.containsKey(YOUPAI_ARRAY)) {
			// Entries are appended in array order to the list the User already holds, with no
			// check for duplicates. For example, ["a","a"] adds "a" twice.
			JSONArray array = jsonObject.getJSONArray(YOUPAI_ARRAY);
			for (int i = 0; i < array.size(); i++) {
				user.getYoupaiPaths().add(array.getString(i));
			}
		}
		if (jsonObject.containsKey(USER_ID)) {
			// user_id is read as a long, so ids above the int range survive.
			user.setUserId(jsonObject.getLongValue(USER_ID));
		}
		if (jsonObject.containsKey(BABY_NAME)) {
			user.setBabyName(jsonObject.getString(BABY_NAME));
		}
		if (jsonObject.containsKey(BABY_BIRTHDAY)) {
			// The birthday is a number read as a long, not a date string.
			user.setBabyBirthday(jsonObject.getLongValue(BABY_BIRTHDAY));
		}
		if (jsonObject.containsKey(HASLOGIN)) {
			user.setHaslogin(jsonObject.getBooleanValue(HASLOGIN));
		}
		if (jsonObject.containsKey(PASSWORD)) {
			// The password is copied exactly as stored, with no change made here.
			user.setPassword(jsonObject.getString(PASSWORD));
		}
		if (jsonObject.containsKey(NOT_SHOW_BABY_SETTING)) {
			// Both view flags are ints, not booleans, so any non-zero value is kept as given.
			user.setNotShowBabySettingView(jsonObject.getIntValue(NOT_SHOW_BABY_SETTING));
		}
		if (jsonObject.containsKey(NOT_SHOW_BINDING_SETTING)) {
			user.setNotShowBindingSettingView(jsonObject.getIntValue(NOT_SHOW_BINDING_SETTING));
		}
		return user;
	}
}
