package com.dorsarix.album.activity;

import android.content.Intent;
import android.os.Handler;

import com.dorsarix.album.R;
import com.dorsarix.album.WuliApplication;
import com.dorsarix.album.cache.ConfigPrefs;
import com.dorsarix.album.cache.UserStore;

/**
 * On the first run or with an inactive user, clears the parent and goes to StartActivity.
 * Otherwise, on Wi-Fi, SplashHandler looks for this day in history; elsewhere it opens home
 * after 1.5 s.
 */
class SplashCheckRunnable implements Runnable {
	final SplashActivity activity;
	SplashCheckRunnable(SplashActivity activity){
		super();
		this.activity = activity;
	}

	@Override
	public void run() {
        if (ConfigPrefs.getInstance().isShowIntroductoryPage()
                || !WuliApplication.getInstance().isUserActive()) {
                WuliApplication.getInstance().setParent(null);
                // If stored user data exists, the flow returns to the homepage after baby setup.
                if(UserStore.getUserData().loadAll().size()>0){
                	ConfigPrefs.getInstance().setGoToHomepage(true);
                }
                // The introduction shows only once.
                ConfigPrefs.getInstance().setShowIntroductoryPage(false);
                Intent intent = new Intent();
                intent.setClass(activity, StartActivity.class);
				activity.startActivityWithTransition(intent,R.anim.fade_out,R.anim.fade_in);
                activity.finish();
        } else if (SplashActivity.onWifi) {
              activity.handler.sendEmptyMessage(0);
        } else {
              WuliApplication.getInstance().getCurrentUser();
              new Handler().postDelayed(new SplashHomeRunnable(this), 1500);
        }
	}

}
