/*
 * Lists like notifications from the activity's likes list, one AlbumInfo per row. Row views are
 * sized once on inflation, with a circular avatar at one seventh and a square photo at one fifth
 * of the screen width. Every bind then resets and reloads the avatar and the liked picture, sets
 * the name and a fixed action label, and computes a relative time text. The time logic matches
 * MessageItem.bind: just now, minutes, hours, then years, months or days, with a formatted date
 * for future times.
 */
package com.dorsarix.album.activity;

import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorsarix.album.R;
import com.dorsarix.album.image.ImageParams;
import com.dorsarix.album.image.ShapeCache;
import com.dorsarix.album.model.AlbumInfo;
import com.dorsarix.album.util.DateUtils;
import com.dorsarix.album.widget.AsyncImageView;
import com.dorsarix.album.widget.PortraitAsyncImageView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

class MessagesAdapter extends BaseAdapter {

  final MessagesActivity activity;
  MessagesAdapter(MessagesActivity activity) {
    this.activity = activity;
  }

  @Override
  public int getCount() {
    return this.activity.likes.size();
  }

  @Override
  public Object getItem(int position) {
    return this.activity.likes.get(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {

    // Layout sizes and image settings are applied only to new views; recycled rows keep them.
    if (convertView == null) {
      convertView = LayoutInflater.from(activity).inflate(
          R.layout.likeitem, null);

      DisplayMetrics metrics = this.activity.getResources()
          .getDisplayMetrics();

      // Avatar
      PortraitAsyncImageView portrait = (PortraitAsyncImageView) convertView
          .findViewById(R.id.item_avatar);
      LayoutParams lp = portrait.getLayoutParams();
      // On a 720 px wide screen the avatar is 720 / 7 = 102 px, and 51 is passed as the shape's
      // third argument.
      lp.width = metrics.widthPixels / 7;
      lp.height = lp.width;
      portrait.setLayoutParams(lp);
      portrait.setBitmapProcessor(ShapeCache.getShape(lp.width, lp.height,
          lp.width / 2));
      portrait.setCacheGroup(this.activity.tag);
      portrait.setDisplayMode(0);
      portrait.setOrientationListener(ImageParams.createPreset("circle", 2));

      // Photo
      AsyncImageView photo = (AsyncImageView) convertView
          .findViewById(R.id.pic);
      lp = photo.getLayoutParams();
      // The liked picture's thumbnail is 720 / 5 = 144 px square on a 720 px screen.
      lp.width = metrics.widthPixels / 5;
      lp.height = lp.width;
      photo.setLayoutParams(lp);
      photo.setCacheGroup(this.activity.tag);
      photo.setOrientationListener(ImageParams.createPreset("rect", 1));

      TextView text = (TextView) convertView.findViewById(R.id.item_name);
      // Errors from fake bold are ignored, so the row still renders.
      try {
        text.getPaint().setFakeBoldText(true);
      } catch (Throwable e) {
      }
    }

    AlbumInfo info = (AlbumInfo) this.activity.likes.get(position);
    PortraitAsyncImageView portrait = (PortraitAsyncImageView) convertView
        .findViewById(R.id.item_avatar);
    portrait.reset();
    if (!TextUtils.isEmpty(info.getProfileImg())) {
      portrait.setSourceType(1);
      String url = info.getProfileImg();
      // Profile image paths without an http prefix are treated as relative and joined to a fixed
      // host.
      if (!url.startsWith("http")) {
        url = "http://stories.example" + info.getProfileImg();
      }
      portrait.setImageUrl(url);
      portrait.reload();
    }

    AsyncImageView photo = (AsyncImageView) convertView
        .findViewById(R.id.pic);
    photo.reset();
    if (!TextUtils.isEmpty(info.getPicId())) {
      photo.setTag(info);
      photo.setSourceType(1);
      // The picture URL combines the picture owner's id with the picture id, not the id of the
      // user who liked it.
      photo.setImageUrl("http://stories.example/label/photos/" + info.getPicUserId()
          + "/" + info.getPicId() + "!px320");
      photo.reload();
    }
    TextView text = (TextView) convertView.findViewById(R.id.item_name);
    text.setText(info.getName());

    text = (TextView) convertView.findViewById(R.id.btn_delete);
    // The action label is the same fixed text for every row.
    text.setText("赞了你");

    text = (TextView) convertView.findViewById(R.id.item_comment);

    String time = null;
    long now = System.currentTimeMillis();
    long delta = now - info.getCreateTime();
    // For example, a delta of 5400000 ms falls in the hour branch and yields 1 hour, since 5400000
    // / 3600000 truncates to 1.
    if (delta >= 0) {
      if (delta < 60 * 1000) {
        time = "刚刚";
      } else if (delta < 3600000L) {
        time = "" + (delta / 60000L) + "分钟前";
      } else if (delta < 86400000L) {
        time = "" + (delta / 3600000L) + "小时前";
      } else {
        // Past 24 hours, the result of DateUtils.getYearMonthDayDiff picks the unit: the first
        // element for years, the second for months, and otherwise the third as days.
        Calendar dt1 = Calendar.getInstance();
        dt1.setTimeInMillis(info.getCreateTime());
        Calendar dt2 = Calendar.getInstance();
        dt2.setTimeInMillis(System.currentTimeMillis());
        int[] offsets = DateUtils.getYearMonthDayDiff(dt1, dt2);
        if (offsets[0] > 0) {
          time = "" + offsets[0] + "年前";
        } else if (offsets[1] > 0) {
          time = "" + offsets[1] + "个月前";
        } else {
          time = "" + offsets[2] + "天前";
        }
      }
    }

    // This is reached only for creation times in the future, because every non-negative delta sets
    // a label above.
    if (time == null) {
      Date date1 = new Date(now);
      Date date2 = new Date(info.getCreateTime());
      String format = "MM-dd HH:mm";
      // The year is included only when the creation year differs from the current year.
      if (date1.getYear() != date2.getYear()) {
        format = "yyyy-MM-dd HH:mm";
      }
      SimpleDateFormat timeFmt = new SimpleDateFormat(format);
      time = timeFmt.format(new Date(info.getCreateTime()));
    }
    text.setText(time);

    return convertView;
  }

}
