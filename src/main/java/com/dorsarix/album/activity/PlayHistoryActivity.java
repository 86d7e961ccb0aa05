/*
 * Plays a day's photo slideshow over background music, opened by an animated intro. With extras,
 * onCreate schedules showHistory with the day id and picture list. Without extras it shows only
 * the loading view and a back button. onLoaded calls showHistory when the list is non-empty and
 * onError otherwise; onError loads a web page into the WebView and reveals it once the page
 * finishes. showHistory starts a chain of animations: the day number slides and fades in,
 * animationListener fades it out, and alphaListener then reveals the photos and bars. The view
 * fields are bound in onCreate and every callback below relies on that.
 */
package com.dorsarix.album.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.dorsarix.album.R;
import com.dorsarix.album.WuliApplication;
import com.dorsarix.album.model.MediaItem;
import com.dorsarix.album.task.ProfileCallback;
import com.dorsarix.album.widget.AgeDateView;
import com.dorsarix.album.widget.AnimImageListener;
import com.dorsarix.album.widget.AnimImageView;
import com.dorsarix.album.widget.MessageDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.Random;

public class PlayHistoryActivity extends PlayBgMusicActivity implements
		ProfileCallback, AnimImageListener {

	public static final String userDayIdKey = "userdayid";

	public static final String picsKey = "pics";

	AnimImageView animImage;

	TextView dayText;

	private TextView dateText;

	private AgeDateView ageView;

	View topView, bottomView, subtitleView, titleView;

	/**
	 * One random index picks a single color, shared by the top bar, the image view's background
	 * and fill, and the bottom bar.
	 */
	int colorIndex;

	int[] colors = new int[] { -11882578, -6266161, -1605828, -4670721,
			-763302 };

	View clickView;
	
	private WebView webView;

	MessageDialog bgView;
	
	View loadingView;

	/**
	 * Duration in milliseconds shared by every intro step, so the three chained steps (slide in,
	 * fade out, bars fade in) take 3 × 1200 = 3600 ms in total.
	 */
	private final int animDuration = 1200;

	/**
	 * First link of the intro chain: when the day number's slide-in ends, it is faded out and that
	 * fade's end triggers alphaListener.
	 */
	Animation.AnimationListener animationListener = new AnimationListener() {

		@Override
		public void onAnimationEnd(Animation animation) {
			AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
			alphaAnimation.setDuration(animDuration);
			// fillAfter keeps the text at alpha 0 after the fade instead of letting it snap back
			// into view.
			alphaAnimation.setFillAfter(true);
			alphaAnimation.setAnimationListener(alphaListener);
			dayText.startAnimation(alphaAnimation);
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}

		@Override
		public void onAnimationStart(Animation animation) {
		}
		
	};

	/**
	 * When the fade-out ends, the photos and the top and bottom bars appear, and the intro title
	 * and subtitle are removed. Once the bars have faded in, the photos start playing.
	 */
	Animation.AnimationListener alphaListener = new AnimationListener() {

		@Override
		public void onAnimationEnd(Animation animation) {
			animImage.setVisibility(View.VISIBLE);
			
			topView.setVisibility(View.VISIBLE);
			AlphaAnimation topAnimation = new AlphaAnimation(0, 1);
			topAnimation.setDuration(animDuration);
			topAnimation.setFillAfter(true);
			topAnimation.setAnimationListener(new PlayHistoryHideListener(PlayHistoryActivity.this));
			topView.startAnimation(topAnimation);

			bottomView.setVisibility(View.VISIBLE);
			AlphaAnimation bottomAnimation = new AlphaAnimation(0, 1);
			bottomAnimation.setDuration(animDuration);
			bottomAnimation.setFillAfter(true);
			bottomView.startAnimation(bottomAnimation);
			
			subtitleView.setVisibility(View.GONE);
			
			titleView.setVisibility(View.GONE);
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}

		@Override
		public void onAnimationStart(Animation animation) {
		}

	};

	/**
	 * onImagesReady posts here so the visibility change runs on the thread that created this
	 * handler, the one the activity was built on.
	 */
	Handler messageHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			animImage.setVisibility(View.VISIBLE);
		};
	};

	@Override
	public void onImagesReady() {
		messageHandler.sendEmptyMessage(0);
	}

	@Override
	public void finish() {
		// The image view is released before finishing; onBackPressed also ends up here.
		animImage.release();
		super.finish();
	}

	@Override
	public void onBackPressed() {
		Intent intent = new Intent();
		intent.setClass(PlayHistoryActivity.this, HomeActivity.class);
		startActivityWithTransition(intent, R.anim.close_enter, R.anim.close_exit);
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tomorrow);
		dateText = (TextView) findViewById(R.id.timetext);
		ageView = (AgeDateView) findViewById(R.id.ageview);
		dayText = (TextView) findViewById(R.id.daynumber);
		subtitleView = findViewById(R.id.i_was_there);
		titleView = findViewById(R.id.title);
		animImage = (AnimImageView) findViewById(R.id.animImage);
		clickView = findViewById(R.id.play_tomorrow);
		bottomView = findViewById(R.id.play_tomorrow_bottom);
		topView = findViewById(R.id.play_tomorrow_top);
		webView = (WebView) findViewById(R.id.web);
		loadingView = findViewById(R.id.history_loading);

		
		// The intro views start INVISIBLE rather than GONE, so they keep their place in the layout
		// for the position reads in showHistory.
		subtitleView.setVisibility(View.INVISIBLE);
		dayText.setVisibility(View.INVISIBLE);
		titleView.setVisibility(View.INVISIBLE);
		animImage.setVisibility(View.INVISIBLE);
		
		animImage.setListener(this);
		
		Random random = new Random();
		colorIndex = random.nextInt(colors.length);
		topView.setBackgroundColor(colors[colorIndex]);
		animImage.setBackgroundColor(colors[colorIndex]);
		animImage.setFillColor(colors[colorIndex]);
		bottomView.setBackgroundColor(colors[colorIndex]);

		Bundle bundle = getIntent().getExtras();
		
		clickView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// A click closes the screen only while clickView is visible.
				if (clickView.getVisibility() == View.VISIBLE) {
					onBackPressed();
				}
			}
		});

		if (bundle != null) {
			// A missing key gives null; a null date makes the parse in showHistory throw, the
			// catch there absorbs it and the intro never starts.
			final String userDayId = bundle.containsKey(userDayIdKey) ? bundle.getString(userDayIdKey) : null;
			final ArrayList pic = bundle.containsKey(picsKey) ? bundle.getStringArrayList(picsKey) : null;
			Handler handler = new Handler();
			
			// Delays showHistory by 100 ms, so it runs after onCreate has returned rather than
			// inside it.
			handler.postDelayed(new Runnable() {

				@Override
				public void run() {
					showHistory(userDayId, pic);
				}
			}, 100l);
			
		} else {
			findViewById(R.id.back).setOnClickListener(
					new OnClickListener() {

						@Override
						public void onClick(View v) {
							onBackPressed();
						}
					});
			if(WuliApplication.getInstance().isFlyme())
				findViewById(R.id.back).setVisibility(View.INVISIBLE);
			
			// With no extras there is nothing to play: the photo view and both bars are removed
			// and only the loading view shows.
			animImage.setVisibility(View.GONE);
			topView.setVisibility(View.GONE);
			bottomView.setVisibility(View.GONE);
			
			loadingView.setVisibility(View.VISIBLE);
		}

		// Music starts here and again from the inherited onResume; playMusic releases the earlier
		// player first, so the second call replaces it.
		playMusic();
	}

	@Override
	public void onError() {
		// The photo view is removed and the loading view stays up until the page finishes loading.
		animImage.setVisibility(View.GONE);
		
		loadingView.setVisibility(View.VISIBLE);
		
		WebSettings settings = webView.getSettings();
		webView.setVerticalScrollBarEnabled(false);
		webView.setHorizontalScrollBarEnabled(false);
		settings.setJavaScriptEnabled(true);
		// The client hides the loading view and shows the WebView only in onPageFinished.
		webView.setWebViewClient(new WebViewClient(){
			
			@Override
			public void onPageFinished(WebView view, String url) {
				loadingView.setVisibility(View.GONE);
				view.setVisibility(View.VISIBLE);
				super.onPageFinished(view, url);
			}
			
		});
		
		webView.loadUrl("http://sohu.com");
	}

	@Override
	public void onLoaded(Hashtable arg0) {
		// Expects the keys "userDayId" and "pics" in the table; a missing "userDayId" makes
		// toString throw.
		String time = arg0.get("userDayId").toString();
		ArrayList<String> ps = (ArrayList<String>) arg0.get("pics");
		if (ps.size() > 0)
			showHistory(time, ps);
		else
			onError();
	}

	/**
	 * Fills in the headline and date, starts the intro animations and gives the picture list to
	 * the image view; any error is printed and the intro stops.
	 */
	void showHistory(String date, List pics) {

		try {
			String[] messages = getResources().getStringArray(R.array.welcomemesage_array);

			Random r = new Random();
			
			String lastWords = messages[r.nextInt(messages.length)];
					
			TextView headline = (TextView) findViewById(R.id.headline);
			headline.setText(lastWords);
			
			// The incoming date must be year, month and day separated by colons; it is parsed to
			// millis and then shown with the pattern on the next line.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy:MM:dd");
			long dateLong = sdf.parse(date).getTime();
			sdf = new SimpleDateFormat("yyyy\u5e74MM\u6708dd\u65e5");
			Date theDate = new Date(dateLong);
			long now = System.currentTimeMillis();
			Calendar c = Calendar.getInstance();
			c.setTimeInMillis(now);
			// The big day number shows today's day of the month, not the day of the history date.
			dayText.setText(String.valueOf(c.get(Calendar.DAY_OF_MONTH)));
			dateText.setText(sdf.format(theDate));
			
			MediaItem bbAvatar = WuliApplication.getInstance().getCurrentUser().getCurrentBaby();
			if(!TextUtils.isEmpty(bbAvatar.getName())){
				// The name and age are set up only when the birthday falls before the history
				// date.
				if(bbAvatar.getBirthday() < dateLong){
					ageView.setVisibility(View.VISIBLE);
				
					ageView.setPrefix(bbAvatar.getName());
					ageView.formatTime(bbAvatar.getBirthday());
					
					ageView.setTimestamp(dateLong);
				}
			}else {
				ageView.setVisibility(View.INVISIBLE);
			}
			// the age view is always hidden here; the subtitle is shown instead
			ageView.setVisibility(View.INVISIBLE);
			
			subtitleView.setVisibility(View.VISIBLE);
			AlphaAnimation aa = new AlphaAnimation(0, 1);
			aa.setDuration(animDuration );
			subtitleView.startAnimation(aa);

			titleView.setVisibility(View.VISIBLE);
			AlphaAnimation titleAa = new AlphaAnimation(0, 1);
			titleAa.setDuration(animDuration );
			titleView.startAnimation(titleAa);
			
			dayText.setVisibility(View.VISIBLE);

			
			// The day number starts offset by the panel's screen y minus its own and slides back
			// to 0. For example, panel y 200 and day text y 500 give -300, so it begins 300 px
			// higher.
			View title = findViewById(R.id.calendar_panel);
			int[] titley = new int[2];
			title.getLocationOnScreen(titley);
			
			int[] daytexty = new int[2];
			dayText.getLocationOnScreen(daytexty);
			
			// With true, the children share the set's interpolator, and the duration set on the
			// set applies to both the slide and the fade.
			AnimationSet rotateAnimation = new AnimationSet(true);
			rotateAnimation.setDuration(animDuration);
			rotateAnimation.setAnimationListener(animationListener);
			rotateAnimation.addAnimation(new TranslateAnimation(0, 0, titley[1] - daytexty[1], 0));
			rotateAnimation.addAnimation(new AlphaAnimation(0, 1));
			dayText.startAnimation(rotateAnimation);

			// The image view gets its URLs now but is made visible later, by alphaListener or by
			// onImagesReady.
			animImage.setImageUrls(pics);
			animImage.setDownloadTag(tag);

		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
}
