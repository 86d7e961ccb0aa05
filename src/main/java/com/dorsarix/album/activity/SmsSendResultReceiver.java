/*
 * Receives the outcome of an SMS send and shows a toast in the home activity: a success message
 * when the broadcast's result code is RESULT_OK, and a failure message for any other code.
 */
package com.dorsarix.album.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

class SmsSendResultReceiver extends BroadcastReceiver {

    SmsSendResultReceiver(HomeActivity a) {
        activity = a;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        intent.getStringExtra("phone");

        // The result code is the one set on the broadcast, not anything in the intent extras.
        switch (this.getResultCode()) {
            case Activity.RESULT_OK:
                Toast t = Toast.makeText(activity, "发送成功", 3000);
                t.show();
                break;
            default:
                Toast t1 = Toast.makeText(activity, "发送失败", 3000);
                t1.show();
                break;
        }
    }

    final HomeActivity activity;
}
