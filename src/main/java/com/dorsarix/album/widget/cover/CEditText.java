/*
 * An EditText for cover templates that keeps a type code, an ImageElement style and hint text as
 * plain fields that callers set and read back. It also records the last value passed to
 * setMaxLines so that getLineLimit can return it. Its asset background hook does nothing.
 */
package com.dorsarix.album.widget.cover;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import com.dorsarix.album.model.element.ImageElement;

public class CEditText extends EditText implements CoverBackgroundView {

    private int typeCode;
    private ImageElement style;
    private String hintText;
    private int lineLimit;

    public CEditText(Context context) {
        super(context);
    }

    public CEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setMaxLines(int maxlines) {
        // Recorded before delegating, so getLineLimit returns the value the superclass was given;
        // it stays 0 unless setMaxLines has been called.
        lineLimit = maxlines;
        super.setMaxLines(maxlines);
    }

    public void setTypeCode(int typeCode) {
        this.typeCode = typeCode;
    }

    public int getTypeCode() {
        return typeCode;
    }

    public void setStyle(ImageElement style) {
        this.style = style;
    }

    public ImageElement getStyle() {
        return style;
    }

    public void setHintText(String hintText) {
        this.hintText = hintText;
    }

    public String getHintText() {
        return hintText;
    }

    public int getLineLimit() {
        return lineLimit;
    }

    @Override
    public void setAssetBackground(String assetPath) {
    }
}
