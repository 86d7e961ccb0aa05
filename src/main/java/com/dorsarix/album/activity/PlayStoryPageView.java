/*
 * One story page: a RelativeLayout holding a photo view that fills it and a caption text view at
 * the bottom center, both built in the constructor. The caption width is the screen width minus
 * four default paddings, and its text is fitted to that width.
 */
package com.dorsarix.album.activity;

import android.content.Context;
import android.util.DisplayMetrics;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorsarix.album.R;
import com.dorsarix.album.util.AndroidUtils;

class PlayStoryPageView extends RelativeLayout
{

	final PlayStoryActivity activity;
	Context context;
 	TextView textView;
	PlayStoryPhotoView photoView;

	public PlayStoryPageView(PlayStoryActivity a,Context con)
	{
		super(con);
		activity = a;
		context = con;
		initViews();
	}

	private void initViews()
	{
		LayoutParams imageParams;
		photoView = new PlayStoryPhotoView(activity, context);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(-1, -1);
		imageParams = lp;
		photoView.setLayoutParams(imageParams);
		textView = new TextView(context);
		// The cast applies before the multiply, so a padding of 10.6 becomes 10 and the margin 40.
		int textMargin = (int)getResources().getDimension(R.dimen.Default_Padding) * 4;
		DisplayMetrics dm = getResources().getDisplayMetrics();
		AndroidUtils.autoFitTextSize(textView, new int[] {
			15, 20
		}, dm.widthPixels - textMargin);
		lp = new RelativeLayout.LayoutParams(dm.widthPixels - textMargin, -2);
		// -1 is opaque white; gravity 1 centers the text horizontally.
		textView.setTextColor(-1);
		textView.setGravity(1);
		// Rules 12 and 14 pin the caption to the parent bottom and center it horizontally.
		lp.addRule(12);
		lp.addRule(14);
		textView.setLayoutParams(lp);
		textView.setPadding(0, 0, 0, textMargin * 2);
		// Added after the photo, so the caption draws on top of it.
		addView(photoView);
		addView(textView);
	}
}
