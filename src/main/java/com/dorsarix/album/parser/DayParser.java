/*
 * Turns one day record of JSON into a Cluster holding a list of area id strings, the image time,
 * the day id and a list of Spot objects. Each nested area object is passed to the parser that
 * ResponseParser.createParser returns for type 4, and the result is cast to Spot. Each key is
 * copied only when present, so missing keys leave the Cluster's own defaults in place.
 */
package com.dorsarix.album.parser;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dorsarix.album.model.Cluster;
import com.dorsarix.album.model.Spot;

import java.util.ArrayList;
import java.util.List;

public class DayParser extends ResponseParser {

    public static final String USER_DAY_ID = "userDayId";
    public static final String IMAGE_TIME = "imageTime";
    public static final String USER_DAY_AREA_ID_ARRAY = "userDayAreaIdArray";
    public static final String USER_DAY_AREAS = "userDayAreas";

    public Cluster buildDay(JSONObject obj) {
        Cluster cluster = new Cluster();

        // The id strings are copied in array order and kept as plain keys; nothing here matches
        // them against the spots parsed below.
        if (obj.containsKey(USER_DAY_AREA_ID_ARRAY)) {
            JSONArray areaArray = obj.getJSONArray(USER_DAY_AREA_ID_ARRAY);
            List<String> result = new ArrayList<String>();
            for (int i = 0; i < areaArray.size(); i++) {
                result.add(areaArray.getString(i));
            }
            cluster.setSpotKeys(result);
        }
        if (obj.containsKey(IMAGE_TIME)) {
            // getLongValue gives 0 when the key is present with a null value, so such a record
            // sets dayTime to 0.
            cluster.setDayTime(obj.getLongValue(IMAGE_TIME));
        }
        if (obj.containsKey(USER_DAY_ID)) {
            cluster.setDayId(obj.getString(USER_DAY_ID));
        }

        if (obj.containsKey(USER_DAY_AREAS)) {
            List<Spot> list = new ArrayList<Spot>();

            JSONArray user_photos = obj.getJSONArray(USER_DAY_AREAS);
            for (int i = 0; i < user_photos.size(); i++) {
                JSONObject jsonElement = user_photos.getJSONObject(i);
                // parser type 4 yields day areas
                ResponseParser parser = createParser(4);
                Spot j = (Spot) parser.parse(jsonElement);
                list.add(j);
            }
            cluster.setSpots(list);
        }

        return cluster;
    }

    @Override
    public Object parse(JSONObject obj) {
        return buildDay(obj);
    }
}
