package com.dorsarix.album.activity;

import com.dorsarix.album.WuliApplication;
import com.dorsarix.album.model.MediaItem;
import com.dorsarix.album.task.BabyListCallback;

import java.util.List;

/**
 * Copies owner user id and owner profile image values from freshly loaded pages onto the user's existing pages.
 */
class ListUpdateCallback implements BabyListCallback {

    ListUpdateCallback(HomeActivity a) {
        activity = a;
    }

    @Override
    public void onLoaded(List newPages) {
        List existPages = activity.user.getBabies();
        for (MediaItem tempPage : (List<MediaItem>) newPages) {
            for (MediaItem p : (List<MediaItem>) existPages) {
                // Pages are matched by baby id; a new page matching several existing ones
                // updates them all, and unmatched pages are not added.
                if (p.getBabyId() == tempPage.getBabyId()) {
                    p.setOwnerUserId(tempPage.getOwnerUserId());
                    p.setOwnerProfileImg(tempPage.getOwnerProfileImg());
                }
            }
        }

        // The updated user is stored back on the application before the pages redraw.
        WuliApplication.getInstance().setUser(activity.user);
        activity.refreshPages();
    }

    final HomeActivity activity;
}
