/*
 * Touch-zoomable image view whose buildCacheKey hands a file path to a LoadFileTask bound to this
 * view instead of loading it directly.
 */
package com.dorsarix.album.widget;

import android.content.Context;
import android.util.AttributeSet;

public class FileTouchImageView extends UrlTouchImageView {
    public FileTouchImageView(Context context) {
        super(context);
    }

    public FileTouchImageView(Context context, AttributeSet attr){
        super(context, attr);
    }

    public void buildCacheKey(String photo){
        new LoadFileTask(this).execute(photo);
    }
}
