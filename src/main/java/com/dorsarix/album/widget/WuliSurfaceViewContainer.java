/*
 * Declares a LinearLayout subclass with no behaviour of its own; the two-argument constructor lets
 * layout XML inflate it.
 */
package com.dorsarix.album.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 用LinearLayout包裹SurfaceView的容器。
 */
public class WuliSurfaceViewContainer extends LinearLayout {
	public WuliSurfaceViewContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
