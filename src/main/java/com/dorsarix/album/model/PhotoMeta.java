package com.dorsarix.album.model;

import java.io.Serializable;

/**
 * Serializable title and description with creation and update times; nothing here sets or checks
 * the times.
 */
public class PhotoMeta implements Serializable {

    private static final long serialVersionUID = 4217659725246171161L;
    long createdAt;
    String title;
    String description;
    long updatedAt;

    public long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }


    public void setTitle(String title) {
        this.title = title;
    }

    public long getUpdatedAt() {
        return updatedAt;
    }


    public void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }


    public void setDescription(String description) {
        this.description = description;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }
}
