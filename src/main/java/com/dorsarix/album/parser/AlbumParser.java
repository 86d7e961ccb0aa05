package com.dorsarix.album.parser;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dorsarix.album.model.element.Element2;
import com.dorsarix.album.model.element.ElementMap;

import java.util.Hashtable;

public class AlbumParser extends ResponseParser {
	public static final String KEY_COVER_ID = "coverid";
	public static final String KEY_TYPE = "type";
	public static final String KEY_COMPONENTS = "components";

	public ElementMap parseAlbum(JSONObject jsonObject) {
		ElementMap map = new ElementMap();
		if (jsonObject.containsKey(KEY_COVER_ID)) {
			map.setCoverId(jsonObject.getIntValue(KEY_COVER_ID));
		}
		if (jsonObject.containsKey(KEY_TYPE)) {
			map.setType(jsonObject.getIntValue(KEY_TYPE));
		}
		// Components are keyed by the id that ComponentParser stores in getId().
		if (jsonObject.containsKey(KEY_COMPONENTS)) {
			Hashtable<String, Element2> components = new Hashtable<String, Element2>();
			JSONArray jsonArray = jsonObject.getJSONArray(KEY_COMPONENTS);
			for (int i = 0; i < jsonArray.size(); i++) {
				Element2 component = (Element2) createParser(12).parse(
						jsonArray.getJSONObject(i));
				// Hashtable rejects null keys and values. A component without "type" parses to null
				// and is skipped; one without "id" throws NullPointerException here. A repeated id
				// overwrites the earlier component, so the map can hold fewer entries than the array.
				if (component == null) {
					continue;
				}
				components.put(component.getId(), component);
			}
			map.setElements(components);
		}
		return map;
	}

	@Override
	public Object parse(JSONObject jsonObject) {
		return parseAlbum(jsonObject);
	}

}
