/*
 * Called after SingleExportTask has saved the exported file.
 */
package com.dorsarix.album.task;

public interface SingleExportCallback {

	public void onExported();
	
}
