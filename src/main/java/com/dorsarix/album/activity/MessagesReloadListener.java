/*
 * Follows the same pattern for likes: each toggle runs a FavoriteTask from lastLikeIndex, and a
 * false value resets that index to null first.
 */
package com.dorsarix.album.activity;

import com.dorsarix.album.task.FavoriteTask;
import com.dorsarix.album.widget.BooleanCallback;

class MessagesReloadListener implements BooleanCallback {

  final MessagesActivity activity;

  MessagesReloadListener(MessagesActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onToggle(boolean bool) {
    if (!bool) {
      this.activity.lastLikeIndex = null;
    }
    new FavoriteTask(this.activity, this.activity, this.activity.lastLikeIndex)
        .execute();
  }
}
