/*
 * Handles the feedback submit button: reads the typed text from the settings panel's content field
 * at click time and hands it to SubmitFeedbackTask, which runs it asynchronously; this listener
 * does not clear the field.
 */
package com.dorsarix.album.activity;

import android.view.View;
import android.widget.EditText;

import com.dorsarix.album.R;

/**
 * Sends the feedback panel's text (and the contact field) through SubmitFeedbackTask.
 */
class HomeFeedbackClickListener implements View.OnClickListener {
    final HomeActivity activity;

    HomeFeedbackClickListener(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public void onClick(View v) {
        EditText content = (EditText) this.activity.settingView.findViewById(R.id.editext_content);
        new SubmitFeedbackTask(this.activity, content.getText().toString()).execute();
    }
}
