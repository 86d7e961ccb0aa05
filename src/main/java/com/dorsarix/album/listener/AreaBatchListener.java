/*
 * Callbacks invoked by AreaBatchDispatcher, each matching one of its dispatch methods. The List
 * arguments are raw, and the interface does not fix their element type.
 */
package com.dorsarix.album.listener;

import com.dorsarix.album.model.Photo;
import com.dorsarix.album.model.Spot;

import java.util.List;

public interface AreaBatchListener {
    
    void onAreaItemAdded(Spot item);
    
    void onAreaItemsAdded(List items);
    
    void onAreaItemsRemoved(List items);
    
    void onAreaRemoved(Photo area);
    
}
