package com.dorsarix.album.model;

import java.io.Serializable;

/**
 * Serializable record of one baby, holding upload and share configs, owner settings and ids.
 */
public class MediaItem implements Serializable {

    private static final long serialVersionUID = 6531906438351133144L;

    /**
     * The upload config, share config, flag and owner codes are plain ints, and setters take any value without
     * checking.
     */
    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_VIDEO = 2;

    public static final int STATE_READY = 1;
    public static final int STATE_PENDING = 2;

    public static final int FLAG_NONE = 0;
    public static final int FLAG_FAVORITE = 1;

    public static final int SORT_BY_DATE = 1;
    /**
     * Name and descending are 0, so the zero default of an int means those; owner is given
     * SORT_ASC explicitly.
     */
    public static final int SORT_BY_NAME = 0;
    public static final int SORT_ASC = 1;
    public static final int SORT_DESC = 0;

    String name;
    String ownerProfileImg;
    String profileImg;

    int uploadConfig;
    int gender;
    int owner = SORT_ASC;
    int shareConfig;

    long birthday;
    long familyId;
    long babyId;
    long fatherId;
    long motherId;
    long ownerUserId;

    public long getBabyId() {
        return babyId;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setBabyId(long babyId) {
        this.babyId = babyId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getFamilyId() {
        return familyId;
    }

    public void setOwner(int owner) {
        this.owner = owner;
    }

    public void setFamilyId(long familyId) {
        this.familyId = familyId;
    }

    public void setProfileImg(String profileImg) {
        this.profileImg = profileImg;
    }

    public long getBirthday() {
        return birthday;
    }

    /**
     * A new item has shareConfig 0, which matches neither STATE_READY nor STATE_PENDING, so isShared is
     * false until it is set.
     */
    public void setShareConfig(int shareConfig) {
        this.shareConfig = shareConfig;
    }

    public void setBirthday(long birthday) {
        this.birthday = birthday;
    }

    public void setOwnerProfileImg(String ownerProfileImg) {
        this.ownerProfileImg = ownerProfileImg;
    }

    public long getFatherId() {
        return fatherId;
    }

    public void setUploadConfig(int uploadConfig) {
        this.uploadConfig = uploadConfig;
    }

    public void setFatherId(long fatherId) {
        this.fatherId = fatherId;
    }

    public long getMotherId() {
        return motherId;
    }

    public void setMotherId(long motherId) {
        this.motherId = motherId;
    }

    public String getName() {
        return name;
    }

    public void setOwnerUserId(long ownerUserId) {
        this.ownerUserId = ownerUserId;
    }

    public int getGender() {
        return gender;
    }

    public String getProfileImg() {
        return profileImg;
    }

    public int getOwner() {
        return owner;
    }

    /**
     * Only SORT_ASC counts as owner; every other value reads as not owner.
     */
    public boolean isOwner() {
        return owner == SORT_ASC;
    }

    public int getShareConfig() {
        return shareConfig;
    }

    public boolean isShared() {
        return shareConfig == STATE_READY;
    }

    public int getUploadConfig() {
        return uploadConfig;
    }

    public boolean isUploadConfig() {
        return uploadConfig == TYPE_IMAGE;
    }

    public long getOwnerUserId() {
        return ownerUserId;
    }

    public String getOwnerProfileImg() {
        return ownerProfileImg;
    }
}
