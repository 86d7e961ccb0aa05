/*
 * One list row of up to three photos, holding its kind, story number and expanded flag, which
 * StoryPhotoAdapter reads and GroupSelectListener flips.
 */
package com.dorsarix.album.adapter;

import com.dorsarix.album.model.Photo;

import java.util.ArrayList;
import java.util.List;

public class StoryRow {

    /**
     * These values match the kinds the adapter sets: 1 for a story header, 2 for a continuation
     * row.
     */
    private final static int TYPE_HEADER = 1;
    private final static int TYPE_ROW = 2;
    final StoryPhotoAdapter adapter;
    int storyNumber;
    List photos;
    int kind;
    /**
     * Select-all state. GroupSelectListener toggles it and then selects or clears this row's
     * photos to match.
     */
    boolean expanded;

    public StoryRow(StoryPhotoAdapter adapter) {
        this.adapter = adapter;
        photos = new ArrayList();
    }

    public int getStoryNumber() {
        return storyNumber;
    }

    public void setStoryNumber(int storyNumber) {
        this.storyNumber = storyNumber;
    }

    public void addPhoto(Photo photo) {
        this.photos.add(photo);
    }

    public int getKind() {
        return kind;
    }

    public void setKind(int kind) {
        this.kind = kind;
    }

    public Photo getPhoto(int pos) {
        return (Photo) this.photos.get(pos);
    }

    public List getPhotos() {
        return this.photos;
    }

    public int getPhotoCount() {
        return this.photos.size();
    }
}
