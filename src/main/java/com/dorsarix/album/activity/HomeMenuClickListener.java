/*
 * Dispatches clicks on the home menu's views by id. Own and partner heads open
 * SettingUserInfoActivity, an empty partner head opens the add-family picker when no partner
 * exists, the add head opens the same picker with role type 2, and family member heads open
 * FamilyInfoActivity. Each screen starts for a result under HomeActivity's request codes and
 * through its transition helper, so the activity gets the outcome on return; the return id shows
 * help and other ids are ignored.
 */
package com.dorsarix.album.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dorsarix.album.R;
import com.dorsarix.album.WuliApplication;
import com.dorsarix.album.model.Album;

class HomeMenuClickListener implements View.OnClickListener {
    final HomeActivity activity;

    HomeMenuClickListener(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.invitate_return /*2131165240*/:
                this.activity.showHelp();
                return;
            case R.id.select_main_member_head /*2131165413*/:
            case R.id.select_left_member_head /*2131165415*/:
                // A null tag marks an empty head slot; a set tag must be an Album.
                Object tag = view.getTag();
                if (tag != null) {
                    Album album = (Album) tag;
                    Intent intent = new Intent();
                    intent.setClass(this.activity, SettingUserInfoActivity.class);
                    Bundle bundle = new Bundle();
                    // Type 1 sends the activity's current user object rather than the tag; type 2
                    // sends the application's parent instead of the tagged album.
                    if (album.getUserId() == this.activity.currentUser.getUserId()) {
                        bundle.putInt("type", 1);
                        bundle.putSerializable("user", this.activity.currentUser);
                    } else {
                        bundle.putInt("type", 2);
                        bundle.putSerializable("user", WuliApplication.getInstance().getParent());
                    }
                    intent.putExtras(bundle);
                    this.activity.startActivityForResultWithTransition(intent, HomeActivity.REQUEST_USER_INFO, R.anim.transition_appear_right, R.anim.transition_disappear_left);
                    return;
                } else if (WuliApplication.getInstance().getParent() == null) {
                    // empty head slot without a partner: offer to add one
                    Intent intent2 = new Intent(this.activity, SelectAddFamilyTypeActivity.class);
                    Bundle bundle2 = new Bundle();
                    // Role type 1 here versus 2 for the add head below; that value is the only
                    // difference between the two picker launches.
                    bundle2.putInt("role_type", 1);
                    intent2.putExtras(bundle2);
                    this.activity.startActivityForResultWithTransition(intent2, HomeActivity.REQUEST_ADD_FAMILY, R.anim.transition_appear_scale, R.anim.transition_disappear_scale);
                    return;
                } else {
                    return;
                }
            case R.id.member_head_add1 /*2131165412*/:
                Intent intent3 = new Intent(this.activity, SelectAddFamilyTypeActivity.class);
                Bundle bundle3 = new Bundle();
                bundle3.putInt("role_type", 2);
                intent3.putExtras(bundle3);
                this.activity.startActivityForResultWithTransition(intent3, HomeActivity.REQUEST_ADD_FAMILY, R.anim.transition_appear_scale, R.anim.transition_disappear_scale);
                return;
            case R.id.select_family_member_head /*2131165717*/:
                // Unlike HomeButtonClickListener, a family head here always opens
                // FamilyInfoActivity, even when it belongs to the current user.
                Album album2 = (Album) view.getTag();
                Intent intent4 = new Intent();
                intent4.setClass(this.activity, FamilyInfoActivity.class);
                Bundle bundle4 = new Bundle();
                bundle4.putSerializable("user", album2);
                intent4.putExtras(bundle4);
                this.activity.startActivityForResultWithTransition(intent4, HomeActivity.REQUEST_FAMILY_INFO, R.anim.transition_appear_right, R.anim.transition_disappear_left);
                return;
            default:
                return;
        }
    }
}
