package com.dorsarix.album.model.element;

import java.io.Serializable;
import java.util.Hashtable;

/**
 * Elements are looked up by key. A new map counts as remote, so getPath returns url until
 * setType(1) is called.
 */
public class ElementMap implements Serializable {

	private static final long serialVersionUID = -7838833583668749174L;
	public static final int sourceLocal = 1;
	public static final int sourceRemote = 2;
	int coverId;
	String url;
	Hashtable elements;
	int type;

	public ElementMap() {
		elements = new Hashtable();
		type = 2;
	}

	public int getCoverId() {
		return coverId;
	}

	/**
	 * Returns null when no element is stored under the key.
	 */
	public Element2 getElement(final String elementKey) {
		return (Element2) elements.get(elementKey);
	}

	public void setCoverId(final int coverId) {
		this.coverId = coverId;
	}

	public void setElements(final Hashtable elements) {
		this.elements = elements;
	}

	/**
	 * A local map builds its path from coverId. For example, coverId 7 gives "covers/7/thumbnail.png".
	 */
	public String getPath() {
		if (type == 1) {
			return (new StringBuilder()).append("covers/").append(coverId).append("/thumbnail.png").toString();
		} else {
			return url;
		}
	}

	public void setType(final int type) {
		this.type = type;
	}

	public int getType() {
		return type;
	}

	public boolean isLocal() {
		return type == 1;
	}

	public Hashtable getElements() {
		return elements;
	}
}
