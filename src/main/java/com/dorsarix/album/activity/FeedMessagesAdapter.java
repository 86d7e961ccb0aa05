/*
 * Feeds message rows from the activity's messageItems list. Each row's circular avatar and square
 * photo are sized and configured once, when the row is first inflated. On every call the avatar,
 * photo, name, audio player or text label, and time are then bound again. Audio stories (content
 * type 2) show a player bound to a built audio path, while other stories show their content text
 * in the delete-button view. A tap on a photo goes to the activity's shared click listener, which
 * reads the MessageItem stored as the view's tag.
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
import com.dorsarix.album.widget.AsyncImageView;
import com.dorsarix.album.widget.PlayerBtnView;
import com.dorsarix.album.widget.PortraitAsyncImageView;

class FeedMessagesAdapter extends BaseAdapter {

  final MessagesActivity activity;

  FeedMessagesAdapter(MessagesActivity activity) {
    this.activity = activity;
  }

  @Override
  public int getCount() {
    return this.activity.messageItems.size();
  }

  @Override
  public Object getItem(int position) {
    return this.activity.messageItems.get(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {

    // Sizes and styling are set only when a row is first created; recycled rows keep them, so
    // per-item data is bound below on every call.
    if (convertView == null) {
      convertView = LayoutInflater.from(activity).inflate(
          R.layout.messageitem, null);

      DisplayMetrics metrics = this.activity.getResources()
          .getDisplayMetrics();

      // Avatar
      PortraitAsyncImageView portrait = (PortraitAsyncImageView) convertView
          .findViewById(R.id.item_avatar);
      LayoutParams lp = portrait.getLayoutParams();
      // The avatar side is one seventh of the screen width, e.g. 1080 / 7 = 154 px, and half of
      // that (77) is passed as the shape's third argument.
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
      // The photo thumbnail is one fifth of the screen width, e.g. 1080 / 5 = 216 px square.
      lp.width = metrics.widthPixels / 5;
      lp.height = lp.width;
      photo.setLayoutParams(lp);
      photo.setCacheGroup(this.activity.tag);
      photo.setOrientationListener(ImageParams.createPreset("rect", 1));

      TextView text = (TextView) convertView.findViewById(R.id.item_name);
      // Any failure from setting fake bold is swallowed, leaving the name in its normal weight.
      try {
        text.getPaint().setFakeBoldText(true);
      } catch (Throwable e) {
      }
    }

    MessageItem info = (MessageItem) this.activity.messageItems.get(position);
    PortraitAsyncImageView portrait = (PortraitAsyncImageView) convertView
        .findViewById(R.id.item_avatar);
    // Reset runs before the emptiness check, so a recycled row is reset even when this item has no
    // portrait URL.
    portrait.reset();
    if (!TextUtils.isEmpty(info.portraitUrl)) {
      portrait.setSourceType(1);
      String url = info.portraitUrl;
      // Relative portrait paths get a fixed host prefix; a value that already starts with http is
      // used as is.
      if (!url.startsWith("http")) {
        url = "http://stories.example" + info.portraitUrl;
      }
      portrait.setImageUrl(url);
      portrait.reload();
    }

    AsyncImageView photo = (AsyncImageView) convertView
        .findViewById(R.id.pic);
    photo.reset();
    if (!TextUtils.isEmpty(info.story.getPic())) {
      // The MessageItem is stored as the photo's tag because the shared click listener reads it
      // back from the clicked view.
      photo.setTag(info);
      photo.setOnClickListener(activity.viewClickListener);
      photo.setSourceType(1);
      photo.setImageUrl(info.story.getPic());
      photo.reload();
    }
    TextView text = (TextView) convertView.findViewById(R.id.item_name);
    text.setText(info.story.getRoleName());

    PlayerBtnView player = (PlayerBtnView) convertView
        .findViewById(R.id.item_player);
    TextView btnDelete = (TextView) convertView.findViewById(R.id.btn_delete);
    if (info.story.getContentType() == 2) {
      player.setVisibility(View.VISIBLE);
      btnDelete.setVisibility(View.GONE);

      String path = "http://photos.example/userPhotos/";
      // Message type 2 switches the audio to a different base directory; the file path is then
      // built from the story's user id and the item's subtitle.
      if (info.story.getMsgType() == 2) {
        path = "http://photos.example/label/photos/";
      }
      path += info.story.getUserId() + "/" + info.subtitle;
      player.bindData(this.activity.tag, info.story.getDuration(), path,
          new int[] { R.drawable.reply_audio_icon1, R.drawable.reply_audio_icon2,
              R.drawable.reply_audio_icon3 }, new FeedPlayerCallback(this));

    } else {
      // Non-audio rows reuse the delete-button view to show the item's content text.
      player.setVisibility(View.GONE);
      btnDelete.setVisibility(View.VISIBLE);
      btnDelete.setText(info.subtitle);
    }

    text = (TextView) convertView.findViewById(R.id.item_comment);
    text.setText(info.timeText);

    return convertView;
  }

}
