/*
 * A TranslateAnimation that takes its start X as an int, widened to float. It keeps the
 * RecordsMovieActivity and adds no behavior of its own.
 */
package com.dorsarix.album.activity;

import android.view.animation.TranslateAnimation;

/**
 * Horizontal slide of the story pages by the cover's peek offset.
 */
class SlideBackAnimation extends TranslateAnimation {
	final RecordsMovieActivity activity;

	SlideBackAnimation(RecordsMovieActivity activity, int fromX, float toX, float fromY, float toY) {
		super(fromX, toX, fromY, toY);
		this.activity = activity;
	}
}
