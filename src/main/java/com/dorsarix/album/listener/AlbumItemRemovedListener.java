/*
 * Receives the Spot passed to AlbumItemDispatcher.dispatchAlbumItemRemoved.
 */
package com.dorsarix.album.listener;

import com.dorsarix.album.model.Spot;

public interface AlbumItemRemovedListener {
    
    void onAlbumItemRemoved(Spot item);
    
}
