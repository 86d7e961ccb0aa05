/*
 * When the current user has a baby, SyncPcIpFetchRunnable starts at once on a new thread.
 * Otherwise a confirm dialog leads either to baby info or out of the screen. The server state
 * lives in the static ServerControl and in the ServerHolder for port 8888, not in this activity.
 * For that reason every way out goes through the finish() override, which stops the server.
 */
package com.dorsarix.album.activity;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;

import com.dorsarix.album.R;
import com.dorsarix.album.WuliApplication;
import com.dorsarix.album.server.ServerControl;
import com.dorsarix.album.server.ServerHolder;
import com.dorsarix.album.util.AndroidUtils;

/**
 * Sync with a PC over Wi-Fi: shows http://<ip>:8888 and runs the upload server while open. With
 * no baby yet, baby info is asked for first. Leaving stops the server; the uploads wait in the
 * server's folder for the import.
 */
public class SyncwithPcActivity extends WuliActivity {
	/**
	 * onActivityResult tests this code: RESULT_OK starts the IP fetch, and any other result closes
	 * the screen.
	 */
	static final int REQUEST_BABY_INFO = 1;

	String ipAddress;
	WifiInfo networkHelper;
	/**
	 * Created during activity construction on the main thread, so whatever it handles runs on the
	 * main thread.
	 */
	Handler handler = new SyncPcIpHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_syncwithpc);
		findViewById(R.id.back).setOnClickListener(new SyncPcBackClickListener(this));
		// Read once in onCreate and not refreshed if the Wi-Fi connection changes later.
		networkHelper = ((WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
		if (WuliApplication.getInstance().getCurrentUser().hasBabies()) {
			new Thread(new SyncPcIpFetchRunnable(this)).start();
		} else {
			AndroidUtils.showConfirmDialog(this, null, getString(R.string.sync_pc_need_baby), getString(R.string.ok),
					new SyncPcBabyInfoClickListener(this), getString(R.string.cancel), new SyncPcFinishClickListener(this), false);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_BABY_INFO) {
			if (resultCode == RESULT_OK) {
				// Same start as the direct path in onCreate, reached only after baby info was
				// saved.
				new Thread(new SyncPcIpFetchRunnable(this)).start();
			} else {
				finish();
			}
		}
	}

	@Override
	public void onBackPressed() {
		// Leaving while the PC is uploading asks first.
		if (ServerControl.running && ServerHolder.getInstance(8888).isUploading()) {
			AndroidUtils.showConfirmDialog(this, null, getString(R.string.sync_pc_exit_confirm), getString(R.string.ok),
					new SyncPcExitClickListener(this), getString(R.string.cancel), new SyncPcDismissClickListener(this), true);
		} else {
			// With nothing uploading, the default back handling finishes the screen, which reaches
			// the finish() override and stops the server.
			super.onBackPressed();
		}
	}

	@Override
	public void finish() {
		// Stops the server before the activity finishes, whether it closes through back, a dialog
		// choice or a failed baby-info result.
		ServerControl.stop();
		super.finish();
	}
}
