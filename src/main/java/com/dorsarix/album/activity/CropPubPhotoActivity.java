/*
 * Lets the user frame an image inside a square crop area, then passes the captured result on for
 * tagging. onCreate reads the image url, an optional Photo record and the orientation from the
 * extras, and binds the image view to the crop layout. Each time the window gains focus, the
 * square is sized to fit its container and the image is locked in place. Pressing done snapshots
 * the crop layout's drawing cache to a temporary JPEG and opens AddTagsActivity. An OK result from
 * that screen closes this one with OK as well.
 */
package com.dorsarix.album.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dorsarix.album.R;
import com.dorsarix.album.image.ImageParams;
import com.dorsarix.album.image.ImageUtil;
import com.dorsarix.album.model.Photo;
import com.dorsarix.album.util.AndroidUtils;
import com.dorsarix.album.widget.WuliImageView;
import com.dorsarix.album.widget.tag.TRelativeLayout;

import java.io.IOException;

public class CropPubPhotoActivity extends WuliActivity implements android.view.View.OnClickListener {
    
    public static final String EXTRA_URL         = "url";
    public static final String EXTRA_ORIENTATION = "orientation";
    public static final String EXTRA_RECORD          = "record";

    /**
     * Request code for the tagging screen. onActivityResult compares against the literal 100, so
     * the two values must stay equal.
     */
    public final int requestCode = 100;
    
    private String photoUrl;
    private int orientation;
    private TRelativeLayout cropLayout;
    private Photo photo;
    private WuliImageView photoView;

    // crop mode passed to the layout, toggled between 1 and 2 by the swap button
    private int orientationState = 1;
    private ImageView orientationButton;

    @Override
    public void finish()
    {
        // Drops the cached bitmap of the crop area and the image before the activity goes away.
        // The drawing cache was enabled in onCreate.
        cropLayout.destroyDrawingCache();
        photoView.clearImage();
        super.finish();
        overridePendingTransition(R.anim.fade_out, R.anim.fade_in);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
            Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the request started on done is passed on. This screen then
        // reports OK to its own caller and closes.
        if (Activity.RESULT_OK == resultCode)
        {
            if (100 == requestCode)
            {
                setResult(Activity.RESULT_OK);
                finish();
            }
        }
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId()) {
        case R.id.crop_cancel:
            finish();
            cropLayout.refreshImage();
            break;
        case R.id.swap:
            if(orientationState == 1) {
                orientationState = 2;
                orientationButton.setImageResource(R.drawable.btn_scale_out_box);
            } else {
                orientationState = 1;
                orientationButton.setImageResource(R.drawable.btn_scale_in_box);
            }
            // The layout receives the new mode on each tap, and the button icon is swapped to
            // match it.
            cropLayout.setMode(orientationState);
            break;
        case R.id.crop_done:
            // Done does nothing until the crop layout reports the image as fitted.
            if (cropLayout.isImageFitted()) {
                findViewById(R.id.progress).setVisibility(View.GONE);
                // The drawing cache holds what the crop area currently shows, so the bitmap is the
                // visible square.
                cropLayout.buildDrawingCache();
                Bitmap bmp = cropLayout.getDrawingCache();
                findViewById(R.id.progress).setVisibility(View.VISIBLE);
                Intent intent = new Intent();
                intent.setClass(this, AddTagsActivity.class);
                Bundle bundle = new Bundle();
                try {
                    // The snapshot goes to a temp file named publish_photo.jpg, and its path
                    // travels under the key photo. If creating or writing the file fails, a toast
                    // is shown and the user stays on this screen.
                    String path = AndroidUtils.createTempFile("publish_photo.jpg");
                    ImageUtil.saveJpeg(bmp, path);
                    bundle.putString("photo", path);
                    if (null != this.photo) {
                        // The record is forwarded only if one arrived in the extras.
                        bundle.putSerializable(EXTRA_RECORD, this.photo);
                    }
                    intent.putExtras(bundle);
                    startActivityForResultWithTransition(intent,
                            requestCode, R.anim.right_in,
                            R.anim.left_out);
                } catch (IOException e) {
                    AndroidUtils.showToast(this, "截取图片失败");
                }
            }
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crop_pubphoto_layout);

        Bundle bundle = getIntent().getExtras();
        photoUrl = bundle.getString(EXTRA_URL);
        // The record extra is optional, but the url and orientation are read unconditionally, so
        // the launching intent must carry extras.
        if (bundle.containsKey(EXTRA_RECORD)) {
            photo = (Photo) bundle.getSerializable(EXTRA_RECORD);
        }
        orientation =  bundle.getInt(EXTRA_ORIENTATION);

        orientationButton = (ImageView) findViewById(R.id.swap);
        orientationButton.setOnClickListener(this);
        findViewById(R.id.crop_cancel).setOnClickListener(this);
        findViewById(R.id.crop_done).setOnClickListener(this);
        cropLayout = (TRelativeLayout) findViewById(R.id.crop_area);
        // Needed for the snapshot taken on done.
        cropLayout.setDrawingCacheEnabled(true);
        cropLayout.setOnClickListener(this);
        photoView = (WuliImageView) findViewById(R.id.image);
        cropLayout.setImageView(photoView);
        // type 2 for a local path, 1 for an http url
        if (!photoUrl.startsWith("http")) {
            photoView.setImageUrl(photoUrl);
            photoView.setSourceType(2);
        } else { 
            // Any url starting with http, including https, takes this branch.
            photoView.setImageUrl(photoUrl);
            photoView.setSourceType(1);
        }
        photoView.setCacheGroup(tag);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);
        // Runs on every focus gain, so the size is recomputed after the container has been laid
        // out and has a real height.
        if (hasFocus) {
            DisplayMetrics dm = getResources().getDisplayMetrics();
            View container = findViewById(R.id.crop_area_container);
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) cropLayout.getLayoutParams();
            // Worked example: a width of 1080 with a container height of 995 steps down 10 at a
            // time to 990. That gives a 990 square and a top margin of (995 - 990) / 2 = 2. With a
            // 1000 container the square is 1000 and the margin stays unset.
            int width = dm.widthPixels;
            int containerMaxHeight = container.getHeight();
            // shrink the square crop area until it fits the container height
            while (width > containerMaxHeight) {
                width -= 10; 
            }
            lp.width = width;
            lp.height = width;
            int topMargin = (containerMaxHeight - width) / 2 ;
            // A zero margin leaves the layout's own top margin untouched.
            if (topMargin > 0) {
                lp.topMargin = topMargin;
            }
            cropLayout.setLayoutParams(lp);
            WuliImageView imageView = (WuliImageView) findViewById(R.id.image);
            // The image view is given the final square size and orientation so it can place the
            // image in this crop area. Locking happens only after sizing.
            ImageParams params = ImageParams.createSized("rect", lp.width, lp.height);
            params.setOrientation(orientation);
            imageView.applyRotation(orientation);
            imageView.setOrientationListener(params);
            cropLayout.lockImage();
        }
    }
}
