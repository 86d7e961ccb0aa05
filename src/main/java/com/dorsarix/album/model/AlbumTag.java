package com.dorsarix.album.model;

import java.io.Serializable;

/**
 * Serializable tag with a content, a push type and a push content; pushType is not checked against anything.
 */
public class AlbumTag implements Serializable {

    private static final long serialVersionUID = 2878315445745250996L;

    private String content;
    private int pushType;
    private String pushContent;

    public String getContent() {
        return content;
    }

    public void setPushType(int pushType) {
        this.pushType = pushType;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getPushType() {
        return pushType;
    }

    public void setPushContent(String pushContent) {
        this.pushContent = pushContent;
    }

    public String getPushContent() {
        return pushContent;
    }
}
