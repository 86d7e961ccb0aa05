package com.dorsarix.album.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * View that shows a wall of picture cells (AsyncImageView2); subclasses draw the cells from
 * firstVisible to lastVisible, both inclusive. A cell repaints the wall when its bitmap arrives.
 * As a timeline bar inside a horizontal scroll view it is told the scrolled window, and its
 * cells can be chosen.
 */
public class PictureWall extends View {
	protected List<AsyncImageView2> pictures;
	protected int firstVisible;
	protected int lastVisible = -1;

	public PictureWall(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PictureWall(Context context) {
		super(context);
	}

	/** Draws only the cells inside the window [scrollX, scrollX + width] of the scroll view. */
	public void updateScroll(int width, int scrollX) {
		firstVisible = 0;
		lastVisible = -1;
		for (int i = 0; i < getItemCount(); i++) {
			AsyncImageView2 picture = pictures.get(i);
			if (picture.getRight() < scrollX) {
				firstVisible = i + 1;
			} else if (picture.getLeft() <= scrollX + width) {
				lastVisible = i;
			}
		}
		invalidate();
	}

	public AsyncImageView2 getItem(int index) {
		return pictures.get(index);
	}

	public int getItemCount() {
		return pictures == null ? 0 : pictures.size();
	}

	public void setSelectedIndex(int index) {
		for (int i = 0; i < getItemCount(); i++) {
			pictures.get(i).setSelected(i == index);
		}
		invalidate();
	}

	public List<AsyncImageView2> getSelected() {
		List<AsyncImageView2> selected = new ArrayList<AsyncImageView2>();
		for (int i = 0; i < getItemCount(); i++) {
			if (pictures.get(i).isSelected()) {
				selected.add(pictures.get(i));
			}
		}
		return selected;
	}
}
