/*
 * A TranslateAnimation that takes its end X as an int, widened to float. It keeps the
 * RecordsMovieActivity and adds no behavior of its own.
 */
package com.dorsarix.album.activity;

import android.view.animation.TranslateAnimation;

/**
 * Horizontal slide of the story pages by the cover's peek offset.
 */
class SlideOutAnimation extends TranslateAnimation {
	final RecordsMovieActivity activity;

	SlideOutAnimation(RecordsMovieActivity activity, float fromX, int toX, float fromY, float toY) {
		super(fromX, toX, fromY, toY);
		this.activity = activity;
	}
}
