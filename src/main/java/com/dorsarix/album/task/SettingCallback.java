/*
 * Reports whether a setting change succeeded, with its value and type.
 */
package com.dorsarix.album.task;

public interface SettingCallback {

	public void onSettingChanged(boolean success, int value, int type);
	
}
