/*
 * Component parser whose parseComponent entry point delegates to parseArea, which builds a new
 * ImageElement on every call.
 */
package com.dorsarix.album.parser;

import com.alibaba.fastjson.JSONObject;
import com.dorsarix.album.model.element.Element2;
import com.dorsarix.album.model.element.ImageElement;

public class AreaItemParser extends ComponentParser {

    public AreaItemParser() {
        super();
    }

    /**
     * Returns a fresh instance per call, so two callers never share one element.
     */
    public ImageElement parseArea(JSONObject data) {
        ImageElement area = new ImageElement();
        return area;
    }

    /**
     * @see com.dorsarix.album.parser.ComponentParser#parseComponent(com.alibaba.fastjson.JSONObject)
     */
    @Override
    public Element2 parseComponent(JSONObject data) {
        return parseArea(data);
    }
}
