/*
 * Holds the state of one share request (spot, titles, image choice, summary) with the activity and
 * a progress dialog built from it, for subclasses to fill and read.
 */
package com.dorsarix.album.m;

import android.app.Activity;

import com.dorsarix.album.model.Spot;
import com.dorsarix.album.widget.MessageDialog;

public class ShareBase {
	public Spot info;
	public String title;
	public int imageIndex;
	public boolean useCover;
	public Activity activity;
	public MessageDialog progressDialog;
	public String summary;
	
	public ShareBase(Activity activity) {
		this.activity = activity;
		this.progressDialog = new MessageDialog(this.activity);
	}
}
