/*
 * One ShareItemCheckListener is attached to all four WBShareItemView choices, and the first is
 * checked by default. onCreate then passes its own launch intent to onNewIntent. As a result, an
 * answer that starts the activity and one that arrives while it is open take the same path.
 * onNewIntent turns any intent carrying the transaction extra into a SendMessageToWeiboResponse,
 * and onResponse maps its errCode to a toast.
 */
package com.dorsarix.album.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.SendMessageToWeiboResponse;
import com.sina.weibo.sdk.demo.WBShareItemView;
import com.dorsarix.album.R;

/**
 * Weibo share result screen: four share choices, one checked at a time, and the Weibo app's answer
 * (an intent carrying "_weibo_transaction") shown as a toast.
 */
public class WBShareResponseActivity extends WuliActivity implements IWeiboHandler.Response {

	WBShareItemView firstItemView;
	WBShareItemView secondItemView;
	WBShareItemView thirdItemView;
	WBShareItemView fourthItemView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wbshare_response);
		firstItemView = (WBShareItemView) findViewById(R.id.share_item_first);
		secondItemView = (WBShareItemView) findViewById(R.id.share_item_second);
		thirdItemView = (WBShareItemView) findViewById(R.id.share_item_third);
		fourthItemView = (WBShareItemView) findViewById(R.id.share_item_fourth);
		ShareItemCheckListener listener = new ShareItemCheckListener(this);
		firstItemView.setOnCheckedChangeListener(listener);
		secondItemView.setOnCheckedChangeListener(listener);
		thirdItemView.setOnCheckedChangeListener(listener);
		fourthItemView.setOnCheckedChangeListener(listener);
		// Checking through setIsChecked after the listener is attached lets the listener see the
		// first item's default state.
		firstItemView.setIsChecked(true);
		// Without this call, an answer delivered by launching the activity would never be shown,
		// because onNewIntent only fires for later intents.
		onNewIntent(getIntent());
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// An intent without the extra, such as a plain launch, produces no toast.
		if (intent.getStringExtra("_weibo_transaction") != null) {
			onResponse(new SendMessageToWeiboResponse(intent.getExtras()));
		}
	}

	@Override
	public void onResponse(BaseResponse baseResp) {
		// 0 success, 1 cancelled, 2 failed.
		switch (baseResp.errCode) {
		case 0:
			Toast.makeText(this, R.string.weibosdk_demo_toast_share_success, Toast.LENGTH_LONG).show();
			break;
		case 1:
			Toast.makeText(this, R.string.weibosdk_demo_toast_share_canceled, Toast.LENGTH_LONG).show();
			break;
		case 2:
			// The failure toast appends the SDK's errMsg to the fixed text; codes other than 0, 1
			// and 2 show nothing.
			Toast.makeText(this, getString(R.string.weibosdk_demo_toast_share_failed) + baseResp.errMsg, Toast.LENGTH_LONG).show();
			break;
		}
	}
}
