/*
 * Confirms the select-all dialog. It flips both the select-all and deselect-all buttons, applies
 * the new select-all state through ImportPicturesActivity.selectAll, and then disables the confirm
 * button.
 */
package com.dorsarix.album.activity;

import android.content.DialogInterface;

import com.dorsarix.album.R;

class SelectAllClickListener implements DialogInterface.OnClickListener {

		final ImportPicturesActivity activity;

		SelectAllClickListener(
				ImportPicturesActivity importPicturesActivity) {
			this.activity=importPicturesActivity;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
			// Both buttons are flipped together, so they stay opposite as long as they started
			// opposite.
			activity.deselectAllButton.setSelected(!activity.deselectAllButton.isSelected());
			activity.selectAllButton.setSelected(!activity.selectAllButton.isSelected());
			ImportPicturesActivity.selectAll(activity,activity.selectAllButton.isSelected());
			// reset count
			if (activity.confirmButton.isEnabled()) {
				activity.confirmButton.setBackgroundResource(R.drawable.btn_green_disabled);
				activity.confirmButton.setOnClickListener(null);
				activity.confirmButton.setEnabled(false);
			}

		}

	}
