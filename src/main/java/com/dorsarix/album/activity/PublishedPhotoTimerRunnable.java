package com.dorsarix.album.activity;

class PublishedPhotoTimerRunnable implements Runnable {

    final PublishedPhotoDetailedInfoActivity activity;

    PublishedPhotoTimerRunnable(PublishedPhotoDetailedInfoActivity a) {
        super();
        activity = a;
    }

    public void run() {
        try {
            // Whole seconds since recordStartTime, e.g. 65 400 ms gives 65. Reposts itself every
            // second until callbacks are removed; a throw ends the loop.
            long time = (System.currentTimeMillis() - activity.recordStartTime) / 1000L;
            activity.voiceTimeText.setText(
                activity.formatDuration(time));
            activity.handler.postDelayed(activity.recordTimerTask, 1000L);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }
}
