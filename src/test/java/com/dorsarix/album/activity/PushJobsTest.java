/*
 * Follows a push client id from a broadcast to the app's receiver, through the upload thread the
 * receiver starts, to the server and the stored config. When the server accepts the id, it is kept
 * in ConfigPrefs; when the current user is unknown to the server, nothing is kept. sendClientId is
 * the shared driver: it snapshots the running threads first and joins the new ones before any
 * assert reads state.
 */
package com.dorsarix.album.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import albumserver.AlbumState;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.dorsarix.album.Accounts;
import com.dorsarix.album.LocalServer;
import com.dorsarix.album.WuliApplication;
import com.dorsarix.album.cache.ConfigPrefs;
import com.dorsarix.album.model.Album;

import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The push client id: the push SDK's broadcast to the app's receiver, sent on to androidtoken. */
@RunWith(RobolectricTestRunner.class)
public class PushJobsTest {
	private AlbumState server;

	@Before
	public void startServer() throws Exception {
		server = LocalServer.start();
	}

	@Test
	public void clientIdBroadcastReachesTheServerAndIsKept() throws Exception {
		// Sign-up leaves this user current, so the receiver uploads the id under this user's id.
		Album user = Accounts.signUp(server, "13800000381", "secret1", "Ann");

		sendClientId("cid-381");

		assertEquals("cid-381", ConfigPrefs.getInstance().getGetuiClientId());
		// The server holds the accepted id in the user's _token field.
		assertEquals("cid-381", server.user(user.getUserId()).getString("_token"));
	}

	@Test
	public void clientIdRefusedByTheServerIsNotKept() throws Exception {
		// No one signed up in this test, so the server has no user with this id and refuses the
		// upload.
		Album stale = new Album();
		stale.setUserId(424242);
		WuliApplication.getInstance().setUser(stale);

		sendClientId("cid-382");

		// Null shows the id is stored only after the server has accepted it.
		assertNull(ConfigPrefs.getInstance().getGetuiClientId());
	}

	/**
	 * Sends the client id to the receiver as the push SDK does (action 10002) and waits for the
	 * upload thread the receiver starts.
	 */
	private static void sendClientId(String cid) throws InterruptedException {
		// A copy of the thread set taken before the broadcast, so only threads started by the
		// broadcast are joined below.
		Set<Thread> before = new HashSet<Thread>(Thread.getAllStackTraces().keySet());
		Context app = WuliApplication.getInstance();
		// Robolectric registers no manifest receiver here; the receiver stands as the manifest has it
		app.registerReceiver(new GexinSdkMsgReceiver(), new IntentFilter());
		Intent intent = new Intent().setComponent(new ComponentName(app, GexinSdkMsgReceiver.class));
		app.sendBroadcast(intent.putExtra("action", 10002).putExtra("clientid", cid));
		// Delivers the broadcast on the main looper; the receiver runs here and starts its upload
		// thread.
		ShadowLooper.idleMainLooper();
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			// Only new threads carrying Java's default "Thread-" name prefix are joined, each for
			// at most 5 seconds; other new threads are left running.
			if (!before.contains(t) && t.getName().startsWith("Thread-")) {
				t.join(5000);
			}
		}
	}
}
