/*
 * Defers creating and starting a CoverBitmapTask to the handler's thread; the task decodes url,
 * receives filepath as its key, and has no preloaded bitmap.
 */
package com.dorsarix.album.widget;

class AsyncLoadRunnable implements Runnable {
	final DefaultLoadCallback owner;
    private final String url;
    private final String filepath;
    
	AsyncLoadRunnable (DefaultLoadCallback owner, String url, String filepath) {
		this.owner = owner;
		this.url = url;
		this.filepath = filepath;
    }
    
	@Override
	public void run() {
		CoverBitmapTask task = new CoverBitmapTask(owner.view, null, url, filepath, null);
  	  	task.execute(new Void[0]);
	}

}
