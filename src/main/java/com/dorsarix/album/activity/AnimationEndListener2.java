/*
 * AddTagsActivity sets this listener on a view's animation. When the animation ends, the view goes
 * as msg.obj to uiHandler. The hiding happens in that handler after this callback returns, not
 * here.
 */
package com.dorsarix.album.activity;

import android.os.Message;
import android.view.View;
import android.view.animation.Animation;

/**
 * 处理Animation的回调，动画结束后隐藏View
 */
class AnimationEndListener2 implements Animation.AnimationListener {

    final AddTagsActivity activity;
    View view;

    public AnimationEndListener2(final AddTagsActivity activity, View view) {
        super();
        this.activity = activity;
        this.view = view;
    }

    public void onAnimationEnd(Animation animation) {
        // obtainMessage sets uiHandler as the target, so sendToTarget delivers the message there.
        Message msg = activity.uiHandler.obtainMessage();
        msg.obj = this.view;
        msg.sendToTarget();
    }

    public void onAnimationRepeat(Animation animation) {}

    public void onAnimationStart(Animation animation) {}
}
