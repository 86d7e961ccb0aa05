/*
 * Builds an Album from a user JSON object: parseUser2 tests each key in turn and, when it is
 * present, converts its value and calls the matching setter. Nested baby objects go to the parser
 * that createParser(8) returns, while path and name arrays are copied as strings. parse is the
 * ResponseParser entry point and only forwards to parseUser2, so each call creates a new Album.
 */
package com.dorsarix.album.parser;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dorsarix.album.model.Album;
import com.dorsarix.album.model.MediaItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps user keys onto Album setters; each key is optional.
 */
public class UserParser extends ResponseParser {

    /**
     * Each key constant is used verbatim with containsKey, so it must match the JSON key exactly.
     */
    public static final String LOGIN_NAME = "login_name";

    public static final String ALLOW_STATUS = "allow_status";

    public static final String ROLE = "role";

    public static final String ROLE_NAME = "role_name";

    public static final String PARENT_ID = "parent_id";

    public static final String BABY_NAMES = "baby_names";

    public static final String SHARE_CONFIG = "share_config";

    public static final String SEXUAL = "sexual";

    public static final String UPLOAD_PUSH_CONFIG = "upload_push_config";

    public static final String REPLY_PUSH_CONFIG = "reply_push_config";

    public static final String FAMILY_ID = "family_id";

    public static final String CREATE_TIME = "create_time";

    public static final String UPLOAD_CONFIG = "upload_config";

    public static final String OPEN_ID = "open_id";

    public static final String UNIQUE_CODE = "unique_code";

    public static final String USER_ID = "user_id";

    public static final String YOUPAI_PATH = "youpai_path";

    public static final String YOUPAI_ARRAY = "youpai_array";

    public static final String LOGIN_TYPE = "login_type";

    public static final String HEAD_URL = "head_url";

    public static final String USER_NAME = "user_name";

    public static final String BABIES = "babies";

    public static final String MOBILE = "mobile";

    public static final String PASSWORD = "password";

    /**
     * Written without a separator, unlike most other keys here.
     */
    public static final String CURBABY_ID = "curbabyid";

    public static final String PROFILE_IMG = "profile_img";

    public static final String ALLOW_MODIFY = "allow_modify";

    public UserParser() {
        super();
    }

    /**
     * Each step depends only on its own key, so keys can be added or removed independently. The
     * one exception is the profile image, which two keys write.
     */
    public Album parseUser2(JSONObject data) {
        Album user = new Album();
        if (data.containsKey(BABIES)) {
            // Built only when the key exists. Without it, the Album's baby list is left as the
            // Album sets it by default.
            List pages = new ArrayList();
            JSONArray array = data.getJSONArray(BABIES);
            for (int i = 0; i < array.size(); i++) {
                // Parser type 8 turns each element into a MediaItem; an empty array still sets an
                // empty baby list.
                pages.add((MediaItem)createParser(8).parse(array.getJSONObject(i)));
            }
            user.setBabies(pages);
        }
        if (data.containsKey(LOGIN_NAME)) {
            // String fields use getString, so a key present with a JSON null sets null rather than
            // keeping the default.
            user.setLoginName(data.getString(LOGIN_NAME));
        }
        if (data.containsKey(USER_ID)) {
            // The id arrives as a string; a non-numeric value is only printed, and the user id
            // keeps its default.
            try {
                // For example "42" gives 42, while "4.2", a value beyond the int range such as
                // "3000000000", or a JSON null all throw NumberFormatException here.
                user.setUserId(Integer.parseInt(data.getString(USER_ID)));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        if (data.containsKey(YOUPAI_PATH)) {
            user.setYoupaiPath(data.getString(YOUPAI_PATH));
        }
        if (data.containsKey(YOUPAI_ARRAY)) {
            // Each element is read with getString, so the list holds strings in array order,
            // duplicates included.
            List images = new ArrayList();
            JSONArray array = data.getJSONArray(YOUPAI_ARRAY);
            for (int i = 0; i < array.size(); i++) {
                images.add(array.getString(i));
            }
            user.setYoupaiPaths(images);
        }
        if (data.containsKey(LOGIN_TYPE)) {
            user.setLoginType(data.getIntValue(LOGIN_TYPE));
        }
        if (data.containsKey(HEAD_URL)) {
            // Stored as the profile image, the same field PROFILE_IMG fills further down.
            user.setProfileImg(data.getString(HEAD_URL));
        }
        if (data.containsKey(USER_NAME)) {
            user.setUserName(data.getString(USER_NAME));
        }
        if (data.containsKey(MOBILE)) {
            user.setMobile(data.getString(MOBILE));
        }
        if (data.containsKey(PASSWORD)) {
            // Copied as the raw string received, like the other string fields.
            user.setPassword(data.getString(PASSWORD));
        }
        if (data.containsKey(CURBABY_ID)) {
            user.setCurrentBabyId(data.getLong(CURBABY_ID));
        }
        if (data.containsKey(PROFILE_IMG)) {
            // Because this check runs after HEAD_URL, its value overwrites the head URL whenever
            // both keys are present.
            user.setProfileImg(data.getString(PROFILE_IMG));
        }
        if (data.containsKey(ALLOW_MODIFY)) {
            user.setAllowModify(data.getIntValue(ALLOW_MODIFY));
        }
        if (data.containsKey(ALLOW_STATUS)) {
            user.setAllowStatus(data.getIntValue(ALLOW_STATUS));
        }
        if (data.containsKey(ROLE)) {
            user.setRole(data.getIntValue(ROLE));
        }
        if (data.containsKey(ROLE_NAME)) {
            user.setRoleName(data.getString(ROLE_NAME));
        }
        if (data.containsKey(PARENT_ID)) {
            // Id fields read with getLongValue keep values beyond the int range intact.
            user.setParentId(data.getLongValue(PARENT_ID));
        }
        if (data.containsKey(BABY_NAMES)) {
            // Copied as plain strings in array order, separate from the MediaItem list built from
            // BABIES.
            List members = new ArrayList();
            JSONArray array = data.getJSONArray(BABY_NAMES);
            for (int i = 0; i < array.size(); i++) {
                members.add(array.getString(i));
            }
            user.setBabyNames(members);
        }
        if (data.containsKey(SHARE_CONFIG)) {
            user.setShareConfig(data.getIntValue(SHARE_CONFIG));
        }
        if (data.containsKey(SEXUAL)) {
            user.setGender(data.getIntValue(SEXUAL));
        }
        if (data.containsKey(UPLOAD_PUSH_CONFIG)) {
            user.setUploadPushConfig(data.getIntValue(UPLOAD_PUSH_CONFIG));
        }
        if (data.containsKey(REPLY_PUSH_CONFIG)) {
            user.setReplyPushConfig(data.getIntValue(REPLY_PUSH_CONFIG));
        }
        if (data.containsKey(FAMILY_ID)) {
            user.setFamilyId(data.getLongValue(FAMILY_ID));
        }
        if (data.containsKey(UPLOAD_CONFIG)) {
            user.setUploadConfig(data.getIntValue(UPLOAD_CONFIG));
        }
        if (data.containsKey(OPEN_ID)) {
            user.setOpenId(data.getString(OPEN_ID));
        }
        if (data.containsKey(UNIQUE_CODE)) {
            user.setUniqueCode(data.getString(UNIQUE_CODE));
        }
        return user;
    }

    /**
     * @see com.dorsarix.album.parser.ResponseParser#parse(com.alibaba.fastjson.JSONObject)
     */
    @Override
    public Object parse(JSONObject data) {
        // Each call builds a new Album from scratch, so nothing from an earlier call carries over.
        return parseUser2(data);
    }

}
