/*
 * Reads the ShareOptions song that DownloadAdapter put in the button tag and runs a
 * MusicDownloadTask for it on a new thread, one thread per click.
 */
package com.dorsarix.album.adapter;

import android.view.View;

import com.dorsarix.album.model.ShareOptions;

class SongClickListener implements View.OnClickListener {
	final DownloadAdapter adapter;
	SongClickListener(DownloadAdapter adapter){
		this.adapter = adapter;
	}
	
	@Override
	public void onClick(View v) {
		ShareOptions song = (ShareOptions)v.getTag();
		new Thread(new MusicDownloadTask(this, song)).start();
	}
}
