/*
 * A RelativeLayout that only stores a checked flag for callers to set and read; nothing here
 * redraws or reacts when it changes.
 */
package com.dorsarix.album.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class WuliPhotoRelativeLayout extends RelativeLayout{

	boolean checked;
	public WuliPhotoRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public void setChecked(boolean checked){
		this.checked=checked;
	}
	public boolean isChecked(){
		return checked;
	}
}
