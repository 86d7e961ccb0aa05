/*
 * Mutable holder for one grid cell's data: image url, source type, description, and selected and
 * starred flags. The adapter reads url, type, selected and starred directly when it binds a
 * four-column grid row.
 */
package com.dorsarix.album.adapter;

public class PhotoItem {

    final StoryPhotoAdapter adapter;
    String description;
    String url;
    int type;
    /**
     * When true, the cell shows the tag icon and clears its tinted mask.
     */
    boolean selected;
    boolean starred;

    public PhotoItem(StoryPhotoAdapter adapter) {
        this.adapter = adapter;
    }

    public String getDescription() {
        return description;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setStarred(boolean starred) {
        this.starred = starred;
    }

    public boolean isSelected() {
        return this.selected;
    }

    public boolean isStarred() {
        return this.starred;
    }
}
