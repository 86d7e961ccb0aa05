package com.dorsarix.album.activity;

class PublishedPhotoTimerRunnable implements Runnable {

    final PublishedPhotoDetailedInfoActivity activity;

    PublishedPhotoTimerRunnable(PublishedPhotoDetailedInfoActivity a) {
        super();
        activity = a;
    }

    public void run() {
        try {
            // Whole seconds since publishTime, e.g. 65 400 ms gives 65. Reposts itself every
            // second until callbacks are removed; a throw ends the loop.
            long time = (System.currentTimeMillis() - activity.publishTime) / 1000L;
            activity.elapsedTimeText.setText(
                PublishedPhotoDetailedInfoActivity.access$2700(activity, time));
            activity.timerHandler.postDelayed(activity.timerRunnable, 1000L);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }
}
