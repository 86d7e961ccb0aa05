/*
 * Shows a titled web page inside the app. onCreate reads a title and URL from the launching
 * intent's extras, puts the title in the header and loads the URL into a WebView. The WebView has
 * scroll bars hidden, JavaScript on and a UrlOverrideWebViewClient attached. finish adds its own
 * exit animation.
 */
package com.dorsarix.album.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.dorsarix.album.R;
import com.dorsarix.album.WuliApplication;

public class WebviewActivity extends WuliActivity {
	public static final String EXTRA_TITLE = "title";
	public static final String EXTRA_URL = "url";

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.push_right_in, R.anim.push_down_out);
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.web_view);
		
		findViewById(R.id.back).setOnClickListener(new CloseClickListener(this));
		// On Flyme the base class gives these screens an action bar instead, so this in-layout
		// back control is hidden but keeps its space.
		if(WuliApplication.getInstance().isFlyme()) {
			findViewById(R.id.back).setVisibility(View.INVISIBLE);
		}
		
		final Bundle bundle = getIntent().getExtras();
		final WebView web = (WebView) findViewById(R.id.web_view);
		
		web.setVerticalScrollBarEnabled(false);
		web.setHorizontalScrollBarEnabled(false);
		web.getSettings().setJavaScriptEnabled(true);
		web.setWebViewClient(new UrlOverrideWebViewClient(this));

		// Without extras the title stays as laid out and no page is loaded.
		if (bundle != null) {
			String title = bundle.getString(EXTRA_TITLE);
			String url = bundle.getString(EXTRA_URL);

			
			TextView titleView = (TextView) findViewById(R.id.title);
			titleView.setText(title);
			web.loadUrl(url);
        }
	}
}
