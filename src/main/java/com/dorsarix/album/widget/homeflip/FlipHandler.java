/*
 * Handler callback for the controller: message 1 clears the cached content size, requests a new
 * layout and is consumed; message 2 refreshes the cards but returns false, so the Handler's own
 * handleMessage still runs.
 */
package com.dorsarix.album.widget.homeflip;

import android.os.Handler;
import android.os.Message;

class FlipHandler implements Handler.Callback {

	final FlipViewController controller;

	FlipHandler(final FlipViewController controller) {
		this.controller = controller;
	}

	@Override
	public boolean handleMessage(Message message) {
		boolean handled;
		if (message.what == 1) {
			controller.contentWidth = 0;
			controller.contentHeight = 0;
			controller.requestLayout();
			handled = true;
		} else if (message.what == 2) {
			controller.cards.refresh();
			handled = false;
		} else {
			handled = false;
		}
		return handled;
	}

}
