/*
 * Decodes the file at the given path, shows it in CropImageView and starts CropSyncRunnable on a
 * new thread. The highlight the user settles on arrives through setCrop. saveCroppedImage copies
 * that rectangle into a new bitmap and shows it. It then posts UpdateBitmapRunnable with it, and
 * saveOutput writes a bitmap back over the original path.
 */
package com.dorsarix.album.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Region;
import android.os.Bundle;
import android.os.Handler;

import com.dorsarix.album.R;
import com.dorsarix.album.image.ImageUtil;
import com.dorsarix.album.widget.CropHighlightView;
import com.dorsarix.album.widget.CropImageView;

/**
 * Crops the image at the "image-path" extra (aspectX/aspectY, optional circleCrop), writes the crop
 * back to that path and returns the path as "image-path".
 */
public class CropImageActivity extends MonitoredActivity {
	final Handler handler = new Handler();
	Bitmap bitmap;
	CropImageView imageView;
	int aspectX;
	int aspectY;
	boolean circleCrop;
	boolean detectFaces;
	/** Several faces were found and the user has not picked one yet. */
	boolean multipleFaces;
	CropHighlightView selectedHighlight;
	final Runnable cropSetupRunnable = new FaceDetectTask(this);
	/**
	 * Set on the first save and never cleared, so later save taps do nothing.
	 */
	private boolean saving;
	private String imagePath;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cropimage_layout);
		imageView = (CropImageView) findViewById(R.id.image);
		Bundle extras = getIntent().getExtras();
		imagePath = extras.getString("image-path");
		aspectX = extras.getInt("aspectX");
		aspectY = extras.getInt("aspectY");
		circleCrop = extras.getBoolean("circleCrop");
		// Face detection is on unless the extra is true; missing extras read as false or 0.
		detectFaces = !extras.getBoolean("noFaceDetection");
		bitmap = ImageUtil.decodeFile(imagePath, null);
		// An image that cannot be decoded closes the screen before any listener is set.
		if (bitmap == null) {
			finish();
			return;
		}
		findViewById(R.id.discard).setOnClickListener(new CropCancelListener(this));
		findViewById(R.id.save).setOnClickListener(new CropDoneListener(this));
		findViewById(R.id.rotateLeft).setOnClickListener(new RotateLeftListener(this));
		findViewById(R.id.rotateRight).setOnClickListener(new RotateRightListener(this));
		imageView.setBitmap(bitmap, true);
		// CropSyncRunnable waits on the handler, so it runs on its own thread.
		new Thread(new CropSyncRunnable(this)).start();
	}

	public boolean isSaving() {
		return saving;
	}

	public boolean isWaitingToPick() {
		return multipleFaces;
	}

	public void setWaitingToPick(boolean waitingToPick) {
		multipleFaces = waitingToPick;
	}

	public void setCrop(CropHighlightView highlight) {
		selectedHighlight = highlight;
	}

	/** Cuts the selected highlight out of the bitmap, shows it alone and saves it. */
	void saveCroppedImage() {
		// Without a selected highlight there is nothing to crop.
		if (saving || selectedHighlight == null) {
			return;
		}
		saving = true;
		Rect r = selectedHighlight.getCropRect();
		Bitmap croppedImage = Bitmap.createBitmap(r.width(), r.height(),
				circleCrop ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(croppedImage);
		// The crop rectangle of the source is drawn at the origin of the new bitmap at full size.
		canvas.drawBitmap(bitmap, r, new Rect(0, 0, r.width(), r.height()), null);
		if (circleCrop) {
			// Everything outside the circle becomes transparent.
			Path path = new Path();
			// For a 200x200 crop the circle is centred at (100,100) with radius 100. The radius
			// comes from the width only.
			path.addCircle(r.width() / 2F, r.height() / 2F, r.width() / 2F, Path.Direction.CW);
			canvas.clipPath(path, Region.Op.DIFFERENCE);
			// Inside the clip, CLEAR with color 0 turns every pixel outside the circle
			// transparent.
			canvas.drawColor(0, PorterDuff.Mode.CLEAR);
		}
		imageView.setBitmap(croppedImage, true);
		imageView.centerImage(true, true);
		imageView.clearHighlights();
		handler.post(new UpdateBitmapRunnable(this, croppedImage));
	}

	void saveOutput(Bitmap croppedImage) {
		if (ImageUtil.saveJpeg(croppedImage, imagePath)) {
			// The result is set only when the JPEG was written. A failed write still closes the
			// screen, with the default RESULT_CANCELED.
			setResult(RESULT_OK, new Intent().putExtra("image-path", imagePath));
		}
		finish();
	}
}
