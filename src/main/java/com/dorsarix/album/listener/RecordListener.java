/*
 * Receives the Album passed to RecordDispatcher.dispatchRecord.
 */
package com.dorsarix.album.listener;

import com.dorsarix.album.model.Album;

public interface RecordListener {
    
    void onRecord(Album record);
}
