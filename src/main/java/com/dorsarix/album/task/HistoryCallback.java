/*
 * Callback set for HistoryLoader, called on the main thread; onFinished comes last, after every
 * page or after a failed request.
 */
package com.dorsarix.album.task;

import java.util.List;

/**
 * Receives what HistoryLoader reads: the local stories first, then each page of the server's days.
 */
public interface HistoryCallback {
	void onFinished();

	void onBabysLoaded(List babys);

	void onDataAvailable(List items, long userid);

	void onPageLoaded(List items, boolean hasMore, long userid);

	void onParentBound();

	void onRepliesLoaded(List replies);

	void onBabysMissing();

	void onParentMissing();
}
