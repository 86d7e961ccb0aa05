package com.dorsarix.album.model.element;

import java.io.Serializable;
import java.util.Hashtable;

/**
 * Elements are looked up by key. A new map counts as remote, so getPath returns url until
 * setSource(1) is called.
 */
public class ElementMap implements Serializable {

	private static final long serialVersionUID = -7838833583668749174L;
	public static final int sourceLocal = 1;
	public static final int sourceRemote = 2;
	int mapId;
	String url;
	Hashtable elements;
	int source;

	public ElementMap() {
		elements = new Hashtable();
		source = 2;
	}

	public int getMapId() {
		return mapId;
	}

	/**
	 * Returns null when no element is stored under the key.
	 */
	public Element2 getElement(final String elementKey) {
		return (Element2) elements.get(elementKey);
	}

	public void setMapId(final int mapId) {
		this.mapId = mapId;
	}

	public void setElements(final Hashtable elements) {
		this.elements = elements;
	}

	/**
	 * A local map builds its path from mapId. For example, mapId 7 gives "covers/7/thumbnail.png".
	 */
	public String getPath() {
		if (source == 1) {
			return (new StringBuilder()).append("covers/").append(mapId).append("/thumbnail.png").toString();
		} else {
			return url;
		}
	}

	public void setSource(final int source) {
		this.source = source;
	}

	public int getSource() {
		return source;
	}

	public boolean isLocal() {
		return source == 1;
	}

	public Hashtable getElements() {
		return elements;
	}
}
