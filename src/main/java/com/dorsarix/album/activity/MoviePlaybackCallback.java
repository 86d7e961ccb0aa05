/*
 * Playback callback for movie voice memos; its start and stop methods are empty, so both events
 * are ignored.
 */
package com.dorsarix.album.activity;

import com.dorsarix.album.cache2.PlaybackCallback;

class MoviePlaybackCallback implements PlaybackCallback {

  final MoviePlaybackListener playbackListener;

  MoviePlaybackCallback(MoviePlaybackListener playbackListener) {
    this.playbackListener = playbackListener;
  }

  @Override
  public void onStarted() {
  }

  @Override
  public void onStopped() {
  }

}
