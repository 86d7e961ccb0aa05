/*
 * Builds a RecentSearch from a JSON object, copying the tag into the name and the time into the
 * last-used value when each key is present. parse forwards to parseTagTime.
 */
package com.dorsarix.album.parser;

import com.alibaba.fastjson.JSONObject;
import com.dorsarix.album.model.RecentSearch;

public class TagTimeParser extends ResponseParser {

    public static final String TAG = "tag";

    public static final String TIME = "time";

    public TagTimeParser() {
        super();
    }

    /**
     * A missing key leaves that field at the RecentSearch default rather than failing.
     */
    public RecentSearch parseTagTime(JSONObject data) {
        RecentSearch recent = new RecentSearch();
        if (data.containsKey(TAG)) {
            recent.setName(data.getString(TAG));
        }
        if (data.containsKey(TIME)) {
            recent.setLastUsed(data.getLongValue(TIME));
        }
        return recent;
    }

    /**
     * @see com.dorsarix.album.parser.ResponseParser#parse(com.alibaba.fastjson.JSONObject)
     */
    @Override
    public Object parse(JSONObject data) {
        return parseTagTime(data);
    }

}
