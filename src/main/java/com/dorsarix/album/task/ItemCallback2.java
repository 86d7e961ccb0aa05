/*
 * Receives the album group after ItemTask's request returns type 0.
 */
package com.dorsarix.album.task;

import com.dorsarix.album.model.AlbumGroup;

public interface ItemCallback2 {

	public void onItemResult(AlbumGroup item);
	
}
