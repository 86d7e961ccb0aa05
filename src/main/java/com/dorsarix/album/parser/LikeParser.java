/*
 * Copies a like record's liker, picture and timing fields onto a new AlbumInfo and returns it
 * through parse. Only keys that are present are read, so absent ones keep AlbumInfo's defaults.
 */
package com.dorsarix.album.parser;

import com.alibaba.fastjson.JSONObject;
import com.dorsarix.album.model.AlbumInfo;

/**
 * Maps a like record onto an AlbumInfo.
 */
public class LikeParser extends ResponseParser {

    public static final String LIKE_USER_ID = "like_user_id";
    public static final String LIKE_USER_NAME = "like_user_name";
    public static final String PROFILE_IMG = "profile_img";
    public static final String CREATE_TIME = "create_time";
    public static final String PIC_ID = "pic_id";
    public static final String PIC_USER_ID = "pic_user_id";

    public AlbumInfo buildLike(JSONObject obj) {
        AlbumInfo albumInfo = new AlbumInfo();

        if (obj.containsKey(LIKE_USER_ID)) {
            // Ids and the time use getLongValue, which yields 0 for a null value, so a key that is
            // present but null sets 0 rather than leaving the field untouched.
            albumInfo.setLikeUserId(obj.getLongValue(LIKE_USER_ID));
        }
        if (obj.containsKey(LIKE_USER_NAME)) {
            // The liker's name goes into AlbumInfo's general name field.
            albumInfo.setName(obj.getString(LIKE_USER_NAME));
        }
        if (obj.containsKey(PROFILE_IMG)) {
            albumInfo.setProfileImg(obj.getString(PROFILE_IMG));
        }
        if (obj.containsKey(CREATE_TIME)) {
            albumInfo.setCreateTime(obj.getLongValue(CREATE_TIME));
        }
        if (obj.containsKey(PIC_ID)) {
            albumInfo.setPicId(obj.getString(PIC_ID));
        }
        if (obj.containsKey(PIC_USER_ID)) {
            albumInfo.setPicUserId(obj.getLongValue(PIC_USER_ID));
        }

        return albumInfo;
    }

    @Override
    public Object parse(JSONObject obj) {
        return buildLike(obj);
    }
}
