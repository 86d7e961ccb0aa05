/*
 * Binds a two-column grid of label photos from the activity's rows. Each cell is half the screen
 * width and holds a square thumbnail, sized from the screen width once on inflation. On every bind
 * the left image is loaded from the row's first entry. The right cell is hidden when the row has
 * one entry and loaded from the second entry otherwise. Each image stores its LabelPic as its tag
 * and shares the activity's item click listener, which is how a tap is tied to a picture.
 */
package com.dorsarix.album.activity;

import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;

import com.dorsarix.album.R;
import com.dorsarix.album.image.ImageParams;
import com.dorsarix.album.widget.AsyncImageView;

import java.util.List;

/**
 * Two-column grid row: each item in the activity's rows is a list of one or two LabelPic
 * entries, left then right.
 */
class LabelPicsAdapter extends BaseAdapter {

  final LabelPicsActivity activity;

  LabelPicsAdapter(LabelPicsActivity activity) {
    this.activity = activity;
  }

  @Override
  public int getCount() {
    return this.activity.rows.size();
  }

  @Override
  public Object getItem(int position) {
    return this.activity.rows.get(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {

    if (convertView == null) {
      convertView = LayoutInflater.from(activity).inflate(
          R.layout.label_pic, null);

      DisplayMetrics metrics = this.activity.getResources()
          .getDisplayMetrics();
      // The default padding is subtracted twice from each cell's width: on a 1080 px screen with
      // 10 px padding, each cell is 540 px and each thumbnail 520 px square.
      int marginTop = (int) activity.getResources().getDimension(
          R.dimen.Default_Padding);

      View left = convertView.findViewById(R.id.label_pics_left);
      AsyncImageView leftImg = (AsyncImageView) left
          .findViewById(R.id.pic);
      leftImg.setCacheGroup(this.activity.tag);
      LayoutParams lp = left.getLayoutParams();
      lp.width = metrics.widthPixels / 2;
      left.setLayoutParams(lp);

      lp = leftImg.getLayoutParams();
      lp.width = metrics.widthPixels / 2 - marginTop * 2;
      lp.height = lp.width;
      leftImg.setLayoutParams(lp);
      leftImg.setOrientationListener(ImageParams.createPreset("rect", 1));

      View right = convertView.findViewById(R.id.label_pics_right);
      AsyncImageView rightImg = (AsyncImageView) right
          .findViewById(R.id.pic);
      rightImg.setCacheGroup(this.activity.tag);
      lp = right.getLayoutParams();
      lp.width = metrics.widthPixels / 2;
      right.setLayoutParams(lp);

      lp = rightImg.getLayoutParams();
      lp.width = metrics.widthPixels / 2 - marginTop * 2;
      lp.height = lp.width;
      rightImg.setLayoutParams(lp);
      rightImg.setOrientationListener(ImageParams.createPreset("rect", 1));

    }

    // Rows must hold one or two entries; an empty list would make get(0) throw.
    List<LabelPic> list = (List<LabelPic>) getItem(position);
    LabelPic lbPic = list.get(0);
    View left = convertView.findViewById(R.id.label_pics_left);
    AsyncImageView leftImg = (AsyncImageView) left
        .findViewById(R.id.pic);
    leftImg.reset();
    // The URL is built from the picture's owner id and its picture id under a fixed path prefix.
    leftImg.setImageUrl("http://stories.example/label/photos/" + lbPic.userId + "/"
        + lbPic.picId + "!px320");
    leftImg.reload();
    leftImg.setTag(lbPic);
    leftImg.setOnClickListener(activity.itemClickListener);

    View right = convertView.findViewById(R.id.label_pics_right);
    if (list.size() == 1) {
      // INVISIBLE rather than GONE keeps the empty right cell's space, so a lone left picture
      // stays at half width instead of shifting.
      right.setVisibility(View.INVISIBLE);
    } else {
      LabelPic lbPicR = list.get(1);
      // Visibility is restored here because a recycled row may have hidden this cell for a
      // one-entry row.
      right.setVisibility(View.VISIBLE);
      AsyncImageView rightImg = (AsyncImageView) right
          .findViewById(R.id.pic);
      rightImg.reset();
      rightImg.setImageUrl("http://stories.example/label/photos/" + lbPicR.userId + "/"
          + lbPicR.picId + "!px320");
      rightImg.reload();
      rightImg.setTag(lbPicR);
      rightImg.setOnClickListener(activity.itemClickListener);

    }

    return convertView;
  }

}
