/*
 * Cancelable dialog built from the progressDialog style and the progress layout, with an optional
 * message shown in its title view.
 */
package com.dorsarix.album.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.dorsarix.album.R;

public class MessageDialog extends Dialog {

	public MessageDialog(Context context) {
		this(context, null);
		super.setCancelable(true);
	}

	public MessageDialog(Context context, String message) {
		super(context, R.style.progressDialog);
		setContentView(R.layout.alert_dialog_progress);
		super.setCancelable(true);
		// With a null message, the title view keeps the visibility the layout gives it.
		if(message != null){
			((TextView)findViewById(R.id.title)).setVisibility(View.VISIBLE);
			((TextView)findViewById(R.id.title)).setText(message);
		}
	}

	@Override
	public void dismiss() {
		// Any Throwable raised while dismissing is printed, not rethrown.
		try {
			super.dismiss();
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The search key is consumed and does nothing while the dialog is shown; every other key
		// gets the default handling.
		if (event.getKeyCode() == KeyEvent.KEYCODE_SEARCH)
			return true;
		else
			return super.onKeyDown(keyCode, event);
	}
}
