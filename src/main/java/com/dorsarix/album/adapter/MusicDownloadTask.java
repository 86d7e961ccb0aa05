/*
 * Runnable that downloads one music item. run() prefixes the music host to the item's relative URL
 * and hands it to MusicDownloader, with a callback bound to that same item.
 */
package com.dorsarix.album.adapter;

import com.dorsarix.album.model.ShareOptions;
import com.dorsarix.album.task.MusicDownloader;

class MusicDownloadTask implements Runnable {

    private final ShareOptions music;
    final SongClickListener controller;

    MusicDownloadTask(SongClickListener controller, ShareOptions music) {
        this.controller = controller;
        this.music = music;
    }

    @Override
    public void run() {
        new MusicDownloader("http://music-files.example" + music.getMusicUrl(),
                new MusicDownloadCallback(this, music)).download();
    }

}
