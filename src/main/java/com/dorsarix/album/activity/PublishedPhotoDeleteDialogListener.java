/*
 * Dialog confirm handler that dismisses the dialog, then starts a ToggleTask on the chosen comment
 * item's comment with execute. It passes the detail activity twice, plus true.
 */
package com.dorsarix.album.activity;

import android.content.DialogInterface;

import com.dorsarix.album.adapter.CommentItem;
import com.dorsarix.album.task.ToggleTask;

class PublishedPhotoDeleteDialogListener implements
	android.content.DialogInterface.OnClickListener {

    final PublishedPhotoDetailedInfoActivity activity;
    private final CommentItem adapter;

    PublishedPhotoDeleteDialogListener(
        PublishedPhotoDetailedInfoActivity a, CommentItem arg1) {
        super();
        activity = a;
        adapter = arg1;
    }

    public void onClick(DialogInterface dialog, int which) {
        // Dismisses first, so the dialog closes before the task begins.
        dialog.dismiss();
        new ToggleTask(adapter.getComment(), activity, true, activity)
            .execute(new Void[0]);
    }
}
