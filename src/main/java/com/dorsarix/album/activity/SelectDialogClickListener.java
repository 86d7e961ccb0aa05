/*
 * Click handler for the selection dialog. The ok view starts an ItemTask on the story selected in
 * the adapter that selectMode points to, and every click, ok or not, dismisses the dialog.
 */
package com.dorsarix.album.activity;

import android.view.View;

import com.dorsarix.album.R;
import com.dorsarix.album.task.ItemTask;

class SelectDialogClickListener implements View.OnClickListener {
    final HomeActivity activity;

    SelectDialogClickListener(HomeActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ok:
                // selectMode is read once and passed on to the callback, so the refresh targets
                // the same adapter that supplied the story.
                int count = activity.selectMode;

                (new ItemTask(activity,
                        count == 2 ? activity.secondaryGroupAdapter.getSelectedStory()
                                : activity.primaryGroupAdapter.getSelectedStory(),
                        new RefreshAdapterCallback(this, count))).execute(new Void[0]);
                break;
        }

        activity.selectDialog.dismiss();
    }
}
