/*
 * Builds an ImageParams from one label marker, copying only the keys that are present so absent
 * ones keep the object's defaults.
 */
package com.dorsarix.album.parser;

import com.alibaba.fastjson.JSONObject;
import com.dorsarix.album.model.ImageParams;

/**
 * Maps a label marker onto ImageParams.
 */
public class MarkerParser extends ResponseParser {
    public static final String KEY = "key";
    public static final String TYPE = "type";
    public static final String ICON = "icon";
    public static final String DIRECT = "direct";
    public static final String X_POS = "x";
    public static final String Y_POS = "y";
    public static final String STATUS = "status";

    public ImageParams buildMarker(JSONObject obj) {
        ImageParams imageInfo = new ImageParams();

        if (obj.containsKey(KEY)) {
            // The marker's key is stored as the ImageParams name.
            imageInfo.setName(obj.getString(KEY));
        }
        if (obj.containsKey(TYPE)) {
            // Type, direction and status are read with getIntValue, so a value that is present but
            // null sets 0.
            imageInfo.setType(obj.getIntValue(TYPE));
        }
        if (obj.containsKey(ICON)) {
            imageInfo.setIcon(obj.getString(ICON));
        }
        if (obj.containsKey(DIRECT)) {
            imageInfo.setDirect(obj.getIntValue(DIRECT));
        }
        if (obj.containsKey(X_POS)) {
            // x and y are read as floats; getFloatValue also accepts numeric strings such as "0.5"
            // and yields 0 for a null value.
            imageInfo.setX(obj.getFloatValue(X_POS));
        }
        if (obj.containsKey(Y_POS)) {
            imageInfo.setY(obj.getFloatValue(Y_POS));
        }
        if (obj.containsKey(STATUS)) {
            imageInfo.setStatus(obj.getIntValue(STATUS));
        }
        return imageInfo;
    }

    @Override
    public Object parse(JSONObject obj) {
        return buildMarker(obj);
    }
}
