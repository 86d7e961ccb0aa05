/*
 * Lets the user edit the share text for a story and reports the outcome of a Weibo share. onCreate
 * reads the share type, subtype, story, link and photo index from the launch extras, fills the
 * text box from the story, and creates the Weibo, Wechat and ShareApi helpers. When the Weibo
 * client returns, the result arrives as a new intent. With subtype 6 that intent is parsed by
 * handleWeiboResponse and passed to onResponse, which shows a toast for the outcome and closes the
 * screen only on success. Activity results with RESULT_OK go to the WeiboShareHelper, and every
 * finish plays the dialog exit animation.
 */
package com.dorsarix.album.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.SendMessageToWeiboResponse;
import com.sina.weibo.sdk.utils.LogUtil;
import com.dorsarix.album.R;
import com.dorsarix.album.WuliApplication;
import com.dorsarix.album.model.MediaItem;
import com.dorsarix.album.model.Spot;
import com.dorsarix.album.m.a.ShareApi;
import com.dorsarix.album.share.handler.WeiboShareHelper;
import com.dorsarix.album.share.manager.WechatShare;
import com.dorsarix.album.util.DateUtils;

public class ShareEditActivity extends WuliActivity implements View.OnClickListener, IWeiboHandler.Response {
    public static final int TYPE_DEFAULT = 0;
    //分享类型
    public static final String KEY_SHARE_TYPE = "sharetype";
    public static final int TYPE_ALT = 1;
    //分享子类型
    public static final String KEY_SHARE_SUB_TYPE = "sharesubtype";
    //故事
    public static final String KEY_STORY = "story";
    //照片序号
    public static final String KEY_PHOTO_INDEX = "photoindex";
    //分享的链接
    public static final String KEY_SHARE_URL = "shareurl";
    WeiboShareHelper shareHandler;
    WechatShare shareManager;
    EditText editText;
    ShareApi shareApi;
    int shareType;
    int shareSubType;
    Spot story;
    int photoIndex;
    String shareUrl;
    /**
     * Fallback link, used only when a story is passed without a share URL extra.
     */
    private final String defaultShareUrl = "http://www.babystory.example";

    /**
     * Uses the story memo if it has one. Otherwise builds a sentence from the user's avatar path
     * and an age text, computed from now back to the avatar's taken time. Requires story to be
     * set.
     */
    private String buildShareText() {
        String desc = story.getMemo();
        if (TextUtils.isEmpty(desc)) {
            MediaItem avatar = WuliApplication.getInstance().getCurrentUser().getCurrentBaby();
            long birthday = avatar.getBirthday();
            // The name and the age text are joined with no separator, then a fixed Chinese suffix
            // is appended; a null memo and an empty memo both take this branch.
            desc = avatar.getName() + DateUtils.getAgeText(System.currentTimeMillis(), birthday) + "的精彩成长故事，分享给亲们！";
        }
        return desc;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only share subtype 6 routes a new intent to the Weibo response handler. Any other subtype
        // ignores the intent.
        switch (shareSubType) {
            case 6:
                handleWeiboResponse(intent, this);
                break;
            default:
                break;
        }
    }

    @Override
    public void onResponse(BaseResponse baseResp) {

        // Codes 0, 1 and 2 are the success, cancel and failure cases, and any other code falls
        // through with no toast. Only success closes the screen, so after a cancel or failure the
        // user stays on the edit text.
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


    /**
     * Both the app-package extra and the transaction extra must be present; otherwise this logs
     * and returns false without calling the listener. When both are there, the whole extras bundle
     * is wrapped in a SendMessageToWeiboResponse and delivered synchronously to response before it
     * returns true.
     */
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
    public void finish() {
        super.finish();
        // Runs after super.finish so the exit animation applies to this close, including the close
        // triggered from onResponse.
        overridePendingTransition(R.anim.dialog_out, R.anim.dialog_out_2);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are not passed to the Weibo helper.
        if (resultCode == RESULT_OK) {
            shareHandler.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_share);
        findViewById(R.id.left_button).setOnClickListener(this);
        findViewById(R.id.btn_publish).setOnClickListener(this);
        editText = (EditText) findViewById(R.id.edit_text);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            shareType = bundle.getInt(KEY_SHARE_TYPE, TYPE_DEFAULT);
            // The default 6 matches the case in onNewIntent, so a caller that omits the subtype
            // still gets Weibo responses handled; with no extras at all the field stays 0 and new
            // intents are ignored.
            shareSubType = bundle.getInt(KEY_SHARE_SUB_TYPE, 6);
            // story, the edit text and shareUrl are set only when a story extra is present;
            // buildShareText needs a non-null story, so it is called only inside this branch.
            if (bundle.containsKey(KEY_STORY)) {
                story = (Spot) bundle.getSerializable(KEY_STORY);
                editText.setText(buildShareText());
                shareUrl = bundle.getString(KEY_SHARE_URL);
                if (shareUrl == null) {
                    shareUrl = defaultShareUrl;
                }
            }
            photoIndex = bundle.getInt(KEY_PHOTO_INDEX, 0);
        }
        shareHandler = new WeiboShareHelper(this);
        shareApi = new ShareApi(this);
        shareManager = WechatShare.getInstance(this);
    }
}
