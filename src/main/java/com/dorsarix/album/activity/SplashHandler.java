/*
 * Drives the splash screen's next step from message codes.
 */
package com.dorsarix.album.activity;

import android.os.Handler;
import android.os.Message;

import com.dorsarix.album.WuliApplication;
import com.dorsarix.album.task.ProfileTask;
import com.dorsarix.album.util.AndroidUtils;

class SplashHandler extends Handler {
	
	final SplashActivity activity;
	SplashHandler(SplashActivity activity){
		super();
		this.activity = activity;
	}
	@Override
    public void dispatchMessage(Message msg) {
        // Code 0: with no user id or off Wi-Fi, home opens after 1.5 s; otherwise ProfileTask
        // refreshes the profile with the activity as its callback.
        if (msg.what == 0) {
        	if(!WuliApplication.getInstance().getCurrentUser().hasUserId()
        			|| !SplashActivity.onWifi){
                new Handler().postDelayed(new SplashHomeDelayRunnable(this), 1500);
        	}else{
        		new ProfileTask(activity,false,1,activity).execute();
        	}
        } else if (msg.what == 1) {
        	AndroidUtils.showToast(activity, "更新宝宝信息失败，退出应用检查网络设置后重试");
            new Handler().postDelayed(new SplashFinishDelayRunnable(this), 2000);
        }
    }
}
