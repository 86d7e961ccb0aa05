/*
 * Sets a new password for the mobile number passed under MOBILE_KEY. Next checks that a password
 * was typed. It then starts LoginTask3 with the mobile and the password as returned by
 * SignUtil.encryptRc4, and ResetPwdCallback handles the result. Back closes the screen with the
 * push-down animation, except on Flyme, where the button is hidden.
 */
package com.dorsarix.album.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.dorsarix.album.R;
import com.dorsarix.album.WuliApplication;
import com.dorsarix.album.task.LoginTask3;
import com.dorsarix.album.util.SignUtil;
import com.dorsarix.album.util.ValidatorUtils;

public class ResetPwdActivity extends WuliActivity implements View.OnClickListener {
	public static final String MOBILE_KEY = "mobile";
	String mobile;
	EditText passwordInput;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_next:
			String pwd = passwordInput.getText().toString();
			if (ValidatorUtils.isEmpty(pwd)) {
				// An empty password shows a toast and starts no task.
				Toast.makeText(this, "未输入密码，请填写", 3000).show();
				return;
			}
			LoginTask3 t = new LoginTask3(mobile, SignUtil.encryptRc4(pwd), new ResetPwdCallback(this));
			t.execute();
			break;
		case R.id.btn_back:
			finish();
			overridePendingTransition(R.anim.push_down_in, R.anim.push_down_out);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reset_pwd);
		findViewById(R.id.btn_back).setOnClickListener(this);
		findViewById(R.id.btn_next).setOnClickListener(this);
		if(WuliApplication.getInstance().isFlyme()){
			findViewById(R.id.btn_back).setVisibility(View.INVISIBLE);
		}
		passwordInput = (EditText) findViewById(R.id.person_password);
		// Without extras, mobile stays null and goes to LoginTask3 as null.
		Bundle b = getIntent().getExtras();
		if (b != null) {
			mobile = b.getString(MOBILE_KEY);
		}
	}
}
