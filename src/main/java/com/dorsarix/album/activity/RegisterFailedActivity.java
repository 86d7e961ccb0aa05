/*
 * Screen shown when registration fails, offering three ways out. Back closes it, appeal opens
 * AppealActivity, and confirm opens NewLoginActivity for a result. When that login screen returns
 * RESULT_OK, this screen hands RESULT_OK to its own caller and closes, so the whole chain can
 * unwind. On Flyme devices the back button is hidden.
 */
package com.dorsarix.album.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dorsarix.album.R;
import com.dorsarix.album.WuliApplication;

public class RegisterFailedActivity extends WuliActivity implements View.OnClickListener {
	private final int requestCode = 101;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Matches the request number that the confirm button passes to startActivityForResult;
		// other results and cancelled logins leave this screen open.
		if (resultCode == RESULT_OK && requestCode == 101) {
			setResult(RESULT_OK);
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.appeal:
			Intent intent = new Intent();
			intent.setClass(this, AppealActivity.class);
			startActivity(intent);
			break;
		case R.id.confirm:
			Intent intent2=new Intent();
			intent2.setClass(this, NewLoginActivity.class);
			startActivityForResult(intent2,requestCode);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register_failed);
		findViewById(R.id.confirm).setOnClickListener(this);
		findViewById(R.id.appeal).setOnClickListener(this);
		findViewById(R.id.btn_back).setOnClickListener(this);
		if(WuliApplication.getInstance().isFlyme()){
			findViewById(R.id.btn_back).setVisibility(View.INVISIBLE);
		}
	}
}
