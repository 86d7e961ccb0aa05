/*
 * Completion callback for the delete menu's ItemTask: it broadcasts the returned AlbumGroup
 * through UserDispatcher.dispatchUserDeleted, then finishes the detail activity, reached through
 * the menu listener.
 */
package com.dorsarix.album.activity;

import com.dorsarix.album.listener.UserDispatcher;
import com.dorsarix.album.model.AlbumGroup;
import com.dorsarix.album.task.ItemCallback2;

class PublishedPhotoDeleteCallback implements ItemCallback2 {

    final PublishedPhotoMenuClickListener listener;

    PublishedPhotoDeleteCallback(
        PublishedPhotoMenuClickListener publishedphotomenuclicklistener) {
        super();
        listener = publishedphotomenuclicklistener;
    }

    public void onItemResult(AlbumGroup result) {
        UserDispatcher.getInstance().dispatchUserDeleted(result);
        listener.activity.finish();
    }
}
