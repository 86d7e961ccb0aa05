/*
 * Closes the dialog and then ends the import activity with RESULT_OK.
 */
package com.dorsarix.album.activity;

import android.app.Activity;
import android.content.DialogInterface;

class FinishActivityListener2 implements DialogInterface.OnClickListener {
    final ImportPicsFromOtherStoriesActivity activity;

    FinishActivityListener2(ImportPicsFromOtherStoriesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The result is set before finish() so that it is the result returned to the calling
        // activity.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
