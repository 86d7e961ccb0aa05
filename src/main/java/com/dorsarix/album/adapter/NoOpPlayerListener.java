/*
 * Player control listener whose four callbacks do nothing. CommentAdapter gives one to each audio
 * comment's player button.
 */
package com.dorsarix.album.adapter;

import com.dorsarix.album.widget.PlayerControlListener;

class NoOpPlayerListener implements PlayerControlListener {
	final CommentAdapter adapter;
	
	NoOpPlayerListener(CommentAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onProgress(int pos) {
	}

	@Override
	public void onPause() {
	}

	@Override
	public void onStop() {
	}
}
