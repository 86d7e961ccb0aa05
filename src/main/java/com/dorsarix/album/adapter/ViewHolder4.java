/*
 * Caches the label, icon and progress bar of one ProgressListAdapter row so each is found once per
 * inflation; progressBar is set only for progress rows.
 */
package com.dorsarix.album.adapter;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

public class ViewHolder4{
	final ProgressListAdapter owner;
	
	public ViewHolder4(ProgressListAdapter owner){
		this.owner = owner;
	}
	
	TextView    label;
	ImageView   icon;
	ProgressBar progressBar;
	
}
