/*
 * Receives the MediaItem passed to ItemDispatcher.dispatchItem.
 */
package com.dorsarix.album.listener;

import com.dorsarix.album.model.MediaItem;

public interface ItemListener {
    
    void onItem(MediaItem item);
}
