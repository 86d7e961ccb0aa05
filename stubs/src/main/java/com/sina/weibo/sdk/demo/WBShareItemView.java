// Stand-in for the Sina Weibo SDK demo's com.sina.weibo.sdk.demo.WBShareItemView: one share choice
// showing its text and a check mark. A tap toggles it and tells the listener; setIsChecked sets the
// mark without telling.
package com.sina.weibo.sdk.demo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckedTextView;

public class WBShareItemView extends CheckedTextView implements View.OnClickListener {

	public interface OnCheckedChangeListener {
		void onCheckedChanged(WBShareItemView view, boolean isChecked);
	}

	private OnCheckedChangeListener listener;

	public WBShareItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnClickListener(this);
	}

	public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
		this.listener = listener;
	}

	public void setIsChecked(boolean checked) {
		setChecked(checked);
	}

	public void onClick(View v) {
		setChecked(!isChecked());
		if (listener != null) {
			listener.onCheckedChanged(this, isChecked());
		}
	}
}
