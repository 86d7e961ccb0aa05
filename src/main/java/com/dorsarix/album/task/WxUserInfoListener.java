/*
 * Called on the UI thread from onPostExecute, once for each completed WxTokenTask.
 */
package com.dorsarix.album.task;

import java.util.HashMap;

/**
 * Receives the WeChat user (open_id, user_name, profile_img), or null when it could not be read.
 */
public interface WxUserInfoListener {
	void onUserInfo(HashMap userInfo);
}
