/*
 * An AsyncImageView used on covers that holds a TextElement source, a cover path string and an int
 * mode, and calls an optional CoverImageLoader each time a bitmap is applied. When the inherited
 * sourceType equals MODE_FIT_WIDTH, onDraw rescales the bitmap to the view's width, keeping its
 * aspect ratio, and reapplies it. Its setImageUrl only records the URL and starts no load itself.
 */
package com.dorsarix.album.widget.cover;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.dorsarix.album.model.element.TextElement;
import com.dorsarix.album.widget.AsyncImageView;

public class CImageView extends AsyncImageView implements CoverBackgroundView{

    private TextElement source;
    private CoverImageLoader drawListener;
    public static final int MODE_DEFAULT = 1;
    public static final int MODE_CROP = 2;
    public static final int MODE_FIT_WIDTH = 3;
    /**
     * Starts at MODE_DEFAULT; rotationToDegrees overwrites it with whatever int it receives, and
     * getMode returns it.
     */
    private int mode = MODE_DEFAULT;
    private String coverPath;

    public CImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CImageView(Context context){
        super(context);
        // Only this constructor sets the display mode explicitly; the attribute-set constructor
        // leaves it to the superclass.
        setDisplayMode(MODE_DEFAULT);
    }

    public void setCaption(String caption) {
    }

    public void setCoverPath(String photoPath) {
        coverPath = photoPath;
    }

    public String getRotationDegrees(){
        return coverPath;
    }

    public void rotationToDegrees(int degrees) {
        mode = degrees;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    protected void applyBitmap(Bitmap bitmap, boolean isFromDisk,
                               boolean setLoadedState) {
        // Passes false for setLoadedState whatever the caller asked, then notifies the draw
        // listener, if one is set, after every apply, including the reapply done in onDraw.
        super.applyBitmap(bitmap, isFromDisk, false);
        if (drawListener != null) {
            drawListener.onBitmapApplied();
        }
    }

    public void setSource(TextElement source) {
        this.source = source;
    }

    public void setDrawListener(CoverImageLoader listener) {
        this.drawListener = listener;
    }

    @Override
    public void setAssetBackground(String background) {
    }

    public TextElement getSource() {
        return source;
    }

    @Override
    public void setImageUrl(String imageUrl) {
        // A null URL is stored as an empty string, not null.
        if (imageUrl == null) {
            this.imageUrl = "";
        } else if (!imageUrl.equals(this.imageUrl)) {
            // Replaces the stored URL only when it differs; an equal URL leaves the field
            // untouched.
            this.imageUrl = imageUrl;
        }
    }

    @Override
    protected Bitmap processBitmap(Bitmap rawBitmap) {
        return super.processBitmap(rawBitmap);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (sourceType == MODE_FIT_WIDTH) {
            // Scales only once the view has a size and a bitmap is present whose width differs
            // from the view's. For example, a 400x300 bitmap in a 200-wide view gives a height of
            // 300*200/400 = 150. Once the widths match, this branch falls through to the normal
            // draw, so the rescale does not repeat.
            if (getWidth() > 0 && getHeight() > 0 && bitmap.getWidth() != getWidth()) {
                //根据实际情况缩放
                int height = bitmap.getHeight() * getWidth() / bitmap.getWidth();
                Bitmap bitmap = Bitmap.createScaledBitmap(this.bitmap,
                        getWidth(), height, true);

                // createScaledBitmap may hand back the same object when no scaling is needed, so
                // the old bitmap is recycled only when a new one was made.
                if (bitmap != this.bitmap) {
                    this.bitmap.recycle();
                }

                this.bitmap = bitmap;
                // Reapplied with isFromDisk and setLoadedState both false; this runs the
                // applyBitmap override above, so the draw listener fires again.
                applyBitmap(this.bitmap, false, false);
            } else {
                super.onDraw(canvas);
            }
        } else {
            super.onDraw(canvas);
        }
    }

    public int getMode() {
        return mode;
    }
}
