/*
 * Reads the device IP from the activity's networkHelper, formats it with IpAddressUtil, and sends
 * it to the activity's handler in a message bundle under the key "ip".
 */
package com.dorsarix.album.activity;

import android.os.Bundle;
import android.os.Message;

import com.dorsarix.album.util.IpAddressUtil;

class SyncPcIpFetchRunnable implements Runnable {
	final SyncwithPcActivity activity;
	SyncPcIpFetchRunnable(SyncwithPcActivity activity){
		this.activity = activity;
	}
	@Override
    public void run() {
        Bundle bundle = new Bundle();
        bundle.putString("ip",
                IpAddressUtil
                        .formatIp(activity.networkHelper.getIpAddress()));
        Message msg = new Message();
        msg.setData(bundle);
        activity.handler.sendMessage(msg);
    }
}
