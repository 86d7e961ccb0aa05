package com.dorsarix.album.activity;

import android.view.View;

import com.dorsarix.album.R;
import com.dorsarix.album.model.element.ElementMap;
import com.dorsarix.album.util.CoverViewBuilder;

import java.io.IOException;

/**
 * Switches the selected cover template and rebuilds the preview from its elements.
 */
class CoverSelectClickListener implements View.OnClickListener {
	final SelectCoverActivity activity;

	CoverSelectClickListener(SelectCoverActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Clicking the template that is already selected does nothing.
		if (this.activity.selectedCoverView != v) {
			if (this.activity.editPanel.isShown()) {
				// An open text editor is closed first so pending edits are not tied to the old
				// template.
				this.activity.closeTextEditor(this.activity.editText);
			}
			if (this.activity.selectedCoverView != null) {
				this.activity.selectedCoverView.setSelected(false);
				// 0 is a fully transparent colour, which removes the orange border.
				this.activity.selectedCoverView.findViewById(R.id.cover_item_optional).setBackgroundColor(0);
				this.activity.selectedCoverView.clearAnimation();
			}
			this.activity.selectedCoverView = v;

			this.activity.selectedCoverView.setSelected(true);
			this.activity.selectedCoverView.findViewById(R.id.cover_item_optional).setBackgroundResource(R.drawable.border_orange);
			this.activity.selectedCoverView.startAnimation(this.activity.selectAnimation);

			// Each template view carries its ElementMap as its tag. The elements are bound to
			// coverData before being stored, so the rebuilt view shows the current data.
			this.activity.coverElements = (ElementMap) this.activity.selectedCoverView.getTag();
			CoverViewBuilder.bindElements(this.activity.coverElements, this.activity.coverData);
			this.activity.coverData.setElements(this.activity.coverElements);

			this.activity.coverContainer.removeAllViews();
			// If creating the view fails, the container stays empty because the old view was
			// already removed.
			try {
				this.activity.coverContainer.addView(CoverViewBuilder.createView(this.activity, this.activity.coverElements, 1, this.activity.coverListener, null));
				this.activity.coverContainer.requestFocus();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
