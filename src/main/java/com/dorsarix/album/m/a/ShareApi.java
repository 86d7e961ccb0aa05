/*
 * Shares a spot to QQ, Qzone or Weibo through the Tencent SDK, after the constructor has restored
 * the saved token into the SDK session. share() records its arguments on the instance. With a
 * valid session it picks an image path, builds the request bundle and starts a background thread
 * for QQ or Qzone, or posts to Weibo. Without a valid session it starts a login whose listener
 * saves the token and calls share() again. QQ and Qzone outcomes go to one shared QQShareListener,
 * which reads shareType from this instance.
 */
package com.dorsarix.album.m.a;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import com.tencent.connect.auth.QQToken;
import com.tencent.connect.share.QQShare;
import com.tencent.t.Weibo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.tencent.utils.SystemUtils;
import com.dorsarix.album.R;
import com.dorsarix.album.activity.WuliActivity;
import com.dorsarix.album.image.ImageLoader;
import com.dorsarix.album.m.ShareBase;
import com.dorsarix.album.model.Photo;
import com.dorsarix.album.model.Spot;
import com.dorsarix.album.util.AndroidUtils;
import com.dorsarix.album.util.ValidatorUtils;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareApi extends ShareBase {
    QQShare qqShare;
    private Weibo weibo;
    public static final int TYPE_QQ = 1;
    public static final int TYPE_QZONE = 2;
    public static final int TYPE_WEIBO = 3;
    public static final int TYPE_COPY_LINK = 4;
    /**
     * The listeners read this after a share finishes, so calling share() again before an earlier
     * result arrives changes which event gets recorded.
     */
    int shareType;
    /**
     * The title shown in the share. The inherited title field holds the target link instead, as
     * share() assigns them.
     */
    String title2;
    IUiListener listener = new QQShareListener(this);

    private String appId = "YOUR_QQ_APP_ID";
    Tencent tencent;

    public ShareApi(Activity activity) {
        super(activity);
        tencent = Tencent.createInstance(appId, activity);

        // For a non-null activity loadToken returns a token. When nothing has been saved, that
        // token has empty strings and expiry 0.
        OAuthToken token = QQTokenStore.loadToken(activity);
        // The stored expiry is an absolute epoch-millisecond value; the SDK takes the seconds
        // remaining from now as a decimal string.
        tencent.setAccessToken(token.getAccessToken(), String.valueOf(
                (token.getExpiresAt() - System.currentTimeMillis()) / 1000));
        tencent.setOpenId(token.getOpenId());
        this.weibo = new Weibo(activity, tencent.getQQToken());
    }

    // Prefers the cached 640px image, then the 320px one, else the remote URL
    public static String pickImagePath(Spot message, int imageIndex, int shareType,
            boolean coverPhoto) {
        // With coverPhoto set, the spot's cover photo is used, or its first image photo when it
        // has no cover id. Otherwise imageIndex picks from getPhotos() and must be in range.
        Photo imageData = null;
        if (coverPhoto) {
            if (message.hasCoverPhotoId()) {
                imageData = message.getCoverPhoto();
            } else {
                imageData = (Photo) message.getImagePhotos().get(0);
            }
        } else {
            imageData = message.getPhotos().get(imageIndex);
        }
        // Without an image key, the getImagePath() value is used as the path and mFileUrl stays
        // empty.
        String mFilePath = imageData.getImagePath();
        String mFileUrl = "";
		// With a key, the path is the cache file for the 640px URL. If that file is not cached,
		// the 320px URL and its cache path replace it, even when that file is missing too.
		if (!ValidatorUtils.isEmpty(imageData.getImageKey())) {
			long albumId = imageData.getUserId();
			// User id 0 falls back to the spot's user id, so user 42 gives
			// .../photos/42/<image key>!px640.
			if (albumId == 0) {
				albumId = message.getUserId();
			}
			mFileUrl = "http://storage.example/photos/" + albumId + "/"
					+ imageData.getImageKey() + "!px640";
			mFilePath = ImageLoader.getInstance().getImageCache().getFilePath(mFileUrl);
			

			File file = new File(mFilePath);
			if(!file.exists()){
				mFileUrl = "http://storage.example/photos/" + albumId + "/"
						+ imageData.getImageKey() + "!px320";
				mFilePath = ImageLoader.getInstance().getImageCache().getFilePath(mFileUrl);
			}	
		}
        // Qzone gets the remote URL whenever an image key exists. Other types keep the local file
        // if it exists, else fall back to mFileUrl, which is empty without a key. For QQ with only
        // the 320px file cached, the result is that cached file's path.
        if (shareType == TYPE_QZONE
                && !ValidatorUtils.isEmpty(imageData.getImageKey())) {
            mFilePath = mFileUrl;
        } else {
        	File file = new File(mFilePath);
            if(!file.exists()){
            	mFilePath = mFileUrl;
            }       
        }
        return mFilePath;
    }

    private void startQQShare(Bundle bundle) {
        (new Thread(new ShareToQQTask(this, bundle))).start();
    }

    private boolean checkLogin(Context context) {
        if (tencent != null) {
            boolean ready = tencent.isSessionValid()
                    && tencent.getQQToken().getOpenId() != null;
            if (!ready) {
                Toast.makeText(context, "login and get openId first, please!",
                        Toast.LENGTH_SHORT).show();
            }
            return ready;
        }
        return false;
    }

    private void startQzoneShare(Bundle bundle) {
        (new Thread(new ShareToQzoneTask(this, bundle))).start();
    }

    public void reset() {
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    public void login(IUiListener pListener) {
        tencent.login(activity, "all", pListener);
    }

    public void handleError(UiError uiError) {
        ErrorLogger.log(activity, (new StringBuilder("onError: "))
                .append(uiError.errorDetail).toString());
        ErrorLogger.flush();
    }

    /**
     * Stores every argument on the instance before checking the session, so QQLoginListener can
     * replay the same share after login. target2 is the link (saved as title) and title is the
     * display title (saved as title2).
     */
    public void share(Spot message, String summary, String target2,
            int shareType, int imageIndex, String title, boolean useCover,
            AsyncCallbackTask listener
            ) {
        this.info = message;
        this.title = target2;
        this.imageIndex = imageIndex;
        this.useCover = useCover;
        this.summary = summary;
        this.shareType = shareType;
        this.title2 = title;
        if (isSessionValid()) {
        	String imagePath = pickImagePath(message, imageIndex, shareType,
                    useCover);
            if (shareType == TYPE_QQ) {
                // Created on the first QQ share and reused afterward. ShareToQQTask needs it to be
                // set.
                if (qqShare == null) {
                    qqShare = new QQShare(activity, tencent.getQQToken());
                }
                Bundle bundle = new Bundle();
                bundle.putString("title", title);
                if (!ValidatorUtils.isEmpty(target2)) {
                    bundle.putString("targetUrl", target2);
                }
                bundle.putString("summary", summary);
                bundle.putString("appName",
                        activity.getString(R.string.app_name));

                // With a link, the image is sent as imageUrl with req_type 1. Without one, it is
                // sent as imageLocalUrl with req_type 5.
                if (!ValidatorUtils.isEmpty(target2)) {
                    bundle.putString("imageUrl", imagePath);
                    bundle.putInt("req_type", 1);
                } else {
                    bundle.putString("imageLocalUrl", imagePath);
                    bundle.putInt("req_type", 5);
                }
                bundle.putInt("cflag", 0);
                startQQShare(bundle);
            } else if (shareType == TYPE_QZONE) {
                Bundle bundle = new Bundle();
                bundle.putString("title", title);
                bundle.putString("summary", summary);
                if (!ValidatorUtils.isEmpty(target2)) {
                    bundle.putString("targetUrl", target2);
                } else {
                    bundle.putString("targetUrl", "http://www.site.example");
                }
                ArrayList<String> imageUrl = new ArrayList<String>();
                imageUrl.add(imagePath);
                bundle.putStringArrayList("imageUrl", imageUrl);
                bundle.putInt("req_type", 1);
                startQzoneShare(bundle);
            } else if (shareType == TYPE_WEIBO) {
                // In this package only handleComplete and ReAuthShareListener.onComplete dismiss
                // this dialog.
                progressDialog.show();
                if (!ValidatorUtils.isEmpty(target2)) {
                    // Only the local summary copy gets the link appended, after which the fixed
                    // hashtag prefix is put in front. The stored summary field is unchanged.
                    summary += target2;
                }
                weibo.sendPicText("#宝宝故事相册#：" + summary, imagePath, listener);
            }
        } else {
            // Without a valid session, login starts instead, and on success QQLoginListener calls
            // share() again with the recorded arguments and a null listener.
            QQLoginListener listener2 = new QQLoginListener(this);
            tencent.login(activity, "all", listener2);
        }
    }

    /**
     * Dismisses the progress dialog, and for ret 0 shows a toast and records a QQ or Qzone event
     * by shareType. A response without an integer ret is logged with its raw text, and the log is
     * flushed either way.
     */
    public void handleComplete(Object obj) {
        try {
            progressDialog.dismiss();
            JSONObject response = (JSONObject) obj;
            if (response.getInt("ret") == 0) {
                AndroidUtils.showToast(activity, "分享成功");
            	if(shareType == TYPE_QQ){
            		WuliActivity.currentActivity.recordEvent("shareToQQ");
            	}else if(shareType == TYPE_QZONE){
            		WuliActivity.currentActivity.recordEvent("shareToQZone");
            	}
            }   
        } catch (JSONException e) {
            e.printStackTrace();
            ErrorLogger.log(
                    activity,
                    (new StringBuilder("onComplete() JSONException: "))
                            .append(obj.toString()).toString());
        }
        ErrorLogger.flush();
    }

    /**
     * Goes through the JSON string so the same OAuthToken parsing rules apply, then saves the
     * token for the next ShareApi constructor to load.
     */
    public void saveToken(JSONObject jsonobj) {
        OAuthToken pToken = OAuthToken.parse(jsonobj.toString());
        QQTokenStore.storeToken(activity, pToken);
    }

    public boolean isQQInstalled(Activity activity) {
        String version = SystemUtils.getAppVersionName(activity,
                "com.tencent.mobileqq");
        if (version == null) {
        }
        return false;
    }

    public QQToken getQQToken() {
        return tencent.getQQToken();
    }

    public boolean isSessionValid() {
        return tencent.isSessionValid();
    }

    public void finish() {
        ErrorLogger.flush();
    }
}
