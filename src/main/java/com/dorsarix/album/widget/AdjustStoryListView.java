/*
 * A ListView subclass that adds no behaviour of its own; the constructor only passes its arguments
 * on.
 */
package com.dorsarix.album.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class AdjustStoryListView extends ListView {

    public AdjustStoryListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
}
