package com.dorsarix.album.adapter.grid;

import com.dorsarix.album.widget.PlayerControlListener;

//play button listener used in grid view player buttons, does nothing
class EmptyGridListener implements PlayerControlListener {
    /**
     * Kept for the owner reference only; no callback uses it.
     */
    final PhotoGridAdapter owner;

    EmptyGridListener(PhotoGridAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onStart() {}

    @Override
    public void onProgress(int progress) {}

    @Override
    public void onPause() {}

    @Override
    public void onStop() {}
}
