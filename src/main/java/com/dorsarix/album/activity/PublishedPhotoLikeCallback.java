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

    public void onLikeChanged(int liked) {
        ImageView imageView = (ImageView) activity.praiseLayout.findViewById(R.id.praise_btn);
        // Any value other than 1 counts as unliked and lowers the count by one. The count stays
        // right only if each call flips the state.
        if (liked == 1) {
            activity.albumGroup.setLikeCount(
                activity.albumGroup.getLikeCount() + 1);
            activity.albumGroup.setLiked(1);
            imageView.setImageResource(R.drawable.pic_praised);
        } else {
            activity.albumGroup.setLikeCount(
                activity.albumGroup.getLikeCount() - 1);
            activity.albumGroup.setLiked(0);
            imageView.setImageResource(R.drawable.pic_praise);
        }
        ((TextView) activity.praiseLayout.findViewById(
            R.id.praise_text)).setText((new StringBuilder("\u8d5e")).append(
            String
                .valueOf(activity.albumGroup.getLikeCount()))
            .toString());
        // Other screens receive the updated group after the local count and icon have changed.
        UserDispatcher.getInstance().dispatchUserLoaded(
            activity.albumGroup);
    }
}
