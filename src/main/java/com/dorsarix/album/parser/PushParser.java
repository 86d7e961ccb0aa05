/*
 * Copies a push message's content, type and extra content onto a new AlbumTag, setting only the
 * keys that are present.
 */
package com.dorsarix.album.parser;

import com.alibaba.fastjson.JSONObject;
import com.dorsarix.album.model.AlbumTag;

public class PushParser extends ResponseParser {
    public static final String CONTENT = "content";
    public static final String PUSH_TYPE = "push_type";
    public static final String PUSH_CONTENT = "push_content";

    public AlbumTag buildPush(JSONObject obj) {
        AlbumTag albumTag = new AlbumTag();

        if (obj.containsKey(CONTENT)) {
            albumTag.setContent(obj.getString(CONTENT));
        }
        if (obj.containsKey(PUSH_TYPE)) {
            // push_type is read as an int, so a numeric string such as "3" becomes 3 and null
            // becomes 0.
            albumTag.setPushType(obj.getIntValue(PUSH_TYPE));
        }
        if (obj.containsKey(PUSH_CONTENT)) {
            albumTag.setPushContent(obj.getString(PUSH_CONTENT));
        }

        return albumTag;
    }

    @Override
    public Object parse(JSONObject obj) {
        return buildPush(obj);
    }
}
