/*
 * Click listener whose onClick does nothing, so a view it is set on swallows taps without any
 * effect.
 */
package com.dorsarix.album.adapter;

import android.view.View;

class BlankClickListener implements View.OnClickListener {

    final StoryPhotoAdapter adapter;

    BlankClickListener(StoryPhotoAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
    }
}
