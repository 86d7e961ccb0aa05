/*
 * Handles the home screen's add-baby button by opening SettingBabyInfoActivity for a result,
 * either at once or after a confirm dialog. When the user owns a baby, onClick starts the screen
 * itself. Otherwise it gives the clicked view to AddBabyDialogOkListener, which repeats the same
 * launch, and pairs it with AddBabyDialogCancelListener, which only closes the dialog.
 */
package com.dorsarix.album.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dorsarix.album.R;
import com.dorsarix.album.model.MediaItem;
import com.dorsarix.album.util.AndroidUtils;

class AddBabyClickListener implements View.OnClickListener {
	
	final HomeActivity activity;
	

	AddBabyClickListener(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Without an owned baby, a warning about duplicate baby records is shown first, and the
		// same screen opens only after confirming.
		if (activity.user.hasOwnedBaby()) {
			Intent intent = new Intent();
			intent.setClass(activity, SettingBabyInfoActivity.class);
			Bundle bundle = new Bundle();
			bundle.putBoolean("show_invite_view", false);
			bundle.putBoolean("fromhomepage", true);
			// The view's tag, when set, must be a MediaItem; it goes to the next screen under
			// "baby", and a null tag sends no baby at all.
			if (v.getTag() != null) {
				MediaItem baby = (MediaItem) v.getTag();
				bundle.putSerializable("baby", baby);
			}
			intent.putExtras(bundle);
			activity.startActivityForResultWithTransition(intent, HomeActivity.REQUEST_BABY_INFO,
					R.anim.slide_right_enter, R.anim.slide_left_exit);
		} else {
			DialogInterface.OnClickListener onClickListener = new AddBabyDialogOkListener(this, v);
			DialogInterface.OnClickListener negativeListener = new AddBabyDialogCancelListener(this);
			AndroidUtils.showConfirmDialog(
					activity,
					null,
					"如果您有家人已经填写了宝宝资料，不必再填写宝宝信息。重复的宝宝信息可能使宝宝记录无法整合",
					"继续添加宝宝资料", onClickListener, "我知道了", negativeListener, false);
		}
	}
}
