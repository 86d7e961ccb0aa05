/*
 * Copies the width, height, orientation and rotation integers of a JSON object onto a new
 * TextElement. parseComponent hands back that same element, so callers that use the
 * ComponentParser entry point get identical results.
 */
package com.dorsarix.album.parser;

import com.alibaba.fastjson.JSONObject;
import com.dorsarix.album.model.element.Element2;
import com.dorsarix.album.model.element.TextElement;

/**
 * Reuses TextElement to carry image size data: width, height, orientation and rotation.
 */
public class ImageSizeParser extends ComponentParser {
	
	public static final String WIDTH_KEY = "width";
	
	public static final String HEIGHT_KEY = "height";
	
	public static final String ORIENTATION_KEY = "orientation";
	
	public static final String ROTATION_KEY = "rotation";
	
	public TextElement parseImageSize(JSONObject object) {
		TextElement element = new TextElement();
		
		// Each field is set only when its key is present, so an absent key leaves that field as a
		// fresh TextElement has it.
		if (object.containsKey(WIDTH_KEY)) {
			element.setWidth(object.getIntValue(WIDTH_KEY));
		}
		if (object.containsKey(HEIGHT_KEY)) {
			element.setHeight(object.getIntValue(HEIGHT_KEY));
		}
		if (object.containsKey(ORIENTATION_KEY)) {
			element.setOrientation(object.getIntValue(ORIENTATION_KEY));
		}
		if (object.containsKey(ROTATION_KEY)) {
			element.setRotation(object.getIntValue(ROTATION_KEY));
		}
		
		return element;
	}

	@Override
	public Element2 parseComponent(JSONObject object) {
		return parseImageSize(object);
	}

}
