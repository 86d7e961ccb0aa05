/*
 * After an item task returns a group, the group is updated in both story adapters, but only one
 * adapter is redrawn: the secondary one when mode is 2, the primary one for any other mode.
 */
package com.dorsarix.album.activity;

import com.dorsarix.album.model.AlbumGroup;
import com.dorsarix.album.task.ItemCallback2;

class RefreshAdapterCallback implements ItemCallback2 {

    RefreshAdapterCallback(SelectDialogClickListener l, int n) {
        parent = l;
        mode = n;
    }

    @Override
    public void onItemResult(AlbumGroup group) {
        parent.activity.primaryGroupAdapter.updateStory(group);
        parent.activity.secondaryGroupAdapter.updateStory(group);
        if (mode == 2) {
            parent.activity.secondaryGroupAdapter.notifyDataSetChanged();
        } else {
            parent.activity.primaryGroupAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Copied from the activity's selectMode at click time, so it names the adapter the selection
     * came from.
     */
    private final int mode;
    final SelectDialogClickListener parent;
}
