/*
 * Called by BabyUpdateTask once the saved baby has become the current user's current baby.
 */
package com.dorsarix.album.task;

import com.dorsarix.album.model.MediaItem;

/**
 * Receives the baby as the server saved it.
 */
public interface BabyCallback {

	public void onBabySelected(MediaItem baby);

}
