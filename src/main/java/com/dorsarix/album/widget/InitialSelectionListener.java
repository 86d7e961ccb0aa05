/*
 * One-shot layout listener: on global layout it removes the ViewFlow's layoutListener from the
 * tree observer and applies initialSelection through setSelection.
 */
package com.dorsarix.album.widget;

import android.view.ViewTreeObserver;

class InitialSelectionListener implements
        ViewTreeObserver.OnGlobalLayoutListener {
    final ViewFlow flow;

    InitialSelectionListener(ViewFlow flow) {
        this.flow = flow;
    }

    @Override
    public void onGlobalLayout() {
        this.flow.getViewTreeObserver().removeGlobalOnLayoutListener(this.flow.layoutListener);
        this.flow.setSelection(this.flow.initialSelection);
    }
}
