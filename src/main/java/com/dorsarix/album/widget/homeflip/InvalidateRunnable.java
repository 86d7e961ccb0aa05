/*
 * Runnable whose run calls controller.invalidateCards, deferring that call until it is executed.
 */
package com.dorsarix.album.widget.homeflip;

class InvalidateRunnable implements Runnable {

	final FlipViewController controller;

	InvalidateRunnable(final FlipViewController controller) {
		this.controller = controller;
	}

	@Override
	public void run() {
		controller.invalidateCards();
	}

}
