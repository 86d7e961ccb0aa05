/*
 * Holds one page of the flip: its index, a weak reference to its view, the bitmap captured from
 * that view and the card mesh built from it. setView captures a fresh bitmap; updateCard, given a
 * GL10, turns that bitmap into a CardMesh, recycles the bitmap and splits the card into left and
 * right halves. Most mutators are synchronized, so capturing and card building do not interleave.
 */
package com.dorsarix.album.widget.homeflip;

import android.graphics.Bitmap;
import android.view.View;

import com.dorsarix.album.util.common.BitmapRecycler;
import com.dorsarix.album.util.common.ObjectUtil;

import java.lang.ref.WeakReference;

import javax.microedition.khronos.opengles.GL10;

public class ViewDualCards {
	/**
	 * -1 means no page is assigned.
	 */
	private int index = -1;
	/**
	 * Weak, so this page does not keep the view alive; getView returns null once the view is
	 * collected.
	 */
	private WeakReference viewRef;
	private Bitmap bitmap;
	private CardMesh card;
	private VertexBuffer leftSide = new VertexBuffer();
	private VertexBuffer rightSide = new VertexBuffer();
	private boolean mirrored = true;

	public ViewDualCards(boolean mirror) {
		leftSide.setMirrored(mirror);
		rightSide.setMirrored(mirror);
		mirrored = mirror;
	}

	private void recycleBitmap() {
		BitmapRecycler.recycle(this.bitmap);
		this.bitmap = null;
	}

	private void releaseCard() {
		if (card != null) {
			card.release();
			card = null;
		}
	}

	public int getIndex() {
		return index;
	}

	synchronized void setIndex(int index) {
		this.index = index;
		viewRef = null;
		recycleBitmap();
		releaseCard();
	}

	public synchronized void updateCard(FlipGlRenderer renderer, GL10 gl) {
		if (bitmap != null) {
			if (card != null) {
				card.destroy(gl);
			}
			card = CardMesh.create(bitmap,
					renderer, gl);

			// Once the card exists the bitmap is recycled, so the card is the only image this page
			// still holds.
			recycleBitmap();

			leftSide.setCard(card);
			rightSide.setCard(card);

			float top = card.getContentHeight();
			float right = card.getContentWidth();
			float height = card.getHeight();
			float sqwidth = card.getWidth();

			// Left half in pixels, corners ordered top-left, bottom-left, bottom-right, top-right,
			// spanning x from 0 to right/2 and y from 0 to the content height.
			leftSide.setVertices(new float[] { 0f, top, 0f,

			0f, 0f, 0f,

			right / 2, 0f, 0f,

			right / 2, top, 0f, });

			// Texture v runs downward, so the top vertex gets v 0; content can be smaller than the
			// card, hence the division, e.g. content width 480 on a 512-wide card puts the
			// midpoint at u = 240 / 512 = 0.46875.
			leftSide.setTexCoords(new float[] { 0, 0, 0,

			top / height, right / 2 / sqwidth,

			top / height, right / 2 / sqwidth, 0 });

			rightSide.setVertices(new float[] { right / 2, top, 0f,

			right / 2, 0f, 0f,

			right, 0f, 0f,

			right, top, 0f, });

			rightSide.setTexCoords(new float[] { right / 2 / sqwidth, 0,

			right / 2 / sqwidth, top / height,

			right / sqwidth, top / height,

			right / sqwidth, 0, });
			FlipGlRenderer.prepareGl(gl);
		}
	}

	synchronized boolean setView(int index, View view, Bitmap.Config config) {
		BitmapRecycler.checkState();
		boolean changed = false;
		// A new capture is needed when the index or the view identity changes, or when there is no
		// bitmap and ObjectUtil.notNull(card) is false.
		if (this.index != index || getView() != view
				|| (bitmap == null && !ObjectUtil.notNull(card))) {
			this.index = index;
			viewRef = null;
			releaseCard();
			if (view != null) {
				viewRef = new WeakReference(view);
				recycleBitmap();
				this.bitmap = ViewCapture.capture(view, config);
			} else {
				recycleBitmap();
			}
			changed = true;
		}
		return changed;
	}

	public View getView() {
		View view = null;
		if (this.viewRef != null) {
			view = (View) this.viewRef.get();
		}
		return view;
	}

	public synchronized void reset() {
		this.index = -1;
		this.viewRef = null;
		recycleBitmap();
		releaseCard();
	}

	public CardMesh getCard() {
		return card;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public VertexBuffer getLeftSide() {
		return leftSide;
	}

	public VertexBuffer getRightSide() {
		return rightSide;
	}

	public synchronized void clearCard() {
		this.card = null;
	}

	@Override
	public String toString() {
		return "ViewDualCards: (" + index + ", view: " + getView() + ")";
	}
}
