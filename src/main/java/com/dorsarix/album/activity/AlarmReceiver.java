/*
 * Reacts to a broadcast by checking which package owns the top running task and, unless it is this
 * app's package, runs a PhotoScanTask whose listener holds this receiver. showNotification posts
 * one notification under a fixed id that opens SplashActivity, with a count layout when more than
 * one item is new. It relies on the context and notification manager that onReceive stores.
 */
package com.dorsarix.album.activity;

import com.dorsarix.album.R;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.dorsarix.album.task.PhotoScanTask;

import java.util.List;

public class AlarmReceiver extends BroadcastReceiver {

    Context context;
    /**
     * With one fixed id, each notify call replaces the notification already shown instead of
     * adding another.
     */
    public static final int NOTIFICATION_ID = 1001;
    
    private NotificationManager notificationManager;


    /**
     * Must run after onReceive has set context and notificationManager. An unreadCount of 3 uses
     * the "more" layout with the text 共3条新通知; a count of 1 or less uses the single layout with
     * only the message.
     */
    final void showNotification(int icon, int unreadCount, String text) {

        Notification notification = new Notification(icon, text, System.currentTimeMillis());
        // Auto-cancel removes the notification once it is tapped.
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        ComponentName comp = new ComponentName("com.dorsarix.album.activity", "com.dorsarix.album.activity.SplashActivity");
        Intent intent = new Intent();
        // CLEAR_TOP with the explicit component clears any activities above SplashActivity if it
        // is already in the task.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setComponent(comp);
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent, 0);
        notification.contentIntent = contentIntent;
        String packageName = context.getPackageName();

        if (unreadCount > 1) {
            RemoteViews view = new RemoteViews(packageName, R.layout.layout_notification_more);
            view.setImageViewResource(R.id.icon, R.drawable.wuli_icon);
            view.setTextViewText(R.id.count, "共" + unreadCount + "条新通知");
            view.setTextViewText(R.id.message, text);
            notification.contentView = view;
        } else {
            RemoteViews view = new RemoteViews(packageName, R.layout.layout_notification_single);
            view.setImageViewResource(R.id.icon, R.drawable.wuli_icon);
            view.setTextViewText(R.id.message, text);
            notification.contentView = view;
        }
        
        notificationManager.notify(NOTIFICATION_ID, notification);

    }

    public void onReceive(final Context context, Intent intent) {
        this.context = context;
        notificationManager = (NotificationManager)context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        
        // getRunningTasks(2) returns at most two tasks, most recent first, so index 0 is the task
        // in front.
        List<ActivityManager.RunningTaskInfo> runningTasks = ((ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE)).getRunningTasks(2);
        // With no task running, this app is not in front and the scan runs as in the background.
        String packageName = runningTasks.isEmpty() ? null : runningTasks.get(0).topActivity.getPackageName();
        
        // true when this app is not the top task
        boolean foreground;
        foreground = !(packageName != null && packageName.equals("com.dorsarix.album.activity"));
        
        if(foreground) {
            new PhotoScanTask(this.context, new AlarmUnsortedPhotosListener(this)).execute();
        }
        
        
    }

}
