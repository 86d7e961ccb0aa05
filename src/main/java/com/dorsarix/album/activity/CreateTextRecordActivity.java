/*
 * Starts either from an existing Photo passed as "record" or from a new one built here. The user
 * types the memo, and done returns the Photo with the trimmed text. A character count is refreshed
 * after each edit.
 */
package com.dorsarix.album.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dorsarix.album.R;
import com.dorsarix.album.WuliApplication;
import com.dorsarix.album.model.Photo;
import com.dorsarix.album.util.AndroidUtils;
import com.dorsarix.album.util.Md5Util;

/**
 * Writes a text page of a story, or edits the one passed as "record". The page is returned as
 * "record": a Photo with picType 2 whose memo holds the
 * text.
 */
public class CreateTextRecordActivity extends WuliActivity implements View.OnClickListener, TextWatcher {
	public static final String KEY_RECORD = "record";
	/**
	 * Used only as the number shown after the slash in the counter.
	 */
	public static final int MAX_LENGTH = 140;

	Photo record;
	EditText textInput;
	TextView wordCount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_create_text_record);
		textInput = (EditText) findViewById(R.id.edit_text);
		wordCount = (TextView) findViewById(R.id.word_count);
		findViewById(R.id.cancel).setOnClickListener(this);
		findViewById(R.id.done).setOnClickListener(this);

		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// Extras may be absent; a null bundle or a missing key both lead to a new record
			// below.
			record = (Photo) bundle.getSerializable(KEY_RECORD);
		}
		if (record == null) {
			// A new page is timestamped now for both order and taken time.
			record = new Photo();
			record.setPicType(2);
			record.setOrderTime(System.currentTimeMillis());
			record.setTakenTime(record.getOrderTime());
			// Its id is the MD5 of the user id, "text" and the current millis, so two pages made
			// at different times get different ids.
			record.setPhotoId(Md5Util.md5(WuliApplication.getInstance().getCurrentUser().getUserId() + "text"
					+ System.currentTimeMillis()));
		} else {
			// The existing memo is set before the watcher is added, so filling the field does not
			// call refreshTextViews.
			textInput.setText(record.getMemo());
		}
		textInput.addTextChangedListener(this);
		textInput.post(new CreateTextRecordRunnable(this));
	}

	/**
	 * Shows how many characters are used of the limit, e.g. "12/140".
	 */
	void refreshTextViews() {
		wordCount.setText(textInput.getText().length() + "/" + MAX_LENGTH);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cancel:
			// Cancel closes without a result, so the caller sees RESULT_CANCELED.
			finish();
			break;
		case R.id.done:
			// Surrounding spaces are dropped; text made only of spaces counts as empty.
			String text = textInput.getText().toString().trim();
			if (TextUtils.isEmpty(text)) {
				AndroidUtils.showToast(this, "请输入文字");
				// An empty text shows a toast and keeps the screen open.
				break;
			}
			record.setMemo(text);
			Intent intent = new Intent();
			intent.putExtra(KEY_RECORD, record);
			setResult(RESULT_OK, intent);
			finish();
			break;
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		refreshTextViews();
	}
}
