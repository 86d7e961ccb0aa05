/*
 * Builds and shows an AlertDialog from a title, a message and a list of buttons. Every overload
 * fills in defaults and forwards to the last String version, which does the work: exitDelay
 * defaults to 0 (no automatic close) and cancelable to true. Each AlertButton carries either a
 * string resource ID or literal text, plus an optional listener that the dialog calls after
 * dismissing itself.
 */
package com.dorsarix.album.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.KeyEvent;

import com.dorsarix.album.R;

public class AlertUtils {

	public interface OnClickListener {
		public void onClick(AlertButton button);
	}

	public static class AlertButton {

		private String text = null;
		/**
		 * -1 means the literal text is used; the String constructor leaves it at -1.
		 */
		private int textID = -1;
		private OnClickListener listener = null;

		public AlertButton(int textID, OnClickListener listener) {
			this.textID = textID;
			this.listener = listener;
		}

		public AlertButton(String text, OnClickListener listener) {
			this.text = text;
			this.listener = listener;
		}

	}

	public static Dialog alert(Context context, int titleID, int messageID,
			AlertButton[] buttons, int exitDelay) {
		return alert(context, titleID, messageID, buttons, exitDelay, true);
	}

	public static Dialog alert(Context context, int titleID, int messageID,
			AlertButton[] buttons, boolean cancelable) {
		return alert(context, titleID, messageID, buttons, 0, cancelable);
	}

	public static Dialog alert(Context context, int titleID, int messageID,
			AlertButton[] buttons) {
		return alert(context, titleID, messageID, buttons, 0);
	}

	public static Dialog alert(Context context, int titleID, int messageID,
			AlertButton[] buttons, int exitDelay, boolean cancelable) {
		// A titleID of -1 yields an empty title; messageID has no such fallback and must name a
		// real resource.
		String title = titleID != -1 ? context.getString(titleID) : "";
		String message = context.getString(messageID);
		return alert(context, title, message, buttons, exitDelay, cancelable);
	}

	public static Dialog alert(Context context, String title, String message,
			AlertButton[] buttons, int exitDelay) {
		return alert(context, title, message, buttons, exitDelay, true);
	}

	public static Dialog alert(Context context, String title, String message,
			AlertButton[] buttons, boolean cancelable) {
		return alert(context, title, message, buttons, 0, cancelable);
	}

	public static Dialog alert(Context context, String title, String message,
			AlertButton[] buttons) {
		return alert(context, title, message, buttons, 0);
	}

	/**
	 * 弹出警告对话框。
	 * 
	 * @param context
	 *            上下文
	 * @param title
	 *            标题
	 * @param message
	 *            正文
	 * @param buttons
	 *            按钮们
	 * @param exitDelay
	 *            退出对话框延迟(ms)。若不大于0，则不会自动退出。默认为0。
	 * @param cancelable
	 *            是否可以取消。默认为true。
	 */
	public static Dialog alert(Context context, String title, String message,
			AlertButton[] buttons, int exitDelay, boolean cancelable) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title);
		builder.setMessage(message);

		// 没有按钮则设置默认按钮
		if (buttons == null || buttons.length == 0) {
			// A null or empty array is replaced by one OK button with no listener, so the dialog
			// still shows a button that only dismisses it.
			buttons = new AlertButton[] { new AlertButton(R.string.ok, null) };
		}

		// 设置按钮（正面、反面）
		DialogInterface.OnClickListener listener;
		boolean isLastValidButton;
		for (int i = 0; i < buttons.length; i++) {
			final AlertButton theUniqueButton = buttons[i];

			listener = new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Dismisses first, then runs the caller's listener, which receives the
					// AlertButton rather than the dialog.
					dialog.dismiss();
					if (theUniqueButton != null && theUniqueButton.listener != null) {
						theUniqueButton.listener.onClick(theUniqueButton);
					}
				}
			};

			// 多于一个按钮时，最后一个设为反面按钮，其余设为正面按钮。
			isLastValidButton = i > 0 && i == buttons.length - 1; 

			// With one button i is 0, so it becomes positive; with two, index 0 is positive and
			// index 1 negative. A textID other than -1 is used instead of text.
			if (buttons[i].textID != -1) {
				if (isLastValidButton) {
					builder.setNegativeButton(buttons[i].textID, listener);
				} else {
					builder.setPositiveButton(buttons[i].textID, listener);
				}
			} else {
				if (isLastValidButton) {
					builder.setNegativeButton(buttons[i].text, listener);
				} else {
					builder.setPositiveButton(buttons[i].text, listener);
				}
			}
		}
		builder.setCancelable(cancelable);
		
		// 创建对话框
		final Dialog dialog = builder.create();
		dialog.show();

		// 设置在一段时间后关闭该对话框
		if (exitDelay > 0) {
			// new Handler() binds to the calling thread's Looper, so this call must come from a
			// thread that has one, normally the UI thread.
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					dialog.dismiss();
				}
			}, exitDelay);
		}

		// 设置不能用搜索键关闭对话框
		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				// Returning true consumes the search key; other keys return false and get normal
				// handling, so back still cancels when cancelable is true.
				return (keyCode == KeyEvent.KEYCODE_SEARCH);
			}
		});

		return dialog;
	}
}
