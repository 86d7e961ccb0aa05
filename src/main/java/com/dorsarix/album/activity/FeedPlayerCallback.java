/*
 * Player control listener passed to each audio row; every callback is empty, so start, progress,
 * pause and stop events cause no change.
 */
package com.dorsarix.album.activity;

import com.dorsarix.album.widget.PlayerControlListener;

class FeedPlayerCallback implements PlayerControlListener {

  final FeedMessagesAdapter adapter;

  FeedPlayerCallback(FeedMessagesAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  public void onStart() {

  }

  @Override
  public void onProgress(int percent) {

  }

  @Override
  public void onPause() {

  }

  @Override
  public void onStop() {

  }
}
