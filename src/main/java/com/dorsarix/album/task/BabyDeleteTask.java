/*
 * Reuses ItemLoadTask's flow and replaces only the request, which sends the current user's id, the
 * item's invite id and the action.
 */
package com.dorsarix.album.task;

import com.dorsarix.album.WuliApplication;
import com.dorsarix.album.activity.HomeActivity;
import com.dorsarix.album.model.PhotoMeta;
import com.dorsarix.album.request.Request;
import com.dorsarix.album.request.WuliApi;

/**
 * Answers a family invite through inviteop: action 1 accepts, 0 declines. The result is handled
 * as ItemLoadTask's is, and the merged family goes back to Home.
 */
public class BabyDeleteTask extends ItemLoadTask {
	public BabyDeleteTask(int action, PhotoMeta item, HomeActivity activity) {
		// The arguments are reordered for the parent, so action becomes the inherited page field
		// that request reads.
		super(item, action, activity);
	}

	@Override
	protected Request request(Void... params) {
		return WuliApi.getInstance().prepareRequest(WuliApplication.getInstance().getCurrentUser().getUserId(),
				item.getInviteId(), page, null);
	}
}
