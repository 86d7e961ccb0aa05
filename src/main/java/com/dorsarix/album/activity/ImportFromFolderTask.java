/*
 * Imports every file in the import directory in the background. Each file is moved into the save
 * directory under a hashed name and turned into a PhotoInfo by the home activity, and the list
 * goes back to the UI thread. A progress dialog is shown in onPreExecute and is dismissed first in
 * onImported, which then pushes the photos through the activity's upload, save and refresh steps.
 * doInBackground and onPostExecute only delegate to scanFolder and onImported.
 */
package com.dorsarix.album.activity;

import android.os.AsyncTask;

import com.dorsarix.album.cache.ConfigPrefs;
import com.dorsarix.album.model.Photo;
import com.dorsarix.album.server.PathConfig;
import com.dorsarix.album.util.Md5Util;
import com.dorsarix.album.widget.MessageDialog;

import java.io.File;
import java.util.ArrayList;

/**
 * 从文件夹导入任务
 */
class ImportFromFolderTask extends AsyncTask<Void, Void, ArrayList<PhotoInfo>> {

    ImportFromFolderTask(HomeActivity a) {
        activity = a;
    }

    protected ArrayList<PhotoInfo> scanFolder(Void... params) {
        ArrayList<PhotoInfo> pics = new ArrayList<PhotoInfo>();
        File file = new File(PathConfig.importDir);
        // A missing import directory yields an empty list, which onImported still processes.
        if (file.exists()) {
            File files[] = file.listFiles();

            for (int i = 0; i < files.length; i++) {
                File f = files[i];

                // The new name is the MD5 of the config path, an underscore, the current millis
                // and the original name run together. For example, a.jpg at millis 1234 hashes the
                // path plus "_1234a.jpg", so files with the same name imported at different times
                // get different targets.
                String newFileName = new StringBuilder()
                        .append(PathConfig.saveDir)
                        .append("/")
                        .append(Md5Util.md5(ConfigPrefs.getInstance().getYoupaiPath()
                                + "_"
                                + System.currentTimeMillis() + f.getName()))
                        .toString();
                // A failed rename leaves the original file in place and it is skipped.
                if (!f.renameTo(new File(newFileName)))
                    continue;
                // Built from the new path, because the file no longer sits at its old one; a null
                // result is dropped.
                PhotoInfo pinfo = activity.createPhotoInfo(newFileName);
                if (pinfo != null)
                    pics.add(pinfo);
                // 删除临时图片
                f.delete();
            }
        }
        return pics;
    }

    @Override
    protected void onPreExecute() {
        progressDialog = new MessageDialog(activity, "正在导入");
    }

    protected void onImported(ArrayList<PhotoInfo> photos) {
        progressDialog.dismiss();
        progressDialog = null;
        activity.onFolderPhotosImported(photos);

        // Converted with the flag true; the returned upload items are what is recorded and queued
        // below.
        ArrayList<Photo> content = activity.toUploadPhotos(photos, true);
        for (Photo w : content) {
            // The file path stored in the exif field is the imported path.
            activity.importedPaths.add(w.getImagePath());
        }

        activity.photoUploader.loadItems(content);
        activity.saveStories();
        // Only a non-empty import triggers the new-photos hook; the refresh calls after it run
        // even for an empty list.
        if (photos.size() > 0)
            activity.onNewPhotosAdded();
        activity.refreshPhotoList();
        activity.recordEvent("upload_image_from_computer_count");
        activity.refreshContent();
        activity.afterPhotosImported();
    }

    @Override
    protected ArrayList<PhotoInfo> doInBackground(Void... as) {
        return scanFolder(as);
    }

    @Override
    protected void onPostExecute(ArrayList<PhotoInfo> list) {
        onImported(list);
    }

    MessageDialog progressDialog;
    final HomeActivity activity;
}
