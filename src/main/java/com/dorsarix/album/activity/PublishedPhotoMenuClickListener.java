/*
 * Photo menu click handler: the delete button starts an ItemTask on the photo, whose callback
 * finishes the activity. Any other id starts nothing, and the menu dialog is dismissed on every
 * click.
 */
package com.dorsarix.album.activity;

import android.view.View;

import com.dorsarix.album.R;
import com.dorsarix.album.task.ItemTask;

class PublishedPhotoMenuClickListener implements View.OnClickListener {

    final PublishedPhotoDetailedInfoActivity activity;

    PublishedPhotoMenuClickListener(PublishedPhotoDetailedInfoActivity a) {
        super();
        activity = a;
    }

    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.delete_btn:
                new ItemTask(activity, activity.photo,
                    new PublishedPhotoDeleteCallback(this)).execute(new Void[0]);
                break;

        }
        activity.dialog.dismiss();
        return;
    }
}
