/*
 * Shows a zoomable image in a layout that stacks a TouchImageView under a centred progress bar.
 * loadImage stores the urls and cache-key settings, then calls load. load tries the shared
 * in-memory BitmapCache first, then the on-disk image cache, and only then starts a download
 * through ImageLoader. setBitmap and onImageLoaded take a finished bitmap, show it through
 * showBitmap and store it in BitmapCache so the next load for the same key returns at once.
 */
package com.dorsarix.album.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dorsarix.album.R;
import com.dorsarix.album.image.BitmapCache;
import com.dorsarix.album.image.ImageFactory;
import com.dorsarix.album.image.ImageLoader;
import com.dorsarix.album.image.ImageParams;
import com.dorsarix.album.image.ImageUtil;
import com.dorsarix.album.image.LoadCallback;

import java.io.File;

public class UrlTouchImageView extends RelativeLayout implements ImageLoadable {
	// Id of the thread that loaded this class
	protected static long mainThreadId = -1;
	static {
		mainThreadId = Thread.currentThread().getId();
	}
	
	protected Context context;
    protected TouchImageView imageView;
    protected CustomProgressBar progressBar;
    protected Handler handler;
    protected LoadCallback loadCallback = new UrlImageLoadListener(this);
    protected String imageDir;
    protected String imageUrl;
    protected String fallbackUrl;
    protected ImageParams cacheKeyProvider;
    protected int cornerRadius;

	public UrlTouchImageView(final Context context) {
		super(context);
		this.context = context;
		handler = new Handler();
		this.initViews();
	}
	
	public UrlTouchImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		this.initViews();
	}
	
	/**
	 * Appends the provider's key so one url can be cached in several variants, e.g. "a.jpg" with
	 * key "K" gives "a.jpgK"; with no provider the bare url is the key.
	 */
	private String buildCacheKey(String url) {
	    return cacheKeyProvider != null ? url + cacheKeyProvider.toCacheKey() : url; 
	}
	
	/**
	 * A null bitmap shows the default drawable centred and caches it under the current url's key,
	 * so later loads of that url hit the cache and show the default without fetching again.
	 */
	private void showBitmap(Bitmap bitmap) {
	    if (bitmap == null) {
            imageView.setScaleType(ImageView.ScaleType.CENTER);
            final Bitmap icon = BitmapFactory.decodeResource(getResources(), R.drawable.main_default);
            imageView.setImageBitmap(icon);
            BitmapCache.getInstance().put(buildCacheKey(imageUrl), icon);
        } else {
            imageView.setScaleType(ImageView.ScaleType.MATRIX);
            imageView.setImageBitmap(bitmap);
        }
        
        imageView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }
	
	@Override
	public void load() {
	    
	    Bitmap bitmap = BitmapCache.getInstance().get(buildCacheKey(imageUrl));
	    
	    if (bitmap != null) {
	        showBitmap(bitmap);
	        return;
	    } 
	    
	    if (imageUrl.toLowerCase().startsWith("http://") || imageUrl.toLowerCase().startsWith("https://")) {
            String cachePath = ImageLoader.getInstance().getImageCache().getFilePath(imageUrl);
            File cacheFile = new File(cachePath);
            
            if (cacheFile.exists()) {
                final UrlBitmapLoadTask longTask = new UrlBitmapLoadTask(this, imageUrl);
                longTask.execute();
                return;
            }

            // Show the fallback image from disk while the main one downloads
            if (!TextUtils.isEmpty(fallbackUrl)) {
                String cachePath1 = ImageLoader.getInstance().getImageCache().getFilePath(fallbackUrl);
                File cacheFile1 = new File(cachePath1);
                if (cacheFile1.exists()) {
                    final UrlBitmapLoadTask longTask = new UrlBitmapLoadTask(this, fallbackUrl);
                    longTask.execute();
                }
            }

            // The main download starts even when a fallback was found on disk, so the fallback
            // only fills in until the real image arrives.
            progressBar.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().loadImage(imageDir, imageUrl, "/imageCache/", loadCallback, null);
        } else {
            // Any other url skips the disk-cache check and the progress bar.
            new UrlBitmapLoadTask(this, imageUrl).execute();
        }
	}
	
	protected void setBitmap(Bitmap bitmap, boolean isFallback) {
	    Bitmap bitmap1 = ImageUtil.rotate(bitmap, cornerRadius);
	    
	    showBitmap(bitmap1);
	    
	    // The fallback is cached under its bare url without the provider key, while the main image
	    // uses buildCacheKey.
	    if (isFallback) {
	        BitmapCache.getInstance().put(fallbackUrl, bitmap1);
	    } else {
	        BitmapCache.getInstance().put(buildCacheKey(imageUrl), bitmap1);
	    }
    }

    // A result for a url other than the current one is stale and gets freed
    protected void onImageLoaded(String requestUrl, String imageUrl, Bitmap bitmap, Object extra, boolean fromCache) {
        // Matches on the loaded url rather than requestUrl, so a result for a url this view no
        // longer shows is recycled.
        if (imageUrl.equals(this.imageUrl)) {
            setBitmap(bitmap, false);
        } else {
            ImageFactory.recycle(bitmap);
        }
    }

    public void loadImage(String url1, String url2, String imageDir, int cornerRadius, ImageParams cacheKeyProvider, ToggleListener toggleListener) {
        imageView.setToggleListener(toggleListener);
        this.imageUrl = url1;
        this.fallbackUrl = url2;
        this.cacheKeyProvider = cacheKeyProvider;
        this.cornerRadius = cornerRadius;
        // cacheKeyProvider must be non-null here, and it is set before load so buildCacheKey
        // includes it.
        this.cacheKeyProvider.setOrientation(this.cornerRadius);
        this.imageDir = imageDir;
        load();
    }
	
	public TouchImageView getImageView() {
	    return imageView;
	}
	
	protected void initViews() {
	    imageView = new TouchImageView(context);
	    imageView.setImageLoadable(this);
        imageView.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
        this.addView(imageView);
        progressBar = new CustomProgressBar(context);
        RelativeLayout.LayoutParams lparams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lparams.addRule(RelativeLayout.CENTER_IN_PARENT);
        // The progress bar keeps 30 px side margins and stays hidden until load starts a download.
        lparams.setMargins(30, 0, 30, 0);
        progressBar.setLayoutParams(lparams);
        this.addView(progressBar);
        progressBar.setVisibility(View.GONE);
	}
}
