package com.dorsarix.album.util.view;

import android.view.View;

/**
 * Visual position of a view in its parent: its layout position plus its translation.
 */
public class ViewCoords {

	public static float getX(View view) {
		return view.getX();
	}

	public static float getY(View view) {
		return view.getY();
	}
}
