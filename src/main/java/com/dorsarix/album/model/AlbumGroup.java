package com.dorsarix.album.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Serializable group of photos, tags and items, together with Album settings and ordering fields.
 */
public class AlbumGroup implements Serializable {

    private static final long serialVersionUID = 6058853334951221399L;

    public static final int STATUS_INACTIVE = 0;
    public static final int STATUS_ACTIVE = 1;
    long groupId;
    String name;
    String label;
    String note;
    int visibility;
    int count;
    int position;
    boolean pinned;
    long createdAt;
    long updatedAt;
    Album settings;
    /**
     * Raw lists: the photos handled here are cast to Journal, so other element types would fail in
     * removePhoto.
     */
    List photos;
    List tags;
    List items;

    public long getGroupId() {
        return groupId;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * Creates the list on first insert; an index larger than its size throws.
     */
    public void insertPhoto(int i, Journal album) {
        if (photos == null) {
            photos = new ArrayList();
        }
        photos.add(i, album);
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    /**
     * Removes only the first photo with the same start time and returns at once, so it does not
     * hit a concurrent-modification error. A null list throws.
     */
    public void removePhoto(Journal journal) {
        for (Journal album : (List<Journal>) photos) {
            if (album.getReplyId() == journal.getReplyId()) {
                this.photos.remove(album);
                return;
            }
        }
    }

    public void setSettings(Album settings) {
        this.settings = settings;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPinned(boolean pinned) {
        this.pinned = pinned;
    }

    public void setItems(List items) {
        this.items = items;
    }

    public String getName() {
        return name;
    }

    public void setTags(List tags) {
        this.tags = tags;
    }

    public void setVisibility(int visibility) {
        this.visibility = visibility;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public List getItems() {
        return items;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setPhotos(List photos) {
        this.photos = photos;
    }

    public int getCount() {
        return count;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public int getVisibility() {
        return visibility;
    }

    public int getPosition() {
        return position;
    }

    public Album getSettings() {
        return settings;
    }

    public List getTags() {
        return tags;
    }

    public List getPhotos() {
        return photos;
    }

    public String getLabel() {
        return label;
    }

    public long getUpdatedAt() {
        return updatedAt;
    }

    public boolean isPinned() {
        return pinned;
    }

    public String getNote() {
        return note;
    }
}
