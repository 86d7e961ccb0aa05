package com.dorsarix.album.model;

import java.io.Serializable;

/**
 * Serializable tag with a name, a count and a description; count is not checked against anything.
 */
public class AlbumTag implements Serializable {

    private static final long serialVersionUID = 2878315445745250996L;

    private String name;
    private int count;
    private String description;

    public String getName() {
        return name;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCount() {
        return count;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }
}
