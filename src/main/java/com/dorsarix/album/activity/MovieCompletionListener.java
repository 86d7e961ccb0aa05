/*
 * Media completion listener handed to voice playback; onCompletion is empty, so the end of a track
 * triggers nothing.
 */
package com.dorsarix.album.activity;

import android.media.MediaPlayer;

class MovieCompletionListener implements MediaPlayer.OnCompletionListener {

  final MoviePlaybackListener playbackListener;

  MovieCompletionListener(MoviePlaybackListener playbackListener) {
    this.playbackListener = playbackListener;
  }

  @Override
  public void onCompletion(MediaPlayer mp) {
  }
}
