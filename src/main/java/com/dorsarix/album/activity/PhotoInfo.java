/*
 * Reads a photo's date, date-time, orientation and lat/long from its EXIF data when it is built.
 * It falls back to a slash-separated date format, and then to the file's modification time. After
 * construction latLong is never null, and fromFileTime marks dates taken from the file.
 */
package com.dorsarix.album.activity;

import android.media.ExifInterface;

import com.dorsarix.album.image.ImageUtil;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 图片信息
 */
public class PhotoInfo {
    public PhotoInfo(HomeActivity a, String p) {
        this.activity = a;
        path = p;

        java.lang.String date_str = "";
        ExifInterface exif = null;
        try {
            // If the EXIF reader cannot be created, latLong and date stay unset here and the
            // fallbacks below fill them.
            exif = new ExifInterface(p);
            orientation = ImageUtil.getOrientationFromExif(exif);
            latLong = new float[2];
            exif.getLatLong(latLong);
            date_str = exif.getAttribute(ExifInterface.TAG_DATETIME);
            // Pattern HH is the 0-23 hour field, matching the 24-hour EXIF clock.
            SimpleDateFormat format = new SimpleDateFormat("yyyy:MM:dd");
            SimpleDateFormat format2 = new SimpleDateFormat("yyyy:MM:dd HH:mm:ss");

            // parse reads from the start of the string and ignores the rest, so a full EXIF stamp
            // gives date at midnight of its day and dateTime with the full time.
            date = format.parse(date_str);
            dateTime = format2.parse(date_str);
        } catch (Throwable e) {
            // Second attempt, for stamps written with slashes; a null or empty date_str makes
            // parse throw here too, which leaves date null.
            try {
                SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");
                SimpleDateFormat format2 = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
                date = format.parse(date_str);
                dateTime = format2.parse(date_str);
                latLong = new float[2];
                exif.getLatLong(latLong);
            } catch (Throwable g) {
            }
        }
        // Without a parsed date, the file's last-modified time is used. Formatting it as
        // yyyy:MM:dd and parsing that back strips the time, so date is midnight of that day while
        // dateTime keeps the exact time.
        if (date == null) {
            fromFileTime = true;
            long modifiedTime = new File(p).lastModified();
            SimpleDateFormat simpleformat = new SimpleDateFormat("yyyy:MM:dd");
            String datestr = simpleformat.format(new Date(modifiedTime));
            try {
                date = simpleformat.parse(datestr);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            dateTime = new Date(modifiedTime);
        }

        // Gives callers of getLatLong a two-element array even when the EXIF data could not be
        // read.
        if (latLong == null) {

            latLong = new float[2];
        }

    }

    private java.util.Date getDate() {
        return date;
    }

    /**
     * Both millis getters read the Date fields directly; date holds the day at midnight and
     * dateTime the full moment.
     */
    final long getDateMillis() {
        return date.getTime();
    }

    final long getDateTimeMillis() {
        return dateTime.getTime();
    }

    public java.lang.String getPath() {
        return path;
    }

    public float[] getLatLong() {

        return latLong;
    }

    public int getOrientation() {
        return orientation;
    }

    public boolean fromFileTime;
    public Date date;
    public Date dateTime;
    public int orientation;
    public String path;
    public float[] latLong;
    final HomeActivity activity;
}
