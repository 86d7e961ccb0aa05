/*
 * On each toggle, starts a message fetch from lastMessageId. A false value clears that id first,
 * so the task receives null instead of the last id.
 */
package com.dorsarix.album.activity;

import com.dorsarix.album.task.FetchMessagesTask;
import com.dorsarix.album.widget.BooleanCallback;

class MessagesRefreshListener implements BooleanCallback {

  final MessagesActivity activity;

  MessagesRefreshListener(MessagesActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onToggle(boolean bool) {
    if (!bool) {
      this.activity.lastMessageId = null;
    }
    new FetchMessagesTask(this.activity, this.activity,
        this.activity.lastMessageId).execute();

  }
}
