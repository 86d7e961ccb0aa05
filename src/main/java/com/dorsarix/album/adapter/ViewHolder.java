/*
 * Set as a row view's tag, recording which StoryRow that view currently shows.
 */
package com.dorsarix.album.adapter;

public class ViewHolder {

    final StoryPhotoAdapter adapter;
    StoryRow row;

    public ViewHolder(StoryPhotoAdapter adapter) {
        this.adapter = adapter;
    }
}
