/*
 * Callbacks that AlbumDispatcher invokes, one per dispatch method, each receiving the same
 * arguments the dispatcher was given.
 */
package com.dorsarix.album.listener;

import com.dorsarix.album.model.Photo;
import com.dorsarix.album.model.Spot;

public interface AlbumListener {
    
    void onAlbumItemChanged(Spot item, Photo element);
    
    void onAlbumItemSelected(Spot item);
    
    void onRefresh();
}
