/*
 * Opens the story browser for the message whose MessageItem is the clicked view's tag, looking the
 * story up by its key in the shared area item store. Nothing happens when the store has no entry
 * for that key. For link type 2 it also passes the one-based position of the linked photo.
 */
package com.dorsarix.album.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dorsarix.album.R;
import com.dorsarix.album.cache.AreaItemStore;
import com.dorsarix.album.model.Photo;
import com.dorsarix.album.model.Spot;
import com.dorsarix.album.model.UploadTask;

import java.util.List;

class MessageItemClickListener implements View.OnClickListener {

  final MessagesActivity activity;

  MessageItemClickListener(MessagesActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    // The tag must be a MessageItem, as set by the feed adapter; any other tag fails the cast.
    MessageItem item = (MessageItem) v.getTag();
    UploadTask task = item.story;
    Intent intent = new Intent();
    intent.setClass(activity, BrowseStoryActivity.class);
    Bundle bundle = new Bundle();
    // The story key from the upload task selects the Spot whose key and photos feed the intent.
    Spot spot = AreaItemStore.getAreaItemStore().getItem(task.getStoryKey());
    if (spot != null) {
      bundle.putSerializable("storyid", spot.getKey());
      bundle.putSerializable("from_messages_screen", true);

      // For link type 2 the matching photo's position is passed one-based; if no photo id matches,
      // index equals the list size, so the value passed is size + 1.
      if (task.getLinkType() == 2) {
        List<Photo> photos = spot.getPhotos();
        int index = 0;
        for (Photo p : photos) {
          if (p.getPhotoId().equals(task.getPicKey())) {
            break;
          }
          index += 1;
        }
        bundle.putInt("index", index + 1);
      }

      intent.putExtras(bundle);
      // The result comes back under HomeActivity's request code, and the screen change uses fade
      // animations.
      activity.startActivityForResultWithTransition(intent,
          HomeActivity.REQUEST_CODE, R.anim.fade_out, R.anim.fade_in);
    }
  }

}
