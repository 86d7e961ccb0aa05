package com.dorsarix.album.model.element;

/**
 * Text element. The kind is fixed to kindText and the style starts at 1. The other fields start at
 * 0.
 */
public class TextElement extends Element2 {

	private static final long serialVersionUID = 21781897867769071L;
	int fontSize, color, alignment, style;
	String photoId;

	public TextElement() {
		kind2 = 2;
		style = 1;
	}

	public void setPhotoId(final String photoId) {
		this.photoId = photoId;
	}

	public void setFontSize(final int fontSize) {
		this.fontSize = fontSize;
	}

	public void setColor(final int color1) {
		color = color1;
	}

	public int getFontSize() {
		return fontSize;
	}

	public void setStyle(final int style) {
		this.style = style;
	}

	public int getColor() {
		return color;
	}

	public void setAlignment(final int alignment) {
		this.alignment = alignment;
	}

	public int getStyle() {
		return style;
	}

	public int getAlignment() {
		return alignment;
	}
}
