/*
 * Story browse callback that opens BrowseStoryActivity read-only for a story. The bundle carries
 * the story under story, editable set to false, and the album under user only when one is given,
 * so the receiver must cope without a user. The start goes through the activity's transition
 * helper with fade_out and fade_in.
 */
package com.dorsarix.album.activity;

import android.content.Intent;
import android.os.Bundle;

import com.dorsarix.album.R;
import com.dorsarix.album.model.Album;
import com.dorsarix.album.model.Spot;
import com.dorsarix.album.task.StoryBrowseListener;

class PublishedPhotoStoryCallback implements StoryBrowseListener {

    final PublishedPhotoDetailedInfoActivity activity;

    PublishedPhotoStoryCallback(PublishedPhotoDetailedInfoActivity a) {
        super();
        activity = a;
    }

    public void onStoryBrowse(Spot story, Album user) {

        android.content.Intent intent = new Intent();
        intent.setClass(activity, (com.dorsarix.album.activity.BrowseStoryActivity.class));
        Bundle data = new Bundle();
        data.putSerializable("story", story);
        data.putBoolean("editable", false);
        if (user != null)
            data.putSerializable("user", user);
        intent.putExtras(data);
        activity.startActivityWithTransition(intent,
            R.anim.fade_out, R.anim.fade_in);
    }
}
