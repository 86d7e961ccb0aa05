/*
 * Dialog handler that dismisses the dialog, clears the comment item's selected state and asks the
 * reply adapter to redraw.
 */
package com.dorsarix.album.activity;

import android.content.DialogInterface;

import com.dorsarix.album.adapter.CommentItem;

class PublishedPhotoRemoveDialogListener implements
     	android.content.DialogInterface.OnClickListener {

    final PublishedPhotoDetailedInfoActivity activity;
    private final CommentItem adapter;

    PublishedPhotoRemoveDialogListener(
        PublishedPhotoDetailedInfoActivity a, CommentItem commentitem) {
        super();
        activity = a;
        adapter = commentitem;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        adapter.setSelected(false);
        // Needed so the list stops drawing the item as selected.
        activity.replyAdapter.notifyDataSetChanged();
    }
}
