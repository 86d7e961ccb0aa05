/*
 * Text watcher for the tag input. Empty text switches back to the search list; any other text
 * shows the tag list with an add-new-tag entry at position 0 and schedules a delayed message to
 * the activity's handler.
 */
package com.dorsarix.album.activity;

import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class TagInputWatcher implements TextWatcher {

    final AddTagsActivity activity;

    TagInputWatcher(final AddTagsActivity activity) {
        this.activity = activity;
    }

    public void afterTextChanged(Editable s) {}

    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {}

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // dismissed records that the input is empty; the tag list is cleared only when it was
        // showing.
        if (s.length() == 0) {
            activity.dismissed = true;
            if (activity.tagList.isShown()) {
                activity.tagList.setVisibility(View.GONE);
                activity.tagAdapter.clear();
                activity.searchList.setVisibility(View.VISIBLE);
            }
        } else {
            activity.dismissed = false;
            if (!activity.tagList.isShown()) {
                activity.tagList.setVisibility(View.VISIBLE);
                activity.searchList.setVisibility(View.GONE);
            }
            // Slot 0 is overwritten on every keystroke, so the add-new entry tracks the current
            // text instead of piling up.
            activity.tagAdapter.putTag(0, "添加新标签："+ s);
            activity.tagAdapter.notifyDataSetChanged();

            //500毫秒内没有新的输入才发送消息
            activity.handler.removeMessages(0);
            Message msg = activity.handler.obtainMessage();
            msg.what = 0;
            msg.obj = s;
            activity.handler.sendMessageDelayed(msg, 500);
        }
    }
}
