package com.dorsarix.album.widget.homeflip;

import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.View;

import javax.microedition.khronos.opengles.GL10;

/**
 * The two pages of a flip, the one shown (front) and the one turned to (back), and the angle of
 * the turning leaf: 0 lies on the front page, 180 has uncovered the back page. Turning forward
 * lifts the front's right half; turning back lifts its left half.
 */
public class FlipAnimator {
	private static final long DURATION = 400;

	private final FlipViewController controller;
	private final ViewDualCards frontCards = new ViewDualCards(false);
	private final ViewDualCards backCards = new ViewDualCards(false);
	private volatile boolean visible;
	private volatile boolean forward = true;
	private volatile float angle;
	private volatile float fromAngle;
	private volatile float toAngle;
	private volatile long animationStart = -1;

	FlipAnimator(FlipViewController controller) {
		this.controller = controller;
	}

	/** Main thread: captures the two pages. */
	public void setCards(int front, View frontView, int back, View backView) {
		frontCards.setView(front, frontView, Bitmap.Config.ARGB_8888);
		backCards.setView(back, backView, Bitmap.Config.ARGB_8888);
		forward = back >= front;
	}

	/** A new surface has no textures: old meshes are dropped and the pages captured again. */
	public void onSurfaceCreated() {
		frontCards.clearCard();
		backCards.clearCard();
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	void setAngle(float angle) {
		animationStart = -1;
		this.angle = Math.max(0f, Math.min(180f, angle));
	}

	float getAngle() {
		return angle;
	}

	/** Turns the leaf from where it is to the given angle over a time in proportion. */
	void animateTo(float target) {
		fromAngle = angle;
		toAngle = target;
		animationStart = SystemClock.uptimeMillis();
	}

	/** Main thread, after an animation ended: the controller settles on the page it ended on. */
	public void refresh() {
		controller.onFlipFinished(angle >= 180f ? backCards.getIndex() : frontCards.getIndex());
	}

	public void draw(FlipGlRenderer renderer, GL10 gl) {
		frontCards.updateCard(renderer, gl);
		backCards.updateCard(renderer, gl);
		boolean finished = false;
		if (animationStart >= 0) {
			float span = Math.abs(toAngle - fromAngle) / 180f * DURATION;
			float t = span <= 0 ? 1f : (SystemClock.uptimeMillis() - animationStart) / span;
			if (t >= 1f) {
				t = 1f;
				animationStart = -1;
				finished = true;
			}
			angle = fromAngle + (toAngle - fromAngle) * t;
		}
		if (visible && frontCards.getCard() != null) {
			float a = angle;
			(forward ? frontCards.getLeftSide() : frontCards.getRightSide()).draw(gl, 0f);
			(forward ? backCards.getRightSide() : backCards.getLeftSide()).draw(gl, 0f);
			if (a < 90f) {
				(forward ? frontCards.getRightSide() : frontCards.getLeftSide()).draw(gl, forward ? -a : a);
			} else {
				(forward ? backCards.getLeftSide() : backCards.getRightSide()).draw(gl, forward ? 180f - a : a - 180f);
			}
		}
		if (finished) {
			controller.setSurfaceState(2);
		} else if (animationStart >= 0) {
			controller.getSurfaceView().requestRender();
		}
	}
}
