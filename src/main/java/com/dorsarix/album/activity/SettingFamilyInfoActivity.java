/*
 * familyInfo comes from the baby extra and must be present, because onCreate reads its name at
 * once. The date picker changes it through FamilyBirthdayPickerListener, and onDismiss redraws the
 * date afterwards. The save button runs BabyUpdateTask with this activity as its BabyCallback, so
 * onBabySelected receives the saved baby and returns it to the caller.
 */
package com.dorsarix.album.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dorsarix.album.R;
import com.dorsarix.album.WuliApplication;
import com.dorsarix.album.model.Album;
import com.dorsarix.album.model.MediaItem;
import com.dorsarix.album.task.BabyCallback;
import com.dorsarix.album.task.BabyUpdateTask;
import com.dorsarix.album.widget.StoryDatePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Sets the birthday of the family's baby ("baby"), saved through updatebaby; the saved baby comes
 * back as "baby".
 */
public class SettingFamilyInfoActivity extends WuliActivity implements View.OnClickListener, BabyCallback,
		DialogInterface.OnDismissListener {
	MediaItem familyInfo;
	private TextView birthdayText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_family_info);
		familyInfo = (MediaItem) getIntent().getSerializableExtra("baby");
		((TextView) findViewById(R.id.tv_album_name)).setText(familyInfo.getName());
		birthdayText = (TextView) findViewById(R.id.tv_date_value);
		birthdayText.setOnClickListener(this);
		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.right_button).setOnClickListener(this);
		// Called with null once to show the current birthday; later calls come from the picker
		// closing.
		onDismiss(null);
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		birthdayText.setText(new SimpleDateFormat("yyyy年M月d日").format(new Date(familyInfo.getBirthday())));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.tv_date_value: {
			Calendar c = Calendar.getInstance();
			c.setTimeInMillis(familyInfo.getBirthday());
			// The picker starts at the stored birthday, with the zero-based Calendar month passed
			// as it is.
			StoryDatePicker picker = new StoryDatePicker(this, WuliApplication.getInstance().getCurrentUser(),
					new FamilyBirthdayPickerListener(this), c.get(Calendar.YEAR), c.get(Calendar.MONTH),
					c.get(Calendar.DAY_OF_MONTH), 0, System.currentTimeMillis());
			picker.setOnDismissListener(this);
			picker.show();
		}
			break;
		case R.id.right_button: {
			Album user = WuliApplication.getInstance().getCurrentUser();
			// No avatar file is sent, and the user's role is passed without the fallback to gender
			// that the baby editor uses.
			new BabyUpdateTask(this, familyInfo, null, user.getRole(), this).execute();
		}
			break;
		}
	}

	@Override
	public void onBabySelected(MediaItem baby) {
		// The result carries the baby handed to the callback, not familyInfo.
		setResult(RESULT_OK, new Intent().putExtra("baby", baby));
		finish();
	}
}
