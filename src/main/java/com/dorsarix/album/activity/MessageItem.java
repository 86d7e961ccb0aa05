/*
 * Holds the display data for one message row. bind copies the portrait URL, content text and task
 * from an UploadTask and computes a relative time label from its creation time. Recent events read
 * as just now, then minutes, then hours ago; older ones read as years, months or days ago. For a
 * new item whose creation time is in the future, the label falls back to a formatted date.
 */
package com.dorsarix.album.activity;

import com.dorsarix.album.model.UploadTask;
import com.dorsarix.album.util.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

class MessageItem {

  final MessagesActivity activity;
  MessageItem(MessagesActivity activity) {
    this.activity = activity;
  }

  String portraitUrl;
  String subtitle;
  String timeText;
  UploadTask story;

  final void bind(UploadTask task) {
    this.story = task;
    this.portraitUrl = task.getProfileImg();
    this.subtitle = task.getContent();

    long now, delta;
    now = System.currentTimeMillis();
    // The event time is read from getCreateTime and treated as epoch milliseconds.
    delta = now - this.story.getCreateTime();
    // A negative delta means the creation time is ahead of the clock; the label is then left unset
    // and the date format below is used.
    if (delta >= 0) {
      if (delta < 60 * 1000) {
        this.timeText = "刚刚";
      } else if (delta < 3600000L) {
        // Integer division truncates, e.g. 150000 ms gives 2 minutes.
        this.timeText = "" + (delta / 60000L) + "分钟前";
      } else if (delta < 86400000L) {
        this.timeText = "" + (delta / 3600000L) + "小时前";
      } else {
        Calendar dt1 = Calendar.getInstance();
        dt1.setTimeInMillis(this.story.getCreateTime());
        Calendar dt2 = Calendar.getInstance();
        dt2.setTimeInMillis(System.currentTimeMillis());
        // Past one day, the difference from DateUtils decides the unit, checked in order: years,
        // then months, then days.
        int[] offsets = DateUtils.getYearMonthDayDiff(dt1, dt2);
        if (offsets[0] > 0) {
          this.timeText = "" + offsets[0] + "年前";
        } else if (offsets[1] > 0) {
          this.timeText = "" + offsets[1] + "个月前";
        } else {
          this.timeText = "" + offsets[2] + "天前";
        }
      }
    }
    if (timeText == null) {
      Date date1 = new Date(now);
      Date date2 = new Date(this.story.getCreateTime());
      String format = "MM-dd HH:mm";
      // The year is printed only when it differs from the current one.
      if (date1.getYear() != date2.getYear()) {
        format = "yyyy-MM-dd HH:mm";
      }
      SimpleDateFormat timeFmt = new SimpleDateFormat(format);
      this.timeText = timeFmt.format(new java.util.Date(this.story
          .getCreateTime()));
    }
  }
}
