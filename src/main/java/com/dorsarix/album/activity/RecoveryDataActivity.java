/*
 * Rebuilds locally cached album data on demand. onCreate wires the sync button only when the last
 * recovery was more than a day ago. A click shows a loading dialog, empties every local store and
 * starts LoadUserTask with this activity as callback. onResult resets the application's parent,
 * family and user state and may start a HistoryLoader, whose pages reach onPageLoaded and are
 * merged by syncRecords. Completion is signalled by posting a stateFlag message to handler.
 */
package com.dorsarix.album.activity;

import com.dorsarix.album.R;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;

import com.dorsarix.album.WuliApplication;
import com.dorsarix.album.cache.AreaItemStore;
import com.dorsarix.album.cache.ConfigPrefs;
import com.dorsarix.album.cache.MessageStore;
import com.dorsarix.album.cache.QueryIndexStore;
import com.dorsarix.album.cache.StoryStore;
import com.dorsarix.album.model.Album;
import com.dorsarix.album.model.Cluster;
import com.dorsarix.album.model.MediaItem;
import com.dorsarix.album.model.Spot;
import com.dorsarix.album.task.HashtableCallback2;
import com.dorsarix.album.task.HistoryCallback;
import com.dorsarix.album.task.HistoryLoader;
import com.dorsarix.album.task.LoadUserTask;
import com.dorsarix.album.task.PublishQueue;
import com.dorsarix.album.widget.MessageDialog;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

public class RecoveryDataActivity extends WuliActivity implements
		View.OnClickListener, HashtableCallback2, HistoryCallback {

	Handler handler;
	MessageDialog loadingDialog;

	/**
	 * Sent as Message.what on each of the three completion paths, onFinished and the two early
	 * exits in onResult, so all three must share this value.
	 */
	private final int stateFlag = 1;

	public RecoveryDataActivity() {
		handler = new RecoveryResultHandler(this);
	}

	@Override
	public void onFinished() {
		Message msg = handler.obtainMessage();
		msg.what = stateFlag;
		msg.sendToTarget();
	}

	/**
	 * Users in ConfigPrefs are cleared before data is read. Missing parent or familys keys reset
	 * those fields to null and an empty list rather than keeping stale values.
	 */
	@Override
	public void onResult(Hashtable data) {
		ConfigPrefs.getInstance().clearUsers();

		if (data.containsKey("parent")) {
			Album parent = (Album) data.get("parent");
			WuliApplication.getInstance().setParent(parent);
		} else {
			WuliApplication.getInstance().setParent(null);
		}
		if (data.containsKey("familys")) {
			List relations = (List) data.get("familys");
			WuliApplication.getInstance().setFamilies(relations);
		} else {
			WuliApplication.getInstance().setFamilies(new ArrayList());
		}
		// Without a "user" key loading ends right away.
		if (data.containsKey("user")) {
			Album user = (Album) data.get("user");
			if (data.containsKey("babys"))
				user.setBabies((List) data.get("babys"));
			WuliApplication.getInstance().setUser(user);
			// History starts at the first owned baby's baby id if there is one;
			// otherwise at the first page. With no pages, loading ends right away.
			if (user.hasOwnedBaby()) {
				new HistoryLoader(
						this,
						user.getOwnedBabies().get(0).getBabyId());
			} else if (user.hasBabies()) {
				new HistoryLoader(this, user.getBabies().get(0)
						.getBabyId());
			} else {
				Message msg = handler.obtainMessage();
				msg.what = stateFlag;
				msg.sendToTarget();
			}
		} else {
			Message msg = handler.obtainMessage();
			msg.what = stateFlag;
			msg.sendToTarget();
		}
	}

	@Override
	public void onBabysLoaded(List albums) {
	}

	@Override
	public void onDataAvailable(List clusters, long creator) {
	}

	/**
	 * Merges incoming spots into one local store chosen by isParent: the bound-user store when
	 * true, the area store otherwise. An existing record with status 5 is removed; with status 1
	 * it is refreshed; with any other status it is left untouched. A null cluster list does
	 * nothing.
	 */
	public void syncRecords(List clusters, boolean isParent) {
		if (clusters != null) {
			Iterator iter = clusters.iterator();
			while (iter.hasNext()) {
				Cluster cluster = (Cluster) iter.next();
				List spots = cluster.getSpots();
				Iterator spotIter = spots.iterator();
				while (spotIter.hasNext()) {
					Spot item = (Spot) spotIter.next();
					String key = item.getKey();

					Spot record = null;
					if (isParent)
						record = AreaItemStore.getBoundUserStore().getItem(key);
					else
						record = AreaItemStore.getAreaItemStore().getItem(key);

					if (record != null) {
						if (item.getAreaStatus() == 5) {
							if (isParent)
								AreaItemStore.getBoundUserStore().removeByKey(
										key);
							else
								AreaItemStore.getAreaItemStore().removeByKey(
										key);
						} else if (item.getAreaStatus() == 1) {
							// With no photos in the incoming spot, the stored record is kept and
							// only takes what mergeFrom copies across. With photos, the incoming
							// spot replaces the record outright.
							if (item.getPhotoCount() == 0) {
								record.mergeFrom(item);
								if (isParent)
									AreaItemStore.getBoundUserStore()
											.saveItem(record);
								else
									AreaItemStore.getAreaItemStore().saveItem(
											record);
							} else {
								if (isParent)
									AreaItemStore.getBoundUserStore()
											.saveItem(item);
								else
									AreaItemStore.getAreaItemStore().saveItem(
											item);
							}
						}
					} else if (item.getAreaStatus() == 1) {
						// A spot unknown locally is stored only when its status is 1 and it has at
						// least one photo. It goes to the bound-user store only when isParent is
						// true, getNoTip() is 0 and the area store lacks the key; otherwise it
						// goes to the area store.
						if (item.getPhotoCount() > 0) {
							if (!isParent
									|| item.getNoTip() != 0
									|| AreaItemStore.getAreaItemStore()
											.getItem(key) != null)
								AreaItemStore.getAreaItemStore().saveItem(item);
							else
								AreaItemStore.getBoundUserStore()
										.saveItem(item);
						}
					}
				}
			}
		}
	}

	@Override
	public void onPageLoaded(List clusters, boolean hasMore,
			long creator) {
		// syncRecords runs inside a catch of Throwable, so a failure while merging a page is
		// printed instead of propagating to the caller.
		try {
			syncRecords(clusters, false);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onParentBound() {
	}

	@Override
	public void onRepliesLoaded(List clusters) {
	}

	@Override
	public void onBabysMissing() {
	}

	@Override
	public void onParentMissing() {
	}

	@Override
	public void finish() {
		super.finish();
		this.overridePendingTransition(R.anim.slide_in_right,
				R.anim.slide_out_left);
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.btn_back:
			this.finish();
			break;
		case R.id.sync_snapshot:
			if (loadingDialog == null) {
				loadingDialog = new MessageDialog(this);
			}
			if (!loadingDialog.isShowing()) {
				loadingDialog.show();
			}
			// Every store is emptied before LoadUserTask starts, so recovered data is written into
			// empty stores rather than merged over old entries.
			AreaItemStore.getAreaItemStore().clear();
			AreaItemStore.getBoundUserStore().clear();
			AreaItemStore.getTempStore().clear();
			StoryStore.getInstance().clear();
			PublishQueue.getInstance().clearQueue();
			MessageStore.getInstance().clear();
			QueryIndexStore.getInstance().clear();
			new LoadUserTask(this);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		this.setContentView(R.layout.page_recovery_data);
		this.findViewById(R.id.btn_back).setOnClickListener(this);
		long recoverTime = ConfigPrefs.getInstance().getLastRecoveryDataTime();
		long current = System.currentTimeMillis();
		// 24 * 60 * 60 * 1000
		if (current - recoverTime > 86400000) {
			// The listener is attached only when current minus the saved time exceeds 86400000 ms.
			// For example, a recovery 23 hours ago gives 82800000, so the button is disabled and
			// greyed instead; exactly 24 hours also fails the strict test.
			this.findViewById(R.id.sync_snapshot).setOnClickListener(this);

		} else {
			this.findViewById(R.id.sync_snapshot).setEnabled(false);
			((Button)this.findViewById(R.id.sync_snapshot)).setTextColor(0xFF9A9A9A);
		}
	}

}
