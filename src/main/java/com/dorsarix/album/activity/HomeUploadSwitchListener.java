/*
 * Handles the switch for uploading over mobile data. Each change is saved in ConfigPrefs and
 * applied to PublishQueue at once; turning it on then asks for confirmation, where confirm calls
 * the activity's enableMobileUpload and cancel turns the switch back off.
 */
package com.dorsarix.album.activity;

import android.content.DialogInterface;
import android.widget.CompoundButton;

import com.dorsarix.album.cache.ConfigPrefs;
import com.dorsarix.album.task.PublishQueue;
import com.dorsarix.album.util.AndroidUtils;

class HomeUploadSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final HomeActivity activity;

    HomeUploadSwitchListener(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        ConfigPrefs.getInstance().set3gUploadEnable(isChecked);
        PublishQueue.getInstance().setUploadEnabled(isChecked);
        // enabling upload over mobile data needs confirmation
        if (ConfigPrefs.getInstance().is3gUploadEnable()) {
            // Reached only when the just-written flag reads back true, that is when the switch was
            // turned on; turning it off saves and returns without a dialog.
            DialogInterface.OnClickListener yesListener = new HomeMobileDataConfirmListener(this);
            DialogInterface.OnClickListener noListener = new HomeMobileDataCancelListener(this, buttonView);
            AndroidUtils.showConfirmDialog(this.activity, null, "2G/3G网络上传照片可能会导致超额流量，确认开启？", "开启", yesListener, "取消", noListener, false);
        }
    }
}
