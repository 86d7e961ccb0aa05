/*
 * Paging state is lastIndex together with rows, both held here so that PicsResponseHandler and
 * LabelPicsAdapter can reach them through this activity. Each onToggle starts an UpdateTask with
 * the current lastIndex and label. onCreate loads the first page by calling onToggle(false) while
 * lastIndex is still null.
 */
package com.dorsarix.album.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dorsarix.album.R;
import com.dorsarix.album.task.UpdateTask;
import com.dorsarix.album.widget.BooleanCallback;
import com.dorsarix.album.widget.WuliListView;

import java.util.ArrayList;
import java.util.List;

/**
 * The feed pictures carrying one tag ("label" extra), two to a row, paged through "sns/labelpics";
 * a tap opens the picture's details.
 */
public class LabelPicsActivity extends WuliActivity implements View.OnClickListener, BooleanCallback {
	String label;
	/**
	 * Paging position handed to UpdateTask; it is null before the first load and reset to null on
	 * a pull down.
	 */
	String lastIndex;
	List rows = new ArrayList();
	WuliListView listView;
	LabelPicsAdapter picsAdapter;
	View.OnClickListener itemClickListener = new OpenPhotoDetailListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_label_pics);
		label = getIntent().getStringExtra("label");
		((TextView) findViewById(R.id.header_title)).setText(label);
		findViewById(R.id.back_btn).setOnClickListener(this);
		listView = (WuliListView) findViewById(R.id.list_view);
		listView.setRefreshListener(this);
		picsAdapter = new LabelPicsAdapter(this);
		listView.setAdapter(picsAdapter);
		onToggle(false);
	}

	@Override
	public void onToggle(boolean upDirection) {
		// A pull down starts again from the first page.
		if (upDirection) {
			lastIndex = null;
			rows.clear();
		}
		// A push up (false) leaves lastIndex and rows as they are when the request starts.
		new UpdateTask(this, new PicsResponseHandler(this), lastIndex, label).execute();
	}

	@Override
	public void onClick(View v) {
		// The back button is the only view given this listener, so every click closes the screen.
		finish();
	}
}
