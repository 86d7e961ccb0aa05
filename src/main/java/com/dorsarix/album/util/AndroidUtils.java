/*
 * Static helpers for Android code: locating and creating files under external storage, resolving a
 * media Uri to a file path, showing and hiding the soft keyboard, toasts and confirm dialogs, and
 * sizing text to fit a width. getAppStoragePath builds on getSdCardPath, and createTempFile and
 * getPhotoUri place files under external storage in a folder named by the application's label,
 * read through WuliApplication.
 */
package com.dorsarix.album.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import com.dorsarix.album.WuliApplication;

import java.io.File;
import java.io.IOException;

public class AndroidUtils {
	public static String getSdCardPath() {
		// Returns null unless storage is mounted and its directory is writable; getAppStoragePath
		// passes that null on as its own "no storage" result.
		if (Environment.MEDIA_MOUNTED
				.equals(Environment.getExternalStorageState())
				&& Environment.getExternalStorageDirectory().canWrite()) {
			return Environment.getExternalStorageDirectory().getPath();
		} else {
			return null;
		}
	}
	
    public static String getFilePathFromUri(ContentResolver contentResolver, Uri selectedImageUri) {
		final String[] projection = { MediaStore.Images.ImageColumns.DATA };
		String filePath = null;
		// Reads only the first row's DATA column; a null cursor, an empty cursor (getString then
		// throws) or a missing column all end as null, and the finally closes the cursor whenever
		// one was returned.
		try {
			Cursor cursor = contentResolver.query(selectedImageUri, projection,
					null, null, null);
			if (cursor != null) {
				try {
					int columnIndex = cursor
							.getColumnIndexOrThrow(projection[0]);
					cursor.moveToFirst();
					filePath = cursor.getString(columnIndex);
				} finally {
					cursor.close();
				}
			}
		} catch (Exception e) {
			filePath = null;
		}
		return filePath;
	}
    
    public static String createTempFile(String name) throws IOException {
		// Produces <storage>/<app label>/temp/<name>, creating the temp folder if needed and
		// replacing any existing file with a new empty one; no storage gives an IOException with
		// no message.
		String sdCardPath = AndroidUtils.getAppStoragePath();
		if (sdCardPath == null) {
			throw new IOException();
		} else {
			sdCardPath += "/temp";
		}
		File folderPath = new File(sdCardPath);
		if (!folderPath.exists()) {
			folderPath.mkdirs();
		}
		sdCardPath += "/";
		sdCardPath += name;
		File imagePath = new File(sdCardPath);
		if (imagePath.exists()) {
			imagePath.delete();
		}
		imagePath.createNewFile();
		return sdCardPath;
	}
    
    public static void hideKeyboard(Activity activity) {
		InputMethodManager imm = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Uses the focused view's window token; with nothing focused it does nothing.
		View currentFocusView = activity.getCurrentFocus();
		if (currentFocusView != null) {
			imm.hideSoftInputFromWindow(currentFocusView.getWindowToken(),
					0);
		}
	}

	public static void showKeyboard(Activity activity, View view) {
		InputMethodManager inputMgr = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (view != null) {
			inputMgr.showSoftInput(view, 0);
		}
	}

	public static void showToast(Context activity, int resId) {
		showToast(activity, activity.getString(resId));
	}
	
    public static void hideKeyboard(Context context, View view) {
		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (view != null) {
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	public static void showToast(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}
	
    public static void showConfirmDialog(Context context, String title,
			String message, String okText,
			DialogInterface.OnClickListener okListener, String cancelText,
			DialogInterface.OnClickListener cancelListener,
			boolean canceledOnTouchOutside) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		// Title, message and OK button are each added only when their text is non-empty, so null
		// or empty strings give a dialog without them.
		if (!ValidatorUtils.isEmpty(title)) {
			builder.setTitle(title);
		}
		if (!ValidatorUtils.isEmpty(message)) {
			builder.setMessage(message);
		}
		if (!ValidatorUtils.isEmpty(okText)) {
			builder.setPositiveButton(okText, okListener);
		}
		if (!ValidatorUtils.isEmail(cancelText)) {
			builder.setNegativeButton(cancelText, cancelListener);
		}
		AlertDialog dialog = builder.create();
		dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
		dialog.show();
	}

	// resizes the text so that measureWidth holds between count[0] and count[1] characters
	public static void autoFitTextSize(TextView tv, int[] count,
			int measureWidth) {
		float currentTextSize = tv.getTextSize();
		Paint paint = new Paint();
		paint.setTextSize(currentTextSize);
		// Measures one fixed character and divides the width by it to get how many such characters
		// fit, e.g. width 300 and a 20 px glyph gives 15.
		float textWidth = paint.measureText("\u4e2d");
		float cur = measureWidth / textWidth;
		// Grows the size one pixel at a time while too many fit, then shrinks while too few fit;
		// with count {10, 12} the 15 above is grown until 12 or fewer fit.
		while (cur > count[1]) {
			currentTextSize++;
			paint.setTextSize(currentTextSize);
			textWidth = paint.measureText("\u4e2d");
			cur = measureWidth / textWidth;
		}
		while (cur < count[0]) {
			currentTextSize--;
			paint.setTextSize(currentTextSize);
			textWidth = paint.measureText("\u4e2d");
			cur = measureWidth / textWidth;
		}
		// getTextSize and the loop work in pixels, so the pixel unit is given explicitly rather
		// than the default scaled unit.
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, currentTextSize);
	}
	
	public static Uri getPhotoUri(String fileName) {
		// Builds <external>/DCIM/<app label>/<fileName> without checking mount state or creating
		// folders, and wraps it as a file Uri.
		String path = Environment.getExternalStorageDirectory()
				.getAbsolutePath() + "/DCIM";
		File pathFolder = new File(path);
		File file = new File(path = pathFolder.getAbsolutePath() + "/");

		Application app = WuliApplication.getInstance();
		final String appName = app.getResources().getString(
				app.getApplicationInfo().labelRes);

		path = file.getAbsolutePath() + "/" + appName + "/" + fileName;

		return Uri.fromFile(new File(path));
	}
    
	public static String getAppStoragePath() {
		String sdCardPath = AndroidUtils.getSdCardPath();
		if (sdCardPath == null) {
			return null;
		} else {
			// Appends the application's label read from its labelRes, giving <sd path>/<label>.
			Application app = WuliApplication.getInstance();
			final String appName = app.getResources().getString(
					app.getApplicationInfo().labelRes);
			sdCardPath += "/";
			sdCardPath += appName;
			return sdCardPath;
		}
	}
	
    public static void showKeyboard(Activity activity) {
		InputMethodManager inputMgr = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		View currentFocusView = activity.getCurrentFocus();
		if (currentFocusView != null) {
			inputMgr.showSoftInput(currentFocusView, 0);
		}
	}
}
