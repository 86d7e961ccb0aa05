/*
 * Sets up the help pages and a page indicator with one column per page, plus the four sign-in
 * buttons. Phone login and registration report back through onActivityResult. QQ and WeChat logins
 * go to QqLoginListener and WxAuthRespListener. enterApp runs after a successful login or
 * registration result or after onProfileSaved, and replaces this screen with home or the baby
 * setup.
 */
package com.dorsarix.album.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

import com.tencent.connect.UserInfo;
import com.tencent.tauth.Tencent;
import com.dorsarix.album.R;
import com.dorsarix.album.WuliApplication;
import com.dorsarix.album.adapter.PageAdapter;
import com.dorsarix.album.share.manager.WechatShare;
import com.dorsarix.album.task.ProfileUpdateCallback;
import com.dorsarix.album.widget.WuliScrollLayout;

/**
 * The help pages and the sign-in hub: register, log in with phone and password, or with QQ or
 * WeChat. A signed-in user goes on to the baby setup, or home when the family has babies.
 */
public class HelpActivity extends WuliActivity implements View.OnClickListener, ProfileUpdateCallback {
	private static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
	/**
	 * Request codes that let onActivityResult tell the login screen from the registration screen.
	 */
	private final int requestLogin = 100;
	private final int requestRegister = 101;

	/**
	 * The QQ client created in onCreate with QQ_APP_ID; its login results go to QqLoginListener.
	 */
	Tencent tencent;
	UserInfo userInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help);
		WuliScrollLayout pages = (WuliScrollLayout) findViewById(R.id.scrollLayout);
		GridView indicator = (GridView) findViewById(R.id.indicator);
		// The first drawable marks the selected page, the second the others.
		PageAdapter adapter = new PageAdapter(this, pages.getChildCount(),
				new int[] { R.drawable.help_state_icon_selected, R.drawable.help_state_icon });
		indicator.setNumColumns(pages.getChildCount());
		indicator.setAdapter(adapter);
		// ScrollPageListener receives the adapter so page changes can update the indicator.
		pages.setScreenListener(new ScrollPageListener(this, adapter));
		findViewById(R.id.btn_register).setOnClickListener(this);
		findViewById(R.id.btn_login).setOnClickListener(this);
		findViewById(R.id.qqlogin).setOnClickListener(this);
		findViewById(R.id.weixinlogin).setOnClickListener(this);
		tencent = Tencent.createInstance(QQ_APP_ID, getApplicationContext());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_register:
			startActivityForResultWithTransition(new Intent(this, NewRegisterActivity.class), requestRegister,
					R.anim.push_up_in, R.anim.push_up_out);
			break;
		case R.id.btn_login:
			startActivityForResultWithTransition(new Intent(this, NewLoginActivity.class), requestLogin,
					R.anim.push_up_in, R.anim.push_up_out);
			break;
		case R.id.qqlogin:
			tencent.login(this, "all", new QqLoginListener(this));
			break;
		case R.id.weixinlogin:
			WechatShare.getInstance(this).login(new WxAuthRespListener(this));
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled login or registration leaves the user on this screen.
		if (resultCode == RESULT_OK && (requestCode == requestLogin || requestCode == requestRegister)) {
			enterApp();
		}
	}

	@Override
	public void onProfileSaved() {
		enterApp();
	}

	@Override
	public void onProfileFailed() {
	}

	private void enterApp() {
		Intent intent = new Intent();
		// A user with babies goes home. Otherwise the baby setup opens with the invite view shown
		// and marked as not coming from the home page.
		if (WuliApplication.getInstance().getCurrentUser().hasBabies()) {
			intent.setClass(this, HomeActivity.class);
		} else {
			intent.setClass(this, SettingBabyInfoActivity.class);
			intent.putExtra("show_invite_view", true);
			intent.putExtra("fromhomepage", false);
		}
		startActivity(intent);
		// Finishing removes the sign-in hub, so Back from the next screen does not return here.
		finish();
	}
}
