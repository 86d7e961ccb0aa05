/*
 * Entry screen for finding family. It offers two routes: set up the baby's info with the invite
 * view shown, or enter a family member's phone number on LookforFamily1Activity. The phone route
 * is started for a result. When the child returns RESULT_OK, this screen opens HomeActivity,
 * passing on the "roletype" extras if present, and removes itself. The back button is hidden, so
 * the screen can only be left through one of these routes or the system back key.
 */
package com.dorsarix.album.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.dorsarix.album.R;

public class LookforFamilyActivity extends WuliActivity implements
		View.OnClickListener {

	private View backButton;
	private Button nextButton;
	public static final int RESULT_FINISH=201;
	private final int requestCode = 100; 
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 0 is RESULT_CANCELED and changes nothing; any other code, including 201, is ignored here
		// as well.
		if (resultCode == 0) {

		}else if (resultCode == Activity.RESULT_OK) {
			Intent intent = new Intent();
			Bundle bundle = null;
			if (data != null) {				
				bundle = data.getExtras();
			}
			if (bundle != null && bundle.containsKey("roletype")) {
				intent.putExtras(bundle);
			}
			intent.setClass(this, HomeActivity.class);
			startActivityWithTransition(intent, R.anim.slide_left_in,R.anim.slide_right_out);
			// Finishing after starting HomeActivity keeps this screen off the back stack.
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lookforfamily);

		backButton = findViewById(R.id.wuli_header_back);
		nextButton = (Button) findViewById(R.id.wuli_hint_ok);

		backButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		
		findViewById(R.id.lookforfamily_izoom_view).setOnClickListener(this);
		findViewById(R.id.lookforfamily_phone_view).setOnClickListener(this);
		
		// INVISIBLE keeps the header layout spacing while hiding the back button.
		backButton.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		switch (id) {
		case R.id.wuli_hint_ok:			
			Intent intent = new Intent();
			intent.setClass(this, SettingBabyInfoActivity.class);
			Bundle bundle = new Bundle();
			// Opens baby setup with the invite view shown and marks that it was not reached from
			// the home page. This screen then finishes rather than waiting for a result.
			bundle.putBoolean("show_invite_view", true);
			bundle.putBoolean("fromhomepage", false);
			intent.putExtras(bundle);
			startActivity(intent);
			finish();
			break;
		case R.id.lookforfamily_izoom_view:
		case R.id.lookforfamily_phone_view:
			Intent intent2 = new Intent();
			intent2.setClass(this, LookforFamily1Activity.class);
			// Both entry views lead to the same phone screen; its result arrives in
			// onActivityResult with request code 100.
			startActivityForResultWithTransition(intent2, requestCode, R.anim.slide_bottom_in, R.anim.slide_main_out);
			break;
		default:
			break;
		}
	}

}
