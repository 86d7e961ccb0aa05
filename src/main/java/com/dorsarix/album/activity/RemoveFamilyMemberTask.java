/*
 * AsyncTask that sends a WuliApi prepareBatch request built from the current user's id and the
 * FamilyInfoActivity member's id. onPreExecute shows a MessageDialog, doInBackground builds the
 * request, and onPostExecute closes the dialog and acts on the response type. On type "0" it
 * dispatches the member record and clears query index entries for babies no longer linked to any
 * remaining family member. It then finishes the activity, returning the member.
 */
package com.dorsarix.album.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;

import com.dorsarix.album.WuliApplication;
import com.dorsarix.album.cache.QueryIndexStore;
import com.dorsarix.album.listener.RecordDispatcher;
import com.dorsarix.album.model.Album;
import com.dorsarix.album.model.MediaItem;
import com.dorsarix.album.request.Request;
import com.dorsarix.album.request.WuliApi;
import com.dorsarix.album.util.AndroidUtils;
import com.dorsarix.album.widget.MessageDialog;

import java.util.Iterator;
import java.util.List;

class RemoveFamilyMemberTask
extends AsyncTask {
    /**
     * Created in onPreExecute and set back to null once the response arrives.
     */
    MessageDialog progressDialog;
    final FamilyInfoActivity activity;

    RemoveFamilyMemberTask(FamilyInfoActivity activityEntity) {
        this.activity = activityEntity;
    }

    protected Request requestRelation(Void[] args) {
        Album user = WuliApplication.getInstance().getCurrentUser();
        return WuliApi.getInstance().prepareBatch(user.getUserId(), this.activity.member.getUserId(), null);
    }

    protected void handleResponse(Request response) {
        this.progressDialog.dismiss();
        this.progressDialog = null;
        // Types "0", "1" and "6" each have their own branch; any other type only closes the
        // dialog.
        if (response.getType().equals("0")) {
            if (!TextUtils.isEmpty(response.getTarget())) {
                AndroidUtils.showToast(this.activity, response.getTarget());
            }
            RecordDispatcher.getInstance().dispatchRecord(this.activity.member);
            Album user = WuliApplication.getInstance().getCurrentUser();
            List<Album> families = WuliApplication.getInstance().getFamilies();
            List<MediaItem> pages = user.getBabies();
            if (pages != null) {
                for (MediaItem item : pages) {
                    // Skips owned babies, babies whose father and mother ids both differ from the
                    // member, and every baby when the family list is null.
                    if (item.isOwner() || item.getFatherId() != this.activity.member.getUserId() && item.getMotherId() != this.activity.member.getUserId() || families == null) continue;
                    Iterator<Album> iterator = families.iterator();
                    // Delete only when no remaining family member is linked to this entry
                    boolean orphaned = true;
                    // A baby keeps its index entries if either parent id matches any family still
                    // listed, e.g. a matching mother id prevents deletion.
                    while (iterator.hasNext()) {
                        Album family = iterator.next();
                        if (item.getFatherId() == family.getUserId() || item.getMotherId() == family.getUserId()) {
                            orphaned = false;
                            break;
                        }
                    }
                    if (orphaned) {
                        QueryIndexStore.getInstance().deleteByBabyId(item.getBabyId());
                    }
                }
            }
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("user", this.activity.member);
            intent.putExtras(bundle);
            // -1 equals Activity.RESULT_OK; the member is returned in the user extra.
            this.activity.setResult(-1, intent);
            this.activity.finish();
        } else if (response.getType().equals("1")) {
            if (!TextUtils.isEmpty(response.getTarget())) {
                AndroidUtils.showToast(this.activity, response.getTarget());
            }
        } else if (response.getType().equals("6")) {
            // Shown on WuliActivity.currentActivity rather than this activity.
            AndroidUtils.showToast(WuliActivity.currentActivity, "网断了，和宝贝玩一会儿再来");
        }
    }

    @Override
    protected Object doInBackground(Object... params) {
        return this.requestRelation((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object request) {
        this.handleResponse((Request) request);
    }

    @Override
    protected void onPreExecute() {
        this.progressDialog = new MessageDialog(this.activity);
        this.progressDialog.show();
    }
}
