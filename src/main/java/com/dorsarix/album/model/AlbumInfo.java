package com.dorsarix.album.model;

import java.io.Serializable;

/**
 * Serializable album summary with a liker id, create time, name, profile image, picture id and picture owner id; the fields
 * are not checked against each other.
 */
public class AlbumInfo implements Serializable {

    private static final long serialVersionUID = 7606939190546444305L;

    long likeUserId;
    long createTime;
    String name;
    String profileImg;
    String picId;
    long picUserId;

    public long getLikeUserId() {
        return likeUserId;
    }

    public void setLikeUserId(long likeUserId) {
        this.likeUserId = likeUserId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setProfileImg(String profileImg) {
        this.profileImg = profileImg;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getProfileImg() {
        return profileImg;
    }

    public void setPicUserId(long picUserId) {
        this.picUserId = picUserId;
    }

    public void setPicId(String picId) {
        this.picId = picId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getPicId() {
        return picId;
    }

    public long getPicUserId() {
        return picUserId;
    }
}
