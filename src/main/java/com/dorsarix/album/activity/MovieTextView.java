/*
 * TextView created by MovieActivity that keeps a reference to it. It draws exactly like a plain
 * TextView.
 */
package com.dorsarix.album.activity;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.TextView;

class MovieTextView extends TextView {
	final MovieActivity activity;

	public MovieTextView(MovieActivity act, Context context) {
		super(context);
		this.activity = act;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}
}
