/*
 * Like result callback: it moves the photo's like count by one in the direction of the result,
 * then sets its liked flag and header icon. It rewrites the like label as a fixed prefix plus the
 * new count, then broadcasts the updated photo through UserDispatcher.dispatchUserLoaded.
 */
package com.dorsarix.album.activity;

import android.widget.ImageView;
import android.widget.TextView;

import com.dorsarix.album.R;
import com.dorsarix.album.listener.UserDispatcher;
import com.dorsarix.album.task.LikeListener;

class PublishedPhotoLikeCallback implements LikeListener {

    final PublishedPhotoDetailedInfoActivity activity;

    PublishedPhotoLikeCallback(PublishedPhotoDetailedInfoActivity a) {
        super();
        activity = a;
    }

    public void onLikeResult(int liked) {
        ImageView imageView = (ImageView) activity.headerView.findViewById(R.id.like_icon);
        // Only 1 counts as liked; any other value is handled as an unlike, so 0 takes a count of 5
        // down to 4.
        if (liked == 1) {
            activity.photo.setLikeCount(
                activity.photo.getLikeCount() + 1);
            activity.photo.setLiked(1);
            imageView.setImageResource(R.drawable.btn_like_selected);
        } else {
            activity.photo.setLikeCount(
                activity.photo.getLikeCount() - 1);
            activity.photo.setLiked(0);
            imageView.setImageResource(R.drawable.btn_like);
        }
        ((TextView) activity.headerView.findViewById(
            R.id.like_text)).setText((new StringBuilder("\u8d5e")).append(
            String
                .valueOf(activity.photo.getLikeCount()))
            .toString());
        // Sent after the local update, so listeners receive the new count and flag.
        UserDispatcher.getInstance().dispatchUserLoaded(
            activity.photo);
    }
}
