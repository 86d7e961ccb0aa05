/*
 * Static helpers for album images. They decode files with a sample size worked out from the wanted
 * size, read and write the EXIF orientation, copy other EXIF tags between files, rotate by
 * orientation code, blur, save JPEGs, and mask bitmaps into circles or rounded rectangles. The
 * masking methods draw an opaque shape on a transparent ARGB_8888 canvas, then draw the picture
 * with SRC_IN, so only pixels under the shape survive. They recycle the bitmap passed in, so
 * callers must use only the returned one. getOrientation turns a content Uri into a file path
 * through MediaStore before reading EXIF. Most failures are printed and become null, 0 or false
 * instead of being thrown.
 */
package com.dorsarix.album.image;

import android.content.ContentResolver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff.Mode;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * 图片工具类
 */
public class ImageUtil {
	private static final String	TAG = "ImageUtil";
	
	/**
	 * Tags that copyExif carries from one file to another; orientation is in the list but copyExif
	 * skips it.
	 */
	private static List exifTags = new ArrayList();
	static {
		exifTags.add(ExifInterface.TAG_ORIENTATION);
		exifTags.add(ExifInterface.TAG_DATETIME);
		exifTags.add(ExifInterface.TAG_MAKE);
		exifTags.add(ExifInterface.TAG_MODEL);
		exifTags.add(ExifInterface.TAG_FLASH);
		exifTags.add(ExifInterface.TAG_GPS_LATITUDE);
		exifTags.add(ExifInterface.TAG_GPS_LONGITUDE);
		exifTags.add(ExifInterface.TAG_GPS_LATITUDE_REF);
		exifTags.add(ExifInterface.TAG_GPS_LONGITUDE_REF);
		exifTags.add(ExifInterface.TAG_EXPOSURE_TIME);
		exifTags.add(ExifInterface.TAG_APERTURE);
		exifTags.add(ExifInterface.TAG_ISO);
		exifTags.add(ExifInterface.TAG_GPS_ALTITUDE);
		exifTags.add(ExifInterface.TAG_GPS_ALTITUDE_REF);
		exifTags.add(ExifInterface.TAG_GPS_TIMESTAMP);
		exifTags.add(ExifInterface.TAG_GPS_DATESTAMP);
		exifTags.add(ExifInterface.TAG_WHITE_BALANCE);
		exifTags.add(ExifInterface.TAG_GPS_PROCESSING_METHOD);
	}
	
	// 旋转码：2 为 90 度，3 为 180 度，4 为 270 度
	private static int orientationToDegrees(int orientation) {
		// Any other code falls through to 0 degrees. rotate returns early for code 1, so only
		// other unknown codes reach here, and they yield an unrotated copy.
		switch (orientation) {
		case 2:
			return 90;
		case 3:
			return 180;
		case 4:
			return 270;
		}
		return 0;
	}
	
	/**
	 * Returns degrees (0, 90, 180 or 270) read from the EXIF of the file behind the Uri; a Uri
	 * with no MediaStore file path gives 0.
	 */
	public static int getOrientation(ContentResolver resolver, Uri uri){
		String path = getFilePath(resolver, uri);
		if (path == null) {
			return 0;
		}else {
			return readOrientation(path);
		}
	}
	
	/**
	 * Maps the EXIF orientation constants for 90, 180 and 270 degree rotations to degrees. A null
	 * exif, a missing tag (read as -1) or any other value, such as normal or mirrored, gives 0.
	 */
	public static int getOrientationFromExif(ExifInterface exif){
		if (exif != null) {
			int oriention = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1);
			if (oriention != -1) {
				switch (oriention) {
				case ExifInterface.ORIENTATION_ROTATE_180:
					return 180;
				case ExifInterface.ORIENTATION_ROTATE_90:
					return 90;
				case ExifInterface.ORIENTATION_ROTATE_270:
					return 270;
				}
			}
		}
		return 0;
	}
	
	/**
     * 转换图片成圆形
     * 
     * @param bitmap 传入Bitmap对象
     * @param radius  半径
     * @param strokeWidth  边框宽度
     */
    public static Bitmap makeCircle(Bitmap bitmap , float radius,float strokeWidth) {  
    	// The output is a square twice the radius wide, truncated to int: radius 50.5 gives 101.
    	final int diameter = (int) (radius*2);
    	
        Bitmap output = Bitmap.createBitmap(diameter,diameter, Config.ARGB_8888);  
        Canvas canvas = new Canvas(output);  
        
        // The circle is drawn with radius minus strokeWidth, so a ring strokeWidth wide around it
        // stays transparent in the output.
        final int color = 0xff000000;  
        final Paint paint = new Paint();
        paint.setAntiAlias(true);  
        paint.setColor(0x00000000);  
        canvas.drawRect(0f, 0f, diameter, diameter, paint);
        
        //---------draw circle------------
        paint.setColor(color);  
        //内圆半径：半径减去边框宽度
        float strokeLength =radius-strokeWidth;
        
        //画出圆形，使用无xfermode的paint
        canvas.drawCircle(radius, radius, strokeLength, paint);  
        
        //--------draw inner-------------
        paint.setXfermode(new PorterDuffXfermode(Mode.SRC_IN));
        
        float centerX = bitmap.getWidth() / 2f;
        float centerY = bitmap.getHeight() / 2f;
        // src is the largest centered square of the source. For 400x300, centerX is 200, centerY
        // is 150 and side is 150, giving (50,0)-(350,300), which is then scaled into the diameter
        // square.
        float side = Math.min(centerX, centerY);
        
        Rect src = new Rect((int)(centerX - side), (int)(centerY - side), (int)(centerX + side), (int)(centerY + side));
        Rect dst = new Rect(0, 0, diameter, diameter);
        
        //画出图片，使用设置好sxfermode的paint
        canvas.drawBitmap(bitmap, src, dst, paint);
        paint.setXfermode(null);
        // The input is recycled here, so the caller must not draw or reuse it after this call.
        bitmap.recycle();
        return output;  
    } 
    
    /**
     * 转换图片成圆角矩形
     * 
     * @param pBitmap 传入Bitmap对象
     * @param pRadius  圆角 半径
     * @param pStrokeWidth  边框宽度
     * @param pWidth 宽度
     * @param pHeight 高度
     */
	public static Bitmap makeRoundRect(final Bitmap pBitmap , float pRadius , float pStrokeWidth , int pWidth , int pHeight) {
		final int sourceWidth = pBitmap.getWidth();
		final int sourceHeight = pBitmap.getHeight();
		
		Bitmap output = Bitmap.createBitmap(pWidth, pHeight, Config.ARGB_8888);  
        Canvas canvas = new Canvas(output);  
        
        Paint paint = new Paint();
        
        final RectF spriteDest = new RectF( 0f , 0f , pWidth , pHeight );
        final Rect src = new Rect( 0 , 0 , sourceWidth , sourceHeight );
        
        paint.setAntiAlias(true);  
        canvas.drawARGB(0x00, 0x00, 0x00, 0x00);  
  
        paint.setColor(0xff424242);  
        //画出一个圆角矩形
        canvas.drawRoundRect( spriteDest , pRadius , pRadius , paint );
        
        paint.setXfermode(new PorterDuffXfermode(Mode.SRC_IN));
        // The whole source is stretched into the output rectangle, so its aspect ratio is not kept
        // and nothing is cropped, unlike scaleToRoundRect.
        canvas.drawBitmap( pBitmap , src , spriteDest , paint );
        // Recycling the input means only the returned bitmap is usable afterwards.
        pBitmap.recycle();
        return output;  
    } 
	
	
	
	/**
	 * 
	 * 将Bitmap进行模糊化处理
	 * 
	 * @param bitmap 传入Bitmap对象
	 * @param scale  模糊化次数 次数越多 模糊程度越大
	 */
	public static Bitmap blur(Bitmap bitmap , int scale) {
		// Works on a copy; the input bitmap is left intact and is not recycled.
		Bitmap blurred = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Config.ARGB_8888);

		int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
		// r and r2 hold each pixel as three consecutive channel values (red, green, blue), so one
		// pixel spans 3 entries and one row spans width*3 entries.
		int[] r = new int[bitmap.getWidth() * bitmap.getHeight() * 3];
		int[] r2 = new int[bitmap.getWidth() * bitmap.getHeight() * 3];

		bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
		
		// Each pass writes its result back into pixels, so scale passes blur repeatedly; a scale
		// of 0 or less returns an unmodified copy.
		for (int i = 1; i <= scale; i++) {

			for (int j = 0; j < pixels.length; j++) {
				r[j * 3 + 0] = Color.red(pixels[j]);
				r[j * 3 + 1] = Color.green(pixels[j]);
				r[j * 3 + 2] = Color.blue(pixels[j]);
			}

			// index starts one row and one pixel in and is bumped before each write, so the reads
			// one row up and one row down stay inside r.
			int index = bitmap.getWidth()*3+3;

			for (int k = 0; k < bitmap.getHeight() - 3; k++) {
				for (int l = 0;l < bitmap.getWidth() * 3; l++) {
					index++;
					// Each entry becomes the integer mean of the same channel in the pixels above,
					// left, right and below (offsets of one row and of 3 entries); the centre
					// value itself is left out.
					r2[index] = Math.round((r[index - bitmap.getWidth() * 3] + r[index  - 3]+ r[index + 3] + r[index + bitmap.getWidth()*3]) / 4);
				}
			}

			for (int k = 0; k < pixels.length; k++) {
				// Color.rgb makes every blurred pixel fully opaque, so any alpha in the source is
				// dropped.
				pixels[k] = Color.rgb(r2[k * 3 + 0], r2[k * 3 + 1],r2[k * 3 + 2]);
			}
		}

		blurred.setPixels(pixels, 0, bitmap.getWidth(), 0, 0,bitmap.getWidth() , bitmap.getHeight());
		return blurred;
	}
	
	
	/**
	 * Decodes pathName with an inSampleSize chosen to bring the result near the params width and
	 * height. params.getScale() is the leftover fraction at which a ratio rounds the sample size
	 * up. Returns null for a missing file or any Throwable, including running out of memory.
	 */
	public static Bitmap decodeSampledBitmap(String pathName, ImageParams params, String tag) {
		try {
			File file = new File(pathName);
			if(!file.exists()) {
				return null;
			}
			
			BitmapFactory.Options opts = new BitmapFactory.Options();
			
			if (params != null) {
				int outWidth = params.getWidth();
				int outHeight = params.getHeight();
				
				// With both target sides 0 the options stay at their defaults and the file decodes
				// at full size.
				if (outWidth != 0 || outHeight != 0) {
					// This first pass reads only the stored dimensions without allocating pixels;
					// inJustDecodeBounds must be false again before the real decode.
					opts.inJustDecodeBounds = true;
					BitmapFactory.decodeFile(pathName, opts);
					int realWidth = opts.outWidth;
					int realHeight = opts.outHeight;
					
					ImageParams tmp = ImageParams.createPreset("", 1);
					tmp.setWidth(outWidth);
					tmp.setScale(params.getScale());
					tmp.setHeight(outWidth * realHeight / realWidth);
					
					int scale = 1;
					// Example: a 1000x800 file, target 300x200, threshold 0.5. 1000/300 = 3.33
					// gives 3 (0.33 < 0.5) and 800/200 = 4 gives 4, so 4 is used and decoding
					// gives about 250x200.
					if (outWidth != 0) {
						scale = (int) (realWidth / (float) outWidth);
						// A target larger than the file gives a factor below 1, which is clamped
						// to 1 so decoding never upscales.
						if (scale < 1) {
							scale = 1;
						} else {
							if (realWidth / (float) outWidth - scale >= tmp.getScale()) {
								scale++;
							}
						}
					}
					
					if (outHeight != 0) {
						int yScale = (int) (realHeight / (float) outHeight);
						if (yScale < 1) {
							yScale = 1;
						} else {
							if (realHeight / (float) outHeight - yScale >= tmp.getScale()) {
								yScale++;
							}
						}
						
						// The larger factor wins, so the side that must shrink more decides the
						// sample size.
						scale = Math.max(scale, yScale);
					}
					opts.inJustDecodeBounds = false;
					opts.inSampleSize = scale;
				}
			} else {
				// Without params the file is decoded at full size.
				opts.inJustDecodeBounds = false;
				opts.inSampleSize = 1;
			}
			
			Bitmap bitmap = ImageFactory.decodeFile(pathName, opts , tag);

			return bitmap;
		}catch(Throwable e) {
			e.printStackTrace();
		}
		return null;
	} 

	/**
	 * Streams the file into ImageFactory with the tag. The stream is closed in finally whether or
	 * not decoding throws, and null comes back for a missing file or any Throwable.
	 */
	public static Bitmap decodeFile(String pPathName , String pTag) {
		Bitmap result = null;
		File file = new File(pPathName);
		FileInputStream inputstream = null;
		try {
			if (!file.exists()) {
				return null;
			}
			
			inputstream = new FileInputStream(file);
			result = ImageFactory.decodeStream(inputstream , pTag);
		} catch (Throwable e) {
			e.printStackTrace();
		}finally{
			if (inputstream != null) {
				try {
					inputstream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return result;
	}
	
	/**
	 * Returns null when the EXIF reader cannot open the file.
	 */
	public static ExifInterface readExif(final String pImagePath){
		ExifInterface exif = null;
		try {
			exif = new ExifInterface(pImagePath);
		} catch (IOException e) {
		}
		return exif;
	}
	
	/**
	 * Stores pOrientation unchanged as the EXIF orientation code, not as degrees, and rewrites the
	 * file; if the file cannot be opened it does nothing.
	 */
	public static void setOrientation(final String pImagePath , final int pOrientation){
		ExifInterface exif = null;
		try {
			exif = new ExifInterface(pImagePath);
		} catch (IOException e) {
		}
		if (exif != null) {
			exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(pOrientation));
			try {
				exif.saveAttributes();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Copies the listed tags that have values in oldPath into newPath and leaves newPath's own
	 * orientation as it is. It fills DATETIME from date, in milliseconds, only when newPath has
	 * none.
	 */
	public static void copyExif(String oldPath, String newPath, long date) {
		try {
			ExifInterface oldExif = new ExifInterface(oldPath);
			ExifInterface newExif = new ExifInterface(newPath);
			newExif.saveAttributes();
			
			for (Iterator iterator = exifTags.iterator(); iterator.hasNext();) {
				String att = (String) iterator.next();
				if(!att.equals(ExifInterface.TAG_ORIENTATION)) {
					String value = oldExif.getAttribute(att);
					if (value != null) {
						newExif.setAttribute(att, value);
					}
				}
			}
			// The check runs after copying, so a DATETIME taken from oldPath wins over date.
			String dateTime = newExif.getAttribute(ExifInterface.TAG_DATETIME);
			if (TextUtils.isEmpty(dateTime)) {
				// EXIF dates use colons in the date part, and the time is formatted in the
				// device's default time zone.
				newExif.setAttribute(ExifInterface.TAG_DATETIME, new SimpleDateFormat("yyyy:MM:dd HH:mm:ss").format(new Date(date)));
			}
			newExif.saveAttributes();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Writes the bitmap as JPEG at quality 92, overwriting filepath. Returns false if the file
	 * cannot be opened, otherwise the result of compress; the bitmap is not recycled.
	 */
	public static boolean saveJpeg(Bitmap bitmap, String filepath) {
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(filepath);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return false;
		}
		boolean result = bitmap.compress(Bitmap.CompressFormat.JPEG, 92, fos);
		try {
			fos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Same mapping as getOrientationFromExif, but opening the EXIF from a path; an unreadable file
	 * gives 0.
	 */
	public static int readOrientation(String pFilePath){
		ExifInterface exif = null;
		try {
			exif = new ExifInterface(pFilePath);
		} catch (IOException e) {
		}
		if (exif != null) {
			int staticOriention = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1);
			if (staticOriention != -1) {
				switch (staticOriention) {
				case ExifInterface.ORIENTATION_ROTATE_180:
					return 180;
				case ExifInterface.ORIENTATION_ROTATE_90:
					return 90;
				case ExifInterface.ORIENTATION_ROTATE_270:
					return 270;
				}
			}
		}
		return 0;
	}
	
	
	/**
     * 转换图片成圆角矩形
     * 
     * @param pBitmap 传入Bitmap对象
     * @param pRadius  圆角 半径
     * @param pStrokeWidth  边框宽度
     * @param width 宽度
     * @param height 高度
     */
    public static Bitmap scaleToRoundRect(Bitmap pBitmap , float pRadius , float pStrokeWidth , int width , int height) {
    	// Center-crops the source into a rounded rectangle of width x height and returns a new
    	// bitmap.
    	final int sourceWidth = pBitmap.getWidth();
		final int sourceHeight = pBitmap.getHeight();
		Bitmap inner = null;
		
		// Scales so the source's shorter side matches the target: 800x600 into 200x200 gives
		// innerWidth = 200*800/600 = 266, so inner is 266x200. A target more elongated than the
		// source leaves the unmatched side short, showing transparent margins.
		if (sourceWidth > sourceHeight) {
			int innerWidth = height * sourceWidth / sourceHeight;
			inner = Bitmap.createScaledBitmap(pBitmap, innerWidth, height, true);
		} else {
			int innerHeight = width * sourceHeight / sourceWidth;
			inner = Bitmap.createScaledBitmap(pBitmap, width, innerHeight, true);
		}
		
		// createScaledBitmap can return the source itself when no resize is needed, so the source
		// is recycled only when a new bitmap came back.
		if (inner != pBitmap) {
			ImageFactory.recycle(pBitmap);
		}
		
		pBitmap = inner;
		
		Bitmap output = Bitmap.createBitmap(width, height, Config.ARGB_8888);  
		Canvas canvas = new Canvas(output);  
        
        Paint paint = new Paint();
        
        final RectF spriteDest = new RectF( 0f , 0f , width , height );
        final Rect src = new Rect( 0 , 0 , sourceWidth , sourceHeight );
        
        paint.setAntiAlias(true);  
        canvas.drawARGB(0x00, 0x00, 0x00, 0x00);  
  
        paint.setColor(0xff000000);  
        //画出一个圆角矩形
        canvas.drawRoundRect( spriteDest , pRadius , pRadius , paint );
        
        paint.setXfermode(new PorterDuffXfermode(Mode.SRC_IN));
        // Drawn at a negative offset to center it: for 266x200 into 200x200 the left edge is
        // (200-266)/2 = -33, so 33 pixels are cut from each side.
        canvas.drawBitmap( pBitmap , (width - inner.getWidth()) / 2 , (height - inner.getHeight()) / 2, paint );
        // By the time this returns, both the input and its scaled copy are recycled.
        pBitmap.recycle();
        return output;  
    } 
	
    // degree 为旋转码：1 表示不旋转，2 和 4 需要交换宽高
    public static Bitmap rotate(Bitmap bitmap, int degree) {
    	// Null or already recycled input is returned unchanged.
    	if(bitmap == null || bitmap.isRecycled()) {
    		return bitmap;
    	}
		
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		
		int orientation = degree;
		if(orientation == 1) {
			return bitmap;
		}
		
		int newWidth = width;
		int newHeight = height;
		// Codes 2 and 4, which orientationToDegrees maps to 90 and 270 degrees, swap width and
		// height.
		if (orientation == 2 || orientation == 4) {
			newWidth = height;
			newHeight = width;
		}
		
		
		float cropX = newWidth / 2f;
		float cropY = newHeight / 2f;
		
		Matrix matrix = new Matrix();
		// The translate centers the old image in the new canvas before rotating about the new
		// center. A 400x300 bitmap with code 2 gives a 300x400 canvas, a translate of (-50, 50),
		// then 90 degrees about (150, 200).
		matrix.setTranslate((newWidth - width) / 2f, (newHeight - height) / 2f);
		matrix.postRotate(orientationToDegrees(orientation), cropX, cropY);
			
		// If allocation or drawing fails, the original is returned unrecycled; on success it is
		// recycled and only the new bitmap is valid.
		try {
			Bitmap rotated = Bitmap.createBitmap(newWidth, newHeight,Config.ARGB_8888);
			Canvas canvas = new Canvas(rotated);
			canvas.drawBitmap(bitmap, matrix, null);
			bitmap.recycle();
			bitmap = rotated;
		} catch (Throwable e) {
		}
		return bitmap;
    }
    
    /**
     * Reads the MediaStore DATA column from the first row for the Uri; a null cursor gives null.
     */
    public static String getFilePath(ContentResolver resolver , Uri uri){
    	String filePath = null;
    	String[] filePathColumn = { MediaStore.Images.Media.DATA };

        Cursor cursor = resolver.query(uri,filePathColumn, null, null, null);
        if(cursor != null){
        	int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);  
            // An empty cursor leaves filePath null.
            if (cursor.moveToFirst()) {
                filePath = cursor.getString(columnIndex);
            }
            cursor.close();
        }
        return filePath;
    }
    
    
    /**
     * 转换图片成圆角矩形
     * 
     * @param pBitmap 传入Bitmap对象
     * @param pRadius  圆角 半径
     * @param pStrokeWidth  边框宽度
     * @param width 宽度
     * @param height 高度
     */
    public static Bitmap scaleCropRoundRect(Bitmap pBitmap , float pRadius , float pStrokeWidth , int width , int height) {
    	// Same scaling and centered crop as scaleToRoundRect, including the worked numbers there;
    	// only the way the input is recycled differs.
    	final int sourceWidth = pBitmap.getWidth();
		final int sourceHeight = pBitmap.getHeight();
		Bitmap inner = null;
		
		if (sourceWidth > sourceHeight) {
			int innerWidth = height * sourceWidth / sourceHeight;
			inner = Bitmap.createScaledBitmap(pBitmap, innerWidth, height, true);
		} else {
			int innerHeight = width * sourceHeight / sourceWidth;
			inner = Bitmap.createScaledBitmap(pBitmap, width, innerHeight, true);
		}
		
		if (inner != pBitmap) {
			pBitmap.recycle();
		}
		
		pBitmap = inner;
		
		Bitmap output = Bitmap.createBitmap(width, height, Config.ARGB_8888);  
		Canvas canvas = new Canvas(output);  
        
        Paint paint = new Paint();
        
        final RectF spriteDest = new RectF( 0f , 0f , width , height );
        final Rect src = new Rect( 0 , 0 , sourceWidth , sourceHeight );
        
        paint.setAntiAlias(true);  
        canvas.drawARGB(0x00, 0x00, 0x00, 0x00);  
  
        paint.setColor(0xff000000);  
        //画出一个圆角矩形
        canvas.drawRoundRect( spriteDest , pRadius , pRadius , paint );
        
        paint.setXfermode(new PorterDuffXfermode(Mode.SRC_IN));
        canvas.drawBitmap( pBitmap , (width - inner.getWidth()) / 2 , (height - inner.getHeight()) / 2, paint );
        pBitmap.recycle();
        return output;  
    } 
}
