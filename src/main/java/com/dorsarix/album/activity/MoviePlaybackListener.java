/*
 * Load listener that plays the voice memo once its resource has loaded; start, failure and
 * cancellation are ignored.
 */
package com.dorsarix.album.activity;

import com.dorsarix.album.cache2.LoadListener;
import com.dorsarix.album.cache2.VoiceMemoManager;

class MoviePlaybackListener implements LoadListener {

  final MovieActivity activity;
  MoviePlaybackListener(MovieActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onStart2(String uri, String textureKey, Object target) {
  }

  @Override
  public void onLoaded(String uri, String textureKey, Object target) {

    VoiceMemoManager voiceManager = VoiceMemoManager.getInstance();
    // The texture key of the loaded item is what gets played, together with the empty callback and
    // completion listener, so no playback event reaches the activity.
    voiceManager.play(textureKey, 0, new MoviePlaybackCallback(this),
        new MovieCompletionListener(this));
  }

  @Override
  public void onFailed(String uri, String textureKey, Object target) {
  }

  @Override
  public void onCancelled(String uri, String textureKey, Object target) {
  }
}
