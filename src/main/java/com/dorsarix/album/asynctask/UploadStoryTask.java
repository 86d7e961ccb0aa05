/*
 * Runs the whole upload in doInBackground and returns the number of photos sent, or -1 for any
 * failure. Records already marked uploaded are skipped, so a retry after a failure resends only
 * what is left. A youpai URI, once assigned, is reused. The story is then formatted by DataFormat
 * and sent as a one-element JSON array through WuliApi for Config's current user.
 */
package com.dorsarix.album.asynctask;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.dorsarix.album.bean.Record;
import com.dorsarix.album.bean.RecordAreaItem;
import com.dorsarix.album.cache.Config;
import com.dorsarix.album.dataformat.DataFormat;
import com.dorsarix.album.request.WuliApi;
import com.dorsarix.album.task.PublishQueue;
import com.dorsarix.album.util.Md5Util;

/**
 * Uploads the story's photos not yet stored to the storage host (under their youpai path), then
 * reports the story through upstroypics; the listener hears the number of photos uploaded, and
 * only when the report succeeded.
 */
public class UploadStoryTask extends AsyncTask<Void, Void, Integer> {

    public interface UploadStoryListener {
        void onSucess(int uploadCount);
    }

    RecordAreaItem item;
    Context context;
    UploadStoryListener listener;

    public UploadStoryTask(RecordAreaItem item, Context context, UploadStoryListener listener) {
        this.item = item;
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected Integer doInBackground(Void... params) {
        int count = 0;
        for (Record record : item.getRecords()) {
            if (record.isHasUpload()) {
                continue;
            }
            // Joins the configured youpai path with the md5 of the local uri, so the same local
            // file always maps to the same remote path.
            if (TextUtils.isEmpty(record.getYoupaiUri())) {
                record.setYoupaiUri("/" + Config.getInstance().getYoupaiPath() + "/" + Md5Util.md5(record.getUri()));
            }
            // A failed photo returns at once, and photos later in the list stay unmarked for the
            // next attempt.
            if (!PublishQueue.uploadFile(record.getUri(), "http://storage.example" + record.getYoupaiUri())) {
                return -1;
            }
            record.setHasUpload(true);
            count++;
        }
        // Audio is sent only when both its local and remote paths are set, and it does not add to
        // the count.
        if (!TextUtils.isEmpty(item.getLocalAudioUrl()) && !TextUtils.isEmpty(item.getYoupaiAudioUrl())
                && !PublishQueue.uploadFile(item.getLocalAudioUrl(), "http://storage.example" + item.getYoupaiAudioUrl())) {
            return -1;
        }
        JSONArray data = new JSONArray();
        data.add(DataFormat.formatRecordAreaItem(item));
        long userId = Config.getInstance().getCurrentUser().getUserId();
        // the legacy user has no baby, so the story goes out under baby 0
        return "0".equals(WuliApi.getInstance().prepareRequest(userId, 0, data.toJSONString(), 0, null).getType())
                ? count : -1;
    }

    @Override
    protected void onPostExecute(Integer count) {
        // A story with nothing left to upload yields 0 and still calls the listener; -1 calls
        // nothing.
        if (count >= 0 && listener != null) {
            listener.onSucess(count);
        }
    }
}
