/*
 * Keeps the four share items mutually exclusive. On any change it unchecks all of them, then gives
 * the changed item its new state, so at most one stays checked.
 */
package com.dorsarix.album.activity;

import com.sina.weibo.sdk.demo.WBShareItemView;

class ShareItemCheckListener implements WBShareItemView.OnCheckedChangeListener {

    final WBShareResponseActivity activity;

    ShareItemCheckListener(final WBShareResponseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(final WBShareItemView v, boolean isChecked) {
        activity.firstItemView.setIsChecked(false);
        activity.secondItemView.setIsChecked(false);
        activity.thirdItemView.setIsChecked(false);
        activity.fourthItemView.setIsChecked(false);
        v.setIsChecked(isChecked);
    }
}
