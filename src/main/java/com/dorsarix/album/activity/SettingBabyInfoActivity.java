/*
 * onCreate reads the extras, then works on babyInfo, which is either the baby being edited or a
 * new MediaItem. The sex buttons, BabyBirthdayPickerListener and the save button all change
 * babyInfo in place. The avatar comes through TakePictureActivity's pick and crop flow and is held
 * only as the local avatarFile path until it is passed to BabyUpdateTask together with the baby.
 * Deletion starts in BabyInfoSyncClickListener and ends in onCollected, as this class is its
 * CollectCallback.
 */
package com.dorsarix.album.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dorsarix.album.R;
import com.dorsarix.album.WuliApplication;
import com.dorsarix.album.model.Album;
import com.dorsarix.album.model.MediaItem;
import com.dorsarix.album.task.BabyUpdateTask;
import com.dorsarix.album.task.CollectCallback;
import com.dorsarix.album.widget.PortraitAsyncImageView;
import com.dorsarix.album.widget.StoryDatePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Adds or edits a baby: name, sex (1 girl, 2 boy), birthday and avatar (camera or gallery, cropped
 * square). Saving goes through updatebaby; an edited baby can be deleted (delbaby). Extras:
 * "baby" (the baby to edit), "fromhomepage", "fromsyncpc", "show_invite_view" (after
 * registration: offers finding the family first).
 */
public class SettingBabyInfoActivity extends TakePictureActivity implements View.OnClickListener, CollectCallback,
		DialogInterface.OnDismissListener {
	boolean fromHomepage;
	boolean fromSyncPc;
	PortraitAsyncImageView avatarView;
	/**
	 * babyInfo is the object that gets saved; pendingItem is non-null only when editing, and it
	 * decides whether delete is shown and whether the name field is filled.
	 */
	MediaItem babyInfo;
	MediaItem pendingItem;
	private EditText nameInput;
	private TextView birthdayText;
	private View girlButton;
	private View boyButton;
	/**
	 * Path of the cropped avatar; it is null until a crop succeeds and is handed to BabyUpdateTask
	 * unchanged.
	 */
	private String avatarFile;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_baby_info);
		boolean showInvite = false;
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			fromHomepage = bundle.getBoolean("fromhomepage");
			fromSyncPc = bundle.getBoolean("fromsyncpc");
			showInvite = bundle.getBoolean("show_invite_view");
			pendingItem = (MediaItem) bundle.getSerializable("baby");
		}
		// When editing, all changes go into the MediaItem read from the extras.
		babyInfo = pendingItem != null ? pendingItem : new MediaItem();
		avatarView = (PortraitAsyncImageView) findViewById(R.id.baby_avatar);
		nameInput = (EditText) findViewById(R.id.baby_name_input);
		birthdayText = (TextView) findViewById(R.id.baby_birthday_text);
		girlButton = findViewById(R.id.baby_girl_button);
		boyButton = findViewById(R.id.baby_boy_button);
		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.right_button).setOnClickListener(this);
		avatarView.setOnClickListener(this);
		birthdayText.setOnClickListener(this);
		girlButton.setOnClickListener(this);
		boyButton.setOnClickListener(this);
		View deleteButton = findViewById(R.id.delete_btn);
		deleteButton.setOnClickListener(this);
		deleteButton.setVisibility(pendingItem != null ? View.VISIBLE : View.GONE);
		View inviteView = findViewById(R.id.invite_view);
		inviteView.setOnClickListener(this);
		inviteView.setVisibility(showInvite ? View.VISIBLE : View.GONE);

		if (pendingItem == null) {
			// A new baby's birthday starts at the current time, so the date text and the picker
			// have a value to show.
			babyInfo.setBirthday(System.currentTimeMillis());
		} else {
			nameInput.setText(babyInfo.getName());
		}
		// An existing avatar is loaded from storage by appending getProfileImg to the host.
		if (!TextUtils.isEmpty(babyInfo.getProfileImg())) {
			avatarView.setImageUrl("http://storage.example" + babyInfo.getProfileImg());
			avatarView.loadImage(true);
		}
		showSex();
		// Called with null once to fill the birthday text; the same method refreshes it after each
		// date dialog closes.
		onDismiss(null);
	}

	private void showSex() {
		girlButton.setSelected(babyInfo.getGender() == 1);
		boyButton.setSelected(babyInfo.getGender() == 2);
	}

	/** Shows the birthday again when the date dialog closes. */
	@Override
	public void onDismiss(DialogInterface dialog) {
		// The month and day are printed without leading zeros.
		birthdayText.setText(new SimpleDateFormat("yyyy年M月d日").format(new Date(babyInfo.getBirthday())));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.baby_avatar:
			showPickDialog();
			break;
		case R.id.baby_girl_button:
			babyInfo.setGender(1);
			showSex();
			break;
		case R.id.baby_boy_button:
			babyInfo.setGender(2);
			showSex();
			break;
		case R.id.baby_birthday_text: {
			// The picker starts at the stored birthday, and Calendar.MONTH is passed zero-based,
			// exactly as Calendar returns it.
			Calendar c = Calendar.getInstance();
			c.setTimeInMillis(babyInfo.getBirthday());
			StoryDatePicker picker = new StoryDatePicker(this, WuliApplication.getInstance().getCurrentUser(),
					new BabyBirthdayPickerListener(this), c.get(Calendar.YEAR), c.get(Calendar.MONTH),
					c.get(Calendar.DAY_OF_MONTH), 0, System.currentTimeMillis());
			// Closing the picker calls onDismiss, which redraws the text from babyInfo.
			picker.setOnDismissListener(this);
			picker.show();
		}
			break;
		case R.id.delete_btn: {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("删除宝宝后，宝宝的照片和故事都会删除，确定删除吗？");
			// The positive button carries out the delete; the negative one goes to
			// DismissDialogListener10.
			builder.setPositiveButton("删除", new BabyInfoSyncClickListener(this));
			builder.setNegativeButton("取消", new DismissDialogListener10(this));
			builder.create().show();
		}
			break;
		case R.id.invite_view:
			// The screen closes right after opening LookforFamilyActivity, and nothing is saved.
			startActivityWithTransition(new Intent(this, LookforFamilyActivity.class), R.anim.left_in, R.anim.right_out);
			finish();
			break;
		case R.id.right_button: {
			// The name is trimmed before saving; an empty field is sent as an empty name.
			babyInfo.setName(nameInput.getText().toString().trim());
			Album user = WuliApplication.getInstance().getCurrentUser();
			// The user's role in the family; before one is set, the user's sex (1 mother, 2 father).
			int role = user.getRole() > 0 ? user.getRole() : user.getGender();
			// BabyInfoSaveCallback receives the result of the update.
			new BabyUpdateTask(this, babyInfo, avatarFile, role, new BabyInfoSaveCallback(this)).execute();
		}
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful crop that left a path replaces the avatar; imagePath is set by
		// TakePictureActivity.
		if (requestCode == REQUEST_CROP && resultCode == RESULT_OK && imagePath != null) {
			avatarFile = imagePath;
			avatarView.setImageBitmap(BitmapFactory.decodeFile(avatarFile));
			// SettingBabyInfoRefresher is posted to the view, so it runs on the main thread after
			// the current pass.
			avatarView.post(new SettingBabyInfoRefresher(this));
		}
	}

	/** The baby is deleted on the server: drop it from the user and go back. */
	@Override
	public void onCollected(MediaItem item) {
		Album user = WuliApplication.getInstance().getCurrentUser();
		// The baby is removed from the user object, which is then handed back through setUser.
		user.removeBaby(item.getBabyId());
		WuliApplication.getInstance().setUser(user);
		setResult(RESULT_OK);
		finish();
	}
}
