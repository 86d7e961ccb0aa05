/*
 * Handles the adapter's delayed auto-flip message: it selects the flip item given in arg1 and then
 * clears autoScrollPending.
 */
package com.dorsarix.album.adapter;

import android.os.Handler;
import android.os.Message;

class ScrollHandler extends Handler {
	final StoryPagerAdapter adapter;
	ScrollHandler(StoryPagerAdapter storyPagerAdapter) {
		adapter = storyPagerAdapter;		
	}
	@Override
	public void handleMessage(Message message)
	{
		int page = message.arg1;
		adapter.flipController.setSelection(page);
		adapter.autoScrollPending = false;
	}
}
