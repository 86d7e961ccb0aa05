/*
 * Enforces length and line limits on the cover title editor and copies each accepted text into the
 * cover view's style. CoverTextClickListener sets the edit text, cover view and maximum length
 * before attaching it. A limit of zero turns that check off.
 */
package com.dorsarix.album.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.dorsarix.album.util.ValidatorUtils;
import com.dorsarix.album.widget.cover.CTextView;

public class CoverTextWatcher implements TextWatcher {
	EditText editText;
	int charCount;
	int maxLength;
	CTextView coverView;
	int maxLines;
	final SelectCoverActivity activity;

	public CoverTextWatcher(SelectCoverActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	// Characters that do not fit in one byte count as two.
	public int countChars() {
		String str = this.editText.getText().toString();
		this.charCount = 0;
		if (!(ValidatorUtils.isEmpty((CharSequence) str))) {
			char[] chs = str.toCharArray();
			for (int i = 0; i < chs.length; ++i) {
				// Code units 0 to 127 count as one, so "ab中" counts 4; a character outside the
				// basic plane is two code units and counts 4.
				if ((char) (byte) chs[i] != chs[i])
					this.charCount += 2;
				else {
					this.charCount += 1;
				}
			}
		}
		return this.charCount;
	}

	public void setMaxLength(int maxLength) {
		this.maxLength = maxLength;
	}

	public void setEditText(EditText editText) {
		this.editText = editText;
	}

	public void setCoverView(CTextView coverView) {
		this.coverView = coverView;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		this.charCount = countChars();
		// When there are too many lines, a single caret inside the text removes the character
		// before it; otherwise the last character goes. setText calls this watcher again, so
		// trimming repeats one character per pass until the text fits.
		if ((this.maxLines > 0) && (this.editText.getLineCount() > this.maxLines)) {
			String editStr = s.toString();
			int pos = this.editText.getSelectionStart();
			if ((pos != this.editText.getSelectionEnd()) || (pos >= editStr.length()) || (pos < 1))
				editStr = editStr.substring(0, s.length() - 1);
			else
				editStr = new StringBuilder(String.valueOf(editStr.substring(0, pos - 1))).append(editStr.substring(pos)).toString();

			this.editText.setText(editStr);
			this.editText.setSelection(this.editText.getText().length());
		}

		// With a limit of 10, "宝宝故事相册" counts 12 and loses its last character on each pass until
		// "宝宝故事相" counts 10.
		if ((this.maxLength > 0) && (this.charCount > this.maxLength)) {
			String editStr = s.toString();
			editStr = editStr.substring(0, s.length() - 1);

			this.editText.setText(editStr);
			this.editText.setSelection(this.editText.getText().length());
		}

		if (this.coverView.getStyle() != null) {
			this.coverView.getStyle().setText(s.toString());
		}

		if (this.maxLength > 0)
			this.activity.updateWordCount(this.coverView);
	}

	public void setMaxLines(int maxLines) {
		this.maxLines = maxLines;
	}
}
