package com.dorsarix.album.activity;

import android.view.View;

import com.dorsarix.album.R;

/**
 * Hides the search panel when its cancel view is clicked; other view ids are ignored.
 */
class AddTagsClickListener implements View.OnClickListener {
    final AddTagsActivity activity;

    AddTagsClickListener(AddTagsActivity a) {
        this.activity = a;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                activity.hidePanel();
                break;
        }
    }
}
