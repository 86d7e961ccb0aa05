/*
 * Runnable that, when run, calls setSelection on the controller with the position fixed at
 * construction and true as the second argument.
 */
package com.dorsarix.album.widget.homeflip;

class DelayedSelectRunnable implements Runnable {

	final FlipViewController controller;
	private final int position;

	DelayedSelectRunnable(final FlipViewController controller,
			final int position) {
		this.controller = controller;
		this.position = position;
	}

	@Override
	public void run() {
		controller.setSelection(position, true);
	}

}
