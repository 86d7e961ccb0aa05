/*
 * Progress bar whose indeterminate drawable is always a SpinnerDrawable, replaced whenever the
 * style changes.
 */
package com.dorsarix.album.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class CustomProgressBar extends ProgressBar{

	public CustomProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		setIndeterminateDrawable(new SpinnerDrawable());
	}

	public CustomProgressBar(Context context) {
		super(context);
		setIndeterminateDrawable(new SpinnerDrawable());
	}
	
	/**
	 * Installs a new drawable rather than changing the current one.
	 */
	public void setSpinnerStyle(int style) {
		setIndeterminateDrawable(new SpinnerDrawable(style));
	}
}
