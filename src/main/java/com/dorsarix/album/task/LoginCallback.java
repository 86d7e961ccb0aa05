/*
 * Reports an integer result code, plus a user object when the response supplied one.
 */
package com.dorsarix.album.task;

import com.dorsarix.album.model.Album;

public interface LoginCallback {

	void onResult(int result,Album user);
}
