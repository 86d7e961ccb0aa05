/*
 * Places a TTagView after its first layout: on a message it marks the view positioned, turns
 * posX/posY into margins and makes the view visible.
 */
package com.dorsarix.album.widget.tag;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

class TagDispatchHandler extends Handler {

    final TTagView tagView;

    TagDispatchHandler(TTagView view) {
        tagView = view;
    }

    @Override
    public void dispatchMessage(Message msg) {
        // Every message is handled this way, whatever its what value. For SIDE_RIGHT with maxWidth
        // 1000, posX 700 and width 200, rightMargin becomes 300 and leftMargin 500, and leftMargin
        // is floored at 0.
        tagView.positioned = true;
        ViewGroup.MarginLayoutParams parentLayoutParams = (ViewGroup.MarginLayoutParams) tagView.getLayoutParams();
        if(tagView.type == TTagView.SIDE_LEFT) {
            parentLayoutParams.leftMargin = tagView.posX;
            parentLayoutParams.topMargin = tagView.posY;
        } else {
            parentLayoutParams.rightMargin = tagView.maxWidth - tagView.posX;
            parentLayoutParams.leftMargin = tagView.maxWidth - parentLayoutParams.rightMargin - tagView.getWidth();
            if(parentLayoutParams.leftMargin < 0) parentLayoutParams.leftMargin = 0;
            parentLayoutParams.topMargin = tagView.posY;
        }
        tagView.setLayoutParams(parentLayoutParams);
        tagView.setVisibility(View.VISIBLE);
    }

}
