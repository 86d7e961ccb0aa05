/*
 * Turns a story JSON object into a Record by checking each known key and copying its value; absent
 * keys leave the Record's defaults. Nested area items go through the parser that createParser(4)
 * returns, and parse simply forwards to parseStory.
 */
package com.dorsarix.album.parser;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dorsarix.album.model.Record;
import com.dorsarix.album.model.Spot;

import java.util.ArrayList;
import java.util.List;

public class StoryParser extends ResponseParser {

    public static final String STORY_ID = "storyid";

    public static final String AREA_ITEM = "areaitem";

    public static final String OP_TYPE = "optype";

    public static final String RETRY_COUNT = "retrycount";

    public static final String AREA_ITEMS = "areaitems";

    public StoryParser() {
        super();
    }

    public Record parseStory(JSONObject data) {
        Record record = new Record();
        if (data.containsKey(STORY_ID)) {
            record.setStoryId(data.getLongValue(STORY_ID));
        }
        if (data.containsKey(AREA_ITEM)) {
            // The nested parser's result is cast to Spot, so any other result type makes this
            // throw ClassCastException.
            record.setSpot((Spot)createParser(4).parse(data.getJSONObject(AREA_ITEM)));
        }
        if (data.containsKey(AREA_ITEMS)) {
            List photos = new ArrayList();
            JSONArray array = data.getJSONArray(AREA_ITEMS);
            for (int i = 0; i < array.size(); i++) {
                // A new parser is requested for each element. An empty array still sets an empty
                // list on the Record.
                photos.add((Spot)createParser(4).parse(array.getJSONObject(i)));
            }
            record.setSpots(photos);
        }
        if (data.containsKey(OP_TYPE)) {
            record.setOpType(data.getIntValue(OP_TYPE));
        }
        if (data.containsKey(RETRY_COUNT)) {
            record.setRetryCount(data.getIntValue(RETRY_COUNT));
        }
        return record;
    }

    /**
     * @see com.dorsarix.album.parser.ResponseParser#parse(com.alibaba.fastjson.JSONObject)
     */
    @Override
    public Object parse(JSONObject data) {
        return parseStory(data);
    }
}
