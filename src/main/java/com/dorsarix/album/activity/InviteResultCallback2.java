/*
 * Acts on the result of an invite lookup for a mobile number. Depending on the current user and
 * the result code, it opens role selection, explains why adding failed, or opens the SMS composer
 * with an invitation text. Role selection is started for result with request code 112 and a
 * slide-in transition.
 */
package com.dorsarix.album.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import com.dorsarix.album.R;
import com.dorsarix.album.WuliApplication;
import com.dorsarix.album.model.Album;
import com.dorsarix.album.task.LoginCallback;

/**
 * 邀请回调
 */
class InviteResultCallback2 implements LoginCallback {
    final HomeActivity activity;
    private final String mobile;

    InviteResultCallback2(HomeActivity activity, String mobile) {
        this.activity = activity;
        this.mobile = mobile;
    }

    /**
     * Routes the invite result; a user with an owned baby always goes to role selection, whatever
     * the result.
     */
    @Override
    public void onResult(int result, Album user) {
        if (WuliApplication.getInstance().getCurrentUser().hasOwnedBaby()) {
            Intent i = new Intent();
            i.setClass(activity, SelectRoleActivity.class);
            Bundle b = new Bundle();
            // In this branch the user may be null, and is then left out of the bundle; the mobile
            // number is always passed.
            if (user != null) {
                b.putSerializable("user", user);
            }
            b.putSerializable("mobile", mobile);
            i.putExtras(b);
            activity.startActivityForResultWithTransition(i, 112, R.anim.in_from_right, R.anim.out_from_left);
        } else if (result == 1) {
            Intent i = new Intent();
            i.setClass(activity, SelectRoleActivity.class);
            Bundle b = new Bundle();
            b.putSerializable("user", user);
            b.putSerializable("mobile", mobile);
            i.putExtras(b);
            activity.startActivityForResultWithTransition(i, 112, R.anim.in_from_right, R.anim.out_from_left);
        } else if (result == 2) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setMessage("您和对方都没有添加宝宝信息，请确认至少一方有宝宝后才能添加为家人");
            builder.setPositiveButton("我知道了", new DismissDialogListener6(this));
            AlertDialog dialog = builder.create();
            dialog.show();
        } else if (result == 3) {
            String smsContent = "我正在使用一款叫“宝宝故事相册”手机应用。可以简单地将手机里的宝宝照片汇聚整理成有趣的宝宝成长故事，赶快下载安装吧！安卓手机下载：http://dl.example/android\t苹果手机下载：http://dl.example/ios";
            Uri smsToUri;

            if (Build.VERSION.SDK_INT > 11) {
                smsToUri = Uri.parse("smsto:" + mobile);
            } else {
                smsToUri = Uri.parse("smsto://" + mobile);
            }
            //	系统短信界面联系人处传入的字段为smsto:加号码
            Intent mIntent = new Intent(Intent.ACTION_SENDTO, smsToUri);
            //传入短信内容的字段为sms_body
            mIntent.putExtra("sms_body", smsContent);

            activity.startActivity(mIntent);
        }
    }
}
