package com.dorsarix.album.widget.cover;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.io.IOException;

public class CLinearLayout extends LinearLayout implements CoverBackgroundView {

    public CLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CLinearLayout(Context context) {
        super(context);
    }

    public CLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAssetBackground(String assetPath){
        Bitmap background = null;
        // Any other path leaves the background unchanged; a null path throws on startsWith.
        if (assetPath.startsWith("assets://")) {
            try {
                background = BitmapFactory.decodeStream(getContext().getAssets()
                        .open(assetPath.substring(9)));
            } catch (IOException e) {
                // A missing or unreadable asset is only logged; background stays null and the
                // current background is kept.
                e.printStackTrace();
            }
        }

        // decodeStream returns null for data it cannot decode, which also leaves the background as
        // it was.
        if(background != null){
            BitmapDrawable d = new BitmapDrawable(background);
            setBackgroundDrawable(d);
        }
    }
}
