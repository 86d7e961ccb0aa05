/*
 * Receives the Weibo share callback, shows a toast for its outcome and closes at once, whether the
 * callback arrives at launch or as a new intent to a running instance. handleWeiboResponse makes
 * the same extra checks and does the same parsing as the one in ShareEditActivity.
 */
package com.dorsarix.album.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.SendMessageToWeiboResponse;
import com.sina.weibo.sdk.utils.LogUtil;
import com.dorsarix.album.R;

public class SinaweiboResponseActivity extends WuliActivity implements IWeiboHandler.Response {

    public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response response) {
        if (intent.getStringExtra("_weibo_appPackage") == null) {
            LogUtil.e("WeiboApiImpl", "responseListener() faild appPackage is null");
            return false;
        }

        if (intent.getStringExtra("_weibo_transaction") == null) {
            LogUtil.e("WeiboApiImpl", "responseListener() faild intent TRAN is null");
            return false;
        }
        BaseResponse baseResp = new SendMessageToWeiboResponse(intent.getExtras());
        response.onResponse(baseResp);
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // finish runs whatever the parse returned, so a malformed intent just closes the screen;
        // on success, onResponse has already called finish once.
        handleWeiboResponse(this.getIntent(), this);
        finish();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleWeiboResponse(intent, this);
        finish();
    }

    @Override
    public void onResponse(BaseResponse baseResp) {

        // 0 is success, 1 is cancel, and 2 is failure with the SDK's message appended; other codes
        // show nothing.
        switch (baseResp.errCode) {
            case 0:
                Toast.makeText(this, this.getString(R.string.weibosdk_demo_toast_share_success), Toast.LENGTH_LONG).show();
                finish();
                break;
            case 1:
                Toast.makeText(this, this.getString(R.string.weibosdk_demo_toast_share_canceled), Toast.LENGTH_LONG).show();
                break;
            case 2:
                Toast.makeText(this, this.getString(R.string.weibosdk_demo_toast_share_failed) + "Error Message: " + baseResp.errMsg,
                        Toast.LENGTH_LONG).show();
                break;
        }
    }

}
