/*
 * Static helpers for showing QQ SDK results. The dialog is held in a static field so that
 * dismissDialog can close the last one shown.
 */
package com.dorsarix.album.share.tencent;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.widget.Toast;

/**
 * Shows QQ SDK results: a result dialog (one at a time) and short toasts.
 */
public class ErrorLogger {
	private static AlertDialog dialog;

	public static void showResultDialog(Context context, String message, String title) {
		dialog = new AlertDialog.Builder(context).setTitle(title).setMessage(message)
				.setNegativeButton("知道了", null).create();
		dialog.show();
	}

	public static void dismissDialog() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		// The field is cleared even when the dialog is not showing, so it no longer holds the
		// dialog or its context.
		dialog = null;
	}

	public static void toastMessage(Activity activity, String message) {
		Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
	}
}
