/*
 * Keeps one process-wide cache of decoded bitmaps, bounded by bytes, with the byte budget set from
 * the VM heap limit when the class loads. put adds an entry and charges width × height × 4 bytes
 * to currentSize. It then evicts the oldest insertions, recycling them through ImageFactory, until
 * the total fits maxSize. get returns only bitmaps that are not yet recycled and drops recycled
 * ones. keys holds insertion order and values holds the bitmaps, so every removal path updates
 * both.
 */
package com.dorsarix.album.image;

import android.graphics.Bitmap;
import android.text.TextUtils;

import java.util.Hashtable;
import java.util.Vector;

@SuppressWarnings({"rawtypes", "unchecked"})
public class BitmapCache {

	public static BitmapCache instance;
	public static boolean enabled = true;
	public static boolean compress = true;
	public static int maxSize = 0;

	private boolean fifo;

	private int currentSize;

	public static BitmapCache getInstance() {
		if (instance == null) {
			instance = new BitmapCache();
		}
		return instance;
	}

	static {
		// 最大可用内存（MB）
		long mallocsize = Runtime.getRuntime().maxMemory() / 1024L / 1024L;
		// The heap limit is in whole megabytes: a 256 MB limit gives 128 × 1024 × 1024 = 134217728
		// bytes, 64 MB gives a fixed 10 MB, and 40 MB or less switches caching off entirely.
		if (mallocsize > 100) {
			maxSize = (((int) mallocsize) / 2) * 1024 * 1024;
		} else if (mallocsize > 40) {
			compress = false;
			maxSize = 10 * 1024 * 1024;
		} else {
			enabled = false;
			compress = false;
			maxSize = 0;
		}
	}

	/**
	 * Key list
	 */
	Vector keys = new Vector();

	/**
	 * Bitmap list
	 */
	Hashtable values = new Hashtable();

	private BitmapCache() {
	}

	/**
	 * 获取
	 */
	public Bitmap get(String key) {
		Bitmap bp = null;
		if (values.containsKey(key)) {
			bp = (Bitmap) values.get(key);
			if (bp != null && bp.isRecycled()) {
				keys.removeElement(key);
				values.remove(key);
				// Every size charge assumes four bytes per pixel whatever the bitmap config, so a
				// 1000 × 800 bitmap counts as 3200000 bytes.
				currentSize -= (bp.getWidth() * bp.getHeight() * 4);
				bp = null;
			}
		}
		return bp;
	}

	public void trim(int size) {
		while(size-- > 1) {
			if (keys.size() == 0) {
				return;
			}
			try {
				Bitmap bp = (Bitmap) values.get((String) keys.elementAt(0));
				if (bp != null) {
					ImageFactory.recycle(bp);
				}
				values.remove((String) keys.elementAt(0));
				keys.removeElementAt(0);
				currentSize -= (bp.getWidth() * bp.getHeight() * 4);
			} catch (Throwable t) {
			}
		}
		if (currentSize < 0) {
			currentSize = 0;
		}
	}

	/**
	 * 存入缓存
	 * 
	 * @param key
	 *            image path
	 * @param bp
	 *            图片
	 */
	public void put(String key, Bitmap bp) {
		if (!enabled || TextUtils.isEmpty(key) || bp == null) {
			return;
		}

		if (get(key) == null) {
			// Both orders evict the oldest insertion. In fifo mode new keys go to the front and
			// eviction takes the last index; otherwise new keys are appended and eviction takes
			// index 0.
			if (fifo) {
				keys.insertElementAt(key, 0);
			} else {
				keys.addElement(key);
			}
			values.put(key, bp);
			currentSize += (bp.getWidth() * bp.getHeight() * 4);
			// Requiring more than one key keeps the entry just added, even when it alone exceeds
			// maxSize.
			while (currentSize > maxSize && keys.size() > 1) {
				int idx = 0;
				if (fifo) {
					idx = keys.size() - 1;
				}
				if (idx != -1) {
					String old = (String) keys.elementAt(idx);
					if (values.containsKey(old)) {
						Bitmap obp = (Bitmap) values.get(old);
						if (obp != null) {
							currentSize -= (obp.getWidth() * obp.getHeight() * 4);
							ImageFactory.recycle(obp);
							values.remove(old);
						}
					}
					keys.removeElementAt(idx);
				} else {
					break;
				}
			}
		}
	}

	public void setFifo(boolean t) {
		this.fifo = t;
	}

	public boolean isFifo() {
		return fifo;
	}

	public void remove(String key) {
		try {
			int idx = keys.indexOf(key);
			if (idx > -1) {
				keys.remove(idx);
			}
			Bitmap bitmap = (Bitmap) values.get(key);
			if (bitmap != null) {
				ImageFactory.recycle(bitmap);
				currentSize -= (bitmap.getWidth() * bitmap.getHeight() * 4);
			}
			values.remove(key);
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}

	/**
	 * 销毁cache
	 */
	public void clear() {
		while (keys.size() > 0) {
			try {
				Bitmap bp = (Bitmap) values.get((String) keys.elementAt(0));
				if (bp != null) {
					ImageFactory.recycle(bp);
				}
				values.remove((String) keys.elementAt(0));
				keys.removeElementAt(0);
			} catch (Throwable t) {
			}
		}
		currentSize = 0;
	}
}
