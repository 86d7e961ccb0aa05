/*
 * Date arithmetic on Calendar and Date: minutes between two clock times with a midnight wrap, and
 * an age as years, months and days. getAgeText turns two millisecond instants into calendars and
 * takes getYearMonthDayDiff's split, which counts whole months through getMonthsBetween and
 * adjusts days at month ends, then writes the non-zero parts with unit suffixes.
 */
package com.dorsarix.album.util;

import java.util.Calendar;
import java.util.Date;

public class DateUtils {
    public static int getMinutesBetween(String timeFrom, String timeTo) {
        long fromT = parseTimeOfDay(timeFrom);
        long toT = parseTimeOfDay(timeTo);
        // An end that is not later is taken as the next day, e.g. 23:30 to 01:15 is -1335 + 1440 =
        // 105 minutes.
        if (toT > fromT) {
            return (int) ((toT - fromT) / 1000 / 60);
        } else {
            return (int) ((toT - fromT) / 1000 / 60 + 1440);
        }
    }

    private static long parseTimeOfDay(String time) {
        if (time == null || time.equals("")) {
            return 0;
        }
        // Sets hour and minute on a Date holding now, so the day, seconds and milliseconds come
        // from the current time; null, empty, unparsable or minute-less input gives 0.
        Date date = new Date();
        String[] hm = time.split(":");
        try {
            date.setHours(Integer.parseInt(hm[0]));
            date.setMinutes(Integer.parseInt(hm[1]));
            return date.getTime();
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Get readable age text
     *
     * @return format e.g. xx years xx months xx days
     */
    public static String getAgeText(long date, long birthday) {
        Calendar dateCal = Calendar.getInstance();
        dateCal.setTimeInMillis(date);
        Calendar birthdayCal = Calendar.getInstance();
        birthdayCal.setTimeInMillis(birthday);
        // The helper may move dateCal back a month.
        int[] ymd = getYearMonthDayDiff(birthdayCal, dateCal);
        if (ymd[0] == 0 && ymd[1] == 0) {
            // under a month the current day is counted too
            ymd[2]++;
        }
        StringBuffer sf = new StringBuffer();
        if (ymd[0] != 0) {
            sf.append(ymd[0]);
            sf.append("岁");
        }
        if (ymd[1] != 0) {
            sf.append(ymd[1]);
            sf.append("个月");
        }
        if (ymd[2] != 0) {
            sf.append(ymd[2]);
            sf.append("天");
        }
        return sf.toString();
    }

    public static boolean isLastDayOfMonth(Calendar date) {
        int days = date.get(Calendar.DAY_OF_MONTH);
        int lastDays = date.getActualMaximum(Calendar.DAY_OF_MONTH);
        return days == lastDays;
    }

    public static int[] getYearMonthDayDiff(Calendar from, Calendar to) {
        int i0, i1, i2, days0 = from.get(Calendar.DAY_OF_MONTH), days1 = to.get(Calendar.DAY_OF_MONTH);
        if (days0 <= days1) {
            i1 = getMonthsBetween(from, to);
            i2 = days1 - days0;
        } else {
            // When from is on its month's last day and to is too, whole months are counted with no
            // days; otherwise a month is borrowed and to's day is the remainder.
            if (isLastDayOfMonth(from)) {
                if (isLastDayOfMonth(to)) {
                    i1 = getMonthsBetween(from, to);
                    i2 = 0;
                } else {
                    to.add(Calendar.MONTH, -1);
                    i1 = getMonthsBetween(from, to);
                    i2 = days1;
                }
            } else if (isLastDayOfMonth(to)) {
                i1 = getMonthsBetween(from, to);
                i2 = 0;
            } else {
                // Neither end is a month's last day: borrow a month from to, which changes the
                // caller's calendar, and add the days left in that month to to's day, e.g. day 20
                // to day 5 two months later across a 28-day month gives 1 month and 8 + 5 = 13
                // days.
                to.add(Calendar.MONTH, -1);
                i1 = getMonthsBetween(from, to);
                i2 = to.getActualMaximum(Calendar.DAY_OF_MONTH);
                if (i2 > days0) {
                    i2 = (i2 - days0) + days1;
                } else {
                    i2 = days1;
                }
            }
        }
        i0 = i1 / 12;
        i1 = i1 % 12;
        return new int[]{i0, i1, i2};
    }

    public static int getMonthsBetween(Calendar from, Calendar to) {
        int y0, y1, m0, m1, result;
        y0 = from.get(Calendar.YEAR);
        m0 = from.get(Calendar.MONTH);
        y1 = to.get(Calendar.YEAR);
        m1 = to.get(Calendar.MONTH);
        // Counts month changes only, ignoring days; MONTH is zero-based, e.g. December (11) to
        // February (1) of the next year gives 12 + 1 - 11 = 2.
        result = (y1 - y0) * 12 + m1 - m0;
        return result;
    }
}
