/*
 * Called once MultiExportTask has finished its export and shown success.
 */
package com.dorsarix.album.task;

public interface MultiExportCallback {

	public void onExported();
	
}
