/*
 * Text view that shows a format string read from its styled attributes. Public setText is final
 * and empty, so display changes go through applyText, which calls the parent's setText; setFormat
 * and subclasses render by passing getText to it.
 */
package com.dorsarix.album.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import com.dorsarix.album.R;

public class FormatView extends TextView {
    private String format;
    public FormatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.formatViewAttrs);
        format = array.getString(0);
        applyText(format);
        array.recycle();
    }

    void applyText(final CharSequence text) {
        super.setText(text, TextView.BufferType.NORMAL);
    }
    public void setFormat(String format){
        this.format = format;
        applyText(getText());
    }

    public String getFormat(){
        return format;
    }

    /**
     * the full text
     * @return full text
     */
    @Override
    public CharSequence getText() {
        return format;
    }

    /**
     * Final and empty, so neither callers nor subclasses can replace the text this way; setFormat
     * is the public route.
     */
    @Override
    public final void setText(final CharSequence text, final BufferType type) {

    }
}
