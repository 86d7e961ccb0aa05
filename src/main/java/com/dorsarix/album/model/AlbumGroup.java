/*
 * Serializable record of a story group: owner id and Album user, picture and story keys, memo,
 * like and reply counters, a liked value, a pinned flag, creation time and baby id, and raw lists
 * of replies, babies and labels. Replies can be inserted at a position or removed by reply id. The
 * counters are stored separately, and changing the list does not update replyCount.
 */
package com.dorsarix.album.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Serializable group of replies, babies and labels, together with its Album user and like fields.
 */
public class AlbumGroup implements Serializable {

    private static final long serialVersionUID = 6058853334951221399L;

    public static final int STATUS_INACTIVE = 0;
    public static final int STATUS_ACTIVE = 1;
    long userId;
    String picId;
    String storyKey;
    String memo;
    /**
     * likeCount and replyCount are set from outside, so replyCount can differ from the size of
     * replies.
     */
    int likeCount;
    int replyCount;
    /**
     * liked is an int rather than a boolean and is returned as stored.
     */
    int liked;
    boolean pinned;
    long createdAt;
    long storyBabyId;
    Album user;
    /**
     * Raw lists: the replies handled here are cast to Journal, so other element types would fail in
     * removeReply.
     */
    List replies;
    List babies;
    List labels;

    public long getUserId() {
        return userId;
    }

    public void setReplyCount(int replyCount) {
        this.replyCount = replyCount;
    }

    /**
     * The list is created on first use, so this works on a new group; the index must be from 0 to
     * the current size or ArrayList.add throws IndexOutOfBoundsException, and 0 is the only valid
     * index on an empty list.
     */
    public void insertReply(int i, Journal album) {
        if (replies == null) {
            replies = new ArrayList();
        }
        replies.add(i, album);
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    /**
     * Removes only the first reply with the same reply id and returns at once, so it does not
     * hit a concurrent-modification error. A null list throws.
     */
    public void removeReply(Journal journal) {
        // Matching uses == on the values getReplyId returns, so a different Journal object with
        // the same id still matches.
        for (Journal album : (List<Journal>) replies) {
            if (album.getReplyId() == journal.getReplyId()) {
                this.replies.remove(album);
                return;
            }
        }
    }

    public void setUser(Album user) {
        this.user = user;
    }

    public void setPicId(String picId) {
        this.picId = picId;
    }

    public void setPinned(boolean pinned) {
        this.pinned = pinned;
    }

    public void setLabels(List labels) {
        this.labels = labels;
    }

    public String getPicId() {
        return picId;
    }

    public void setBabies(List babies) {
        this.babies = babies;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public void setStoryKey(String storyKey) {
        this.storyKey = storyKey;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public List getLabels() {
        return labels;
    }

    public void setLiked(int liked) {
        this.liked = liked;
    }

    public void setStoryBabyId(long storyBabyId) {
        this.storyBabyId = storyBabyId;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    /**
     * The caller's list is stored as is, so insertReply and removeReply change that list directly.
     */
    public void setReplies(List replies) {
        this.replies = replies;
    }

    public int getReplyCount() {
        return replyCount;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public int getLiked() {
        return liked;
    }

    public Album getUser() {
        return user;
    }

    public List getBabies() {
        return babies;
    }

    /**
     * The live list is returned, so changes made by the caller affect this group.
     */
    public List getReplies() {
        return replies;
    }

    public String getStoryKey() {
        return storyKey;
    }

    public long getStoryBabyId() {
        return storyBabyId;
    }

    public boolean isPinned() {
        return pinned;
    }

    public String getMemo() {
        return memo;
    }
}
