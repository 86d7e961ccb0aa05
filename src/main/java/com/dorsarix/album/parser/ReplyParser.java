/*
 * Builds a Journal from one reply record. Ids, type and content fields are copied when present,
 * and the comma-separated user_ids text is split into an array. The users array is reduced to its
 * role names, and a nested user object is passed to the parser that ResponseParser.createParser
 * returns for type 1, with the result cast to Album.
 */
package com.dorsarix.album.parser;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dorsarix.album.model.Album;
import com.dorsarix.album.model.Journal;

import java.util.ArrayList;
import java.util.List;

public class ReplyParser extends ResponseParser{
    public static final String BABY_ID = "baby_id";
    public static final String USERS = "users";
    public static final String PROFILE_IMG = "profile_img";
    public static final String USER = "user";
    public static final String REPLY_ID = "reply_id";
    public static final String REPLY_TYPE = "reply_type";
    public static final String CONTENT_TYPE = "content_type";
    public static final String CONTENT = "content";
    public static final String DURATION = "duration";
    public static final String USER_IDS = "user_ids";
    public static final String STORY_KEY4 = "story_key";
    public static final String PIC_KEY3 = "pic_key";
    public static final String REPLY_USER_ID = "reply_user_id";
    public static final String STORY_USER_ID = "story_user_id";
    public static final String REPLY_TIME = "reply_time";
    public static final String ROLE_NAME = "role_name";

    public Journal buildReply(JSONObject obj) {
        Journal journal = new Journal();
        if (obj.containsKey(REPLY_ID)) {
            journal.setReplyId(obj.getLongValue(REPLY_ID));
        }

        if (obj.containsKey(REPLY_USER_ID)) {
            journal.setReplyUserId(obj.getLongValue(REPLY_USER_ID));
        }

        if (obj.containsKey(STORY_USER_ID)) {
            journal.setStoryUserId(obj.getLongValue(STORY_USER_ID));
        }

        if (obj.containsKey(BABY_ID)) {
            journal.setBabyId(obj.getLongValue(BABY_ID));
        }

        if (obj.containsKey(REPLY_TYPE)) {
            // reply_type and content_type are read as ints; a null value becomes 0.
            journal.setReplyType(obj.getIntValue(REPLY_TYPE));
        }

        if (obj.containsKey(CONTENT_TYPE)) {
            journal.setContentType(obj.getIntValue(CONTENT_TYPE));
        }

        if (obj.containsKey(CONTENT)) {
            journal.setContent(obj.getString(CONTENT));
        }

        if (obj.containsKey(DURATION)) {
            // duration is an int here, so a value such as 12.7 is truncated by getIntValue to 12.
            journal.setDuration(obj.getIntValue(DURATION));
        }

        if (obj.containsKey(USER_IDS)) {
            // split drops trailing empty pieces, so "12,34," gives ["12", "34"], while "12,,34"
            // keeps an empty middle entry; spaces are not trimmed, so "12, 34" yields " 34".
            journal.setUserIds(obj.getString(USER_IDS).split(","));
        }

        if (obj.containsKey(STORY_KEY4)) {
            journal.setStoryKey(obj.getString(STORY_KEY4));
        }

        if (obj.containsKey(PIC_KEY3)) {
            journal.setPicKey(obj.getString(PIC_KEY3));
        }

        if (obj.containsKey(REPLY_TIME)) {
            journal.setReplyTime(obj.getLongValue(REPLY_TIME));
        }

        if (obj.containsKey(ROLE_NAME)) {
            journal.setRoleName(obj.getString(ROLE_NAME));
        }

        if (obj.containsKey(USERS)) {
            JSONArray users = obj.getJSONArray(USERS);
            List<String> nameList = new ArrayList<>();
            // Only role_name is taken from each user object; a user lacking it adds null, so
            // nameList gets one entry per element of users.
            for (int i = 0; i < users.size(); i++) {
                JSONObject o = users.getJSONObject(i);
                // The literal "role_name" is the same key as ROLE_NAME but is read from each
                // nested user, not from the reply itself.
                nameList.add(o.getString("role_name"));
            }
            journal.setRoleNames(nameList);
        }

        if (obj.containsKey(PROFILE_IMG)) {
            journal.setProfileImg(obj.getString(PROFILE_IMG));
        }

        if (obj.containsKey(USER)) {
            // parser type 1 yields the user
            ResponseParser parser = ResponseParser
                    .createParser(1);
            JSONObject user = obj.getJSONObject(USER);
            // The parsed user is kept apart from roleName and profileImg, which stay as read from
            // the reply's own keys.
            journal.setUser((Album) parser.parse(user));
        }

        return journal;
    }

    @Override
    public Object parse(JSONObject obj) {
        return buildReply(obj);
    }
}
