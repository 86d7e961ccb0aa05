/*
 * Lays a photo list out as rows of three cover slots. Slot 0 of the first row shows the first
 * photo as a plain cover. Every later slot s shows photos[s - 1] with a favourite mark, a slight
 * wobble and an overlay that opens the photo. When slots remain, the first one after the last
 * photo becomes an empty action target. getCount and getItemViewType set the row count and row
 * kind, and getView hands every row, new or recycled, to bindRow, which sizes the three slots from
 * the screen width and binds them by kind.
 */
package com.dorsarix.album.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import com.dorsarix.album.R;
import com.dorsarix.album.WuliApplication;
import com.dorsarix.album.image.ImageLoader;
import com.dorsarix.album.image.ImageParams;
import com.dorsarix.album.image.ImageUtil;
import com.dorsarix.album.image.ShapeCache;
import com.dorsarix.album.model.Album;
import com.dorsarix.album.model.Photo;
import com.dorsarix.album.widget.RoundRectAsyncImageView;

import java.util.ArrayList;
import java.util.List;

public class PhotoGridAdapter extends BaseAdapter {
    /**
     * Row kinds start at 1. getItemViewType returns only 1 to 4, all below the 5 from
     * getViewTypeCount.
     */
    private final int TYPE_FIRST = 1;
    private final int TYPE_MIDDLE = 2;
    private final int TYPE_LAST = 3;
    private final int TYPE_SINGLE = 4;
    private final int TYPE_EXTRA = 5;
    /**
     * These listeners are built with this adapter. photoClickListener serves the overlays set up
     * in showPhotoItem, and emptyClickListener serves the empty action slot.
     */
    private View.OnLongClickListener longClickListener = new ItemLongClickListener(this);
    private View.OnClickListener photoClickListener = new PhotoClickListener(this);
    private View.OnClickListener emptyClickListener = new ActionClickListener(this);
    /**
     * setPhotos replaces this with the caller's own list, not a copy, so swapPhotos also reorders
     * the caller's list.
     */
    List photos = new ArrayList();
    Context context;
    /**
     * Passed to every cover as its cache group.
     */
    String source;
    StoryAdapterCallback listener;

    public PhotoGridAdapter(Context context, String source, StoryAdapterCallback listener) {
        this.context = context;
        this.listener = listener;
        this.source = source;
    }

    /**
     * Returns 2 when the image key is empty and 1 otherwise. Source type 1 builds a remote URL
     * from the image key. Source type 2 uses the image path as the image source.
     */
    private int getPhotoType(Photo photo) {
        return TextUtils.isEmpty(photo.getImageKey()) ? 2 : 1;
    }

    private int getImageType(String imageUrl) {
        if(imageUrl.startsWith("http://")) {
            imageUrl = ImageLoader.getInstance().getImageCache().getFilePath(imageUrl);
        }

        return ImageUtil.readOrientation(imageUrl);
    }

    /**
     * Every kind getItemViewType can return uses the same three-slot layout, so a view is always
     * inflated, with no parent.
     */
    private View createItemView(int position) {
        View view = null;

        switch (getItemViewType(position)) {
            case TYPE_FIRST:
            case TYPE_MIDDLE:
            case TYPE_LAST:
            case TYPE_SINGLE:
                view = LayoutInflater.from(context).inflate(R.layout.photo_grid_item, null);
                break;
        }

        return view;
    }

    private void bindRow(int position, View view) {
        // Sizes are recomputed on every bind because a recycled row may come from any kind.
        Display display =
                ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        int gridspacing = (int) context.getResources().getDimension(R.dimen.photo_grid_spacing);
        // Three columns share the screen width, each less one spacing, with a 3:4 cover and a
        // corner of width / 23. For example, 1080 px with 12 px spacing gives 348 by 464 with
        // radius 15.
        int photoWidth = display.getWidth() / 3 - gridspacing;
        int photoHeight = photoWidth * 4 / 3;
        int cornerRadius = photoWidth / 23;
        RelativeLayout leftItem = (RelativeLayout) view.findViewById(R.id.layout_left);
        ViewGroup.MarginLayoutParams lp =
                (ViewGroup.MarginLayoutParams) leftItem.getLayoutParams();
        // Half a spacing goes on the outer edge of the left slot, and likewise on the right slot
        // below.
        lp.leftMargin = gridspacing / 2;
        leftItem.setLayoutParams(lp);
        View leftOverlay = leftItem.findViewById(R.id.photo_grid_overlay_left);
        RoundRectAsyncImageView leftCover = (RoundRectAsyncImageView) leftItem
                .findViewById(R.id.photo_grid_cover_left);
        leftCover.setCornerRadius((float) cornerRadius);
        // Long clicks are cleared on every cover at each bind, so none carries over from an
        // earlier use of the row.
        leftCover.setOnLongClickListener(null);
        lp = (ViewGroup.MarginLayoutParams) leftCover.getLayoutParams();
        lp.width = photoWidth;
        lp.height = photoHeight;
        leftCover.setLayoutParams(lp);
        // The mask comes from the width and height just set, so it matches the cover's final size.
        leftCover.setMask(ShapeCache.getShape(lp.width, lp.height, cornerRadius));
        RelativeLayout middleItem = (RelativeLayout) view
                .findViewById(R.id.layout_middle);
        View middleOverlay = middleItem.findViewById(R.id.photo_grid_overlay_middle);
        RoundRectAsyncImageView middleCover = (RoundRectAsyncImageView) middleItem
                .findViewById(R.id.photo_grid_cover_middle);
        middleCover.setCornerRadius((float) cornerRadius);
        middleCover.setOnLongClickListener(null);
        lp = (ViewGroup.MarginLayoutParams) middleCover.getLayoutParams();
        lp.width = photoWidth;
        lp.height = photoHeight;
        middleCover.setLayoutParams(lp);
        middleCover.setMask(ShapeCache.getShape(lp.width, lp.height, cornerRadius));
        RelativeLayout rightItem = (RelativeLayout) view.findViewById(R.id.layout_right);
        lp = (ViewGroup.MarginLayoutParams) rightItem.getLayoutParams();
        lp.rightMargin = gridspacing / 2;
        rightItem.setLayoutParams(lp);
        View rightOverlay = rightItem.findViewById(R.id.photo_grid_overlay_right);
        RoundRectAsyncImageView rightCover = (RoundRectAsyncImageView) rightItem
                .findViewById(R.id.photo_grid_cover_right);
        rightCover.setCornerRadius((float) cornerRadius);
        rightCover.setOnLongClickListener(null);
        lp = (ViewGroup.MarginLayoutParams) rightCover.getLayoutParams();
        lp.width = photoWidth;
        lp.height = photoHeight;
        rightCover.setLayoutParams(lp);
        rightCover.setMask(ShapeCache.getShape(lp.width, lp.height, cornerRadius));
        int viewType = getItemViewType(position);
        Photo photo;
        // This is the slot index of the row's left cover. Slot s shows photos[s - 1] because slot
        // 0 holds the extra leading cover; for example, row 2 starts at slot 6, which shows
        // photos[5].
        int filled = position * 3;

        switch (viewType) {
            // The left slot repeats photos[0] as a plain cover with its overlay hidden, so it
            // opens nothing. The middle and right slots show photos[0] and photos[1].
            case TYPE_FIRST:
                photo = (Photo) photos.get(filled);
                bindPhoto(position, photo, leftCover);
                leftOverlay.setVisibility(View.INVISIBLE);
                bindSelectablePhoto(position, photo, middleCover);
                showPhotoItem(middleOverlay, photo);
                photo = (Photo) photos.get(filled + 1);
                bindSelectablePhoto(position, photo, rightCover);
                showPhotoItem(rightOverlay, photo);
                break;
            case TYPE_MIDDLE:
                // After the increment, filled - 2, filled - 1 and filled pick photos[3r - 1],
                // photos[3r] and photos[3r + 1] for row r.
                filled++;
                photo = (Photo) photos.get(filled - 1 - 1);
                bindSelectablePhoto(position, photo, leftCover);
                showPhotoItem(leftOverlay, photo);
                photo = (Photo) photos.get(filled - 1);
                bindSelectablePhoto(position, photo, middleCover);
                showPhotoItem(middleOverlay, photo);
                photo = (Photo) photos.get(filled + 1 - 1);
                bindSelectablePhoto(position, photo, rightCover);
                showPhotoItem(rightOverlay, photo);
                break;
            case TYPE_LAST:
                // Middle and right are made visible again, and the left cover's click listener is
                // reset, because a recycled row may carry the hidden slots or empty action from
                // the branches below.
                middleItem.setVisibility(View.VISIBLE);
                rightItem.setVisibility(View.VISIBLE);
                leftCover.setOnClickListener(null);
                // Only an empty list reaches this branch, because the row count guarantees the
                // last row's left slot a photo otherwise. The left slot alone remains, as the
                // action target.
                if(filled > photos.size() || photos.size() == 0)
                {
                    leftOverlay.setVisibility(View.INVISIBLE);
                    leftCover.setOnClickListener(emptyClickListener);
                    middleItem.setVisibility(View.INVISIBLE);
                    rightItem.setVisibility(View.INVISIBLE);
                    break;
                }

                // From here, filled > photos.size() means the next slot has no photo. For example,
                // with 3 photos row 1 puts photos[2] on the left, filled becomes 4 > 3, and the
                // middle slot turns into the action target while the right is hidden.
                filled++;
                photo = (Photo) photos.get(filled - 1 - 1);
                bindSelectablePhoto(position, photo, leftCover);
                showPhotoItem(leftOverlay, photo);

                if(filled > photos.size())
                {
                    middleItem.findViewById(R.id.photo_grid_overlay_middle).setVisibility(View.INVISIBLE);
                    middleItem.findViewById(R.id.photo_grid_cover_middle).setOnClickListener(emptyClickListener);
                    rightItem.setVisibility(View.INVISIBLE);
                    break;
                }

                // For example, with 4 photos the middle gets photos[3], and filled becomes 5 > 4.
                filled++;
                photo = (Photo) photos.get(filled - 1 - 1);
                bindSelectablePhoto(position, photo, middleCover);
                showPhotoItem(middleOverlay, photo);
                // With no photo left for the right slot, it is kept as the empty action target.
                if(filled > photos.size())
                {
                    rightItem.findViewById(R.id.photo_grid_overlay_right).setVisibility(View.INVISIBLE);
                    rightItem.findViewById(R.id.photo_grid_cover_right).setOnClickListener(emptyClickListener);
                    break;
                }

                // With 5 photos all six slots are filled and no action slot remains.
                photo = (Photo) photos.get(filled - 1);
                bindSelectablePhoto(position, photo, rightCover);
                showPhotoItem(rightOverlay, photo);
                break;
            case TYPE_SINGLE:
                // With one photo, it appears as the plain left cover and as the selectable middle
                // cover, and the right slot becomes the action target.
                photo = (Photo) photos.get(filled);
                bindPhoto(position, photo, leftCover);

                leftOverlay.setVisibility(View.INVISIBLE);
                bindSelectablePhoto(position, photo, middleCover);
                showPhotoItem(middleOverlay, photo);
                rightItem.findViewById(R.id.photo_grid_overlay_right).setVisibility(View.INVISIBLE);
                rightItem.findViewById(R.id.photo_grid_cover_right).setOnClickListener(emptyClickListener);
                break;
        }
    }

    /**
     * Loads a cover that has no tag, favourite mark or animation, so it serves only as a picture.
     * The order is reset, then source type and URL, then rotation, and reload last.
     */
    private void bindPhoto(int position, Photo photo, RoundRectAsyncImageView imageCover) {
        Album user = WuliApplication.getInstance().getCurrentUser();
        imageCover.setOrientationListener(ImageParams.createPreset("rect", 1));
        imageCover.setCacheGroup(this.source);
        imageCover.reset();
        int type = getPhotoType(photo);
        imageCover.setSourceType(type);

        if(imageCover.getSourceType() == 1)
        {
            long photoid = photo.getUserId();
            // A user id of 0 falls back to the current user's id when the URL is built.
            photoid = photoid == 0 ? user.getUserId() : photoid;
            String albumId = String.valueOf(photoid);
            // The URL is host/photos/<user id>/<image key>!px320.
            String url = "http://story-images.example/photos/" + albumId + "/" + photo.getImageKey() + "!px320";
            imageCover.setImageUrl(url);
        }
        else
        {
            imageCover.setImageUrl(photo.getImagePath());
        }

        imageCover.applyRotation(photo.normalizeOrientation());
        imageCover.setMarkVisible(false);
        imageCover.reload();
    }

    /**
     * Loads the cover the same way as bindPhoto. It also adds a tag of {position, photo}, a
     * favourite mark (red when synced, white otherwise) and the wobble from startSpin.
     */
    private void bindSelectablePhoto(int position, Photo photo, RoundRectAsyncImageView imageCover) {
        Album user = WuliApplication.getInstance().getCurrentUser();
        imageCover.setOrientationListener(ImageParams.createPreset("rect", 1));
        imageCover.setCacheGroup(this.source);
        imageCover.reset();
        int type = getPhotoType(photo);
        imageCover.setSourceType(type);
        if(imageCover.getSourceType() == 1)
        {
            long photoid = photo.getUserId();
            photoid = photoid == 0 ? user.getUserId() : photoid;
            String albumId = String.valueOf(photoid);
            String url = "http://story-images.example/photos/" + albumId + "/" + photo.getImageKey() + "!px320";
            imageCover.setImageUrl(url);
        }
        else
        {
            imageCover.setImageUrl(photo.getImagePath());
        }

        imageCover.applyRotation(photo.normalizeOrientation());
        imageCover.setTag(new Object[]{position, photo});
        if (photo.getFavorite()) {
            imageCover.setMarkVisible(true);
            if (photo.getSynced())
                imageCover.setMarkColor(Color.RED);
            else
                imageCover.setMarkColor(Color.WHITE);
        } else {
            imageCover.setMarkVisible(false);
        }

        startSpin(imageCover);

        imageCover.reload();
    }

    private void startSpin(View view) {
        // Rocks the view between -1 and +1 degrees about its centre, 180 ms each way, reversing
        // with no end until the animation is replaced or cleared.
        RotateAnimation animation =
                new RotateAnimation(-1, 1, Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(180);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setRepeatCount(Animation.INFINITE);
        view.startAnimation(animation);
    }

    private void showPhotoItem(View view, Photo photo) {
        // Overlays get the photo as their tag and the shared photoClickListener, so a click on an
        // overlay carries its Photo.
        view.setVisibility(View.VISIBLE);
        view.setTag(photo);
        view.setOnClickListener(photoClickListener);
    }

    public List getPhotos() {
        return photos;
    }

    /**
     * Exchanges two photos in place. Both must be in the list, since indexOf returns -1 otherwise
     * and remove(-1) throws; only first occurrences are found. For example, [A, B, C] with A and C
     * sets slot 0 to C, then slot 2 to A, giving [C, B, A].
     */
    public void swapPhotos(Photo pre, Photo aft) {
        int prepos = photos.indexOf(pre);
        int aftpos = photos.indexOf(aft);
        photos.remove(prepos);
        photos.add(prepos, aft);
        photos.remove(aftpos);
        photos.add(aftpos, pre);
    }

    public void setPhotos(List photos) {
        this.photos = photos;
    }

    @Override
    public int getCount() {
        // three slots per row, plus one leading slot
        int count = photos.size() > 0 ? photos.size() + 1 : 1;
        // For example, 0 photos give 1 slot and 1 row; 3 photos give 4 slots, rounded up to 2
        // rows; 5 photos give 6 slots and exactly 2 rows.
        return count % 3 == 0 ? count / 3 : (count / 3 + 1);
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        int viewtype = 0;

        // A single row is LAST (empty action only) when there are no photos, and SINGLE when there
        // is exactly one. Two photos make 3 slots, which is still one row, and that row is FIRST.
        if (this.getCount() == 1) {
            viewtype = photos.size() == 0 ? TYPE_LAST : (photos.size() == 1 ? TYPE_SINGLE : TYPE_FIRST);
        } else {
            // With several rows, the first is FIRST, the last is LAST and every other row is
            // MIDDLE. getCount is recomputed on each call.
            if (position == 0)
                viewtype = TYPE_FIRST;
            else if (position == this.getCount() - 1)
                viewtype = TYPE_LAST;
            else
                viewtype = TYPE_MIDDLE;
        }

        return viewtype;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;

        if (view == null) {
            view = createItemView(position);
        }

        // bindRow runs on every call, new or recycled, because a row's content and slot visibility
        // depend on its position.
        bindRow(position, view);
        return view;
    }

    @Override
    public int getViewTypeCount() {
        return 5;
    }
}
