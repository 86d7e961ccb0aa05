package com.dorsarix.album.activity;

import android.view.View;

import com.dorsarix.album.util.ValidatorUtils;
import com.dorsarix.album.widget.cover.CTextView;
import com.dorsarix.album.widget.cover.CoverElementClickListener;

/**
 * Opens the text editor for a tapped cover text element.
 */
class CoverTextClickListener extends CoverElementClickListener {
	final SelectCoverActivity activity;

	CoverTextClickListener(SelectCoverActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.currentTextView = ((CTextView) v);
		// A max length of 0 or less marks the text as not editable, and the tap is ignored.
		if (this.activity.currentTextView.getMaxLength() > 0) {
			this.activity.openTextEditor(this.activity.editText);
			int max = this.activity.currentTextView.getMaxLength();
			this.activity.textWatcher.setEditText(this.activity.editText);
			this.activity.textWatcher.setCoverView(this.activity.currentTextView);
			this.activity.textWatcher.setMaxLength(max);
			this.activity.updateCharCount(this.activity.currentTextView);
			// Removing the watcher before adding it keeps it from being registered twice on
			// repeated taps.
			this.activity.editText.removeTextChangedListener(this.activity.textWatcher);
			this.activity.editText.addTextChangedListener(this.activity.textWatcher);
			// setText runs after the watcher is attached, so the character count and the element
			// text are refreshed at once.
			this.activity.editText.setText(this.activity.currentTextView.getText());
			String text = this.activity.editText.getText().toString();
			// The cursor is placed at the end of any existing text.
			if (!ValidatorUtils.isEmpty((CharSequence) text))
				this.activity.editText.setSelection(text.length());
		}
	}
}
