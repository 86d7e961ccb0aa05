/*
 * Fills one group's grid with square thumbnails. Each view gets its size, cache group and
 * orientation preset once, when inflated. Each bind then resets the image, picks a remote or local
 * source through the owner's getPhotoType, and sets the owner's click listener with a tag naming
 * the larger image.
 */
package com.dorsarix.album.adapter;

import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dorsarix.album.R;
import com.dorsarix.album.image.ImageParams;
import com.dorsarix.album.model.Photo;
import com.dorsarix.album.widget.AsyncImageView;

import java.util.ArrayList;
import java.util.List;

class PhotoThumbAdapter extends BaseAdapter {

    final PhotoGroupAdapter owner;
    List photos = new ArrayList();

    public PhotoThumbAdapter(PhotoGroupAdapter owner) {
        this.owner = owner;
    }

    /**
     * Keeps the group's own list; PhotoGroupAdapter calls notifyDataSetChanged right after this.
     */
    public void setPhotos(List photos) {
        this.photos = photos;
    }

    @Override
    public int getCount() {
        return photos.size();
    }

    @Override
    public Object getItem(int position) {
        return photos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;

        if (view == null) {
            view = LayoutInflater.from(owner.context).inflate(R.layout.photo_thumb_item, null);
            DisplayMetrics dm = owner.context.getResources().getDisplayMetrics();
            int gridspacing =
                    (int) owner.context.getResources().getDimension(R.dimen.photo_thumb_spacing);
            AsyncImageView imageView = (AsyncImageView) view.findViewById(R.id.photo_thumb_cover);
            imageView.setCacheGroup(owner.ownerName);
            ViewGroup.LayoutParams lp = imageView.getLayoutParams();
            // Four square columns across the screen width, each less the thumb spacing; for
            // example, 1080 px with 8 px spacing gives 262 px.
            lp.width = dm.widthPixels / 4 - gridspacing;
            lp.height = lp.width;
            imageView.setLayoutParams(lp);
            imageView.setOrientationListener(ImageParams.createPreset("rect", 2));
        }

        Photo photo = (Photo) photos.get(position);
        AsyncImageView imageCover = (AsyncImageView) view.findViewById(R.id.photo_thumb_cover);
        imageCover.reset();
        imageCover.setSourceType(owner.getPhotoType(photo));

        // The thumbnail loads the !px320 image, but the tag pairs the !px640 URL with the photo,
        // so the click listener sees the larger version. Local photos use the same path for both.
        // The album id is the photo's user id as it stands.
        if (imageCover.getSourceType() == 1) {
            String albumId = String.valueOf(photo.getUserId());
            String url =
                    "http://story-images.example/photos/" + albumId + "/"
                            + photo.getImageKey() + "!px320";
            imageCover.setImageUrl(url);

            url =
                    "http://story-images.example/photos/" + albumId + "/"
                            + photo.getImageKey() + "!px640";
            imageCover.setTag(new Object[] {url, photo});
        } else {
            imageCover.setImageUrl(photo.getImagePath());
            imageCover.setTag(new Object[] {photo.getImagePath(), photo});
        }

        imageCover.setOnClickListener(owner.photoClickListener);
        imageCover.reload();
        return view;
    }

}
