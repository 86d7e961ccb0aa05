/*
 * Base activity for the app's screens that keeps shared state in statics: the screen most recently
 * brought forward, the last measured network type and whether uploads may run. Its lifecycle
 * callbacks tie image and media loading to a group keyed by the subclass's simple name, so loads
 * follow the screen through pause and destroy. They also report page views to Umeng analytics.
 * onStop notes whether the app left the foreground, and the next onStart reloads the photo library
 * if so and the user is active.
 */
package com.dorsarix.album.activity;

import android.app.ActionBar;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.Menu;
import android.view.Window;
import android.view.WindowManager;

import com.umeng.analytics.MobclickAgent;
import com.dorsarix.album.R;
import com.dorsarix.album.WuliApplication;
import com.dorsarix.album.cache.ConfigPrefs;
import com.dorsarix.album.cache2.AsyncMediaLoader;
import com.dorsarix.album.cache2.VoiceMemoManager;
import com.dorsarix.album.image.BitmapCache;
import com.dorsarix.album.image.ImageLoader;
import com.dorsarix.album.task.PublishQueue;
import com.dorsarix.album.util.ActionBarUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

public class WuliActivity extends Activity {
	/**
	 * Simple name of the concrete subclass, used as loader key, media group and analytics page
	 * name; two screens of the same class share it.
	 */
	final public String tag = getClass().getSimpleName();

	public static int pendingResultCode, pendingRequestCode;
	/**
	 * Set in onCreate, onResume and onActivityResult to the screen last brought forward; it is not
	 * cleared in onPause or onDestroy.
	 */
	public static WuliActivity currentActivity;
	/**
	 * Rewritten by checkNetworkState, where at most one becomes true. All three stay false with no
	 * active network, or with any type other than mobile or connected Wi-Fi.
	 */
	public static boolean on3g, onWifi, onOtherNetwork;
	/**
	 * When true, onCreate skips checkNetworkState, so the flags and upload setting keep their
	 * earlier values.
	 */
	public static boolean networkCheckDisabled = false;
	
	/**
	 * True from onPause until the next onResume, onActivityResult or onCreate; read through
	 * isPaused.
	 */
	private boolean paused;
	/**
	 * Menu last passed to onCreateOptionsMenu, kept so onPause can clear it and onResume can
	 * rebuild it.
	 */
	protected Menu optionsMenu;

	/**
	 * Set in onStop when the app is no longer foreground; onStart uses it to reload the photo
	 * library and then resets it.
	 */
	protected boolean needsNetworkRefresh;
	
    /**
     * Calls ActionBar.setBackButtonDrawable by reflection. If the method is absent, or any call
     * fails, the exception is only printed and the bar keeps its default back button.
     */
    public void setBackButtonDrawable(ActionBar actionBar, Drawable myDrawable) {
        try  {
            Class<?> actionBarClass = Class.forName("android.app.ActionBar");
            Method method = actionBarClass.getMethod("setBackButtonDrawable", Drawable.class);
            try {
                method.invoke(actionBar, myDrawable);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }
    
	/**
	 * overridePendingTransition has to follow the start call to apply the given enter and exit
	 * animations to that transition.
	 */
	public void startActivityWithTransition(Intent intent, int enter, int exit) {
		startActivity(intent);
		overridePendingTransition(enter, exit);
	}

	/**
	 * Like startActivityWithTransition, but the result comes back to onActivityResult under
	 * requestCode.
	 */
	public void startActivityForResultWithTransition(Intent intent, int requestCode, int enter, int exit) {
		startActivityForResult(intent, requestCode);
		overridePendingTransition(enter, exit);
	}
	
	/**
	 * Passes the value to Umeng only when positive; zero or a negative value sends the plain
	 * event, exactly as recordEvent(key) does.
	 */
	public void recordEvent(String key, int value) {
		if (value > 0) {
			MobclickAgent.onEvent(this, key, value);
		} else {
			MobclickAgent.onEvent(this, key);
		}
	}
	
	public void recordEvent(String key) {
		MobclickAgent.onEvent(this, key);
	}

	public boolean isPaused() {
		return paused;
	}
	
	/**
	 * Rebuilds the network flags from the active connection and sets uploads on the publish queue.
	 * On mobile they follow the 3G upload preference, and on connected Wi-Fi they are enabled.
	 * Otherwise the queue setting is left as it was.
	 */
	protected void checkNetworkState() {
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		NetworkInfo info = connectivityManager.getActiveNetworkInfo();
		on3g = false;
		onOtherNetwork = false;
		onWifi = false;

		if (info != null && info.getType() == ConnectivityManager.TYPE_MOBILE) {
			// GPRS, CDMA and EDGE set one flag, every other mobile subtype the other
			if (info.getSubtype() != TelephonyManager.NETWORK_TYPE_GPRS
					&& info.getSubtype() != TelephonyManager.NETWORK_TYPE_CDMA
					&& info.getSubtype() != TelephonyManager.NETWORK_TYPE_EDGE) {
				// So a UMTS or LTE subtype lands here, while GPRS, CDMA and EDGE set on3g.
				onOtherNetwork = true;
			} else {
				on3g = true;
			}

			// On any mobile subtype, uploads follow the 3G upload preference regardless of which
			// flag was set above.
			if (ConfigPrefs.getInstance().is3gUploadEnable()) {
				PublishQueue.getInstance().setUploadEnabled(true);
			} else {
				PublishQueue.getInstance().setUploadEnabled(false);
			}
		} else if (info != null && info.getType() == ConnectivityManager.TYPE_WIFI
				&& info.getState() == NetworkInfo.State.CONNECTED) {
			// Wi-Fi counts only when CONNECTED; a Wi-Fi network still connecting leaves all flags
			// false and the upload setting untouched.
			onWifi = true;
			PublishQueue.getInstance().setUploadEnabled(true);
		}
	}
	
	/**
	 * Finds this package's process among running processes and returns true only if its importance
	 * is IMPORTANCE_FOREGROUND. A null list or no matching entry gives false.
	 */
	public boolean isAppInForeground() {
	    ActivityManager am = (ActivityManager) this.getApplicationContext().getSystemService(ACTIVITY_SERVICE);
	    String packageName = this.getApplicationContext().getPackageName();
	    List<RunningAppProcessInfo> procInfos = am.getRunningAppProcesses();
	    if (procInfos != null) {
	        for (RunningAppProcessInfo processInfo : procInfos){
	            if (processInfo.processName.equals(packageName)){
	                if (processInfo.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND){
	                    return true;
	                }
	            }
	        }
	    }
	    return false;
	}

	/**
	 * Receiving a result makes this screen current and unpaused again, as onResume does.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		currentActivity = this;
		paused = false;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps the display on for as long as one of these screens is showing.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
        // requestWindowFeature must precede setContentView, so subclasses set their layout after
        // calling super.onCreate. Flyme gets a styled action bar with a custom back button; other
        // builds drop the title bar.
        if (WuliApplication.getInstance().isFlyme()) {
        	requestWindowFeature(Window.FEATURE_ACTION_BAR);
        	
    		ActionBar actionBar = getActionBar();
    		ActionBarUtils.applyActionBarStyle(actionBar, true);
			// Zero clears every display option flag, such as title and home.
			actionBar.setDisplayOptions(0);
			setBackButtonDrawable(actionBar, getResources().getDrawable(R.drawable.action_bar_back_button));
        } else {
        	requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
		
		currentActivity = this;
		paused = false;
		needsNetworkRefresh = false;
		
		if (!networkCheckDisabled) {
			checkNetworkState();
		}
		
		// Makes this screen's tag the active key for image and media loads; onResume sets it again
		// after onPause clears it.
		ImageLoader.getInstance().setCurrentKey(tag);
		AsyncMediaLoader.getInstance().setCurrentGroup(tag);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		optionsMenu = menu;
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	protected void onDestroy() {
		// Cancels every image and media load registered under this screen's tag before the
		// activity goes away.
		ImageLoader.getInstance().cancelKey(tag);
		AsyncMediaLoader.getInstance().cancelGroup(tag);
		super.onDestroy();
	}
	
	@Override
	protected void onPause() {
		// Reverses onResume: releases the loader key and media group and takes the bitmap cache
		// out of FIFO mode. It also stops any voice memo playback and closes the analytics page.
		paused = true;
		ImageLoader.getInstance().clearCurrentKey(tag);
		BitmapCache.getInstance().setFifo(false);
		AsyncMediaLoader.getInstance().resetGroup(tag);
		VoiceMemoManager.getInstance().stopPlayback();
		MobclickAgent.onPageEnd(tag);
		MobclickAgent.onPause(this);
		if (optionsMenu != null) {
			optionsMenu.clear();
		}
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		ImageLoader.getInstance().setCurrentKey(tag);
		AsyncMediaLoader.getInstance().setCurrentGroup(tag);
		currentActivity = this;
		paused = false;
		BitmapCache.getInstance().setFifo(true);
		MobclickAgent.onPageStart(tag);
		MobclickAgent.onResume(this);
		// Rebuilds the menu cleared in onPause; before the first onCreateOptionsMenu the field is
		// null and nothing happens.
		if (optionsMenu != null) {
			onCreateOptionsMenu(optionsMenu);
		}
	}
	
	@Override
	protected void onStart() {
		// The flag is reset either way, so one stop while backgrounded leads to at most one
		// reload.
		if (needsNetworkRefresh && WuliApplication.getInstance().isUserActive()) {
			PhotoLibrary.getInstance(this).reload();
		}
		needsNetworkRefresh = false;
		super.onStart();
	}
	
	@Override
	protected void onStop() {
		// remember whether the app has left the foreground
		needsNetworkRefresh = !isAppInForeground();
		super.onStop();
	}
}
