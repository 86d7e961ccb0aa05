/*
 * Background task that asks WuliApi for update info off the UI thread. Back on the UI thread, it
 * copies the reply into the shared UpdateManager and may show the update dialog. doInBackground
 * and onPostExecute are raw-typed bridges that forward to the two typed methods.
 */
package com.dorsarix.album.activity;

import android.os.AsyncTask;

import com.dorsarix.album.request.Request;
import com.dorsarix.album.request.WuliApi;

import java.util.Hashtable;

class CheckUpdateTask extends AsyncTask {

    final UpdateManager updateManager;

    public CheckUpdateTask(final UpdateManager updateManager) {
        super();
        this.updateManager = updateManager;
    }

    protected Request fetchUpdateInfo(Void... params) {
        Request resp = WuliApi.getInstance().prepareRequest(null);
        return resp;
    }

    protected void handleUpdateResult(Request result) {
        // Only type "5" replies are read; other types leave the manager untouched. The state and
        // size values must be Integer and the other keys non-null, or this throws.
        if ("5".equals(result.getType())) {
            Hashtable respInfo = (Hashtable)result.getPayload();
            updateManager.updateState = ((Integer)respInfo.get("state")).intValue();
            updateManager.latestVersion = respInfo.get("version").toString();
            updateManager.fileSize = ((Integer)respInfo.get("size")).intValue();
            updateManager.downloadUrl = respInfo.get("url").toString();
            updateManager.updateMessage = respInfo.get("message").toString();

            if (updateManager.updateState != UpdateManager.STATE_NO_UPDATE &&
                updateManager.shouldRemind(updateManager.latestVersion)) {
                updateManager.showUpdateDialog();
            }
        }
    }

    @Override
    protected Object doInBackground(Object... params) {
        return fetchUpdateInfo((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        handleUpdateResult((Request)result);
    }
}
