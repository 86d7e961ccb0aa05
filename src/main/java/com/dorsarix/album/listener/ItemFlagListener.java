/*
 * Receives the MediaItem and boolean passed to ItemFlagDispatcher.dispatchItemFlag.
 */
package com.dorsarix.album.listener;

import com.dorsarix.album.model.MediaItem;

public interface ItemFlagListener {

    void onItemFlag(MediaItem item, boolean flag);
}
