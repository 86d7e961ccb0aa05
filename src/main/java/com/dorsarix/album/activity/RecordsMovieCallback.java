/*
 * Geocode completion callback that shows the story's street name in the given text view. It then
 * adds the story to PublishQueue with 3 as the second argument and refreshes the application's
 * activity state.
 */
package com.dorsarix.album.activity;

import android.widget.TextView;

import com.dorsarix.album.WuliApplication;
import com.dorsarix.album.task.GeocodeCallback;
import com.dorsarix.album.task.PublishQueue;

class RecordsMovieCallback implements GeocodeCallback {

    final RecordsMovieActivity activity;
    private final TextView textView;

    RecordsMovieCallback(RecordsMovieActivity a, TextView arg1) {
        super();
        activity = a;
        textView = arg1;
    }

    public void onComplete() {
        textView.setText(activity.story.getStreetName());
        PublishQueue.getInstance().addItem(activity.story, 3);
        WuliApplication.getInstance().refreshActivityState();
    }
}
