/*
 * A button that measures its text width on every setText and paints only its text, at the left
 * edge and vertically at half the view height.
 */
package com.dorsarix.album.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.TextView;

import com.dorsarix.album.R;

public class WuliButton extends Button {
    int textWidth;
    int textHeight;
    Drawable icon;
    
    int iconIndex = 0;
    
    public WuliButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.flowIndicatorAttrs);
        // Reads the drawable at index 0 of the flowIndicatorAttrs styleable.
        icon = array.getDrawable(0);
        iconIndex = array.getIndex(1);
        
    }
    
    @Override
    protected void onDraw(Canvas canvas) {
        // super.onDraw is not called, so only the text is drawn, in text_color1 with its baseline
        // at half the height.
        Paint paint = new Paint();
        paint.setTextSize(getTextSize());
        paint.setColor(getResources().getColor(R.color.text_color1));
        canvas.drawText(getText().toString(), 0, getHeight()/2, paint);
    }
    
    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        super.setText(text, type);
        // Null or empty text gives a cached width of 0.
        if (!TextUtils.isEmpty(text)) {
            Paint paint = new Paint();
            paint.setTextSize(getTextSize());
            textWidth = (int) paint.measureText(text.toString());
        } else {
            textWidth = 0;
        }
        
    }
}
