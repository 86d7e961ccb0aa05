/*
 * A single listener serves every button of optionsDialog: it dismisses the dialog, then switches
 * on the clicked view's id.
 */
package com.dorsarix.album.activity;

import android.view.View;

import com.dorsarix.album.R;
import com.dorsarix.album.WuliApplication;
import com.dorsarix.album.cache.AreaItemStore;
import com.dorsarix.album.model.Photo;
import com.dorsarix.album.task.PublishQueue;

/**
 * Buttons of the photo options dialog. The dialog closes on every button; "append" adds photos to
 * the story (as the add-photo button does) and "story cover" makes the current photo the story's
 * cover. The other actions have no counterpart in the code and only close the dialog.
 */
class ModeSelectClickListener implements View.OnClickListener {
	final RecordsMovieActivity activity;

	ModeSelectClickListener(RecordsMovieActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.optionsDialog.dismiss();

		switch (v.getId()) {
		case R.id.action_append:
			// Append passes the album_function view to the activity's own onClick, so it runs
			// exactly the add-photo path.
			activity.onClick(activity.findViewById(R.id.album_function));
			break;

		case R.id.action_set_story_cover:
			// currentIndex runs one ahead of the photo list; currentIndex 3 selects
			// getPhotos().get(2).
			Photo photo = activity.story.getPhotos().get(activity.currentIndex - 1);
			activity.story.setCoverPhotoId(photo.getPhotoId());
			// The new cover is saved to the area item store first, then the story is queued on
			// PublishQueue, and the application refreshes activity state last.
			AreaItemStore.getAreaItemStore().saveItem(activity.story);
			PublishQueue.getInstance().addItem(activity.story, 3);
			WuliApplication.getInstance().refreshActivityState();
			break;

		default:
			break;
		}
	}
}
