/*
 * Handles taps on home menu items: closing the side panel, opening the add-baby screen, and the
 * two parent profile items. A filled profile item opens SettingUserInfoActivity for that user; an
 * empty one shows the invite view when no other parent is linked yet. Screens start for a result
 * under request codes kept on HomeActivity.
 */
package com.dorsarix.album.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dorsarix.album.R;
import com.dorsarix.album.WuliApplication;
import com.dorsarix.album.model.Album;

	class HomeItemClickListener implements View.OnClickListener {
		HomeItemClickListener( HomeActivity act ) {
			activity = act;
		}

		final HomeActivity activity;

		@Override
		public void onClick(View v) {
			Intent intent;
			switch (v.getId()) {
			case R.id.left_char_item:
				activity.hideSidePanel();
				break;
			case R.id.add_baby_button:
				intent = new Intent();
				intent.setClass(activity, SettingBabyInfoActivity.class);
				Bundle bundle = new Bundle();
				// The same extras as OpenBabyInfoListener: invite view hidden, and marked as
				// opened from the home page.
				bundle.putBoolean("show_invite_view", false);
				bundle.putBoolean("fromhomepage", true);
				intent.putExtras(bundle);
				activity.startActivityForResult(intent,
						HomeActivity.REQUEST_BABY_INFO);
				break;

			case R.id.moms_info:
			case R.id.dads_info:
				// A profile item carries its user as its tag; a null tag means that parent slot is
				// empty.
				Object object = v.getTag();
				if (object != null) {
					Album user = (Album) object;
					intent = new Intent();
					intent.setClass(activity, SettingUserInfoActivity.class);
					bundle = new Bundle();
					// Compares user ids: type 1 edits the signed-in user, type 2 shows the other
					// parent.
					if (user.getUserId() == activity.user.getUserId()) {
						bundle.putInt("type", 1);
						bundle.putSerializable("user", activity.user);
					} else {
						bundle.putInt("type", 2);
						bundle.putSerializable("user", WuliApplication
								.getInstance().getParent());
					}
					intent.putExtras(bundle);
					activity.startActivityForResultWithTransition(intent,
							HomeActivity.REQUEST_USER_INFO,
							R.anim.activity_slide_in_left,
							R.anim.activity_slide_out_left);
				} else {
					// Only when no parent is linked; otherwise tapping an empty slot does nothing.
					if (WuliApplication.getInstance().getParent() == null) {
						activity.showInviteView();
						// The first child of contentLayout is removed before the invite view is
						// added, so the invite view replaces it rather than sitting beside it.
						activity.contentLayout.removeViewAt(0);
						activity.contentLayout.addView(activity.inviteView);
						activity.recordEvent("pressedInviteOtherButton");
					}
				}
				break;
			default:
				break;
			}
		}
	}
