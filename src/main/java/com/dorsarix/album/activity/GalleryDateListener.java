/*
 * Applies a picked day to a photo while keeping its time of day. The activity's shareTarget is
 * then updated in AreaItemStore and queued with PublishQueue, and the gallery is refreshed.
 */
package com.dorsarix.album.activity;

import com.dorsarix.album.cache.AreaItemStore;
import com.dorsarix.album.model.Photo;
import com.dorsarix.album.task.PublishQueue;
import com.dorsarix.album.widget.DatePicker;
import com.dorsarix.album.widget.DatePickerListener;

import java.util.Date;

class GalleryDateListener
implements DatePickerListener {
    final GalleryActivity activity;
    private final Photo date;

    GalleryDateListener(GalleryActivity activity, Photo photo) {
        this.activity = activity;
        this.date = photo;
    }

    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        long takenTime = this.date.getTakenTime();
        Date atmp = new Date(takenTime);
        int hour = atmp.getHours();
        int minute = atmp.getMinutes();
        int second = atmp.getSeconds();
        // Year is passed as an offset from 1900 and the month is zero-based, as the picker
        // supplies it; the result is local midnight.
        Date d = new Date(year - 1900, monthOfYear, dayOfMonth);
        // Nothing is saved or queued when the picked day equals the stored order time.
        if (this.date.getOrderTime() != d.getTime()) {
            // The order time is stored at midnight, while the full timestamp goes to setTakenTime.
            this.date.setOrderTime(d.getTime());
            d.setHours(hour);
            d.setMinutes(minute);
            d.setSeconds(second);
            this.date.setTakenTime(d.getTime());
            AreaItemStore.getAreaItemStore().updateItem(this.activity.shareTarget);
            PublishQueue.getInstance().addItem(this.activity.shareTarget, 5);
            this.activity.refreshPhotos(true);
        }
    }
}
