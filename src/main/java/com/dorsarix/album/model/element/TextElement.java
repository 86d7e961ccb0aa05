package com.dorsarix.album.model.element;

/**
 * Text element. The kind is fixed to kindText and the orientation starts at 1. The other fields start at
 * 0.
 */
public class TextElement extends Element2 {

	private static final long serialVersionUID = 21781897867769071L;
	int width, height, rotation, orientation;
	String photoId;

	public TextElement() {
		kind = 2;
		orientation = 1;
	}

	public void setPhotoId(final String photoId) {
		this.photoId = photoId;
	}

	public void setWidth(final int width) {
		this.width = width;
	}

	public void setHeight(final int color1) {
		height = color1;
	}

	public int getWidth() {
		return width;
	}

	public void setOrientation(final int orientation) {
		this.orientation = orientation;
	}

	public int getHeight() {
		return height;
	}

	public void setRotation(final int rotation) {
		this.rotation = rotation;
	}

	public int getOrientation() {
		return orientation;
	}

	public int getRotation() {
		return rotation;
	}
}
