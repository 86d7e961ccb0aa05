/*
 * Handles a tap on a tag view by asking the user to confirm deletion in a dialog before anything
 * is removed.
 */
package com.dorsarix.album.activity;

import android.view.View;

import com.dorsarix.album.util.AndroidUtils;

class DeleteTagClickListener implements View.OnClickListener {

  final AddTagsActivity activity;

  DeleteTagClickListener(AddTagsActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(final View v) {
    // The tapped view is passed, along with this listener, to the confirm button's listener;
    // nothing is deleted in this method.
    RemoveViewDialogListener btnListener = new RemoveViewDialogListener(
        this, v);

    DismissDialogListener7 cancelListener = new DismissDialogListener7(this);
    AndroidUtils.showConfirmDialog(this.activity, null, "确定要删除这个标签？", "确定",
        btnListener, "取消", cancelListener, true);
  }
}
