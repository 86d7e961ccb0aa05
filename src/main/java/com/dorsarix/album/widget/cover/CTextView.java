/*
 * A TextView for cover templates that keeps a type code, a label and an ImageElement style as
 * plain fields for callers to set and read. Its asset background hook does nothing. Each draw pass
 * prints the current text to standard output and then draws normally.
 */
package com.dorsarix.album.widget.cover;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

import com.dorsarix.album.model.element.ImageElement;

public class CTextView extends TextView implements CoverBackgroundView {
    public CTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private int typeCode;// 模板的独有标签的类型
    private String label;
    private ImageElement style;

    public CTextView(Context context) {
        super(context);
    }

    public CTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setTypeCode(int typeCode) {
        this.typeCode = typeCode;
    }

    public int getTypeCode() {
        return typeCode;
    }

    public void setLabel(String name) {
        this.label = name;
    }

    public String getLabel() {
        return label;
    }

    public void setStyle(ImageElement style) {
        this.style = style;
    }

    public ImageElement getStyle() {
        return style;
    }

    @Override
    public void setAssetBackground(String assetPath) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Runs on every redraw, so one line is printed per frame drawn.
        System.out.println(this.getText());
        super.onDraw(canvas);
    }
}
