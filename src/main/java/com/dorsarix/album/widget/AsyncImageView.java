/*
 * Displays a bitmap taken from a local file, a URL or an app asset, and checks a shared
 * BitmapCache before it decodes or fetches anything. loadImage or draw starts a load through
 * requestLoad and doLoad. doLoad either decodes synchronously or hands the work to ImageLoader or
 * UrlLoadTask. Every finished bitmap passes through applyBitmap, which rotates it, transforms it,
 * shows it and caches it. Asynchronous results arrive at onBitmapLoaded, which discards them once
 * the requested group or URL has changed. The flags requested, loading and loaded, together with
 * the bitmap field, decide whether draw must start a load again.
 */
package com.dorsarix.album.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.dorsarix.album.R;
import com.dorsarix.album.image.BitmapCache;
import com.dorsarix.album.image.ImageFactory;
import com.dorsarix.album.image.ImageLoader;
import com.dorsarix.album.image.ImageParams;
import com.dorsarix.album.image.ImageShape;
import com.dorsarix.album.image.ImageUtil;
import com.dorsarix.album.image.LoadCallback;
import com.dorsarix.album.task.ThumbnailCache;
import com.dorsarix.album.util.LogUtil2;

import java.io.File;
import java.io.IOException;

public class AsyncImageView extends ImageView{
	public static final String TAG = "AsyncImageView";
	/**
	 * Source kinds select a branch in doLoad and setImageRotation; the XML attribute at index 2
	 * supplies one, defaulting to SOURCE_FILE.
	 */
	public static final int SOURCE_FILE = 1;
	public static final int SOURCE_URL = 2;
	public static final int SOURCE_ASSET = 3;
	protected Bitmap bitmap;
	protected String imageUrl;
	protected int sourceType;
	protected Handler handler;
	protected boolean lazyLoad;
	protected ImageParams orientationListener;
	protected ImageShape bitmapProcessor;
	protected ImageLoadListener loadListener;
	/**
	 * Set by the first loadImageInternal call and cleared by clearImage or reset; draw only
	 * restarts loading, and onBitmapLoaded only accepts results, while this is true.
	 */
	protected boolean requested = false;
	protected String cacheGroup = "global";
	protected boolean loaded = false;
	/**
	 * True while a decode or fetch is outstanding, which keeps draw from issuing a second
	 * requestLoad for the same image.
	 */
	protected boolean loading = false;
	protected Drawable placeholder;
	// rotation code: 1 = upright, 2 = 90, 3 = 180, 4 = 270 degrees
	protected int imageRotation = 1;
	/**
	 * Values are compared by equality, not as bit flags: only DISPLAY_BACKGROUND routes the image
	 * to the background drawable, and every other value shows it as the foreground image.
	 */
	protected int displayMode;
	public static final int DISPLAY_FOREGROUND = 0x1;
	public static final int DISPLAY_BACKGROUND = 0x1 << 1;
	// 2 = try the thumbnail before the full image
	protected int thumbMode = 0;
	protected String thumbUrl;
	/**
	 * The same callback instance is handed to ImageLoader.loadImage and cancelRequest, so pending
	 * requests for this view can be withdrawn.
	 */
	protected LoadCallback loadCallback = new DefaultLoadCallback(this);
	/**
	 * Captured when the class is initialized, from whichever thread performs that initialization.
	 */
	protected static long MAIN_THREAD_ID = -1;
	static {
		Thread mainThread = Thread.currentThread();
		MAIN_THREAD_ID = mainThread.getId();
	}
	
	public AsyncImageView(Context context) {
		super(context);
		handler = new Handler();
	}

	public AsyncImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Index 0 holds the placeholder drawable, index 1 the display mode and index 2 the source
		// type.
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.datePickerAttrs);
		Drawable placeholder = typedArray.getDrawable(0);
		displayMode = typedArray.getInt(1, DISPLAY_FOREGROUND);
		setPlaceholder(placeholder);
		sourceType = typedArray.getInt(2, SOURCE_FILE);
		typedArray.recycle();
		handler = new Handler();
	}
	
	int getRotationDegrees(){
		return rotationToDegrees(imageRotation);
	}
	
    /**
     * Returns the input unchanged for rotation code 1, null or a recycled bitmap. Otherwise it
     * draws onto a new canvas sized for the turn. Example: a 200x100 image with target 2 gets a
     * 100x200 canvas, is translated by (-50, 50) to centre it, and is then rotated 90 degrees
     * about (50, 100). On success the input is recycled. If allocation throws, the original bitmap
     * is returned as is.
     */
    Bitmap rotateBitmap( Bitmap bitmap, int target ){
    	if (bitmap == null || bitmap.isRecycled()) {
    		return bitmap;
    	}
    	int w = bitmap.getWidth(); 
    	int h = bitmap.getHeight();
    	if (target != 1) {
    		float x=0.0F,y=0.0F; 
    		int nW=0,nH=0; 
    		// quarter turns swap width and height
    		if (target == 2 || target == 4 ) {
    			nW=h; 
    			nH=w; 
    		}else{ 
    			nW=w; 
    			nH=h; 
    		}
    		
    		x = (float)nW/2.0F; 
    		y = (float)nH/2.0F;
    		Matrix matrix = new Matrix();
    		float transx = nW-w;
    		float transy = nH-h;
    		matrix.setTranslate(transx/2.0f, transy/2.0f);
    		matrix.postRotate(rotationToDegrees(target), x, y); 
    		try{
    			Bitmap rotatedBitmap = Bitmap.createBitmap(nW, nH, Bitmap.Config.ARGB_8888);
    			Canvas canvas = new Canvas(rotatedBitmap);
    			canvas.drawBitmap(bitmap, matrix, null);
    			bitmap.recycle();
    			bitmap = rotatedBitmap;
    		}catch(Throwable e){
    			
    		}
    	}
    	return bitmap;
    }
    
    /**
     * Codes outside 2 to 4 map to 0 degrees.
     */
    private int rotationToDegrees(int rotation){
    	int degrees = 0;
    	switch (rotation) {
    	case 2:
    		degrees = 90;
    		break;
    	case 3:
    		degrees = 180;
    		break;
    	case 4:
    		degrees = 270;
    		break;
    	default:
    		break;
    	}
    	return degrees;
    }
	
	/**
	 * Null or recycled bitmaps are ignored, so the loaded and loading flags and the listener stay
	 * untouched for a failed decode.
	 */
	protected void showBitmap(Bitmap bitmap){
		if (bitmap == null || bitmap.isRecycled()) {
			return;
		}
		this.loaded = true;
		this.loading = false;
		this.bitmap = bitmap;
		if (displayMode != DISPLAY_BACKGROUND) {
			super.setImageBitmap(bitmap);
		}else if (displayMode == DISPLAY_BACKGROUND) {
			super.setBackgroundDrawable(new BitmapDrawable(bitmap));
		}
		if (loadListener != null) {
			loadListener.onFinish();
		}
	}
	
	/**
	 * Null becomes an empty string so later equals calls have a receiver. Setting the URL does not
	 * start a load by itself.
	 */
	public void setImageUrl(String imageUrl) {
		if (imageUrl == null) {
			imageUrl = "";
		}
		if (!imageUrl.equals(this.imageUrl)) {
			this.imageUrl = imageUrl;
		}
	}
	
	/**
	 * The new placeholder is shown only when no live bitmap is on screen; otherwise it takes
	 * effect at the next showPlaceholder.
	 */
	public void setPlaceholder(Drawable placeholder) {
		if (this.placeholder != placeholder) {
			this.placeholder = placeholder;
			if (bitmap == null || bitmap.isRecycled()) {
				showPlaceholder();
			}
		}
	}
	
	public void setOrientationListener(ImageParams orientationListener) {
		this.orientationListener = orientationListener;
	}
	
	public void setBitmapProcessor(ImageShape bitmapProcessor) {
		this.bitmapProcessor = bitmapProcessor;
	}
	
	public void setLoadListener(ImageLoadListener loadListener) {
		this.loadListener = loadListener;
	}
	
	/**
	 * A null group is ignored. Any request already issued under the old group is cancelled before
	 * the switch.
	 */
	public void setCacheGroup(String group) {
		if (group != null && !group.equals(this.cacheGroup)) {
			if (this.cacheGroup != null && requested) {
				ImageLoader.getInstance().cancelRequest(cacheGroup, imageUrl, loadCallback);
			}
			this.cacheGroup = group;
		}
	}
	
	protected void onBitmapLoaded(String cacheGroup, String reqImage, Bitmap bitmap,
			Object source, boolean retry) {
		// A result for a group or URL this view no longer wants, or one that arrives after a
		// reset, is recycled instead of shown.
		if (!requested || !this.cacheGroup.equals(cacheGroup) || !reqImage.equals(imageUrl)) {
			ImageFactory.recycle(bitmap);
			return;
		}
		LogUtil2.warn(TAG, "end get image:" + reqImage);
		applyBitmap(bitmap, false, false);
	}
	
	public synchronized void loadImage(boolean lazyLoad) {
		loadImageInternal(lazyLoad, requested);
	}
	
	/**
	 * A cache hit is shown immediately in every case. The requested argument, not the field,
	 * decides whether this is a first request. Through loadImage that means only the first call
	 * after a clear goes further. With lazyLoad the fetch starts now. Without it only the
	 * placeholder appears, and since requested is then true, the next draw starts the load.
	 */
	public synchronized void loadImageInternal(boolean lazyLoad, boolean requested) {
		Bitmap bitmapFromCache = null;
		if (!TextUtils.isEmpty(imageUrl)) {
			bitmapFromCache = BitmapCache.getInstance().get(buildCacheKey(imageUrl));
		}
		if (bitmapFromCache != null) {
			showBitmap(bitmapFromCache);
		}
		if (!requested) {
			this.requested = true;
			if (bitmap == null || bitmap.isRecycled()) {
				if (lazyLoad) {
					requestLoad();
				}else {
					showPlaceholder(); 
				}
			}
		}
	}
	
	/**
	 * Reloads only when a request has already been made, so the new mode applies to the fresh
	 * bitmap.
	 */
	public void setDisplayMode(int displayMode) {
		if (this.displayMode != displayMode) {
			this.displayMode = displayMode;
			if (requested) {
				requestLoad();
			}
		}
	}

	public void setSourceType(int source) {
		if (this.sourceType != source) {
			this.sourceType = source;
			if (this.requested) {
				requestLoad();
			}
		}
	}

	protected void showPlaceholder() {
		if (placeholder != null) {
			if (displayMode != DISPLAY_BACKGROUND) {
				super.setImageDrawable(placeholder);
			}else if (displayMode == DISPLAY_BACKGROUND) {
				super.setBackgroundDrawable(placeholder);
			}
		}
	}
	
	/**
	 * A null group or URL just clears loading, and an empty URL does nothing.
	 */
	protected void requestLoad() {
		if (cacheGroup == null || imageUrl == null) {
			loading = false;
		}else {
			if (!imageUrl.equals("")) {
				this.doLoad();
			}
		}
	}

	/**
	 * For file sources the thumbnail key is first resolved to a cache file path, while URL sources
	 * use it directly. In thumbnail mode 2, an existing thumbnail is shown and the method stops
	 * there; otherwise thumbnail generation is requested. A full file that exists locally is
	 * decoded on the calling thread. If it is missing, ImageLoader fetches it asynchronously while
	 * any thumbnail on disk is shown in the meantime. Asset decoding failures pass null to
	 * applyBitmap.
	 */
	public void doLoad() {
		loading = true; 
		String thumbUrl = null;
		Bitmap bitmap1 = null;
		if (sourceType == SOURCE_FILE) {
			if (!TextUtils.isEmpty(this.thumbUrl)) {
				thumbUrl = ImageLoader.getInstance().getImageCache().getFilePath(this.thumbUrl);
			}
		}else if (sourceType == SOURCE_URL) {
			thumbUrl = this.thumbUrl;
		}
		if ((sourceType == SOURCE_FILE && thumbMode == 2)) {
			if (!TextUtils.isEmpty(thumbUrl) && new File(thumbUrl).exists()) {
				bitmap1 = ImageUtil.decodeSampledBitmap(thumbUrl, orientationListener, cacheGroup);
				applyBitmap(bitmap1, false, true);
				return;
			}else{
				ThumbnailCache.generateThumbnails(imageUrl);
			}
		}
		
		if (sourceType == SOURCE_FILE) {
			String fullname = ImageLoader.getInstance().getImageCache().getFilePath(imageUrl);
			if (new File(fullname).exists()) {
				bitmap1 = ImageUtil.decodeSampledBitmap(fullname, orientationListener, cacheGroup);
				applyBitmap(bitmap1, true, false);
			}else {
				if (loadListener != null) {
					loadListener.onStart();
				}
				ImageLoader.getInstance().loadImage(this.cacheGroup, imageUrl, "/imageCache/", loadCallback, null);
				if (!TextUtils.isEmpty(thumbUrl) && new File(thumbUrl).exists()) {
					bitmap1 = ImageUtil.decodeSampledBitmap(thumbUrl, orientationListener, cacheGroup);
					applyBitmap(bitmap1, false, true);
				}
			}
		}else if (sourceType == SOURCE_URL) {
			if (!TextUtils.isEmpty(imageUrl)) {
				new UrlLoadTask(this, imageUrl).execute(new Void[0]);
			}
		}else if (sourceType == SOURCE_ASSET) {
			try {
				bitmap1 = BitmapFactory.decodeStream(getContext().getAssets().open(imageUrl));
			} catch (IOException e) {
				e.printStackTrace();
			}
			applyBitmap(bitmap1, false, false);
		}
	}
	
	/**
	 * Rotation runs before the processor so shapes are cut from upright pixels. Thumbnails are
	 * cached under the unresolved thumbUrl field; full images are cached under buildCacheKey.
	 */
	protected void applyBitmap(Bitmap bitmap, boolean applyFromFile, boolean isThumb){
		loading = false;
		bitmap = rotateBitmap(bitmap, imageRotation);
		bitmap = processBitmap(bitmap);
		showBitmap(bitmap);
		if (isThumb) {
			BitmapCache.getInstance().put(thumbUrl, bitmap);
		}else {
			BitmapCache.getInstance().put(buildCacheKey(imageUrl), bitmap);
		}
	}
	
	/**
	 * The original is recycled only when the processor returns a different non-null bitmap. A null
	 * result replaces the bitmap with null, and an exception keeps the original.
	 */
	protected Bitmap processBitmap(Bitmap bitmap){
		if (bitmapProcessor != null) {
			try {
				Bitmap temp = bitmapProcessor.transform(bitmap);
				if (temp != null && temp != bitmap) {
					ImageFactory.recycle(bitmap);
				}
				bitmap = temp;
			} catch (Throwable e) {
			}
		}
		return bitmap;
	}
	
	public Bitmap getBitmap() {
		return bitmap;
	}
	
	public String getCacheGroup() {
		return cacheGroup;
	}
	
	public String getImageUrl() {
		return imageUrl;
	}
	public ImageParams getOrientationListener(){
		return this.orientationListener;
	}
	
	public int getSourceType() {
		return sourceType;
	}
	
	public Drawable getPlaceholder() {
		return placeholder;
	}
	
	public void setLazyLoad(boolean lazyLoad) {
		this.lazyLoad = lazyLoad;
	}
	
	/**
	 * Because this goes through loadImage with the current requested flag, it shows a cached copy
	 * but fetches only when no request has been made yet.
	 */
	public synchronized void reload() {
		loadImage(true);
	}
	
	/**
	 * Cancels the pending request before clearing the URL, because cancelRequest needs the old
	 * URL. The bitmap is dropped, not recycled.
	 */
	public synchronized void clearImage() {
		ImageLoader.getInstance().cancelRequest(cacheGroup, imageUrl, loadCallback);
		requested = false;
		loading = false;
		bitmap = null;
		loaded = false;
		imageUrl = null;
		showPlaceholder();
	}
	
	/**
	 * Same as clearImage except that loaded keeps its old value.
	 */
	public void reset() {
		ImageLoader.getInstance().cancelRequest(cacheGroup, imageUrl, loadCallback);
		requested = false;
		loading = false;
		bitmap = null;
		imageUrl = null;
		showPlaceholder();
	}
	
	/**
	 * Only a switch back to mode 0 triggers a reload. It sets the field first so requestLoad sees
	 * the new mode.
	 */
	public void setThumbMode(int thumbMode) {
		if (this.thumbMode != thumbMode && thumbMode == 0) {
			this.thumbMode = thumbMode;
			requestLoad();
		}
		this.thumbMode = thumbMode;
	}
	
	public void setThumbUrl(String thumbUrl) {
		this.thumbUrl = thumbUrl;
	}
	
	public boolean isLoaded() {
		return loaded;
	}
	
	public ImageShape getBitmapProcessor() {
		return bitmapProcessor;
	}
	
	/**
	 * In thumbnail mode 2 for file sources with a thumbnail set, the thumbnail key itself is used.
	 * Otherwise the URL is joined with the orientation listener's cache key, so the same file
	 * under different parameters is cached separately.
	 */
	protected String buildCacheKey(String url){
		if (thumbMode == 2 && sourceType == SOURCE_FILE) {
			if (!TextUtils.isEmpty(thumbUrl)) {
				return thumbUrl;
			}
		}
		String key = url + (orientationListener != null ? orientationListener.toCacheKey() : "");
		return key;
	}
	
	/**
	 * Evicts the cached entry under the current key, then decodes the full image again from its
	 * source. URL sources are decoded as a path. The new bitmap is rotated through applyBitmap. If
	 * the rotation is unchanged or the decode fails, the view is left as it was.
	 */
	public void setImageRotation(int rotation){
		if (this.imageRotation != rotation) {
			this.imageRotation = rotation;
			String key = buildCacheKey(imageUrl);
			BitmapCache.getInstance().remove(key);
			Bitmap newBitmap = null;
			if (sourceType == SOURCE_FILE) {
				String path = ImageLoader.getInstance().getImageCache().getFilePath(imageUrl);
				if (new File(path).exists()) {
					newBitmap = ImageUtil.decodeFile(path, TAG);
				}
			}else if (sourceType == SOURCE_URL) {
				newBitmap = ImageUtil.decodeFile(imageUrl, TAG);
			}else if (sourceType == SOURCE_ASSET) {
				try {
					newBitmap = BitmapFactory.decodeStream(getContext().getAssets().open(imageUrl));
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (newBitmap != null && !newBitmap.isRecycled()) {
				applyBitmap(newBitmap, false, false);
			}
		}
	}
	
	public int getImageRotation(){
		return imageRotation;
	}

	/**
	 * Restarts loading lazily once a request exists but no live bitmap is shown and nothing is in
	 * flight. It tries the cache first and calls requestLoad otherwise. Any Throwable, including
	 * one from super.draw, is printed rather than propagated.
	 */
	@Override
	public void draw(Canvas canvas) {
		try {
			if (requested && !TextUtils.isEmpty(imageUrl) && !loading && (bitmap == null || bitmap.isRecycled())) {
				Bitmap bm = null;
				if (!TextUtils.isEmpty(imageUrl)) {
					String key = buildCacheKey(imageUrl);
					bm = BitmapCache.getInstance().get(key);
				}
				if (bm != null) {
					showBitmap(bm);
				}else {
					loading = true;
					bitmap = null;
					requestLoad();
				}
			}
			super.draw(canvas);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Only records the code and forwards it to the orientation listener, which can change the
	 * cache key; nothing is decoded again here.
	 */
	public void applyRotation(int rotation){
		this.imageRotation = rotation;
		if (orientationListener != null) {
			orientationListener.setOrientation(rotation);
		}
	}
	
	/**
	 * Any angle other than 90, 180 or 270 maps to code 1, so 45 becomes 1.
	 */
	public int degreesToRotation(int rotation){
		switch (rotation) {
		case 90:
			return 2;
		case 180:
			return 3;
		case 270:
			return 4;
		}
		return 1;
	}
	
	/**
	 * The key comes from the current URL, thumbnail mode and orientation listener, so it must be
	 * built before any of those change.
	 */
	public void removeFromCache(){
		String key = buildCacheKey(imageUrl);
		BitmapCache.getInstance().remove(key);
	}
}
