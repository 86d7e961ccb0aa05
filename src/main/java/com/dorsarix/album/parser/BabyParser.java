/*
 * Turns one baby record from a JSON response into a MediaItem by copying each known key into the
 * matching setter, and only when that key is present. parse hands off to parseBaby, so callers
 * that work through the ResponseParser type get the MediaItem back as an Object.
 */
package com.dorsarix.album.parser;

import com.alibaba.fastjson.JSONObject;
import com.dorsarix.album.model.MediaItem;

public class BabyParser extends ResponseParser {

	public static final String KEY_BIRTHDAY = "birthday";
	public static final String KEY_BABY_ID = "baby_id";
	public static final String KEY_BABY_NAME = "baby_name";
	public static final String KEY_FAMILY_ID = "family_id";
	public static final String KEY_F_USER_ID = "f_user_id";
	public static final String KEY_M_USER_ID = "m_user_id";
	public static final String KEY_BABY_SEXUAL = "baby_sexual";
	public static final String KEY_PROFILE_IMG = "profile_img";
	public static final String KEY_OWNER = "owner";
	public static final String KEY_SHARE_CONFIG = "share_config";
	public static final String KEY_UPLOAD_CONFIG = "upload_config";
	public static final String KEY_OWNER_USER_ID = "owner_user_id";
	public static final String KEY_OWNER_PROFILE_IMG = "owner_profile_img";

	/**
	 * Each key is checked with containsKey first, so a missing key leaves that MediaItem field as
	 * the constructor left it. Present numeric keys go through fastjson's getLongValue or
	 * getIntValue, which convert the value to a primitive.
	 */
	public MediaItem parseBaby(JSONObject jsonObject) {
		MediaItem item = new MediaItem();
		if (jsonObject.containsKey(KEY_BIRTHDAY)) {
			item.setBirthday(jsonObject.getLongValue(KEY_BIRTHDAY));
		}
		if (jsonObject.containsKey(KEY_BABY_ID)) {
			item.setBabyId(jsonObject.getLongValue(KEY_BABY_ID));
		}
		if (jsonObject.containsKey(KEY_BABY_NAME)) {
			item.setName(jsonObject.getString(KEY_BABY_NAME));
		}
		// The response names parents by user id: m_user_id becomes the mother id and f_user_id the
		// father id.
		if (jsonObject.containsKey(KEY_M_USER_ID)) {
			item.setMotherId(jsonObject.getLongValue(KEY_M_USER_ID));
		}
		if (jsonObject.containsKey(KEY_F_USER_ID)) {
			item.setFatherId(jsonObject.getLongValue(KEY_F_USER_ID));
		}
		if (jsonObject.containsKey(KEY_FAMILY_ID)) {
			item.setFamilyId(jsonObject.getLongValue(KEY_FAMILY_ID));
		}
		if (jsonObject.containsKey(KEY_BABY_SEXUAL)) {
			// The baby_sexual key feeds the gender field as an int.
			item.setGender(jsonObject.getIntValue(KEY_BABY_SEXUAL));
		}
		if (jsonObject.containsKey(KEY_PROFILE_IMG)) {
			item.setProfileImg(jsonObject.getString(KEY_PROFILE_IMG));
		}
		if (jsonObject.containsKey(KEY_OWNER)) {
			item.setOwner(jsonObject.getIntValue(KEY_OWNER));
		}
		if (jsonObject.containsKey(KEY_SHARE_CONFIG)) {
			item.setShareConfig(jsonObject.getIntValue(KEY_SHARE_CONFIG));
		}
		if (jsonObject.containsKey(KEY_UPLOAD_CONFIG)) {
			item.setUploadConfig(jsonObject.getIntValue(KEY_UPLOAD_CONFIG));
		}
		if (jsonObject.containsKey(KEY_OWNER_USER_ID)) {
			item.setOwnerUserId(jsonObject.getLong(KEY_OWNER_USER_ID).longValue());
		}
		if (jsonObject.containsKey(KEY_OWNER_PROFILE_IMG)) {
			item.setOwnerProfileImg(jsonObject.getString(KEY_OWNER_PROFILE_IMG));
		}
		return item;
	}

	/**
	 * Callers that hold a ResponseParser use this override, so they reach parseBaby and get a
	 * MediaItem.
	 */
	@Override
	public Object parse(JSONObject jsonObject) {
		return parseBaby(jsonObject);
	}

}
