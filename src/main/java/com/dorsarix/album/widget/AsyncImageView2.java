/*
 * Represents one image cell of a PictureWall: it keeps the cell's bounds, picks a loader by source
 * type, scales the decoded bitmap to cover the cell, stores it in the shared BitmapCache under a
 * size-qualified key and asks the wall to redraw. load() starts work only when none is pending.
 * Results come back through onBitmapLoaded, either straight from the cache or through the
 * LoadCallback methods. setSourceType should be called before load(), since the default type 0
 * matches no branch.
 */
package com.dorsarix.album.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Handler;

import com.dorsarix.album.image.BitmapCache;
import com.dorsarix.album.image.ImageFactory;
import com.dorsarix.album.image.ImageLoader;
import com.dorsarix.album.image.ImageParams;
import com.dorsarix.album.image.LoadCallback;

import java.io.File;

public class AsyncImageView2 implements LoadCallback {

	public static final int SOURCE_LOCAL = 1;
	public static final int SOURCE_NETWORK = 2;
	public static final int SOURCE_THUMBNAIL = 3;

	private int bottom;
	private Rect clipRect;

	/**
	 * 上下文
	 */
	Context context;
	private boolean selected;
	private int height;
	private int sourceType;

	private int inset;
	String imageUrl;
	private boolean loading;
	private int left;
	/**
	 * 用来保存Key信息
	 */
	ImageParams keyBuilder;
	private String saveDir;
	private int width;
	private Rect rect;
	private int right;
	private int top;
	private PictureWall wall;
	/** The item this cell stands for on a timeline bar. */
	private Object itemData;

	/**
	 * Id of the thread that initialised the class; the loader callback compares against it to tell
	 * whether it is running on that thread.
	 */
	protected static long uiThreadId = -1;
	private Bitmap bitmap;
	/**
	 * 用主线程的handler来更新
	 */
	protected Handler mainHandler;

	static {
		uiThreadId = Thread.currentThread().getId();
	}

	public AsyncImageView2(PictureWall wall, String image, int left, int top,
			int right, int bottom, int inset, String saveDir, Context context) {
		this.imageUrl = image;
		this.left = left;
		this.top = top;
		this.right = right;
		this.bottom = bottom;
		// With left 10, top 20, right 210, bottom 170 and inset 4, the cell is 200 x 150 and the
		// cache key asks for 196 x 146.
		this.width = this.right - this.left;
		this.height = this.bottom - this.top;
		this.rect = new Rect(left, top, right, bottom);
		this.inset = inset;
		this.clipRect = null;
		this.saveDir = saveDir;
		this.keyBuilder = ImageParams.createPreset("rect", 1);
		this.keyBuilder.setWidth(width - inset);
		this.keyBuilder.setHeight(height - inset);
		this.keyBuilder.setBaseKey("rect");
		this.wall = wall;
		// The no-argument Handler binds to the constructing thread's Looper, so posted results run
		// on that thread, which must have a Looper.
		this.mainHandler = new Handler();
		this.context = context;
	}

	/**
	 * 按宽或高等比缩放图片
	 */
	private Bitmap scaleBitmap(Bitmap bitmap) {
		int scaleWidth, scaleHeight;
		// Tall images fit the cell width and square or wide ones fit its height, keeping the ratio
		// so the result covers the cell; in a 200 x 150 cell, 400 x 800 becomes 200 x 400 and 800
		// x 400 becomes 300 x 150.
		if (bitmap.getHeight() > bitmap.getWidth()) {
			// 纵向图片
			scaleWidth = getWidth();
			scaleHeight = scaleWidth * bitmap.getHeight() / bitmap.getWidth();
		} else {
			// 横向图片
			scaleHeight = getHeight();
			scaleWidth = scaleHeight * bitmap.getWidth() / bitmap.getHeight();
		}
		Bitmap bm = Bitmap.createScaledBitmap(bitmap, scaleWidth, scaleHeight,
				true);
		return bm;
	}

	/**
	 * 开始
	 */
	private void startLoad() {
		/* 如果在缓存中 */
		if (BitmapCache.getInstance().get(buildKey(imageUrl)) != null) {
			// A cache hit is handled at once on the calling thread without setting loading.
			onBitmapLoaded(BitmapCache.getInstance().get(buildKey(imageUrl)),
					false);
		} else {
			// Set before any work so load() will not start a second fetch; an empty URL or unknown
			// source type starts nothing and leaves the flag set until reset().
			this.loading = true;
			recycleBitmap();
			if (!imageUrl.equals("")) {
				// A local image is decoded from the cached file path when that file exists;
				// otherwise ImageLoader fetches it into saveDir and reports back through this
				// object's callbacks.
				if (sourceType == SOURCE_LOCAL) {
					/* 如果是本地图片 */
					String filePath = ImageLoader.getInstance().getImageCache()
							.getFilePath(imageUrl);
					if (new File(filePath).exists()) {
						new RotatedImageLoadTask(this, filePath).execute();
					} else {
						/* 不存在用ImageLoader去加载 */
						ImageLoader.getInstance().loadImage(saveDir, imageUrl,
								null, this, null);
					}
				} else if (sourceType == SOURCE_NETWORK) {
					/* 如果是网络图片 */
					new RotatedImageLoadTask(this, this.imageUrl).execute();
				} else if (sourceType == SOURCE_THUMBNAIL) {
					new AssetBitmapTask(this, imageUrl).execute();
				}
			}
		}
	}

	/**
	 * 回收Bitmap
	 */
	private void recycleBitmap() {
		if (bitmap != null) {
			ImageFactory.recycle(bitmap);
			bitmap = null;
		}
	}

	/**
	 * 将key与尺寸参数拼接为缓存查询key
	 */
	protected String buildKey(String key) {
		// The suffix gives one URL a separate cache entry per requested size; that size is set in
		// the constructor, and setBounds does not change it.
		return keyBuilder != null ? key + keyBuilder.toCacheKey() : key;
	}

	/**
	 * 未在加载时开始加载图片
	 */
	public void load() {
		if (!loading) {
			startLoad();
		}
	}

	public void setSourceType(int sourceType) {
		this.sourceType = sourceType;
	}

	/**
	 * 设置在Wall中的位置
	 */
	public void setBounds(int left, int top, int right, int bottom) {
		this.left = left;
		this.top = top;
		this.right = right;
		this.bottom = bottom;
		this.width = this.right - this.left;
		this.height = this.bottom - this.top;
		this.rect = new Rect(left, top, right, bottom);
	}

	/**
	 * 缩放、缓存图片并重画图片墙
	 */
	protected void onBitmapLoaded(Bitmap bitmap, boolean fromMemory) {
		try {
			loading = false;
			this.bitmap = scaleBitmap(bitmap);
			// createScaledBitmap can return the source itself, so the original is recycled only
			// when a separate scaled copy was made.
			if (this.bitmap != bitmap) {
				bitmap.recycle();
			}
			/* 加入缓存 */
			BitmapCache.getInstance().put(buildKey(imageUrl), this.bitmap);
			/* 重画图片墙 */
			wall.invalidate();
		} catch (Throwable e) {
		}
	}

	/**
	 * 设置截取区
	 */
	public void setClipRect(Rect rect) {
		this.clipRect = rect;
	}

	/**
	 * ImageLoader对外提供的回调
	 */
	@Override
	public void onBitmapLoaded(String key, String url, Bitmap bitmap,
			Object extra, boolean fromMemory) {
		/* 在UI线程时直接处理，随后总是交给主线程的handler */
		if (Thread.currentThread().getId() == uiThreadId) {
			onBitmapLoaded(bitmap, false);
		}
		mainHandler.post(new BitmapShowRunnable(this, bitmap));
	}

	@Override
	public void onLoadCancelled(String key, String url, Object extra) {

	}

	@Override
	public void onLoadFailed(String key, String url, Object extra) {
	}

	@Override
	public void onLoadStarted(String key, String url, String album,
			Object extra) {
		new RotateBitmapTask(this, null, album, url, null).execute();
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public void reset() {
		loading = false;
		// The shared cache owns the loaded bitmap, so only the reference is dropped here.
		bitmap = null;
	}

	public int getSourceKind() {
		return 1;
	}

	public int getLeft() {
		return left;
	}

	public int getTop() {
		return top;
	}

	public int getRight() {
		return right;
	}

	public int getBottom() {
		return bottom;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public int getInset() {
		return inset;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public Rect getRect() {
		return rect;
	}

	public Rect getClipRect() {
		return clipRect;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public int getSourceType() {
		return sourceType;
	}

	public String getSaveDir() {
		return saveDir;
	}

	public ImageParams getKeyBuilder() {
		return keyBuilder;
	}

	public PictureWall getWall() {
		return wall;
	}

	public boolean isLoading() {
		return loading;
	}

	public boolean isSelected() {
		return selected;
	}

	/** The cell's horizontal extent in the wall, left and right. */
	public int[] getHitRange() {
		return new int[] { left, right };
	}

	public Object getItemData() {
		return itemData;
	}
}
