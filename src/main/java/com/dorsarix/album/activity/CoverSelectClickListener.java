/*
 * Handles a tap on one of the cover template views. It moves the highlight from the previous
 * selection to the tapped view, takes that view's ElementMap as the story's cover resource and
 * rebuilds the large cover preview in coverContainer. An open edit panel is hidden first, so text
 * editing ends before the cover changes.
 */
package com.dorsarix.album.activity;

import android.view.View;

import com.dorsarix.album.R;
import com.dorsarix.album.model.element.ElementMap;
import com.dorsarix.album.util.CoverViewBuilder;

import java.io.IOException;

class CoverSelectClickListener implements View.OnClickListener {
	final SelectCoverActivity activity;

	CoverSelectClickListener(SelectCoverActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Tapping the template that is already selected does nothing.
		if (this.activity.selectedView != v) {
			if (this.activity.editPanel.isShown()) {
				this.activity.hideEditPanel(this.activity.titleEditText);
			}
			if (this.activity.selectedView != null) {
				this.activity.selectedView.setSelected(false);
				// Color 0 removes the orange border that selection puts on.
				this.activity.selectedView.findViewById(R.id.cover_item_optional).setBackgroundColor(0);
				this.activity.selectedView.clearAnimation();
			}
			this.activity.selectedView = v;

			this.activity.selectedView.setSelected(true);
			this.activity.selectedView.findViewById(R.id.cover_item_optional).setBackgroundResource(R.drawable.border_orange);
			this.activity.selectedView.startAnimation(this.activity.selectedAnimation);

			// Each template view carries its ElementMap as its tag. The elements are bound to
			// the story before being stored, so the rebuilt view shows the current data.
			this.activity.selectedCover = (ElementMap) this.activity.selectedView.getTag();
			CoverViewBuilder.fillElements(this.activity.selectedCover, this.activity.story);
			this.activity.story.setCoverResource(this.activity.selectedCover);

			this.activity.coverContainer.removeAllViews();
			try {
				this.activity.coverContainer.addView(CoverViewBuilder.buildCover(this.activity, this.activity.selectedCover, 1, this.activity.coverViewMap, null));
				this.activity.coverContainer.requestFocus();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
