/*
 * Runnable that captures a photo and its row layout at construction, so that binding the voice row
 * can happen later. When run, it calls the activity's bindVoiceRow with both.
 */
package com.dorsarix.album.activity;

import android.widget.RelativeLayout;

import com.dorsarix.album.model.Photo;

class RecordsMovieLayoutRunnable implements Runnable {

    private final Photo story;
    private final RelativeLayout layout;
    final RecordsMovieActivity activity;

    RecordsMovieLayoutRunnable(RecordsMovieActivity a, Photo story1,
        RelativeLayout relativeLayout) {
        super();
        activity = a;
        story = story1;
        layout = relativeLayout;
    }

    public void run() {
        activity.bindVoiceRow(story, layout);
    }
}
