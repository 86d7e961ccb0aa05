/*
 * Adds crop highlights on top of the zoomable, pannable image from ImageViewTouchBase. On every
 * pan, zoom or layout, each highlight's matrix is copied from the image matrix or translated by
 * the same amount, so highlights stay attached to the image. Touch handling reads state from the
 * hosting CropImageActivity. While it is picking, touches move focus between highlights and
 * lifting the finger commits one. Otherwise a press grabs a highlight to move or resize it, and
 * lifting recentres both the highlight and the image.
 */
package com.dorsarix.album.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.dorsarix.album.activity.CropImageActivity;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * this view displays image and user-selected highlights also provides abilities
 * such as move,zoom and scale of the image
 * 
 */
public class CropImageView extends ImageViewTouchBase {

	/**
	 * Holds only CropHighlightView instances. Every reader casts its elements.
	 */
	private ArrayList cropRects = new ArrayList();
	private CropHighlightView activeRect = null;
	float touchX, touchY;
	int activeHandle;
	private Context context;

	public CropImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	/**
	 * Unfocuses every highlight, then focuses the first one under the touch point, so at most one
	 * ends up focused.
	 */
	private void handleSelectTouch(MotionEvent event) {
		for (int i = 0; i < cropRects.size(); i++) {
			CropHighlightView hv = (CropHighlightView) cropRects.get(i);
			hv.setFocused(false);
			hv.updateDrawRect();
		}
		for (int i = 0; i < cropRects.size(); i++) {
			CropHighlightView hv = (CropHighlightView) cropRects.get(i);
			int edge = hv.getHandleAt(event.getX(), event.getY());
			// 1 means the point misses the highlight
			if (edge != 1) {
				if (!hv.isFocused()) {
					hv.setFocused(true);
					hv.updateDrawRect();
				}
				break;
			}
		}
		invalidate();
	}

	/**
	 * Pans just enough to bring the highlight inside the image bounds. Example: boundLeft 0 and
	 * r.left -30 give +30. When both sides overflow, the left or top correction wins.
	 */
	private void ensureVisible(CropHighlightView hv) {
		Rect r = hv.drawRect;
		int panDeltaX1 = Math.max(0, this.boundLeft - r.left);
		int panDeltaX2 = Math.min(0, boundRight - r.right);
		int panDeltaY1 = Math.max(0, boundTop - r.top);
		int panDeltaY2 = Math.min(0, boundBottom - r.bottom);
		int panDeltaX = panDeltaX1 != 0 ? panDeltaX1 : panDeltaX2;
		int panDeltaY = panDeltaY1 != 0 ? panDeltaY1 : panDeltaY2;
		if (panDeltaX != 0 || panDeltaY != 0) {
			panBy(panDeltaX, panDeltaY);
		}
	}

	/**
	 * Picks a scale at which the highlight spans 60% of the view. For example, a 1000 px wide view
	 * and a 250 px wide highlight give 2.4, multiplied by the current scale and never below 1. It
	 * zooms, animated over 300 ms about the highlight's screen centre, only when the change
	 * exceeds 10% of the target.
	 */
	private void centerOnHighlight(CropHighlightView hv) {
		Rect r = hv.drawRect;
		float width = r.width();
		float hegiht = r.height();
		float scaleWidth = getWidth() / width * 0.6f;
		float scaleHeight = getHeight() / hegiht * 0.6f;
		float sValue = Math.min(scaleWidth, scaleHeight);
		float scale = Math.max(1, sValue * getScale());
		if (Math.abs(scale - getScale()) / scale > 0.1) {
			float[] coordinates = new float[] { hv.cropRectF.centerX(),
					hv.cropRectF.centerY() };
			getImageMatrix().mapPoints(coordinates);
			zoomToAnimated(scale, coordinates[0], coordinates[1], 300F);
		}
		ensureVisible(hv);
	}

	public int getHighlightCount() {
		return cropRects.size();
	}

	public CropHighlightView getHighlight(int idx) {
		return (CropHighlightView) cropRects.get(idx);
	}

	/**
	 * Highlights are shifted by the same delta as the image, so their screen position stays in
	 * sync without rebuilding from the image matrix.
	 */
	@Override
	protected void postTranslate(float dx, float dy) {
		super.postTranslate(dx, dy);
		for (int i = 0; i < cropRects.size(); i++) {
			CropHighlightView hv = (CropHighlightView) cropRects.get(i);
			hv.matrix.postTranslate(dx, dy);
			hv.updateDrawRect();
		}
	}

	/**
	 * After any zoom, each highlight takes a copy of the new image matrix.
	 */
	@Override
	protected void zoomTo(float currentScale, float originalScale, float targetScale) {
		super.zoomTo(currentScale, originalScale, targetScale);
		Iterator iterator = cropRects.iterator();
		while (iterator.hasNext()) {
			CropHighlightView hv = (CropHighlightView) iterator.next();
			hv.matrix.set(getImageMatrix());
			hv.updateDrawRect();
		}
	}

	public void addHighlight(CropHighlightView hv) {
		cropRects.add(hv);
	}

	public void clearHighlights() {
		cropRects.clear();
	}

	public void showHighlight(CropHighlightView hv) {
		cropRects.add(hv);
		invalidate();
	}

	@Override
	protected void zoomIn() {
		super.zoomIn();
		for (Iterator iterator = cropRects.iterator(); iterator.hasNext();) {
			CropHighlightView hv = (CropHighlightView) iterator.next();
			hv.matrix.set(getImageMatrix());
			hv.updateDrawRect();
		}
	}

	@Override
	protected void zoomOut() {
		super.zoomOut();
		for (Iterator iterator = cropRects.iterator(); iterator.hasNext();) {
			CropHighlightView hv = (CropHighlightView) iterator.next();
			hv.matrix.set(getImageMatrix());
			hv.updateDrawRect();
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		for (int i = 0; i < cropRects.size(); i++) {
			((CropHighlightView) cropRects.get(i)).draw(canvas);
		}
	}

	/**
	 * Without a bitmap there is no valid matrix, so highlights are left as they are. Focused
	 * highlights are recentred after the layout.
	 */
	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (displayedBitmap.getBitmap() == null)
			return;
		Iterator iterator = cropRects.iterator();
		do {
			if (!iterator.hasNext())
				break;
			CropHighlightView hv = (CropHighlightView) iterator.next();
			hv.matrix.set(getImageMatrix());
			hv.updateDrawRect();
			if (hv.focused)
				centerOnHighlight(hv);
		} while (true);
	}

	/**
	 * Requires the context to be a CropImageActivity. While it is saving, events are reported as
	 * unhandled. On a press outside pick mode, handle 32 (inside the highlight) selects Move and
	 * any other hit edge selects Grow.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean handled = false;
		CropImageActivity cropActivity = (CropImageActivity) context;
		if (cropActivity.isSaving())
			return handled;
		handled = true;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (cropActivity.isWaitingToPick()) {
				handleSelectTouch(event);
				break;
			}
			for (int i = 0; i < cropRects.size(); i++) {
				CropHighlightView crop = (CropHighlightView) cropRects.get(i);
				int edge = crop.getHandleAt(event.getX(), event.getY());
				// 1 means the point misses the highlight, 32 means it is inside it
				if (edge != 1) {
					activeHandle = edge;
					activeRect = crop;
					touchX = event.getX();
					touchY = event.getY();
					activeRect.setCropMode(edge == 32 ? CropMode.Move
							: CropMode.Grow);
					break;
				}
			}
			break;
		// In pick mode, the focused highlight is handed to the activity, all others are hidden,
		// and picking ends. The early return skips the image recentring below.
		case MotionEvent.ACTION_UP:
			if (cropActivity.isWaitingToPick()) {
				for (int i = 0; i < cropRects.size(); i++) {
					CropHighlightView hv = (CropHighlightView) cropRects.get(i);
					if (hv.isFocused()) {
						cropActivity.setCrop(hv);
						for (int k = 0; k < cropRects.size(); k++) {
							if (k != i) {
								CropHighlightView otherHv = (CropHighlightView) cropRects.get(k);
								otherHv.setHidden(true);
							}
						}
						centerOnHighlight(hv);
						((CropImageActivity) context).setWaitingToPick(false);
						return true;
					}
				}
			} else if (activeRect != null) {
				centerOnHighlight(activeRect);
				activeRect.setCropMode(CropMode.None);
			}
			activeRect = null;
			break;
		case MotionEvent.ACTION_MOVE:
			if (cropActivity.isWaitingToPick()) {
				handleSelectTouch(event);
				break;
			}
			if (null != activeRect) {
				// Deltas are measured from the previous move event, not from the press, because
				// touchX and touchY are updated after each resize.
				float dx = event.getX() - touchX;
				float dy = event.getY() - touchY;
				activeRect.resizeByHandle(activeHandle, dx, dy);
				touchX = event.getX();
				touchY = event.getY();
				ensureVisible(activeRect);
			}
			break;
		}
		// Recentres the image after every release and during moves at scale 1, so an unzoomed
		// image never drifts.
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
			centerImage(true, true);
			break;
		case MotionEvent.ACTION_MOVE:
			if (getScale() == 1)
				centerImage(true, true);
			break;
		}
		return handled;

	}
}
