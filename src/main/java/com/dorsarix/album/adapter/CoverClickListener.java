/*
 * Toggles music playback from a clicked cover whose tag holds the cover view and its list
 * position. It keeps the adapter's playingPosition and playingView in step, and stops the
 * previously playing cover when a different row is chosen.
 */
package com.dorsarix.album.adapter;

import android.view.View;

import com.dorsarix.album.widget.MusicCoverImageView;

class CoverClickListener implements View.OnClickListener {

    final MusicListAdapter adapter;

    CoverClickListener(MusicListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        Object[] tag = (Object[]) view.getTag();
        MusicCoverImageView cover = (MusicCoverImageView) tag[0];
        int position = (Integer) tag[1];

        // Clicking the playing row again stops it and resets the position to -1, or starts it
        // again if it had stopped. Any other row takes over as the playing one.
        if (position == adapter.playingPosition) {
            if (cover.isPlaying()) {
                cover.stopAndSave();
                adapter.playingPosition = -1;
            } else {
                cover.downloadAndPlay();
            }
        } else {
            adapter.playingPosition = position;

            if (null != adapter.playingView) {
                adapter.playingView.stopAndSave();
            }

            adapter.playingView = cover;
            adapter.playingView.downloadAndPlay();
        }

        // Redrawing the list lets MusicListAdapter.getView move the cursor icon to the new
        // playingPosition.
        adapter.notifyDataSetChanged();
    }

}
