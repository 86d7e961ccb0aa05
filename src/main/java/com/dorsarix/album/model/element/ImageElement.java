/*
 * Image element whose constructor sets kind to kindImage (1).
 */
package com.dorsarix.album.model.element;

public class ImageElement extends Element2 {

	private static final long serialVersionUID = 8042273462187781883L;

	public ImageElement() {
		kind = 1;
	}
}
