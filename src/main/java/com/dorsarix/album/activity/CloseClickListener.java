/*
 * Click handler that finishes the owning WebviewActivity, closing the web page screen.
 */
package com.dorsarix.album.activity;

import android.view.View;

class CloseClickListener implements View.OnClickListener {

    final WebviewActivity activity;

    CloseClickListener(final WebviewActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.finish();
    }
}
