/*
 * Downloads a music URL into a temporary file and then moves it into the music directory; both
 * files are named by the MD5 of the URL. download runs on the caller's thread and does nothing
 * when the target file already exists. It reports percent progress and the final path to an
 * optional DownloadListener.
 */
package com.dorsarix.album.task;

import com.dorsarix.album.util.Md5Util;
import com.dorsarix.album.util.StorageUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class MusicDownloader {

	public final static String TEMP_MUSICS_DIR = "temp_musics";
	public final static String MUSIC_DIR = "music";

	String url;
	
	String tempDirPath;
	
	String musicDirPath;
	
	DownloadListener listener;
	
	public MusicDownloader(String url, DownloadListener listener) {
		this.url = url;
		
		tempDirPath = StorageUtil.ensureAppDirectory(TEMP_MUSICS_DIR) + "/";
		musicDirPath = StorageUtil.ensureAppDirectory(MUSIC_DIR) + "/";
		
		this.listener = listener;
	}
	
	public void download() {
		String musicPath = musicDirPath + Md5Util.md5(url);
		String tempMusicPath = tempDirPath + Md5Util.md5(url);
		
		File f = new File(musicPath);
		
		if (!f.exists()) {
			try {
				HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
				
				// Only an HTTP 200 response is saved; any other code ends the call without
				// notifying the listener.
				if (connection.getResponseCode() == 200) {
					int total = connection.getContentLength();
					
					InputStream in = connection.getInputStream();
					
					File file = new File(tempMusicPath);
					
					if (file.exists()) {
						file.delete();
					}
					
					file.createNewFile();
					
					FileOutputStream out = new FileOutputStream(file);
					
					byte[] buffer = new byte[10240];
					
					int p = 0;
					
					int count;
					
					while((count = in.read(buffer)) != -1) {
						out.write(buffer, 0, count);
						
						if (listener != null) {
							p += count;
							
							// Progress is reported only when the server sent a positive length;
							// for example, 10240 of 20480 bytes gives 50.
							if (total > 0) {
								listener.onProgress(p * 100 / total);
							}
						}
					}
					
					out.close();
					
					// move the finished download from the temp directory into place
					file.renameTo(f);
					
					file.delete();
					
					if (listener != null) {
						listener.onFinished(musicPath);
					}
				}
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
	}
	
}
