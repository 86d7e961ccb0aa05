/*
 * Receives the list of new camera-photo paths found by a scan.
 */
package com.dorsarix.album.task;

import java.util.List;

public interface PhotoScanCallback {
	
	void onPhotos(List result);

}
