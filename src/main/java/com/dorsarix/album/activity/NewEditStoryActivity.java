/*
 * Shows the story editing layout and adds no behaviour beyond the base activity.
 */
package com.dorsarix.album.activity;

import android.os.Bundle;

import com.dorsarix.album.R;

public class NewEditStoryActivity extends WuliActivity   {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_story);
	}
	
	
}
