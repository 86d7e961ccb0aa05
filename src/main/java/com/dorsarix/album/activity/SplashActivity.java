/*
 * Shows the splash screen, then routes the user onward. onCreate records the screen size in
 * WuliApplication's counters, shows a channel badge when the configured channel is listed in
 * channels, and posts SplashCheckRunnable. As a ProfileCallback, onLoaded opens
 * PlayHistoryActivity with the loaded pictures and day id when there are any, and HomeActivity
 * otherwise; onError always opens HomeActivity. Both paths finish the splash, so Back does not
 * return to it.
 */
package com.dorsarix.album.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;

import com.dorsarix.album.R;
import com.dorsarix.album.WuliApplication;
import com.dorsarix.album.task.ProfileCallback;
import com.dorsarix.album.util.Config;

import java.util.ArrayList;
import java.util.Hashtable;

public class SplashActivity extends WuliActivity implements ProfileCallback {
    Handler handler = new SplashHandler(this);
    private static final int STATE_IDLE = 0;
    private static final int STATE_ACTIVE = 1;
    private String[] channels = new String[]{};

    private void initScreenSize() {
        // Fills the counters only while either one is still zero, storing the height in
        // startedCount and the width in resumedCount, so later splash launches in the same process
        // keep the first values.
        if (WuliApplication.startedCount == 0 || WuliApplication.resumedCount == 0) {
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            WuliApplication.startedCount = dm.heightPixels;
            WuliApplication.resumedCount = dm.widthPixels;
        }
    }

    @Override
    public void onLoaded(Hashtable obj) {

        // A missing userDayId or pics key, or a pics value of the wrong type, throws here; the
        // Throwable catch turns any such failure into the onError route to HomeActivity.
        try {
            Intent i = new Intent();
            String dayId = obj.get("userDayId").toString();
            ArrayList<String> pics = (ArrayList) obj.get("pics");
            if (pics.size() > 0) {
                i.setClass(this, PlayHistoryActivity.class);
                Bundle extras = new Bundle();
                extras.putStringArrayList("pics", pics);
                extras.putString("userdayid", dayId);
                i.putExtras(extras);
            } else {
                i.setClass(this, HomeActivity.class);
            }

            pics.size();
            startActivityWithTransition(i, R.anim.fade_in, R.anim.fade_out);
            finish();
        } catch (Throwable e) {
            onError();
        }
    }

    @Override
    public void onError() {
        Intent i = new Intent();
        i.setClass(this, HomeActivity.class);
        startActivityWithTransition(i, R.anim.push_up_in, R.anim.push_up_out);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initScreenSize();
        setContentView(R.layout.activity_splash);

        String channel = Config.getConfigs(this).get("channel");
        boolean active = false;
        for (int i = 0; i < channels.length; i++) {
            if (channel.equals(channels[i])) {
                active = true;
                break;
            }
        }
        ImageView activeButton = (ImageView) findViewById(R.id.active_button);
        if (active) {
            activeButton.setVisibility(View.VISIBLE);
            // One channel value gets its own badge image; every other listed channel shares
            // active_rr.
            if (channel.equals("HuaWei")) {
                activeButton.setImageResource(R.drawable.active_huawei);
            } else {
                activeButton.setImageResource(R.drawable.active_rr);
            }
        } else {
            activeButton.setVisibility(View.INVISIBLE);
        }
        // The delay is 1500 ms, and the Handler is created on the UI thread, so the runnable runs
        // there.
        new Handler().postDelayed(new SplashCheckRunnable(this),1500);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
