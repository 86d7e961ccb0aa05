/*
 * Reacts to the result code of a family lookup for a mobile number. Code 1 opens the add-family
 * screen with the number and an optional user. Code 2 shows a dialog whose button finishes the
 * activity. Code 3 shows a dialog whose button only dismisses it, so the user can correct the
 * number. Any other code does nothing.
 */
package com.dorsarix.album.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;

import com.dorsarix.album.R;
import com.dorsarix.album.model.Album;
import com.dorsarix.album.task.LoginCallback;

class FamilyInviteCallback implements LoginCallback {

  private final String mobileNumber;
  final LookforFamily1Activity activity;

  FamilyInviteCallback(LookforFamily1Activity activity, String mobileNumber) {
    this.activity = activity;
    this.mobileNumber = mobileNumber;
  }

  @Override
  public void onResult(int success, Album user) {

    if (success == 1) {
      // OK
      Intent intent2 = new Intent();
      intent2.setClass(activity, AddFamilyActivity.class);
      Bundle bundle = new Bundle();
      bundle.putString("mobile", this.mobileNumber);
      // The user extra is optional; when it is null, AddFamilyActivity receives only the mobile
      // number.
      if (user != null) {
        bundle.putSerializable("user", user);
      }
      intent2.putExtras(bundle);
      // Request code 100 identifies this launch when its result comes back to the activity.
      activity.startActivityForResultWithTransition(intent2,
          100, R.anim.left_in, R.anim.right_out);
    } else if (success == 2) {
      // no baby
      AlertDialog.Builder dialog = new AlertDialog.Builder(this.activity);
      dialog.setMessage("您和对方都没有添加宝宝信息，请确认至少一方有宝宝后才能添加为家人");
      dialog.setPositiveButton("我知道了", new FamilyNoBabyDismissListener(this));
      AlertDialog alert = dialog.create();
      alert.show();
    } else if (success == 3) {
      // mobile number not found
      AlertDialog.Builder dialog = new AlertDialog.Builder(this.activity);
      dialog.setMessage("您输入的手机号尚未注册，请检查输入是否正确");
      dialog.setPositiveButton("重试", new FamilyRetryDialogListener(this));
      AlertDialog alert = dialog.create();
      alert.show();
    }

  }

}
