package com.dorsarix.album.activity;

import android.view.View;

import com.dorsarix.album.R;

/**
 * Forwards clicks on the submit view to the activity; other view ids are ignored.
 */
class AddTagsClickListener implements View.OnClickListener {
    final AddTagsActivity activity;

    AddTagsClickListener(AddTagsActivity a) {
        this.activity = a;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit:
                activity.hidePanel();
                break;
        }
    }
}
