/*
 * A RelativeLayout that acts as a CoverBackgroundView, but its asset background hook is empty, so
 * the layout keeps whatever background it already has.
 */
package com.dorsarix.album.widget.cover;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class CRelativeLayout extends RelativeLayout implements CoverBackgroundView{

    public CRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CRelativeLayout(Context context) {
        super(context);
    }

    public CRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAssetBackground(String assetPath) {

    }
}
