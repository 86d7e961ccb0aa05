/*
 * Reads the member from the "user" extra and fills the header views. It builds the bottom dialog
 * once in onCreate and shows it from the right button. A RESULT_OK from request 100 passes
 * RESULT_OK up to the caller and closes this screen.
 */
package com.dorsarix.album.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.dorsarix.album.R;
import com.dorsarix.album.model.Album;
import com.dorsarix.album.widget.PortraitAsyncImageView;

/**
 * Shows one family member ("user"): avatar, name, role and phone. The manage button opens a bottom
 * sheet to change the member's role or remove the member (FamilyInfoClickListener). Either change
 * ends this screen with RESULT_OK.
 */
public class FamilyInfoActivity extends WuliActivity implements View.OnClickListener {
	Album member;
	Dialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_family_info);
		// The extra must be present, because member is dereferenced straight away.
		member = (Album) getIntent().getSerializableExtra("user");
		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.right_button).setOnClickListener(this);
		PortraitAsyncImageView avatar = (PortraitAsyncImageView) findViewById(R.id.iv_avatar);
		if (!TextUtils.isEmpty(member.getProfileImg())) {
			String url = member.getProfileImg();
			// A relative image path gets a fixed storage host prepended. Paths already starting
			// with "http", which includes "https", are used as they are.
			if (!url.startsWith("http")) {
				url = "http://storage.example" + url;
			}
			avatar.setImageUrl(url);
			avatar.loadImage(true);
		}
		((TextView) findViewById(R.id.tv_album_name)).setText(member.getDisplayName());
		((TextView) findViewById(R.id.tv_role_name)).setText(member.getRoleName());
		((TextView) findViewById(R.id.tv_input_phone)).setText(member.getMobile());

		dialog = new Dialog(this);
		dialog.setContentView(R.layout.dialog_family_member);
		// Pins the dialog to the bottom edge so it acts as a sheet.
		dialog.getWindow().setGravity(Gravity.BOTTOM);
		View.OnClickListener listener = new FamilyInfoClickListener(this);
		dialog.findViewById(R.id.change_family_member_btn).setOnClickListener(listener);
		dialog.findViewById(R.id.remove_family_member_btn).setOnClickListener(listener);
		dialog.findViewById(R.id.magnifier_bottom_sheet_share).setOnClickListener(listener);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.right_button:
			dialog.show();
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 100 is the role change.
		if (requestCode == 100 && resultCode == RESULT_OK) {
			setResult(RESULT_OK);
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		// The dialog is dismissed before super so its window is not left attached to a destroyed
		// activity.
		dialog.dismiss();
		super.onDestroy();
	}
}
