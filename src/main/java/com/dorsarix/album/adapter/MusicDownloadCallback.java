/*
 * Records download progress and completion on the ShareOptions item. After each update it posts an
 * empty message 0 to the handler reached through task.controller.adapter. onFinished keeps only
 * the downloaded flag, not the path.
 */
package com.dorsarix.album.adapter;

import com.dorsarix.album.model.ShareOptions;
import com.dorsarix.album.task.DownloadListener;

class MusicDownloadCallback implements DownloadListener {

    private final ShareOptions music;
    final MusicDownloadTask task;

    MusicDownloadCallback(MusicDownloadTask task, ShareOptions music) {
        this.task = task;
        this.music = music;
    }

    @Override
    public void onProgress(int progress) {
        music.setDownloadProgress(progress);
        task.controller.adapter.handler.sendEmptyMessage(0);
    }

    @Override
    public void onFinished(String path) {
        music.setDownloaded(true);
        task.controller.adapter.handler.sendEmptyMessage(0);
    }

}
