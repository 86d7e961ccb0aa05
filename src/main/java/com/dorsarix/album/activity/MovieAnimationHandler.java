/*
 * Cross-fades the pages of a movie slideshow when a message arrives whose obj is the view to fade
 * out. It advances the activity's page, then fades in the new visible view and fades out the old
 * one, each over three seconds.
 */
package com.dorsarix.album.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class MovieAnimationHandler extends Handler {

  final MovieActivity activity;
  MovieAnimationHandler(MovieActivity activity) {
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message msg) {
    this.activity.currentView = (View) msg.obj;
    this.activity.fadeOut.setDuration(3000);
    this.activity.fadeOut
        .setAnimationListener(new VisibilityAnimationListener(this.activity,
            this.activity.currentView));
    this.activity.switchPage();
    this.activity.showNextPage();
    this.activity.fadeIn.setDuration(3000);
    // The fade-in listener is attached only after switchPage and showNextPage run, so it receives
    // the newly visible view rather than the old one.
    this.activity.fadeIn
        .setAnimationListener(new VisibilityAnimationListener(this.activity,
            this.activity.visibleView));
    this.activity.visibleView.startAnimation(this.activity.fadeIn);
    this.activity.currentView.startAnimation(this.activity.fadeOut);
  }

}
