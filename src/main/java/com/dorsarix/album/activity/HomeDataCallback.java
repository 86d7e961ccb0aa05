/*
 * Receives load results from history and user tasks and hands them to the home activity, mostly by
 * wrapping data in Hashtable messages for the activity's handlers, so views are changed on the
 * handlers' thread. The hasMore paging flag is written here directly. When a parent is bound, or
 * when parent data lacks unique codes, it starts a LoadUserTask whose callback posts the result to
 * resultHandler.
 */
package com.dorsarix.album.activity;

import android.os.Message;
import android.text.TextUtils;

import com.dorsarix.album.WuliApplication;
import com.dorsarix.album.model.Album;
import com.dorsarix.album.task.HistoryCallback;
import com.dorsarix.album.task.LoadUserTask;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

class HomeDataCallback implements HistoryCallback {
	HomeDataCallback( HomeActivity act ) {
		activity = act;
	}

	final HomeActivity activity;

	@Override
	public void onFinished() {
		activity.loadingHandler.sendEmptyMessage(0);		
		activity.hasMore = false;
	}

	@Override
	public void onBabysLoaded( List babys ) {
		Message message = activity.babysHandler.obtainMessage();
		Hashtable table = new Hashtable();
		table.put("user", activity.user);
		table.put("babys", babys);
		message.obj = table;
		message.sendToTarget();
	}

	@Override
	public void onDataAvailable( List items , long userid ) {
		Message message =  activity.dayItemsHandler.obtainMessage();
		Hashtable table = new Hashtable();
		table.put("userid",userid);
		table.put("dayitems", items);
		message.obj = table;
		activity.dayItemsHandler.sendMessage(message);
	}

	@Override
	public void onPageLoaded( List items,boolean hasMore, long userid ) {
		Message message = activity.pageHandler.obtainMessage();
		Hashtable table = new Hashtable();
		table.put("userid",userid);
		table.put("dayitems", items);
		message.obj = table;
		// Stored before the message is sent, so the page handler sees the flag for this page when
		// it runs.
		activity.hasMore = hasMore;
		activity.pageHandler.sendMessage(message);
	}

	@Override
	public void onParentBound() {
		// The task starts itself when built.
		LoadUserTask task = new LoadUserTask(new UserLoadCallback( this ));
	}

	@Override
	public void onRepliesLoaded(List replies) {
		Message message = activity.repliesHandler.obtainMessage();
		message.obj = replies;
		message.sendToTarget();
	}

	@Override
	public void onBabysMissing() {
		activity.showEmptyState();
	}

	@Override
	public void onParentMissing() {
		// A reload is needed when the signed-in user, the linked parent or any family member has
		// an empty unique code; each later check runs only while no earlier one has asked for a
		// reload.
		boolean reloadUserInfo = TextUtils.isEmpty(activity.user.getUniqueCode());
		if (!reloadUserInfo) {
			Album user = WuliApplication.getInstance().getParent();
			// A null parent skips this check instead of forcing a reload.
			if (user != null)
				reloadUserInfo = TextUtils.isEmpty(user.getUniqueCode());
		}
		
		if (!reloadUserInfo) {
			List<Album> families = WuliApplication.getInstance().getFamilies();
			if (families != null) {
				for (Iterator iterator = families.iterator(); iterator.hasNext();) {
					Album member = (Album) iterator.next();
					if (TextUtils.isEmpty(member.getUniqueCode())) {
						reloadUserInfo = true;
						break;
					}
				}
			}
		}
		if (reloadUserInfo) {
			LoadUserTask task = new LoadUserTask(new BabyLoadCallback( this ));
		}
	}
}
