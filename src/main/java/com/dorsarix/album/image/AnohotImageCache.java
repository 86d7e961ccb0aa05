/*
 * Keeps named bitmap caches that evict in least-recently-used order. getInstance gives one shared
 * cache per name and creates it on first request, so callers using the same name share its keys,
 * bitmaps and limit. mKeys lists keys oldest first, and mValues holds the bitmaps.
 */
package com.dorsarix.album.image;

import android.graphics.Bitmap;

import java.util.Hashtable;
import java.util.Vector;

public class AnohotImageCache {
	
	public static final String KEY_BIG_PICTURE 		= "big_picture";
	public static final String KEY_SMALL_PICTURE 	= "small_picture";
	public static final String KEY_MEDIUM_PICTURE 	= "medium_picture";
	
	/**
	 * Maps each name to its cache; no shown code removes entries, so a cache lasts as long as the
	 * class.
	 */
	private static final Hashtable<String, AnohotImageCache> hash = new Hashtable<String, AnohotImageCache>();

	/**
	 * Eviction runs when the count reaches this value, so a limit of 30 keeps at most 29 entries
	 * after an add.
	 */
	int mSize = 30;
	Vector<String> mKeys = new Vector<String>();
	Hashtable<String, Bitmap> mValues = new Hashtable<String, Bitmap>();

    private AnohotImageCache() {
    }

    public static AnohotImageCache getInstance(String key){
    	AnohotImageCache mAnohotImageCache;
		if(hash.containsKey(key)){
			mAnohotImageCache = hash.get(key);
		}else{
			mAnohotImageCache = new AnohotImageCache();
			hash.put(key, mAnohotImageCache);
		}
		return mAnohotImageCache;
    }

	/**
	 * Returns null for a missing key or for a bitmap that was already recycled, and drops that
	 * entry from both collections. A live hit moves to the end of mKeys, so it is evicted last.
	 */
	public Bitmap getImage(String key) {
		Bitmap ret = null;
		if (mValues.containsKey(key)) {
			ret = mValues.get(key);
			if(ret.isRecycled()){
				mKeys.removeElement(key);
				mValues.remove(key);
				ret = null;
			}else{
				mKeys.removeElement(key);
				mKeys.addElement(key);
			}
		}
		return ret;
	}

	/**
	 * Recycles and removes entries front to back until mKeys is empty, ignoring any error.
	 */
	public void clearAll() {
		while (mKeys.size() > 0) {
			try {
				Bitmap bitmap = mValues.get(mKeys.elementAt(0));
				if (bitmap != null) {
					ImageFactory.recycle(bitmap);
				}
				mValues.remove(mKeys.elementAt(0));
				mKeys.removeElementAt(0);
			} catch (Throwable e) {
			}
		}
	}
	
	/**
	 * Each add evicts at most one entry, so a lower limit takes effect gradually.
	 */
	public void setSize(int size) {
		mSize = size;
	}

	public int getSize() {
		return mSize;
	}

	/**
	 * Adds nothing if a live bitmap already exists, though that lookup still refreshes its
	 * position.
	 */
	public void addImage(String key, Bitmap image) {
		if (getImage(key) == null) {
			mKeys.addElement(key);
			mValues.put(key, image);
			if (mKeys.size() >= mSize) {
				String k = mKeys.elementAt(0);
				if (mValues.containsKey(k)) {
					Bitmap v = mValues.get(k);
					ImageFactory.recycle(v);
					mValues.remove(k);
				}
				mKeys.removeElementAt(0);
			}
		}
	}
	
	
}
