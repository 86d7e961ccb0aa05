/*
 * Takes the IP from the bundle's "ip" entry and stores it on the activity. It shows the IP as an
 * http address on port 8888, then starts ServerControl on that port.
 */
package com.dorsarix.album.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.dorsarix.album.R;
import com.dorsarix.album.server.ServerControl;

class SyncPcIpHandler extends Handler {
	final SyncwithPcActivity activity;
	SyncPcIpHandler(SyncwithPcActivity activity){
		this.activity = activity;
	}
	@Override
    public void handleMessage(Message msg) {
        Bundle bundle = msg.getData();
        activity.ipAddress = bundle.getString("ip");
        ((TextView) (activity.findViewById(R.id.sync_address))).setText("\t\t" + "http://" + activity.ipAddress+":8888");
        // This port must match the 8888 in the displayed address.
        ServerControl.start(8888);
    }
}
