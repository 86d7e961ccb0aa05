/*
 * Shows a form with mobile and code fields and sends the user to baby-info setup once a profile is
 * saved or a login started from here succeeds. onCreate binds the views and prefills the mobile
 * field from extras. onClick hides the keyboard, then toggles the two option icons, goes back, or
 * starts NewLoginActivity for a result. onActivityResult and onProfileSaved both open
 * SettingBabyInfoActivity with the same two extras and finish this activity.
 */
package com.dorsarix.album.activity;

import com.dorsarix.album.R;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.umeng.analytics.MobclickAgent;
import com.dorsarix.album.task.ProfileUpdateCallback;

public class RegisterActivity extends WuliActivity implements View.OnClickListener,
		ProfileUpdateCallback {

	private EditText mobileEdit;
	private EditText codeEdit;
	private ImageView optionAIcon;
	private ImageView optionBIcon;
	private Button submitButton;
	private Button loginButton;
	/**
	 * Extra key read in onCreate; when extras are present, its string is placed in the mobile
	 * field.
	 */
	public final static String MOBILE_KEY = "mobile";
	InputMethodManager inputMethodManager;
	View focusedView;
	
	/**
	 * Request code for the NewLoginActivity launch. onActivityResult compares against the literal
	 * 100 because its parameter of the same name hides this field, so the two must change
	 * together.
	 */
	private final int requestCode = 100;
	private View.OnClickListener codeClickListener = new ShowKeyboardClickListener(this);
	
	
	private void submit() {
	}

	private int getDefaultResult() {
		return -1;
	}

	/**
	 * Does nothing until focusedView is set, since hiding the soft keyboard needs that view's
	 * window token.
	 */
	private void hideKeyboard() {
		if (focusedView != null)
			inputMethodManager.hideSoftInputFromWindow(
					focusedView.getWindowToken(), 0);
	}

	/**
	 * Reports RESULT_OK to the caller and logs the registerEvent analytics event before opening
	 * baby-info setup. finish() removes this screen so that back does not return to the form.
	 */
	@Override
	public void onProfileSaved() {
		this.setResult(RESULT_OK);
		MobclickAgent.onEvent(this, "registerEvent");
		Intent intent = new Intent();
		intent.setClass(this, SettingBabyInfoActivity.class);
		Bundle pBundle = new Bundle();
		pBundle.putBoolean("show_invite_view", true);
		pBundle.putBoolean("fromhomepage", false);
		intent.putExtras(pBundle);
		startActivity(intent);
		finish();
	}

	@Override
	public void onProfileFailed() {
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK && requestCode == 100) {
			Intent intent = new Intent();
			intent.setClass(this, SettingBabyInfoActivity.class);
			Bundle pBundle = new Bundle();
			pBundle.putBoolean("show_invite_view", true);
			pBundle.putBoolean("fromhomepage", false);
			intent.putExtras(pBundle);
			startActivity(intent);
			finish();
		}
	}

	@Override
	public void onClick(View arg0) {
		hideKeyboard();
		switch (arg0.getId()) {
		case R.id.btn_back:
			this.finish();
			break;
		case R.id.option_b_icon:
			// Selecting one option icon always deselects the other, so exactly one stays selected,
			// starting with B from onCreate.
			optionAIcon.setSelected(false);
			optionBIcon.setSelected(true);
			break;
		case R.id.option_a_icon:
			optionAIcon.setSelected(true);
			optionBIcon.setSelected(false);
			break;
		case R.id.submit_btn:
			submit();
			break;
		case R.id.login_btn:
			Intent intent = new Intent();
			intent.setClass(RegisterActivity.this, NewLoginActivity.class);
			startActivityForResultWithTransition(intent, requestCode, R.anim.slide_in_right, R.anim.slide_out_left);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.page_register);

		mobileEdit = (EditText) findViewById(R.id.mobile_edit);
		codeEdit = (EditText) findViewById(R.id.code_edit);
		optionAIcon = (ImageView) findViewById(R.id.option_a_icon);
		optionBIcon = (ImageView) findViewById(R.id.option_b_icon);
		submitButton = (Button) findViewById(R.id.submit_btn);
		loginButton = (Button) findViewById(R.id.login_btn);
	
		findViewById(R.id.btn_back).setOnClickListener(this);
		optionAIcon.setSelected(false);
		optionBIcon.setSelected(true);
		optionAIcon.setOnClickListener(this);
		optionBIcon.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		loginButton.setOnClickListener(this);
		codeEdit.setOnClickListener(codeClickListener);

		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

		Bundle bundle = this.getIntent().getExtras();
		// With no extras the mobile field is explicitly enabled; with extras only its text is set.
		if (bundle != null) {
			String mobile = bundle.getString(MOBILE_KEY);
			mobileEdit.setText(mobile);
		} else
			mobileEdit.setEnabled(true);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_UP)
			if (keyCode == 66)
				submit();

		return super.onKeyUp(keyCode, event);
	}

	@Override
	protected void onPause() {
		// The analytics pause and resume calls each run before the matching super call.
		MobclickAgent.onPause(this);
		super.onPause();
	}

	@Override
	protected void onResume() {
		MobclickAgent.onResume(this);
		super.onResume();
	}
}
