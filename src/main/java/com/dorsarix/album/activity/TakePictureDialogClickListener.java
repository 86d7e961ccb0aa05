/*
 * Choice-list handler: item 0 calls captureImage, and any other index calls pickImage.
 */
package com.dorsarix.album.activity;

import android.content.DialogInterface;

class TakePictureDialogClickListener implements DialogInterface.OnClickListener {
	final TakePictureActivity activity;
	TakePictureDialogClickListener(TakePictureActivity activity){
		super();
		this.activity = activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
        if (which == 0) {
        	activity.captureImage();
        } else {
        	activity.pickImage();
        }
	}
}
