/*
 * Holds the state of one app update: the server reply fields, dialogs, notification, progress and
 * stop flag that the listener, handler and DownloadTask classes all share. applyUpdateInfo or
 * CheckUpdateTask fill the fields and may show the update dialog. Confirming starts DownloadTask
 * on a new thread, whose messages drive UpdateProgressHandler, which ends in installApk. A
 * declined version and its time are kept in SharedPreferences.
 */
package com.dorsarix.album.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.text.format.DateUtils;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.dorsarix.album.R;
import com.dorsarix.album.WuliApplication;

import java.io.File;
import java.util.Hashtable;

/**
 * 处理服务器返回的版本更新请求的支持类。
 */
public class UpdateManager {

    /**
     * Server state codes compared against updateState throughout. 0 shows no dialog, 1 downloads
     * with a notification, and 2 downloads with a dialog and exits the app if declined.
     */
    public static final int STATE_NO_UPDATE       = 0;    //无需更新
    public static final int STATE_OPTIONAL_UPDATE = 1;    //可选更新(下载好提示安装)
    public static final int STATE_FORCED_UPDATE   = 2;    //强制更新

    /**
     * The same id is used to post, update and cancel the download notification, so a new
     * notification replaces the old one.
     */
    public static final int NOTIFICATION_ID = 1001;      //通知ID

    public static final String VERSION_PREFS_NAME = "version";
    public static final String VERSION_PREFS_KEY  = "version";
    public static final String TIME_KEY           = "time";
    public static final String IGNORED_VERSION_KEY= "ignoredVersion";

    private static final String  UPDATE_DIR = "/sdcard/updatedemo/";
    private static final String  UPDATE_APK_PATH = "/sdcard/updatedemo/UpdateDemoRelease.apk";

    private static final int LOCAL_STATE_NONE = 0;
    private static final int LOCAL_STATE_OPTIONAL = 1;
    private static final int LOCAL_STATE_FORCED = 2;

    /**
     * Filled from the server reply by applyUpdateInfo or by CheckUpdateTask.
     */
    int        updateState;
    String     latestVersion;
    int        fileSize;
    String     downloadUrl;
    String     updateMessage;

    private Dialog updateDialog;
    Dialog     progressDialog;
    ProgressBar progressBar;
    //通知提醒相关
    Notification       notification;
    NotificationManager notificationManager;

    /**
     * Set by the UI thread and read by the download thread after each chunk. It is true whenever
     * no download is running or a stop was requested.
     */
    public boolean     downloadStopped = false;
    int        progress;

    /**
     * Handlers bind to the looper of the thread that constructs the manager. That thread receives
     * the download thread's messages, so the manager must be constructed on the main thread.
     */
    Handler progressHandler = new UpdateProgressHandler(this);
    Handler errorHandler    = new UpdateErrorHandler(this);

    private Thread     downloadThread;
    private Runnable   downloadRunnable = new DownloadTask(this);

    private String     ignoredVersion;
    private long       ignoredTime;

    public UpdateManager() {
        downloadStopped = true;
        SharedPreferences prefs = WuliApplication.getInstance()
                .getSharedPreferences(VERSION_PREFS_NAME, Context.MODE_PRIVATE);
        ignoredVersion = prefs.getString(IGNORED_VERSION_KEY, null);
        ignoredTime = prefs.getLong(TIME_KEY, System.currentTimeMillis());
    }

    public UpdateManager(String downloadUrl, String message, int state, String newVer) {
        this.downloadUrl = downloadUrl;
        this.updateMessage = message;
        this.updateState = state;
    }

    /**
     * True unless this exact version was ignored less than a day ago. Example: if "2.1" was
     * ignored two hours ago, checking "2.1" gives false and "2.2" gives true; after 25 hours both
     * give true.
     */
    boolean shouldRemind(String version) {
        return ignoredVersion == null ||
                !ignoredVersion.equals(version) ||
                System.currentTimeMillis() - ignoredTime > DateUtils.DAY_IN_MILLIS;
    }

    final void saveIgnoredVersion() {
        SharedPreferences prefs = WuliApplication.getInstance()
                .getSharedPreferences(VERSION_PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor e = prefs.edit();
        // Saves the version currently offered together with the current time, which starts the
        // one-day quiet period.
        e.putString(IGNORED_VERSION_KEY, latestVersion);
        e.putLong(TIME_KEY, System.currentTimeMillis());
        e.commit();
    }

    final void showUpdateDialog() {
        // Locks on the current activity object, which must not be null, or this throws before the
        // try.
        synchronized (WuliActivity.currentActivity) {
            try {
               AlertDialog.Builder builder = new AlertDialog.Builder(WuliActivity.currentActivity);
               builder.setTitle("自动更新");
               TextView tv = new TextView(WuliActivity.currentActivity);
               LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                 ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
               lp.topMargin = 10;
               lp.bottomMargin = 10;
               tv.setLayoutParams(lp);
               tv.setAutoLinkMask(Linkify.WEB_URLS);
               tv.setText(updateMessage);
               tv.setTextColor(0xffeeeeee);
               builder.setView(tv);
               builder.setPositiveButton("现在升级", new UpdateConfirmListener(this));
               // Optional updates get a postpone label and any other state an exit label;
               // ExitOrIgnoreListener acts on the same distinction.
               builder.setNegativeButton(updateState == LOCAL_STATE_OPTIONAL? "下次再说":"退出",
                       new ExitOrIgnoreListener(this));
               builder.setCancelable(false);
               updateDialog = builder.create();
               updateDialog.show();
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }

    final void showNotification() {
        try {
            notificationManager = (NotificationManager)WuliActivity.currentActivity
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            try {
                notificationManager.cancel(NOTIFICATION_ID);
            } catch (Throwable t) {
                t.printStackTrace();
            }

            notification = new Notification(R.drawable.logo, "成长故事册", System.currentTimeMillis());
            notification.contentView = new RemoteViews(WuliActivity.currentActivity.getPackageName(),
                    R.layout.notification_layout);
            // Max 100, progress 0 and a determinate bar, matching the percent values
            // UpdateProgressHandler posts later.
            notification.contentView.setProgressBar(R.id.notification_progress, 100, 0, false);

            Intent it;
            if (WuliApplication.getInstance().getCurrentUser() != null) {
                it = new Intent(WuliApplication.getInstance(), DownloadActivity.class);
            } else {
                it = new Intent(WuliApplication.getInstance(), SplashActivity.class);
            }
            it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            PendingIntent contentIntent = PendingIntent.getActivity(
                    WuliApplication.getInstance(), 0, it, 0);

            notification.contentIntent = contentIntent;
            notificationManager.notify(NOTIFICATION_ID, notification);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    final void showProgressDialog() {
        try {
            AlertDialog.Builder b = new AlertDialog.Builder(WuliActivity.currentActivity);
            b.setTitle("软件更新");
            View v = LayoutInflater.from(WuliActivity.currentActivity).inflate(
                    R.layout.progress_layout, null);
            progressBar = (ProgressBar)v.findViewById(R.id.update_progress_bar);
            b.setView(v);
            b.setNegativeButton("取消", new CancelDownloadListener(this));
            b.setCancelable(false);
            progressDialog = b.create();
            progressDialog.show();
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    final void startDownload() {
        // A new Thread is created on each call, since a started thread cannot be restarted; the
        // DownloadTask instance is shared.
        downloadThread = new Thread(downloadRunnable);
        downloadThread.start();
    }

    final void installApk() {
        downloadStopped = true;
        File file = new File(UPDATE_APK_PATH);
        if (file.exists()) {
            Intent it = new Intent(Intent.ACTION_VIEW);
            // A file URI with the package-archive MIME type hands the APK to whichever activity
            // handles package archives, normally the installer.
            it.setDataAndType(
                Uri.parse("file://"+file.toString()),
                "application/vnd.android.package-archive");
            WuliActivity.currentActivity.startActivity(it);
            // For a forced update, the current activity is finished as well.
            if (updateState == LOCAL_STATE_FORCED) {
                WuliActivity.currentActivity.finish();
            }
        }
    }

    public String getLatestVersion() {
        return latestVersion;
    }

    /**
     * 处理服务器返回的更新信息。
     *
     * @param info 更新信息。
     */
    public void applyUpdateInfo(Hashtable info) {
        // Same parsing as CheckUpdateTask: state and size must be Integer and the other keys
        // present, or this throws.
        updateState = ((Integer)info.get("state")).intValue();
        latestVersion = info.get("version").toString();
        fileSize = ((Integer)info.get("size")).intValue();
        downloadUrl = info.get("url").toString();
        updateMessage = info.get("message").toString();

        if (updateState != UpdateManager.STATE_NO_UPDATE &&
            shouldRemind(latestVersion)) {
            showUpdateDialog();
        }
    }

    /**
     * 是否存在可升级版本。
     *
     * @return true表示存在可更新版本，false表示当前为最新版本。
     */
    public boolean hasUpdate() {
        return updateState != STATE_NO_UPDATE;
    }

    /**
     * 立刻进行版本更新。
     */
    public void forceUpdate() {
        // Skips the update dialog and always uses the dialog-based flow. updateState is set to
        // forced, so progress goes to the progress bar and cancelling warns of exit.
        showProgressDialog();
        downloadStopped = false;
        updateState = STATE_FORCED_UPDATE;
        startDownload();
    }

    public boolean isDownloading() {
        return !downloadStopped;
    }
}
