/*
 * Serializable album entry holding an id, a display name, a path and a cover bitmap, with plain
 * accessors.
 */
package com.dorsarix.album.model;

import android.graphics.Bitmap;

import java.io.Serializable;

public class AlbumEntry implements Serializable {

    private static final long serialVersionUID = -2691732741939524819L;

    String name;
    String path;
    /**
     * albumId is a boxed Long, so it can be null.
     */
    Long albumId;
    Bitmap cover;


    public AlbumEntry(Long albumId, String name, String path, Bitmap cover) {
        super();
        this.name = name;
        // A null name falls back to the path, so getName returns the path until setName is called;
        // setName itself stores null as given.
        if (name == null) this.name = path;
        this.path = path;
        this.albumId = albumId;
        this.cover = cover;
    }

    public String getName() {
        return name;
    }

    public void setCover(Bitmap cover) {
        this.cover = cover;
    }

    public void setAlbumId(Long albumId) {
        this.albumId = albumId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public Bitmap getCover() {
        return cover;
    }

    public Long getAlbumId() {
        return albumId;
    }
}
