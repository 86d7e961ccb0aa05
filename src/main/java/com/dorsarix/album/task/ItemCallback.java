/*
 * Returns loaded values together with the PhotoMeta they were requested for.
 */
package com.dorsarix.album.task;

import com.dorsarix.album.model.PhotoMeta;

import java.util.Hashtable;

public interface ItemCallback {
void onItemLoaded(PhotoMeta item,Hashtable<String,Object> values);
}
