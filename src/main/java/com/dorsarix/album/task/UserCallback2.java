/*
 * Exactly one of the two is called, and only when the lookup answer has type "5".
 */
package com.dorsarix.album.task;

import com.dorsarix.album.model.Album;

/**
 * Answer of the phone lookup: no account has the number, or this one does.
 */
public interface UserCallback2 {
	void onEmpty();

	void onUser(Album user);
}
