/*
 * Reads a code typed by the user and passes it, as the mobile argument, to LoginTask together with
 * a UserLookupHandler that holds this activity and the code. If a screen started with REQUEST_CODE
 * returns RESULT_OK, this screen passes RESULT_OK on to its caller and closes.
 */
package com.dorsarix.album.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.dorsarix.album.R;
import com.dorsarix.album.WuliApplication;
import com.dorsarix.album.task.LoginTask;
import com.dorsarix.album.util.AndroidUtils;

public class AddFamilyByUniqueCodeActivity extends WuliActivity implements View.OnClickListener{
	private final int REQUEST_CODE=100;
	EditText codeInput;
	/**
	 * Set from the "role_type" extra, which defaults to 2 when the key is missing; it stays 0 if
	 * there are no extras at all.
	 */
	int roleType;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_family_by_unique_code);
		findViewById(R.id.back).setOnClickListener(this);
		if(WuliApplication.getInstance().isFlyme()){
			// The back button is only made invisible and keeps its click listener.
			findViewById(R.id.back).setVisibility(View.INVISIBLE);
		}
		findViewById(R.id.confirm).setOnClickListener(this);
		codeInput = (EditText)findViewById(R.id.code_input);
		Bundle args = getIntent().getExtras();
		if (args != null) {
			this.roleType = args.getInt("role_type", 2);
		}
	}
	@Override
	public void onClick(View view) {
		switch(view.getId()){
		case R.id.back:
			finish();
			break;
		case R.id.confirm:
			String mobile = codeInput.getText().toString();
			// An empty entry shows a toast and starts no lookup.
			if(TextUtils.isEmpty(mobile)){
				AndroidUtils.showToast(this,"请输入对方亲情号");
				return;
			}
			sendFamilyRequest(mobile);
			break;
		}
	}
	
	private void sendFamilyRequest(String mobile){
		new LoginTask(this,mobile,new UserLookupHandler(AddFamilyByUniqueCodeActivity.this,mobile)).execute();
	}

	
	@Override
	public void finish() {
		super.finish();
		// Closing this screen uses the left animations, unlike the back animations of the other
		// family screens.
		overridePendingTransition(R.anim.left_in, R.anim.left_out);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch(requestCode){
		case REQUEST_CODE:
			// Results other than OK for REQUEST_CODE are ignored, so this screen stays open.
			if(resultCode==RESULT_OK){
				setResult(RESULT_OK);
				finish();
			}
			break;
		}
	}
}
