/*
 * Maps one music entry onto a ShareOptions, setting its title, music and picture URLs, length and
 * number from the keys that are present.
 */
package com.dorsarix.album.parser;

import com.alibaba.fastjson.JSONObject;
import com.dorsarix.album.model.ShareOptions;

public class MusicParser extends ResponseParser {
    public static final String MUSIC_NAME = "musicName";
    public static final String MUSIC_URL = "musicUrl";
    public static final String PIC = "pic";
    public static final String TIME = "time";
    public static final String MUSIC_NO = "musicNo";

    public ShareOptions buildMusic(JSONObject obj) {
        ShareOptions shareParams = new ShareOptions();

        if (obj.containsKey(MUSIC_NAME)) {
            // The music name becomes the ShareOptions title.
            shareParams.setTitle(obj.getString(MUSIC_NAME));
        }
        if (obj.containsKey(MUSIC_URL)) {
            // URLs are copied as strings without any checking.
            shareParams.setMusicUrl(obj.getString(MUSIC_URL));
        }
        if (obj.containsKey(PIC)) {
            shareParams.setPicUrl(obj.getString(PIC));
        }
        if (obj.containsKey(TIME)) {
            // time and musicNo are read as ints, so a value that is present but null gives 0.
            shareParams.setTime(obj.getIntValue(TIME));
        }

        if (obj.containsKey(MUSIC_NO)) {
            shareParams.setMusicNo(obj.getIntValue(MUSIC_NO));
        }

        return shareParams;
    }

    @Override
    public Object parse(JSONObject obj) {
        return buildMusic(obj);
    }
}
