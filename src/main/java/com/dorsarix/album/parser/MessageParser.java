/*
 * Fills an UploadTask from one message record, covering the message id, content and its type,
 * sender, linked story and picture keys, and audio duration. Each field is copied only when its
 * key is present, so the rest keep UploadTask's defaults. parse returns the result of
 * buildMessage.
 */
package com.dorsarix.album.parser;

import com.alibaba.fastjson.JSONObject;
import com.dorsarix.album.model.UploadTask;

/**
 * Maps a message record onto an UploadTask.
 */
public class MessageParser extends ResponseParser {

    /**
     * Keys are the snake_case names of the message record; STORY_KEY2 and PIC_KEY2 hold the plain
     * "story_key" and "pic_key" names.
     */
    public static final String MSG_ID = "msg_id";
    public static final String STORY_USER_ID = "story_user_id";
    public static final String STORY_BABY_ID = "story_baby_id";
    public static final String PIC_USER_ID = "pic_user_id";
    public static final String CONTENT = "content";
    public static final String CONTENT_TYPE = "content_type";
    public static final String CREATE_TIME = "create_time";
    public static final String PIC = "pic";
    public static final String USER_ID = "user_id";
    public static final String ROLE_NAME = "role_name";
    public static final String MSG_TYPE = "msg_type";
    public static final String LINK_TYPE = "link_type";
    public static final String STORY_KEY2 = "story_key";
    public static final String PIC_KEY2 = "pic_key";
    public static final String DURATION = "duration";
    public static final String PROFILE_IMG = "profile_img";

    public UploadTask buildMessage(JSONObject obj) {
        UploadTask msg = new UploadTask();
        if (obj.containsKey(MSG_ID)) {
            msg.setMessageId(obj.getLongValue(MSG_ID));
        }
        if (obj.containsKey(CONTENT)) {
            msg.setContent(obj.getString(CONTENT));
        }
        if (obj.containsKey(CONTENT_TYPE)) {
            msg.setContentType(obj.getIntValue(CONTENT_TYPE));
        }
        if (obj.containsKey(CREATE_TIME)) {
            // Unlike the other numeric fields, the time is read with getLong, which returns a
            // boxed Long that is null when the stored value is null, where getLongValue would give
            // 0.
            msg.setCreateTime(obj.getLong(CREATE_TIME));
        }
        if (obj.containsKey(PIC)) {
            msg.setPic(obj.getString(PIC));
        }
        if (obj.containsKey(USER_ID)) {
            msg.setUserId(obj.getLongValue(USER_ID));
        }
        if (obj.containsKey(ROLE_NAME)) {
            msg.setRoleName(obj.getString(ROLE_NAME));
        }
        if (obj.containsKey(MSG_TYPE)) {
            msg.setMsgType(obj.getIntValue(MSG_TYPE));
        }
        if (obj.containsKey(LINK_TYPE)) {
            msg.setLinkType(obj.getIntValue(LINK_TYPE));
        }
        if (obj.containsKey(STORY_KEY2)) {
            msg.setStoryKey(obj.getString(STORY_KEY2));
        }
        if (obj.containsKey(PIC_KEY2)) {
            msg.setPicKey(obj.getString(PIC_KEY2));
        }
        if (obj.containsKey(DURATION)) {
            // The duration is taken as a whole number; getIntValue converts a numeric string such
            // as "15" to 15.
            msg.setDuration(obj.getIntValue(DURATION));
        }
        if (obj.containsKey(PROFILE_IMG)) {
            msg.setProfileImg(obj.getString(PROFILE_IMG));
        }
        // The story owner, story baby and picture owner ids are read last; the order does not
        // matter because each key sets only its own field.
        if (obj.containsKey(STORY_USER_ID)) {
            msg.setStoryUserId(obj.getLongValue(STORY_USER_ID));
        }
        if (obj.containsKey(STORY_BABY_ID)) {
            msg.setStoryBabyId(obj.getLongValue(STORY_BABY_ID));
        }
        if (obj.containsKey(PIC_USER_ID)) {
            msg.setPicUserId(obj.getLongValue(PIC_USER_ID));
        }

        return msg;
    }

    @Override
    public Object parse(JSONObject obj) {
        return buildMessage(obj);
    }
}
