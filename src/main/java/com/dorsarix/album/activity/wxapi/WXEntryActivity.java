/*
 * Receives intents delivered for WeChat sharing, hands each one to the WechatShare singleton and
 * finishes at once, both on creation and when a new intent reaches the existing instance.
 */
package com.dorsarix.album.activity.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.dorsarix.album.activity.WuliActivity;
import com.dorsarix.album.share.manager.WechatShare;

public class WXEntryActivity  extends WuliActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Intent inent = getIntent();
		WechatShare.getInstance(this).handleIntent(inent);
		
		finish();
	}

	/**
	 * 微信发送请求到第三方应用时，会回调到该方法
	 */
	@Override
	public void onNewIntent(Intent inent) {
		super.onNewIntent(inent);
		setIntent(inent);
		WechatShare.getInstance(this).handleIntent(inent);
		
		finish();
	}
}
