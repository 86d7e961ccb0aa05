/*
 * Runnable that, when run, asks the movie activity to load its story cover.
 */
package com.dorsarix.album.activity;

class MovieUpdateRunnable implements Runnable {

  final MovieActivity activity;
  MovieUpdateRunnable(MovieActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    this.activity.loadStoryCover();
  }

}
