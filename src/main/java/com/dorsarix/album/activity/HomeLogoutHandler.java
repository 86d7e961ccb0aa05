/*
 * Main-thread end of the logout flow: it receives the message posted by HomeLogoutRunnable and
 * acts on it. Message 1 sets the logged-out flag, clears the upload queue, preferences, user data
 * and every local store listed, then starts HelpActivity and closes the home screen; any other
 * value only shows a failure toast.
 */
package com.dorsarix.album.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.dorsarix.album.WuliApplication;
import com.dorsarix.album.cache.AreaItemStore;
import com.dorsarix.album.cache.ConfigPrefs;
import com.dorsarix.album.cache.MessageStore;
import com.dorsarix.album.cache.MusicStore;
import com.dorsarix.album.cache.QueryIndexStore;
import com.dorsarix.album.cache.StoryStore;
import com.dorsarix.album.cache.TagStore;
import com.dorsarix.album.task.PublishQueue;
import com.dorsarix.album.util.AndroidUtils;

class HomeLogoutHandler extends Handler {
    final HomeLogoutConfirmListener listener;

    HomeLogoutHandler(HomeLogoutConfirmListener homeLogoutConfirmListener) {
        this.listener = homeLogoutConfirmListener;
    }

    @Override
    public void handleMessage(Message msg) {
        // Dismissing before the check closes the dialog on both outcomes;
        // HomeLogoutConfirmListener showed it before starting the thread, so it is not null here.
        this.listener.listener.activity.progressDialog.dismiss();
        if (msg.what == 1) {
            // logout succeeded: drop all local user data and go back to the intro screen
            this.listener.listener.activity.loggedOut = true;
            PublishQueue.getInstance().clearQueue();
            ConfigPrefs.getInstance().clearAll();
            WuliApplication.getInstance().initUserData();
            AreaItemStore.getBoundUserStore().clear();
            AreaItemStore.getAreaItemStore().clear();
            AreaItemStore.getTempStore().clear();
            MusicStore.getNewInstance().clear();
            MusicStore.getInstance().clear();
            StoryStore.getInstance().clear();
            MessageStore.getInstance().clear();
            QueryIndexStore.getInstance().clear();
            TagStore.getInstance().clear();
            Intent intent = new Intent();
            intent.setClass(this.listener.listener.activity, HelpActivity.class);
            this.listener.listener.activity.startActivity(intent);
            // finish comes after startActivity so the home screen leaves the back stack and back
            // does not return to it.
            this.listener.listener.activity.finish();
            return;
        }
        AndroidUtils.showToast(this.listener.listener.activity, "网络问题，注销失败");
    }
}
