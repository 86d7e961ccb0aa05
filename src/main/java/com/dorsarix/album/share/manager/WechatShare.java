/*
 * Process-wide singleton around the WeChat SDK, built on the application context so that it
 * outlives any Activity. sharePhoto and login send requests to WeChat. WeChat's answer arrives as
 * an Intent that must be passed to handleIntent, which dispatches it to onResp. Sign-in answers go
 * to the listener stored by the most recent login call, and share answers become toasts.
 */
package com.dorsarix.album.share.manager;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.dorsarix.album.m.a.ShareApi;
import com.dorsarix.album.model.Spot;
import com.dorsarix.album.util.AndroidUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;

/**
 * Shares a story photo to a WeChat friend or to Moments, and shows WeChat's answer.
 */
public class WechatShare implements IWXAPIEventHandler {
	private static final String APP_ID = "YOUR_WECHAT_APP_ID";
	/**
	 * Thumbnail side in pixels. The picture is stretched to a 120 by 120 square whatever its
	 * aspect ratio.
	 */
	private static final int THUMB_SIZE = 120;
	private static WechatShare instance;

	private final Context context;
	private final IWXAPI api;
	private WechatShareListener authListener;

	private WechatShare(Context context) {
		// The application context keeps the static instance from holding an Activity.
		this.context = context.getApplicationContext();
		api = WXAPIFactory.createWXAPI(this.context, APP_ID, true);
		api.registerApp(APP_ID);
	}

	/**
	 * synchronized so that two first callers cannot create two instances. The context passed on
	 * later calls is ignored.
	 */
	public static synchronized WechatShare getInstance(Context context) {
		if (instance == null) {
			instance = new WechatShare(context);
		}
		return instance;
	}

	/**
	 * With a link the story page is shared as a web page, else the picture itself, to Moments or
	 * (toTimeline false) a friend; the picture is the photo at index or, with useCover, the cover.
	 */
	public void sharePhoto(Spot story, String title, String description, String url, boolean toTimeline,
			int index, boolean useCover) {
		String imagePath = ShareApi.pickImagePath(story, index, ShareApi.TYPE_QQ, useCover);
		WXMediaMessage message;
		// A non-empty url takes precedence: the message becomes a web page link, and the picture
		// serves only as its thumbnail.
		if (!TextUtils.isEmpty(url)) {
			message = new WXMediaMessage(new WXWebpageObject(url));
		} else {
			WXImageObject image = new WXImageObject();
			// Pictures with an http prefix are referenced by URL, and local ones by file path.
			if (imagePath.startsWith("http")) {
				image.imageUrl = imagePath;
			} else {
				image.imagePath = imagePath;
			}
			message = new WXMediaMessage(image);
		}
		message.title = title;
		message.description = description;
		// The thumbnail is null when the picture is remote or cannot be decoded, and then none is
		// sent.
		message.thumbData = thumbnail(imagePath);

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = "img" + System.currentTimeMillis();
		req.message = message;
		// Timeline posts to Moments; Session sends to a chat.
		req.scene = toTimeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
		api.sendReq(req);
	}

	private static byte[] thumbnail(String path) {
		// Remote URLs also fail the exists check, so only local files get a thumbnail.
		if (TextUtils.isEmpty(path) || !new File(path).exists()) {
			return null;
		}
		Bitmap bitmap = BitmapFactory.decodeFile(path);
		if (bitmap == null) {
			return null;
		}
		Bitmap thumb = Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Encoded as JPEG at quality 85.
		thumb.compress(Bitmap.CompressFormat.JPEG, 85, out);
		return out.toByteArray();
	}

	/** Asks WeChat to sign the user in; its answer goes to listener. */
	public void login(WechatShareListener listener) {
		// Replaces any earlier listener, so only the most recent login hears the answer.
		authListener = listener;
		SendAuth.Req req = new SendAuth.Req();
		req.scope = "snsapi_userinfo";
		req.state = "login";
		req.transaction = "auth" + System.currentTimeMillis();
		api.sendReq(req);
	}

	public boolean handleIntent(Intent intent) {
		return api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		// Sign-in answers go only to the listener and never show a toast. Every other answer is
		// treated as a share result.
		if (resp instanceof SendAuth.Resp) {
			if (authListener != null) {
				authListener.onAuthResp((SendAuth.Resp) resp);
			}
			return;
		}
		// Any code other than success or user cancel shows the generic failure toast.
		switch (resp.errCode) {
		case BaseResp.ERR_OK:
			AndroidUtils.showToast(context, "分享成功");
			break;
		case BaseResp.ERR_USER_CANCEL:
			AndroidUtils.showToast(context, "分享取消");
			break;
		default:
			AndroidUtils.showToast(context, "分享失败");
			break;
		}
	}
}
