/*
 * Routes clicks on home-screen views to other screens by view id. The return id shows the help,
 * the add-member head opens the add-family type picker with role type 2, and a family member head
 * opens either the current user's settings or that member's info page. Every screen is launched
 * for a result through the activity's transition helper, so HomeActivity receives the outcome
 * under its own request code. Ids not listed are ignored.
 */
package com.dorsarix.album.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dorsarix.album.R;
import com.dorsarix.album.model.Album;

class HomeButtonClickListener implements View.OnClickListener {
    final HomeActivity activity;

    HomeButtonClickListener(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.invitate_return /*2131165240*/:
                this.activity.showHelp();
                return;
            case R.id.member_head_add1 /*2131165412*/:
                Intent intent = new Intent(this.activity, SelectAddFamilyTypeActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("role_type", 2);
                intent.putExtras(bundle);
                this.activity.startActivityForResultWithTransition(intent, HomeActivity.REQUEST_ADD_FAMILY, R.anim.transition_appear_scale, R.anim.transition_disappear_scale);
                return;
            case R.id.select_family_member_head /*2131165717*/:
                // The head view must carry its Album as tag; without one, album is null and the id
                // comparison below throws.
                Album album = (Album) view.getTag();
                Intent intent2 = new Intent();
                Bundle bundle2 = new Bundle();
                // the current user's own head opens the user settings, any other member its family info
                if (album.getUserId() == this.activity.currentUser.getUserId()) {
                    intent2.setClass(this.activity, SettingUserInfoActivity.class);
                    bundle2.putSerializable("user", album);
                    // Type 1 is the same value HomeMenuClickListener passes when the tapped head
                    // belongs to the current user.
                    bundle2.putInt("type", 1);
                    intent2.putExtras(bundle2);
                    this.activity.startActivityForResultWithTransition(intent2, HomeActivity.REQUEST_USER_INFO, R.anim.transition_appear_right, R.anim.transition_disappear_left);
                    return;
                }
                intent2.setClass(this.activity, FamilyInfoActivity.class);
                bundle2.putSerializable("user", album);
                intent2.putExtras(bundle2);
                this.activity.startActivityForResultWithTransition(intent2, HomeActivity.REQUEST_FAMILY_INFO, R.anim.transition_appear_right, R.anim.transition_disappear_left);
                return;
            default:
                return;
        }
    }
}
