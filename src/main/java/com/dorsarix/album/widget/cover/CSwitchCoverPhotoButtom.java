/*
 * A plain ImageView subclass with the two standard constructors and no added behaviour.
 */
package com.dorsarix.album.widget.cover;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CSwitchCoverPhotoButtom extends ImageView {
	public CSwitchCoverPhotoButtom(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CSwitchCoverPhotoButtom(Context context) {
		super(context);
	}
}
