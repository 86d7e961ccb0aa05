/*
 * Hides the controller's cards and asks the GL surface for a new frame, doing nothing once the
 * controller is stopped.
 */
package com.dorsarix.album.widget.homeflip;

class RenderRunnable implements Runnable {

	final FlipViewController controller;

	RenderRunnable(final FlipViewController controller) {
		this.controller = controller;
	}

	@Override
	public void run() {
		if (!controller.stopped) {
			controller.cards.setVisible(false);
			controller.surfaceView.requestRender();
		}
	}

}
