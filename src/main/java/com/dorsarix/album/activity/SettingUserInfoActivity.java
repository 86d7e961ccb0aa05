/*
 * Shows or collects a user's profile, depending on the "type" extra. Type 0 keeps the submit
 * button, the password field and the two option icons, and sends everything with
 * ProfileUpdateTask. That task's onProfileSaved closes the screen with RESULT_OK. Other types hide
 * those controls and make the name field non-focusable, so tapping it opens an editor instead of
 * the keyboard. Sub-screens for the phone change, the nickname and the crop from
 * TakePictureActivity report back through onActivityResult. Each successful change sets RESULT_OK
 * so the caller knows the profile changed.
 */
package com.dorsarix.album.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dorsarix.album.R;
import com.dorsarix.album.WuliApplication;
import com.dorsarix.album.model.Album;
import com.dorsarix.album.task.ActionCallback;
import com.dorsarix.album.task.LoginTask2;
import com.dorsarix.album.task.ProfileUpdateCallback;
import com.dorsarix.album.task.ProfileUpdateTask;
import com.dorsarix.album.task.UserNameTask;
import com.dorsarix.album.util.AndroidUtils;
import com.dorsarix.album.util.SignUtil;
import com.dorsarix.album.util.ValidatorUtils;
import com.dorsarix.album.widget.PortraitAsyncImageView;

/**
 * User profile. Type 0 finishes registration (name, password, mum or dad) with the verified
 * mobile and SMS code; type 1 shows the signed-in user, who can change the phone number, the
 * nickname and the avatar (camera or gallery, cropped square, saved through updateuser) from here;
 * type 2 shows the partner.
 */
public class SettingUserInfoActivity extends TakePictureActivity implements View.OnClickListener, ProfileUpdateCallback,
		ActionCallback {
	/**
	 * Built from the base class's REQUEST_FIRST. onActivityResult tests these next to the base
	 * class's REQUEST_CROP, so the values must stay distinct from it.
	 */
	private final int requestChangePhone = REQUEST_FIRST;
	private final int requestNickname = REQUEST_FIRST + 1;
	/**
	 * Any value other than 0 and 1 gets the read-only layout with no click listeners.
	 */
	int type;
	/**
	 * mobile and icode are used only by the type 0 submit; mobile also feeds
	 * LoginTask2.youpaiPath.
	 */
	String mobile;
	String icode;
	/**
	 * When null, the name, phone and avatar views are left unfilled.
	 */
	Album user;
	PortraitAsyncImageView avatarView;
	EditText nameInput;
	EditText passwordInput;
	ImageView optionAIcon;
	ImageView optionBIcon;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_user_info);
		Bundle extras = getIntent().getExtras();
		type = extras.getInt("type");
		mobile = extras.getString("mobile");
		icode = extras.getString("icode");
		user = (Album) extras.getSerializable("user");
		avatarView = (PortraitAsyncImageView) findViewById(R.id.iv_avatar);
		nameInput = (EditText) findViewById(R.id.name_input);
		passwordInput = (EditText) findViewById(R.id.person_password);
		optionAIcon = (ImageView) findViewById(R.id.option_a_icon);
		optionBIcon = (ImageView) findViewById(R.id.option_b_icon);
		TextView phoneView = (TextView) findViewById(R.id.tv_input_phone);
		findViewById(R.id.btn_back).setOnClickListener(this);
		optionAIcon.setOnClickListener(this);
		optionBIcon.setOnClickListener(this);
		// Option A starts selected and onClick always keeps exactly one icon selected, so the
		// submit always sends 1 or 2.
		optionAIcon.setSelected(true);
		if (type == 0) {
			phoneView.setText(mobile);
			findViewById(R.id.submit_btn).setOnClickListener(this);
		} else {
			findViewById(R.id.submit_btn).setVisibility(View.GONE);
			passwordInput.setVisibility(View.GONE);
			optionAIcon.setVisibility(View.GONE);
			optionBIcon.setVisibility(View.GONE);
			// With focus disabled, a tap never opens the keyboard and reaches the click listener
			// that starts SettingNicknameActivity.
			nameInput.setFocusable(false);
			if (user != null) {
				nameInput.setText(user.getDisplayName());
				phoneView.setText(user.getMobile());
				avatarView.setImageUrl(user.getProfileImg());
			}
			// Only type 1 gets these listeners, so the other read-only types can't start any
			// editor.
			if (type == 1) {
				phoneView.setOnClickListener(this);
				nameInput.setOnClickListener(this);
				avatarView.setOnClickListener(this);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.option_a_icon:
		case R.id.option_b_icon:
			// For either icon, the tapped one becomes selected and the other is cleared.
			optionAIcon.setSelected(v == optionAIcon);
			optionBIcon.setSelected(v == optionBIcon);
			break;
		case R.id.iv_avatar:
			showPickDialog();
			break;
		case R.id.tv_input_phone:
			Intent intent = new Intent(this, NewRegisterActivity.class);
			intent.putExtra(NewRegisterActivity.KEY_OPTYPE, NewRegisterActivity.TYPE_CHANGE_PHONE);
			startActivityForResultWithTransition(intent, requestChangePhone, R.anim.push_up_in, R.anim.push_up_out);
			break;
		case R.id.name_input:
			// No "user" extra is passed, so SettingNicknameActivity edits the application's
			// current user.
			startActivityForResultWithTransition(new Intent(this, SettingNicknameActivity.class), requestNickname,
					R.anim.push_up_in, R.anim.push_up_out);
			break;
		case R.id.submit_btn:
			// The name is not trimmed here, unlike in SettingNicknameActivity. Both checks return
			// before any request is made.
			String name = nameInput.getText().toString();
			String password = passwordInput.getText().toString();
			if (ValidatorUtils.isEmpty(name)) {
				Toast.makeText(this, "未输入昵称，请填写", Toast.LENGTH_SHORT).show();
				return;
			}
			if (ValidatorUtils.isEmpty(password)) {
				Toast.makeText(this, "未输入密码，请填写", Toast.LENGTH_SHORT).show();
				return;
			}
			// option A sends sexual 1, option B 2
			new ProfileUpdateTask(this, mobile, icode, SignUtil.encryptRc4(password), optionAIcon.isSelected() ? 1 : 2,
					LoginTask2.youpaiPath(mobile), null, name, null, 3, this).execute();
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The new number is read from the application's current user, not from the result data.
		if (requestCode == requestChangePhone && resultCode == RESULT_OK) {
			((TextView) findViewById(R.id.tv_input_phone)).setText(
					WuliApplication.getInstance().getCurrentUser().getMobile());
			setResult(RESULT_OK);
		}
		if (requestCode == requestNickname && resultCode == RESULT_OK) {
			// Takes the "nickname" extra set by SettingNicknameActivity.onSuccess.
			nameInput.setText(data.getStringExtra("nickname"));
			setResult(RESULT_OK);
		}
		// The crop result is uploaded as the avatar with a null name, so only the image changes; a
		// null imagePath skips the upload.
		if (requestCode == REQUEST_CROP && resultCode == RESULT_OK && imagePath != null) {
			new UserNameTask(this, user.getUserId(), null, imagePath, this).execute();
		}
	}

	/** The new avatar is saved: show it, drop the cached one. */
	@Override
	public void onSuccess() {
		// The local cropped file is decoded and shown straight away, without waiting for a new
		// URL.
		avatarView.setImageBitmap(BitmapFactory.decodeFile(imagePath));
		avatarView.post(new UserInfoRefreshRunnable(this));
		setResult(RESULT_OK);
	}

	@Override
	public void onFailure(String message) {
		AndroidUtils.showToast(this, message);
	}

	@Override
	public void onProfileSaved() {
		setResult(RESULT_OK);
		finish();
	}

	/**
	 * Nothing happens on failure here, and the form keeps what was typed so submit can be pressed
	 * again.
	 */
	@Override
	public void onProfileFailed() {
	}
}
