/*
 * One callback per UserDispatcher dispatch method, each receiving the AlbumGroup given to it.
 */
package com.dorsarix.album.listener;

import com.dorsarix.album.model.AlbumGroup;

public interface UserListener {

    void onUserLoaded(AlbumGroup group);

    void onUserUpdated(AlbumGroup group);

    void onUserDeleted(AlbumGroup group);
}
