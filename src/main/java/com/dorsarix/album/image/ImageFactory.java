/*
 * Wraps Android bitmap creation, decoding, scaling and recycling behind static calls that each
 * take a tag. When debug is on, every created bitmap is recorded with its tag in the shared
 * bitmaps list and logged. recycle removes the entry again, and dumpBitmaps logs whatever is still
 * held, so the list shows bitmaps not yet recycled. All registry access is guarded by lock. With
 * debug off, the methods only delegate to Bitmap and BitmapFactory.
 */
package com.dorsarix.album.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import com.dorsarix.album.util.LogUtil2;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.Vector;

public class ImageFactory {

	public static final String TAG = "ImageFactory";

	private static boolean debug = false;

	/**
	 * Each element is a two-item array of tag and bitmap, and indexOfBitmap finds entries by
	 * bitmap identity.
	 */
	public static Vector bitmaps = new Vector();
	private static Object lock = new Object();

	public static Bitmap createBitmap(int width, int height, Bitmap.Config config, String tag) {
		Bitmap b = Bitmap.createBitmap(width, height, config);
		if (debug) {
			synchronized (lock) {
				ImageFactory.bitmaps.add(new Object[] { tag, b });
				LogUtil2.error(TAG, "createBitmapconfig"+" tag[" + tag + "] width[" + b.getWidth() + "] height[" + b.getHeight() + "]  hashcode[" + b.hashCode()
						+ "]");
			}
		}
		return b;
	}

	public static Bitmap createBitmapFromSource(Bitmap source, int x, int y, int width, int height, Matrix m, boolean filter, String tag) {
		Bitmap b = Bitmap.createBitmap(source, x, y, width, height, m, filter);
		if (debug) {
			synchronized (lock) {
				ImageFactory.bitmaps.add(new Object[] { tag, b });
				LogUtil2.error(TAG, "createBitmap" + " tag[" + tag + "] width[" + b.getWidth() + "] height[" + b.getHeight() + "]  hashcode[" + b.hashCode()
						+ "]");
			}
		}
		return b;
	}

	public static Bitmap createScaledBitmap(Bitmap b, int width, int height, boolean filter, String tag) {
		Bitmap bb = Bitmap.createScaledBitmap(b, width, height, filter);
		// Bitmap.createScaledBitmap can return the source itself when the size already matches.
		// Only a different result recycles the source, so callers must not touch b after a rescale
		// that produced a new bitmap.
		if (bb != b) {
			recycle(b);
		}
		if (debug) {
			synchronized (lock) {
				ImageFactory.bitmaps.add(new Object[] { tag, bb });
				LogUtil2.error(TAG, "createScaledBitmap" + " tag[" + tag + "] width[" + bb.getWidth() + "] height[" + bb.getHeight() + "]  hashcode[" + bb.hashCode()
						+ "]");
			}
		}
		return bb;
	}

	public static Bitmap decodeStream(InputStream is, String tag) {
		Bitmap b = BitmapFactory.decodeStream(is);
		if (debug) {
			synchronized (lock) {
				ImageFactory.bitmaps.add(new Object[] { tag, b });
				LogUtil2.error(TAG, "decodeStream" + " tag[" + tag + "] width[" + b.getWidth() + "] height[" + b.getHeight() + "]  hashcode[" + b.hashCode() + "]");
			}
		}
		return b;
	}

	public static Bitmap decodeFile(String pathName, BitmapFactory.Options opts, String tag) {
		Bitmap b = BitmapFactory.decodeFile(pathName, opts);
		if (debug) {
			synchronized (lock) {
				ImageFactory.bitmaps.add(new Object[] { tag, b });
				LogUtil2.error(TAG, "decodeStream" + " tag[" + tag + "] width[" + b.getWidth() + "] height[" + b.getHeight() + "]  hashcode[" + b.hashCode() + "]");
			}
		}
		return b;
	}

	public static Bitmap decodeFile(String pathName, String tag) {
		// Null options make BitmapFactory decode at full size with default settings.
		return decodeFile(pathName, null, tag);
	}

	public static Bitmap decodeByteArray(byte data[], int offset, int length, String tag) {
		Bitmap b = BitmapFactory.decodeStream(new ByteArrayInputStream(data));
		if (debug) {
			synchronized (lock) {
				ImageFactory.bitmaps.add(new Object[] { tag, b });
				LogUtil2.error(TAG, "decodeByteArray" + " tag[" + tag + "] width[" + b.getWidth() + "] height[" + b.getHeight() + "]  hashcode[" + b.hashCode()
						+ "]");
			}
		}
		return b;
	}

	public static void dumpBitmaps() {
		if (debug) {
			synchronized (lock) {
				LogUtil2.error(TAG, "<<<<<<<<<<<<=============");
				for (int i = 0; i < ImageFactory.bitmaps.size(); i++) {
					Object l[] = (Object[]) ImageFactory.bitmaps.get(i);
					// Each entry is logged on its own, and a failure on one is printed and
					// skipped, so one bad entry does not stop the dump.
					try {
						LogUtil2.error(TAG, "tag[" + l[0] + "] width[" + ((Bitmap) l[1]).getWidth() + "] height[" + ((Bitmap) l[1]).getHeight() + "]  hashcode["
								+ ((Bitmap) l[1]).hashCode() + "]");
					} catch (Throwable t) {
						t.printStackTrace();
					}
				}				
				LogUtil2.error(TAG, "============>>>>>>>>>>>>");
			}
		}
	}

	public static void recycle(Bitmap b) {
		if (debug) {
			synchronized (lock) {
				// Lookup is by reference, so a bitmap created outside this class, or already
				// removed, is only logged as missing.
				int index = indexOfBitmap(b);
				if (index == -1) {
					LogUtil2.error(TAG, "recycle didnot contains bitmap " + " width[" + b.getWidth() + "] height[" + b.getHeight() + "]  hashcode[" + b.hashCode()
							+ "]");
				} else {
					Object l[] = (Object[]) ImageFactory.bitmaps.remove(index);
					LogUtil2.error(TAG, "recycle " + " bitmap tag[" + l[0] + "]" + " width[" + b.getWidth() + "] height[" + b.getHeight() + "]  hashcode["
							+ b.hashCode() + "]");
				}
			}
		}
		// The bitmap is recycled whether or not debug is on and whether or not it was found in the
		// registry.
		b.recycle();
	}

	/**
	 * Scans linearly with == and returns the first index whose stored bitmap is b, or -1; every
	 * caller in this class already holds lock.
	 */
	private static int indexOfBitmap(Bitmap b) {
		for (int i = 0; i < ImageFactory.bitmaps.size(); i++) {
			Object l[] = (Object[]) ImageFactory.bitmaps.get(i);
			if (l[1] == b) {
				return i;
			}
		}
		return -1;
	}
}
