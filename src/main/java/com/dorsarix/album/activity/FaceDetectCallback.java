/*
 * Runs on the crop activity's handler after FaceDetectTask finishes and turns its results into
 * crop highlights: one per detected face, or a single centred box when none was found.
 */
package com.dorsarix.album.activity;

import android.widget.Toast;

import com.dorsarix.album.widget.ImageViewTouchBase;

class FaceDetectCallback implements Runnable {
	final FaceDetectTask detector;
	
	FaceDetectCallback(FaceDetectTask detectTask) {
		super();
		detector = detectTask;
	}
	public void run() {
		this.detector.activity.multipleFaces = this.detector.faceCount > 1;
		if (this.detector.faceCount > 0) {
			int i=0;
			while(i<detector.faceCount){
				this.detector.applyFaceCrop(this.detector.faces[i]);
				i++;
			}
		} else {
			this.detector.applyCenterCrop();
		}
		((ImageViewTouchBase) this.detector.activity.imageView).centerImage(true, true);
		this.detector.activity.imageView.invalidate();
		// Exactly one highlight is preselected and focused; with several, none is focused and a
		// hint toast is shown.
		if (this.detector.activity.imageView.getHighlightCount() == 1) {
			this.detector.activity.selectedHighlight = this.detector.activity.imageView
					.getHighlight(0);
			this.detector.activity.selectedHighlight.setFocused(true);
		}
		if (this.detector.faceCount > 1) {
			Toast.makeText(this.detector.activity,
					"Multi face crop help", Toast.LENGTH_SHORT).show();
		}
	}
}
