/*
 * Asks the user for a family member's phone number and starts a lookup or invite task for it. The
 * number is checked locally first: an empty field or one that fails ValidatorUtils.isMobilePhone
 * only raises a toast. LoginTask is handed the number and a FamilyInviteCallback. Success returns
 * RESULT_OK to the caller. Failure shows a dialog with the server message or a fallback text.
 * Results coming back from child screens are relayed upward or simply close this screen.
 */
package com.dorsarix.album.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.dorsarix.album.R;
import com.dorsarix.album.task.ActionCallback;
import com.dorsarix.album.task.FamilyListener;
import com.dorsarix.album.task.LoginTask;
import com.dorsarix.album.util.AndroidUtils;
import com.dorsarix.album.util.ValidatorUtils;

public class LookforFamily1Activity extends WuliActivity implements
		View.OnClickListener, ActionCallback, FamilyListener {

	private View backButton;
	private Button submitButton;
	private InputMethodManager inputMethodManager;
	/**
	 * Result code a child screen can return to make this screen close without setting a result of
	 * its own.
	 */
	public static final int RESULT_FINISH=201;

	private final int requestCode = 100; 
	private final String phoneHint = "输入家人手机号";
	
	private View hintView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lookforfamily1);
		// "input_method" is the string value of Context.INPUT_METHOD_SERVICE.
		inputMethodManager = (InputMethodManager) getSystemService("input_method");
		
		backButton = findViewById(R.id.wuli_header_back);
		submitButton = (Button) findViewById(R.id.wuli_hint_ok);
		hintView = findViewById(R.id.phone_hint_view);

		backButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		
		phoneEdit = (EditText) findViewById(R.id.editext_content);
		
		phoneEdit.setHint(phoneHint);

	}

	EditText phoneEdit;
	
	@Override
	protected void onResume() {
		// A no-argument Handler binds to the looper of the calling thread, which is the main
		// thread in onResume. The refresher therefore runs on the UI thread 500 ms after every
		// resume, including a return from a child screen.
		Handler handler = new Handler();
		handler.postDelayed(new LookforFamilyRefresher(this), 500);
		super.onResume();
	}
	
	private void hideKeyboard(View view) {
		inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	final void showKeyboard(View view) {
		inputMethodManager.showSoftInput(view, 0);
	}
	
	
	@Override
	public void onSuccess() {
		setResult(Activity.RESULT_OK);
		finish();
	}

	@Override
	public void onInviteAction(int code, String name) {
	}

	@Override
	public void onFailure(String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// A null or empty message falls back to the fixed explanatory text, so the dialog never
		// shows blank.
		if (!TextUtils.isEmpty(message)) {
			builder.setMessage(message);
		} else {
			builder.setMessage("对方也未填写宝宝信息，请填写宝宝信息后，再来邀请对方吧");
		}
		
		builder.setPositiveButton("确定", new LookforFamilyDismissListener(this));
		builder.create().show();
	}

	@Override
	public void finish() {
		// The keyboard is hidden before super.finish() while the edit view still holds its window
		// token. overridePendingTransition must follow finish() for the exit animation to apply.
		hideKeyboard(phoneEdit);
		super.finish();
		overridePendingTransition(R.anim.slide_left_in,R.anim.slide_right_out);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 0 is Activity.RESULT_CANCELED; a cancelled child leaves this screen open.
		if (resultCode == 0) {
		}else if (resultCode == Activity.RESULT_OK) {			
			Intent resultIntent = new Intent();
			if (data != null) {				
				Bundle bundle = data.getExtras();
				// Extras are forwarded only when they carry "roletype"; otherwise the caller
				// receives an empty intent with RESULT_OK.
				if (bundle != null && bundle.containsKey("roletype")) {
					resultIntent.putExtras(bundle);
				}
			}
			setResult(Activity.RESULT_OK, resultIntent);
			finish();
		}else if(resultCode == RESULT_FINISH){
			finish();
		}
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		switch (id) {
		case R.id.wuli_hint_ok:	
			String phoneValue = phoneEdit.getText().toString();
			// Validation order matters: emptiness is checked before format, so each case gets its
			// own toast and returns before any task starts.
			if (TextUtils.isEmpty(phoneValue)) {
				AndroidUtils.showToast(this, "未输入手机号，请填写");
				return ;
			}
			if (!ValidatorUtils.isMobilePhone(phoneValue)) {
				AndroidUtils.showToast(this, "手机号格式不对");
				return ;
			}
			LoginTask loginTask = new LoginTask(this, phoneValue, new FamilyInviteCallback(this, phoneValue));
			loginTask.execute();
			break;
		case R.id.wuli_header_back:
			finish();
			break;

		default:
			break;
		}
	}

}
