/*
 * Overloads of showDialog that fill in defaults and end in the String version, which builds, shows
 * and returns an AlertDialog. Unless given, dismissAfter is 0, meaning no timed dismissal, and
 * cancelability is true; a resource-id title of -1 becomes an empty title.
 */
package com.dorsarix.album.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;

public class DialogHelper {
	public static Dialog showDialog(Context context, int idTxtTitle,
			int idTxtMessage, DialogButton[] buttons) {
		return showDialog(context, idTxtTitle, idTxtMessage, buttons, 0);
	}

	public static Dialog showDialog(Context context, int idTxtTitle,
			int idTxtMessage, DialogButton[] buttons, int dismissAfter) {
		return showDialog(context, idTxtTitle, idTxtMessage, buttons,
				dismissAfter, true);
	}

	public static Dialog showDialog(Context context, int idTxtTitle,
			int idTxtMessage, DialogButton[] buttons, int dismissAfter,
			boolean cancelable) {
		// The message id is always looked up, so unlike the title it has no -1 case.
		return showDialog(context, idTxtTitle == -1 ? "" : context
				.getString(idTxtTitle), context.getString(idTxtMessage),
				buttons, dismissAfter, cancelable);
	}

	public static Dialog showDialog(Context context, int idTxtTitle,
			int idTxtMessage, DialogButton[] buttons, boolean canCancel) {
		return showDialog(context, idTxtTitle, idTxtMessage, buttons, 0,
				canCancel);
	}

	public static Dialog showDialog(Context context, String txtTitle,
			String txtMessage, DialogButton[] buttons) {
		return showDialog(context, txtTitle, txtMessage, buttons, 0);
	}

	public static Dialog showDialog(Context context, String txtTitle,
			String txtMessage, DialogButton[] buttons, int dismissAfter) {
		return showDialog(context, txtTitle, txtMessage, buttons, dismissAfter,
				true);
	}

	public static Dialog showDialog(Context context, String txtTitle,
			String txtMessage, DialogButton[] buttons, boolean canCancel) {
		return showDialog(context, txtTitle, txtMessage, buttons, 0, canCancel);
	}

	public static Dialog showDialog(Context context, String txtTitle,
			String txtMessage, DialogButton[] buttons, int dismissAfter,
			boolean canCancel) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(txtTitle);
		builder.setMessage(txtMessage);
		// Null or empty buttons are replaced by one default button built from a fixed resource id
		// and a null second argument.
		if (buttons == null || buttons.length == 0) {
			buttons = new DialogButton[] { new DialogButton(2131427332,
					null) };
		}
		DialogButton btn;
		boolean isNg;
		for (int i = 0; i < buttons.length; i++) {
			btn = buttons[i];
			DialogButtonListener listener = new DialogButtonListener(btn);
			// the last of several buttons becomes the negative button
			isNg = i > 0 && i == buttons.length - 1;
			// A textResId of -1 means the button's text field supplies the label; every button
			// that is not the last of several goes to setPositiveButton.
			if (btn.textResId != -1) {
				if (isNg) {
					builder.setNegativeButton(btn.textResId, listener);
				} else {
					builder.setPositiveButton(btn.textResId, listener);
				}
			} else {
				if (isNg) {
					builder.setNegativeButton(btn.text, listener);
				} else {
					builder.setPositiveButton(btn.text, listener);
				}
			}
		}
		builder.setCancelable(canCancel);
		AlertDialog dialog = builder.create();
		dialog.show();
		if (dismissAfter > 0) {
            // The Handler binds to the calling thread's Looper, and the DialogDismisser wrapping
            // the dialog is run after dismissAfter milliseconds.
            Handler handler = new Handler();
			DialogDismisser r = new DialogDismisser(dialog);
			handler.postDelayed(r, dismissAfter);
		}
		// The BackKeyListener is attached after show, on every dialog this method returns.
		dialog.setOnKeyListener(new BackKeyListener());
		return dialog;
	}
}
