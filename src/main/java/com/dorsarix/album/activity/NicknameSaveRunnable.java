/*
 * Runnable that calls saveNickname on SettingNicknameActivity when run.
 */
package com.dorsarix.album.activity;

class NicknameSaveRunnable implements Runnable {
	final SettingNicknameActivity activity;
	NicknameSaveRunnable(SettingNicknameActivity activity){
		super();
		this.activity = activity;
	}
	@Override
	public void run() {
		activity.saveNickname();	
	}
}
