/*
 * Reads a picture's date once, at construction, and keeps two millisecond values: the day alone
 * and the full date-time. readExifDates first parses the EXIF DateTime tag with colon-separated
 * formats and then with slash-separated ones. If either value is still unparsed, both come from
 * the file's last-modified time. The getters only return the stored values, so later changes to
 * the file aren't seen.
 */
package com.dorsarix.album.model;

import android.media.ExifInterface;

import java.io.File;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 图片日期和时间
 */
public class PhotoDateInfo implements Serializable {


    private static final long serialVersionUID = 1L;
    // 日期
    long dateMillis;
    // 时间
    long timeMillis;
    String path;

    public PhotoDateInfo(String path) {
        this.path = path;
        // loadDates runs in the constructor, so the file is read on whichever thread creates the
        // object.
        loadDates();
    }

    /**
     * 读取图片中的日期和时间
     * 无数据是，模拟生成一个
     *
     * @param path
     * @return
     */
    private long[] readExifDates(String path) {
        ExifInterface exif;
        String dateStr = "";
        Date dateOnly = null;
        Date dateWithTime = null;
        SimpleDateFormat dateformat;
        SimpleDateFormat formatter;
        // Slot 0 gets the day at local midnight and slot 1 the full time; SimpleDateFormat.parse
        // ignores text after its pattern, so the date-only format can read the same yyyy:MM:dd
        // HH:mm:ss string as the full one.
        long[] retValues = new long[2];

        try {
            exif = new ExifInterface(path);
            // getAttribute returns null when the tag is missing, and parse then throws, which
            // sends control to the slash formats and then to the fallback.
            dateStr = exif.getAttribute(ExifInterface.TAG_DATETIME);
            dateformat = new SimpleDateFormat("yyyy:MM:dd");
            dateOnly = dateformat.parse(dateStr);

            // HH is the 24-hour field, matching the EXIF time of day.
            formatter = new SimpleDateFormat("yyyy:MM:dd HH:mm:ss");
            dateWithTime = formatter.parse(dateStr);
            retValues[0] = dateOnly.getTime();
            retValues[1] = dateWithTime.getTime();
        } catch (Throwable e) {

            // If the ExifInterface constructor threw, dateStr is still empty here, so these parses
            // throw too.
            try {
                dateformat = new SimpleDateFormat("yyyy/MM/dd");
                dateOnly = dateformat.parse(dateStr);

                formatter = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
                dateWithTime = formatter.parse(dateStr);
                retValues[0] = dateOnly.getTime();
                retValues[1] = dateWithTime.getTime();
            } catch (Throwable ex) {

            }
        }

        // If the colon date parsed but its time did not, dateOnly is set while dateWithTime is
        // null, and both values are replaced by the file fallback.
        if (dateOnly == null || dateWithTime == null) {
            // lastModified returns 0 for a missing file, so the fallback then gives the epoch;
            // slot 0 becomes local midnight of that day by formatting it as yyyy/MM/dd and parsing
            // it back with the deprecated Date.parse.
            retValues[1] = new File(path).lastModified();
            Date tm = new Date();
            tm.setTime(retValues[1]);
            retValues[0] = Date.parse(new SimpleDateFormat("yyyy/MM/dd").format(tm));
        }

        return retValues;
    }

    private void loadDates() {
        long[] timeValues = readExifDates(path);
        dateMillis = timeValues[0];
        timeMillis = timeValues[1];
    }

    public String getPath() {
        return path;
    }

    public long getDateMillis() {
        return dateMillis;
    }

    public long getTimeMillis() {
        return timeMillis;
    }
}
