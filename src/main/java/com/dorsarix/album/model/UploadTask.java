/*
 * Serializable record of one message about a story picture. It holds ids for the message, sender,
 * story owner, story baby and picture owner, the sender's role name and profile image, text
 * content, a picture and its key, a story key, a creation time and a duration. Every field has a
 * plain getter and setter, and no method derives one field from another.
 */
package com.dorsarix.album.model;

import java.io.Serializable;

/**
 * Serializable message record. Status and type codes are declared here, but no field holds
 * them.
 */
public class UploadTask implements Serializable {

    private static final long serialVersionUID = 8874004083308925692L;

    /**
     * The status codes start at 0, so an int holding STATUS_IDLE can't be told apart from one that
     * was never set.
     */
    public static final int STATUS_IDLE = 0;
    public static final int STATUS_RUNNING = 1;
    public static final int STATUS_DONE = 2;

    public static final int TYPE_PHOTO = 1;
    public static final int TYPE_VIDEO = 2;
    public static final int TYPE_AUDIO = 3;
    /**
     * messageId, createTime and userId are 0 until their setters run.
     */
    long messageId;
    long createTime;
    long userId;
    String pic;
    String roleName;
    String content;
    /**
     * msgType is a long while contentType and linkType are ints, so they are kept and set
     * separately.
     */
    long msgType;
    long storyUserId;
    /**
     * contentType is a plain int with no range check.
     */
    int contentType;
    /**
     * linkType is stored as given with no range check, like contentType.
     */
    int linkType;
    long picUserId;
    /**
     * storyKey and picKey are stored as given; nothing here ties picKey to pic or to picUserId.
     */
    String storyKey;
    String picKey;
    /**
     * duration is an int with no stated unit, stored as given.
     */
    int duration;
    String profileImg;
    /**
     * storyBabyId and storyUserId are separate longs, and neither is checked against the other.
     */
    long storyBabyId;

    public long getMessageId() {
        return messageId;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public void setMessageId(long messageId) {
        this.messageId = messageId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setLinkType(int linkType) {
        this.linkType = linkType;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getContentType() {
        return contentType;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setStoryKey(String storyKey) {
        this.storyKey = storyKey;
    }

    public void setMsgType(long msgType) {
        this.msgType = msgType;
    }

    public String getPic() {
        return pic;
    }

    public void setPicKey(String picKey) {
        this.picKey = picKey;
    }

    public void setStoryBabyId(long storyBabyId) {
        this.storyBabyId = storyBabyId;
    }

    public long getUserId() {
        return userId;
    }

    public void setProfileImg(String profileImg) {
        this.profileImg = profileImg;
    }

    public void setStoryUserId(long storyUserId) {
        this.storyUserId = storyUserId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setPicUserId(long picUserId) {
        this.picUserId = picUserId;
    }

    public long getMsgType() {
        return msgType;
    }

    public int getLinkType() {
        return linkType;
    }

    public String getStoryKey() {
        return storyKey;
    }

    public String getPicKey() {
        return picKey;
    }

    public int getDuration() {
        return duration;
    }

    public String getProfileImg() {
        return profileImg;
    }

    public long getStoryBabyId() {
        return storyBabyId;
    }

    public long getStoryUserId() {
        return storyUserId;
    }

    public long getPicUserId() {
        return picUserId;
    }
}
