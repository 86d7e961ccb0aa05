/*
 * Edits one member's nickname and saves it with UserNameTask. The member is the serialized Album
 * under "user" when the caller passes one, otherwise the application's current user. The save
 * button hides the keyboard and posts NicknameSaveRunnable 200 ms later. saveNickname checks the
 * text and starts the task, which reports back through onSuccess or onFailure on this activity. On
 * success the cached current user is updated only when it is the member being edited, and the
 * trimmed name goes back to the caller.
 */
package com.dorsarix.album.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.dorsarix.album.R;
import com.dorsarix.album.WuliApplication;
import com.dorsarix.album.model.Album;
import com.dorsarix.album.task.ActionCallback;
import com.dorsarix.album.task.UserNameTask;
import com.dorsarix.album.util.AndroidUtils;

/**
 * Edits a nickname: the current user's, or the member passed as "user". Saved through updateuser;
 * the new name comes back as "nickname".
 */
public class SettingNicknameActivity extends WuliActivity implements View.OnClickListener, ActionCallback {
	/**
	 * Its user id picks the account UserNameTask changes, and onSuccess compares it with the
	 * current user's id.
	 */
	private Album member;
	private EditText nameInput;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_nickname);
		Bundle bundle = getIntent().getExtras();
		// getExtras gives null when the intent carries no extras, so the null check comes before
		// containsKey.
		if (bundle != null && bundle.containsKey("user")) {
			member = (Album) bundle.getSerializable("user");
		} else {
			member = WuliApplication.getInstance().getCurrentUser();
		}
		nameInput = (EditText) findViewById(R.id.name_input);
		nameInput.setText(member.getDisplayName());
		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.right_button).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.right_button:
			// The keyboard is closed first; the save runs once it is gone.
			((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(nameInput.getWindowToken(), 0);
			new Handler().postDelayed(new NicknameSaveRunnable(this), 200);
			break;
		}
	}

	/**
	 * Trims the input, and a blank or all-space name shows a toast without sending anything.
	 * Otherwise UserNameTask gets the member's id and the name, with null in the slot where
	 * SettingUserInfoActivity passes an image path.
	 */
	final void saveNickname() {
		String name = nameInput.getText().toString().trim();
		if (TextUtils.isEmpty(name)) {
			AndroidUtils.showToast(this, "未输入昵称，请填写");
			return;
		}
		new UserNameTask(this, member.getUserId(), name, null, this).execute();
	}

	@Override
	public void onSuccess() {
		// The name is read from the field again rather than kept from the save, so the result
		// matches whatever the field holds when the task answers.
		String name = nameInput.getText().toString().trim();
		Album user = WuliApplication.getInstance().getCurrentUser();
		// Editing another member's name leaves the cached current user untouched.
		if (member.getUserId() == user.getUserId()) {
			user.setUserName(name);
			WuliApplication.getInstance().setUser(user);
		}
		// SettingUserInfoActivity reads this "nickname" extra in its onActivityResult to refresh
		// its name field.
		setResult(RESULT_OK, new Intent().putExtra("nickname", name));
		finish();
	}

	@Override
	public void onFailure(String message) {
		// A null or empty message falls back to a fixed text, so a toast is always shown.
		AndroidUtils.showToast(this, TextUtils.isEmpty(message) ? "网断了，和宝贝玩一会儿再来" : message);
	}
}
