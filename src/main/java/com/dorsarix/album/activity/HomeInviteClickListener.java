/*
 * Handles the two buttons of the invite view shown in the activity's content container. Return
 * swaps the settings view back in, hides the keyboard and unregisters the invite receiver. Send
 * validates the phone number, then starts one of two tasks: a FamilyInviteTask reporting to the
 * activity when the user owns a baby, or an ActionTask reporting to HomeInviteCallback otherwise.
 */
package com.dorsarix.album.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.dorsarix.album.R;
import com.dorsarix.album.model.MediaItem;
import com.dorsarix.album.task.ActionTask;
import com.dorsarix.album.task.FamilyInviteTask;
import com.dorsarix.album.util.ValidatorUtils;

class HomeInviteClickListener implements View.OnClickListener {
    final HomeActivity activity;

    HomeInviteClickListener(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.invitate_return /*2131165240*/:
                // Removing index 0 relies on the invite view being the container's first child, so
                // settingView takes its place.
                this.activity.contentContainer.removeViewAt(0);
                this.activity.contentContainer.addView(this.activity.settingView);
                this.activity.hideSoftInputFromWindow(this.activity.phoneInput);
                this.activity.unregisterReceiver(this.activity.inviteReceiver);
                return;
            case R.id.invite_send_button /*2131165528*/:
                String phone = this.activity.phoneInput.getText().toString();
                // Checks run in order, empty input first and then the mobile format check; each
                // failure only shows a toast and leaves the view open for another try.
                if (TextUtils.isEmpty(phone)) {
                    Toast.makeText(this.activity, "未输入手机号，请填写", 3000).show();
                    return;
                } else if (!ValidatorUtils.isMobilePhone(phone)) {
                    Toast.makeText(this.activity, "手机号格式不对", 3000).show();
                    return;
                } else if (this.activity.currentUser.hasOwnedBaby()) {
                    MediaItem currentPage = this.activity.currentUser.getCurrentBaby();
                    // If the page's mother id equals the current user's id, the role is 2 and the
                    // name "爸爸"; otherwise 1 and "妈妈".
                    int inviteRole = currentPage.getMotherId() == this.activity.currentUser.getUserId() ? 2 : 1;
                    String roleName = currentPage.getMotherId() == this.activity.currentUser.getUserId() ? "爸爸" : "妈妈";
                    // The activity is passed both as the context and as the task's result
                    // receiver.
                    new FamilyInviteTask(this.activity, phone, inviteRole, roleName, this.activity).execute(new Void[0]);
                    return;
                } else {
                    // Without an owned baby the invite runs as an action task with role -1.
                    new ActionTask(this.activity, phone, -1, null, new HomeInviteCallback(this)).execute(new Void[0]);
                    return;
                }
            default:
                return;
        }
    }
}
