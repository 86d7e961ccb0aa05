package com.dorsarix.album.model.element;

import java.io.Serializable;

/**
 * Base element. kind holds kindImage (1) or kindText (2), and the subclasses set it in their
 * constructors. The key constants name the text slots.
 */
public class Element2 implements Serializable {

	private static final long serialVersionUID = -694843082466307900L;
	public static final String titleKey = "title";
	public static final String coverKey = "cover";
	public static final String locationKey = "location";
	public static final String dateKey = "date";
	public static final String memoKey = "memo";
	public static final int kindImage = 1;
	public static final int kindText = 2;
	int kind;
	String id;
	String text;

	public Element2() {
	}

	public int getKind() {
		return kind;
	}

	public void setKind(final int kind) {
		this.kind = kind;
	}

	public void setId(final String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}

	public void setText(final String text) {
		this.text = text;
	}

	public String getText() {
		return text;
	}
}
