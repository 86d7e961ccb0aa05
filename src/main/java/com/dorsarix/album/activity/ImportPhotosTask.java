/*
 * Turns a given array of file paths into PhotoInfo objects off the UI thread and hands them to the
 * home activity's onPhotosChosen. A progress dialog shows from onPreExecute until onImported.
 * Paths whose file does not exist are skipped.
 */
package com.dorsarix.album.activity;

import android.os.AsyncTask;

import com.dorsarix.album.widget.MessageDialog;

import java.io.File;
import java.util.ArrayList;

/**
 * 导入图片任务
 */
class ImportPhotosTask extends AsyncTask<Void, Void, ArrayList<PhotoInfo>> {

    ImportPhotosTask(HomeActivity a, String path[]) {
        activity = a;
        paths = path;
    }

    protected ArrayList<PhotoInfo> loadPhotos(Void... params) {
        ArrayList<PhotoInfo> pics = new ArrayList<PhotoInfo>();
        // The choose_photo event is recorded on every run; the count event is recorded only when
        // at least one path was given.
        activity.recordEvent("choose_photo");
        if (paths != null) {
            if (paths.length > 0)
                activity.recordEvent("choose_photo_num", paths.length);
            // Any throwable ends the loop silently, and the photos built before it are still
            // returned.
            try {
                PhotoInfo pinfo;
                for (int i = 0; i < paths.length; i++) {
                    String f = paths[i];
                    if (new File(f).exists()) {

                        pinfo = activity.createPhotoInfo(f);
                        pics.add(pinfo);
                    }
                }
            } catch (Throwable e) {
            }
        }
        return pics;
    }

    protected void onImported(ArrayList<PhotoInfo> photos) {
        // Errors while closing the dialog or handing over the photos are printed, not rethrown.
        try {
            progressDialog.dismiss();
            progressDialog = null;

            activity.onPhotosChosen(photos);

        } catch (Throwable r) {
            r.printStackTrace();
        }

    }

    @Override
    protected ArrayList<PhotoInfo> doInBackground(Void... as) {
        return loadPhotos(as);
    }

    @Override
    protected void onPostExecute(ArrayList<PhotoInfo> list) {
        onImported(list);
    }

    @Override
    protected void onPreExecute() {
        progressDialog = new MessageDialog(activity, "正在导入");
    }

    String paths[];
    MessageDialog progressDialog;
    final HomeActivity activity;
}
