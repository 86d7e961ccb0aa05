/*
 * Closes the baby-info settings screen once a baby is saved or selected. It first dispatches the
 * item flag, then either returns a result or opens the next screen, depending on how the activity
 * was reached.
 */
package com.dorsarix.album.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dorsarix.album.R;
import com.dorsarix.album.listener.ItemFlagDispatcher;
import com.dorsarix.album.cache.ConfigPrefs;
import com.dorsarix.album.model.MediaItem;
import com.dorsarix.album.task.BabyCallback;

class BabyInfoSaveCallback implements BabyCallback{

	final SettingBabyInfoActivity activity;
	
	BabyInfoSaveCallback(SettingBabyInfoActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onBabySelected(MediaItem baby) {
		ItemFlagDispatcher.getInstance().dispatchItemFlag(baby, activity.fromHomepage);
		// Coming from PC sync is checked before fromHomepage; both of those paths end with
		// RESULT_OK.
		if (activity.fromSyncPc) {
        	activity.setResult(Activity.RESULT_OK);
        }else if(!activity.fromHomepage){
			Intent i = new Intent();
			// The go-to-homepage flag is one-shot: it is cleared before HomeActivity opens, so
			// later saves go to ImportPicturesActivity.
			if(ConfigPrefs.getInstance().isGoToHomepage()){
				ConfigPrefs.getInstance().setGoToHomepage(false);
				i.setClass(activity, HomeActivity.class);
			}else{
	            Bundle bundle = new Bundle();
	            i.putExtras(bundle);
				i.setClass(activity, ImportPicturesActivity.class);
			}
			activity.startActivityWithTransition(i,R.anim.left_in,R.anim.right_out);
		}else{
			activity.setResult(Activity.RESULT_OK);
		}
		// Reached on every branch, so the screen always closes.
		activity.finish();
	}

}
