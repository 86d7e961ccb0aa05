package com.dorsarix.album.parser;

import com.alibaba.fastjson.JSONObject;
import com.dorsarix.album.model.element.Element2;
import com.dorsarix.album.model.element.ImageElement;
import com.dorsarix.album.model.element.TextElement;

public class ComponentParser extends ResponseParser {

	public static final String KEY_TYPE = "type";
	public static final String KEY_TEXT = "text";
	public static final String KEY_ID = "id";

	/**
	 * "text" and "id" are only safe to read when "type" is present. Without it the component stays
	 * null and those keys are skipped.
	 */
	public Element2 parseComponent(JSONObject jsonObject) {
		Element2 component = null;
		if (jsonObject.containsKey(KEY_TYPE)) {
			int kind = jsonObject.getIntValue(KEY_TYPE);
			// type 1 is an image component, any other type a text component
			if (kind == 1) {
				// Parser 13 must return an ImageElement and parser 14 a TextElement, or these
				// casts throw ClassCastException.
				component = (ImageElement) createParser(13).parse(jsonObject);
			} else {
				component = (TextElement) createParser(14).parse(jsonObject);
			}
			component.setKind(kind);
		}
		if (component != null && jsonObject.containsKey(KEY_TEXT)) {
			component.setText(jsonObject.getString(KEY_TEXT));
		}
		if (component != null && jsonObject.containsKey(KEY_ID)) {
			// The id is what AlbumParser uses as the map key.
			component.setId(jsonObject.getString(KEY_ID));
		}
		return component;
	}

	@Override
	public Object parse(JSONObject jsonObject) {
		return parseComponent(jsonObject);
	}

}
