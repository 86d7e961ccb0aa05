/*
 * Receives download progress as a percent and the saved file path.
 */
package com.dorsarix.album.task;

public interface DownloadListener {

	public void onProgress(int p);
	
	public void onFinished(String p);
	
}
