/*
 * Animates a zoom on ImageViewTouchBase one frame per run. Each run caps the time since startTime
 * at duration and computes the zoom linearly as startZoom + zoomRate × elapsed. It passes that
 * zoom, with the fixed pan and end zoom, to zoomTo, then reposts itself on the view's handler
 * until duration is reached. For example, startZoom 1, zoomRate 0.002 and duration 500 give zoom
 * 1.5 on the final frame.
 */
package com.dorsarix.album.widget;

class ImageScrollRunnable implements Runnable {
    final ImageViewTouchBase view;
    private final float duration;
    private final long startTime;
    private final float startZoom;
    private final float zoomRate;
    private final float startPanY;
    private final float endZoom;

    ImageScrollRunnable(ImageViewTouchBase view, float duration, long startTime, float startZoom, float zoomRate, float startPanY, float endZoom) {
        this.view = view;
        this.duration = duration;
        this.startTime = startTime;
        this.startZoom = startZoom;
        this.zoomRate = zoomRate;
        this.startPanY = startPanY;
        this.endZoom = endZoom;
    }

    @Override
    public void run() {
        long now = System.currentTimeMillis();
        float currentMs = Math.min(duration, (float) (now - startTime));
        float newZoom = startZoom + zoomRate * currentMs;
        view.zoomTo(newZoom, this.startPanY, this.endZoom);
        if (currentMs < duration) {
            view.handler.post(this);
        }
    }
}
