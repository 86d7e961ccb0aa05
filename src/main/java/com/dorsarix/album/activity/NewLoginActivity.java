/*
 * Checks the phone number and password locally, then hands both to LoginTask2, with
 * LoginResultListener receiving the outcome. The forgot-password link starts NewRegisterActivity
 * for a result under requestReset. onActivityResult passes a successful reset straight back to
 * this screen's caller.
 */
package com.dorsarix.album.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.dorsarix.album.R;
import com.dorsarix.album.task.LoginTask2;
import com.dorsarix.album.util.SignUtil;
import com.dorsarix.album.util.ValidatorUtils;

/**
 * Logs in with phone and password; RESULT_OK goes back to the caller. "Forgot password" resets it
 * by SMS, which also signs the user in.
 */
public class NewLoginActivity extends WuliActivity implements View.OnClickListener {
	/**
	 * Request code that lets onActivityResult recognise the password reset's result.
	 */
	private final int requestReset = 100;
	EditText mobileEdit;
	EditText passwordEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_login_layout);
		mobileEdit = (EditText) findViewById(R.id.mobile_edit);
		passwordEdit = (EditText) findViewById(R.id.person_password);
		findViewById(R.id.btn_back).setOnClickListener(this);
		findViewById(R.id.login_btn).setOnClickListener(this);
		findViewById(R.id.forget_password).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.login_btn:
			String mobile = mobileEdit.getText().toString();
			String password = passwordEdit.getText().toString();
			// The phone format is checked before the password, so an invalid number is reported
			// first; each failure shows a toast and returns without starting a task.
			if (!ValidatorUtils.isMobilePhone(mobile)) {
				Toast.makeText(this, "手机号格式不对 ", Toast.LENGTH_SHORT).show();
				return;
			}
			if (ValidatorUtils.isEmpty(password)) {
				Toast.makeText(this, "未输入密码，请填写", Toast.LENGTH_SHORT).show();
				return;
			}
			// The password is passed through SignUtil.encryptRc4 before it is given to the task.
			new LoginTask2(this, mobile, SignUtil.encryptRc4(password), new LoginResultListener(this)).execute();
			break;
		case R.id.forget_password:
			Intent intent = new Intent(this, NewRegisterActivity.class);
			intent.putExtra(NewRegisterActivity.KEY_OPTYPE, NewRegisterActivity.TYPE_FORGET_PASSWORD);
			// The reset screen is opened in forget-password mode and its result is awaited.
			startActivityForResultWithTransition(intent, requestReset, R.anim.push_up_in, R.anim.push_up_out);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any other request code, or a cancelled reset, leaves this screen open.
		if (requestCode == requestReset && resultCode == RESULT_OK) {
			setResult(RESULT_OK);
			finish();
		}
	}
}
