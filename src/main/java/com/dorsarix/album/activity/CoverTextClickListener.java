/*
 * Opens the edit panel for a tapped cover text and wires the shared CoverTextWatcher to it. The
 * text view's type code serves as the maximum length; a code of zero or less marks the text as not
 * editable, and the tap is then ignored.
 */
package com.dorsarix.album.activity;

import android.view.View;

import com.dorsarix.album.util.ValidatorUtils;
import com.dorsarix.album.widget.cover.CTextView;
import com.dorsarix.album.widget.cover.LabelClickListener;

class CoverTextClickListener extends LabelClickListener {
	final SelectCoverActivity activity;

	CoverTextClickListener(SelectCoverActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.editingTextView = ((CTextView) v);
		if (this.activity.editingTextView.getTypeCode() > 0) {
			this.activity.showEditPanel(this.activity.titleEditText);
			int max = this.activity.editingTextView.getTypeCode();
			this.activity.textWatcher.setEditText(this.activity.titleEditText);
			this.activity.textWatcher.setCoverView(this.activity.editingTextView);
			this.activity.textWatcher.setMaxLength(max);
			this.activity.updateWordCount(this.activity.editingTextView);
			// Removing before adding keeps the watcher attached only once, however many texts are
			// tapped. It is attached before setText, so the copied text passes through its limits
			// and updates the word count.
			this.activity.titleEditText.removeTextChangedListener(this.activity.textWatcher);
			this.activity.titleEditText.addTextChangedListener(this.activity.textWatcher);
			this.activity.titleEditText.setText(this.activity.editingTextView.getText());
			String text = this.activity.titleEditText.getText().toString();
			// The caret moves to the end only when there is text.
			if (!ValidatorUtils.isEmpty((CharSequence) text))
				this.activity.titleEditText.setSelection(text.length());
		}
	}
}
