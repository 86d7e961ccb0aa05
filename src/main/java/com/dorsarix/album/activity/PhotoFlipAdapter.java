/*
 * Reads activity.story on every call, so the page count and items always follow whatever story the
 * activity holds at that moment.
 */
package com.dorsarix.album.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dorsarix.album.model.Photo;
import com.dorsarix.album.widget.MovieAsyncImageView;

/**
 * Pages of the flip view: one image per photo of the story, from the web once uploaded, else
 * from the phone.
 */
class PhotoFlipAdapter extends BaseAdapter {
	final RecordsMovieActivity activity;

	PhotoFlipAdapter(RecordsMovieActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.story.getPhotoCount();
	}

	@Override
	public Object getItem(int position) {
		return activity.story.getPhotos().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new MovieAsyncImageView is built on every call and convertView is not used; images are
		// cached under the activity's tag.
		MovieAsyncImageView image = new MovieAsyncImageView(activity, null);
		Photo photo = (Photo) getItem(position);
		image.setCacheGroup(activity.tag);
		image.setSourceType(activity.getPhotoType(photo));
		// getPhotoType picks the source: 1 loads the web URL, and any other value loads
		// getImagePath from the phone.
		if (image.getSourceType() == 1) {
			// A photo whose user id is 0 takes the story owner's id; such a photo in a story of
			// user 42 builds a URL under /photos/42/.
			long ownerId = photo.getUserId() == 0L ? activity.story.getUserId() : photo.getUserId();
			image.setImageUrl("http://stories.example/photos/" + ownerId + "/" + photo.getImageKey() + "!px640");
		} else {
			image.setImageUrl(photo.getImagePath());
		}
		image.reload();
		return image;
	}
}
