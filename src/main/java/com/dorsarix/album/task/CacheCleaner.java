/*
 * Reads the music list from MusicStore and clears the store. It then moves each cached file that
 * still exists from the media cache directory into the music directory. The new name is the MD5 of
 * a fixed URL prefix plus the music URL, and the music number is removed from a fresh store
 * instance.
 */
package com.dorsarix.album.task;

import com.dorsarix.album.cache.MusicStore;
import com.dorsarix.album.model.ShareOptions;
import com.dorsarix.album.util.Md5Util;
import com.dorsarix.album.util.StorageUtil;

import java.io.File;
import java.util.List;

public class CacheCleaner implements Runnable {

	@Override
	public void run() {
		// The list is read before clear() so that its entries are still available to the loop
		// below.
		List<ShareOptions> musics = MusicStore.getInstance().loadMusicList();
		
		MusicStore.getInstance().clear();
		
		if (musics != null) {
			String mediaCacheDir = StorageUtil.ensureAppDirectory("mediaCache") + "/";
			String musicDir = StorageUtil.ensureAppDirectory("music") + "/";
			
			// move cached files into the music directory, named by the hash of their URL
			for (ShareOptions music : musics) {
				File f = new File(mediaCacheDir + music.getMusicUrl());
				
				if (!f.exists()) {
					continue;
				}
				
				File file = new File(musicDir + Md5Util.md5("http://media-cdn.example" + music.getMusicUrl()));
				
				if (file.exists()) {
					file.delete();
				}
				
				f.renameTo(file);
				
				f.delete();
				
				MusicStore.getNewInstance().removeMusic(String.valueOf(music.getMusicNo()));
			}
		}
	}

}
