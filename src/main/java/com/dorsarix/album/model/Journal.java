/*
 * Serializable holder of one journal entry: an Album, text, image and story keys, user and reply
 * ids, times, three int codes, a user id array and a role name list. Every method only reads or
 * writes a single field, with no checks, no copies and no links between fields.
 */
package com.dorsarix.album.model;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable journal holding a user album, ids, user ids and role names.
 */
public class Journal implements Serializable {
	/**
	 * A fixed id lets instances written by one build be read by another, as long as field changes
	 * stay serialization-compatible.
	 */
	private static final long serialVersionUID = -4145587360084675206L;

	/**
	 * Values used with the duration field.
	 */
	public static final int TYPE_SINGLE = 1;
	public static final int TYPE_GROUP = 2;

	/**
	 * Values used with the replyType field.
	 */
	public static final int STATE_ACTIVE = 1;
	public static final int STATE_ARCHIVED = 2;

	/**
	 * Serializing a Journal also writes this Album, so the Album class must be serializable or
	 * writeObject throws NotSerializableException.
	 */
	Album user;
	String content;
	String profileImg;
	String roleName;
	String picKey;
	long storyUserId;
	long replyUserId;
	long replyTime;
	/**
	 * Stays 0 until setDuration is called, and 0 is neither TYPE_SINGLE nor TYPE_GROUP.
	 */
	int duration;
	int contentType;
	/**
	 * Also 0 until set, which matches neither STATE_ constant.
	 */
	int replyType;
	String storyKey;
	/**
	 * setUserIds and getUserIds pass this array without copying, so edits through either reference
	 * show up here.
	 */
	String[] userIds;
	/**
	 * Raw list with no element type, shared with callers the same way as userIds.
	 */
	List roleNames;
	long babyId;
	long replyId;

	public long getReplyId() {
		return replyId;
	}

	public void setReplyType(int replyType) {
		this.replyType = replyType;
	}

	public void setReplyUserId(long replyUserId) {
		this.replyUserId = replyUserId;
	}

	public void setUser(Album user) {
		this.user = user;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setRoleNames(List roleNames) {
		this.roleNames = roleNames;
	}

	public void setUserIds(String[] userIds) {
		this.userIds = userIds;
	}

	public long getStoryUserId() {
		return storyUserId;
	}

	public void setContentType(int contentType) {
		this.contentType = contentType;
	}

	public void setReplyId(long replyId) {
		this.replyId = replyId;
	}

	public void setStoryKey(String storyKey) {
		this.storyKey = storyKey;
	}

	public long getReplyUserId() {
		return replyUserId;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public void setStoryUserId(long storyUserId) {
		this.storyUserId = storyUserId;
	}

	public void setPicKey(String picKey) {
		this.picKey = picKey;
	}

	public long getBabyId() {
		return babyId;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public void setBabyId(long babyId) {
		this.babyId = babyId;
	}

	public void setProfileImg(String profileImg) {
		this.profileImg = profileImg;
	}

	public void setReplyTime(long replyTime) {
		this.replyTime = replyTime;
	}

	public int getReplyType() {
		return replyType;
	}

	public int getContentType() {
		return contentType;
	}

	public String getContent() {
		return content;
	}

	public int getDuration() {
		return duration;
	}

	public String[] getUserIds() {
		return userIds;
	}

	public String getStoryKey() {
		return storyKey;
	}

	public String getPicKey() {
		return picKey;
	}

	public long getReplyTime() {
		return replyTime;
	}

	public String getRoleName() {
		return roleName;
	}

	public List getRoleNames() {
		return roleNames;
	}

	public String getProfileImg() {
		return profileImg;
	}

	public Album getUser() {
		return user;
	}
	

}
