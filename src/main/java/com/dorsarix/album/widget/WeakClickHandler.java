package com.dorsarix.album.widget;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.lang.ref.WeakReference;

/**
 * Handles the delayed click message by calling performClick on the TouchImageView and then its
 * clickListener, holding the view only through a weak reference so a pending message does not keep
 * it reachable.
 */
class WeakClickHandler extends Handler {
    private final WeakReference viewRef;

    WeakClickHandler(TouchImageView view) {
        this.viewRef = new WeakReference(view);
    }

    @Override
    public void handleMessage(Message msg) {
        try {
            ((TouchImageView) this.viewRef.get()).performClick();
            if (((TouchImageView) this.viewRef.get()).clickListener != null) {
                ((TouchImageView) this.viewRef.get()).clickListener
                        .onClick((View) this.viewRef.get());
            }
        } catch (Throwable err) {
            err.printStackTrace();
        }
    }
}
