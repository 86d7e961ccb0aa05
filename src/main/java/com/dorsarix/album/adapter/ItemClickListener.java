/*
 * Applies the same play and stop toggling as CoverClickListener, but here the clicked view is
 * itself the MusicCoverImageView and its tag is only its Integer position.
 */
package com.dorsarix.album.adapter;

import android.view.View;

import com.dorsarix.album.widget.MusicCoverImageView;

class ItemClickListener implements android.view.View.OnClickListener {

    final MusicListAdapter adapter;

    ItemClickListener(MusicListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        MusicCoverImageView cover = (MusicCoverImageView) view;
        int position = (Integer) view.getTag();

        // Clicking the playing row again stops it and clears the position to -1, or restarts it if
        // it had stopped. A new row stops the old cover first.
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

        adapter.notifyDataSetChanged();
    }

}
