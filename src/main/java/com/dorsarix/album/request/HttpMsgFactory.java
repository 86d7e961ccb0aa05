/*
 * Builds signed HTTP requests for the album service's endpoints. Each overload fills a fresh
 * TreeMap with that endpoint's parameters and skips optional values according to its own rule:
 * empty or null strings, numbers at or below -1, or numbers at or below 0. It then hands the map
 * to makeGetMsg or makePostMsg, and attaches the callback only when one is given. Both builders
 * run encodeParams, which adds a timestamp, encodes the pairs in sorted key order and appends a
 * sig. The sig is a hash clipped from the raw pairs plus SignUtil's key. The only state shared
 * between calls is the static lastTimestamp, which every encoding reads and overwrites.
 */
package com.dorsarix.album.request;

import android.text.TextUtils;

import com.dorsarix.album.http.Callback;
import com.dorsarix.album.http.DownloadRequest;
import com.dorsarix.album.util.LogUtil2;
import com.dorsarix.album.util.Md5Util;
import com.dorsarix.album.util.SignUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.TreeMap;
import java.util.Vector;

class HttpMsgFactory implements RequestFactory {
	
	/**
	 * Log tag used by the signing code when it writes the full and the clipped hash.
	 */
	public static final String TAG = "HttpMsgFactory";
	
	/**
	 * Millisecond timestamp given to the previous request. encodeParams compares against it so
	 * that two requests built in the same millisecond still carry different timestamp values.
	 */
	private static long lastTimestamp = 0;

	/**
	 * GET to album/parent with user_id taken as the caller's string and user_type as its decimal
	 * form. Both are always put, with no emptiness check.
	 */
	@Override
	public DownloadRequest createRequest(int userType, String userId, Callback callback) {
		TreeMap<String, String> params = new TreeMap<String, String>();
		params.put("user_id", userId);
		params.put("user_type", String.valueOf(userType));
		DownloadRequest request = makeGetMsg("http://www.album-service.example/album/parent", params);
		if (callback != null) {
			request.setCallback(callback);
		}
		return request;
	}

	/**
	 * GET to album/login. loginname, logintype and sexual are always sent. openname, profileimg
	 * and youpai_path are sent only when non-empty, so a null or "" leaves the key out of both the
	 * query and the signed string.
	 */
	@Override
	public DownloadRequest createRequest(int loginType, String loginName,
			String openName, String youpaiPath, String profileImg, int sexual,
			Callback callback) {
		TreeMap<String, String> params = new TreeMap<String, String>();
		params.put("loginname", loginName);
		params.put("logintype", String.valueOf(loginType));
		if (!TextUtils.isEmpty(openName)) {
			params.put("openname", openName);
		}
		params.put("sexual", String.valueOf(sexual));
		if (!TextUtils.isEmpty(profileImg)) {
			params.put("profileimg", profileImg);
		}
		if (!TextUtils.isEmpty(youpaiPath)) {
			params.put("youpai_path", youpaiPath);
		}
		DownloadRequest request = makeGetMsg("http://www.album-service.example/album/login", params);
		if (callback != null) {
			request.setCallback(callback);
		}
		return request;
	}

	/**
	 * GET to album/config. user_id is always sent. Each of the four settings is sent only when it
	 * is above -1, so a caller passes -1 to leave that setting out. For example, shareConfig 0 is
	 * sent as share_config=0, while -1 omits the key entirely.
	 */
	@Override
	public DownloadRequest createRequest(long userId, int shareConfig,
			int uploadPushConfig, int replyPushConfig,
			int uploadConfig, Callback callback) {
		TreeMap<String, String> params = new TreeMap<String, String>();
		params.put("user_id", String.valueOf(userId));
		if (shareConfig > -1) {
			params.put("share_config", String.valueOf(shareConfig));
		}
		if (uploadPushConfig > -1) {
			params.put("upload_push_config", String.valueOf(uploadPushConfig));
		}
		if (replyPushConfig > -1) {
			params.put("reply_push_config", String.valueOf(replyPushConfig));
		}
		if (uploadConfig > -1) {
			params.put("upload_config", String.valueOf(uploadConfig));
		}
		DownloadRequest request = makeGetMsg("http://www.album-service.example/album/config", params);
		if (callback != null) {
			request.setCallback(callback);
		}
		return request;
	}

	/**
	 * GET to album/history with user_id and channel, both always present.
	 */
	@Override
	public DownloadRequest createRequest(long userId, int channel, Callback callback) {
		TreeMap<String, String> params = new TreeMap<String, String>();
		params.put("user_id", String.valueOf(userId));
		params.put("channel", String.valueOf(channel));
		DownloadRequest request = makeGetMsg("http://www.album-service.example/album/history", params);
		if (callback != null) {
			request.setCallback(callback);
		}
		return request;
	}

	/**
	 * GET to album/sendpush. push_type is always sent. user_id and upload_count are sent only when
	 * positive, so 0 or a negative value drops them. alert and push_content are sent only when
	 * non-empty.
	 */
	@Override
	public DownloadRequest createRequest(long userId, int pushType,
			String alert, String pushContent, int uploadCount,
			Callback callback) {
		TreeMap<String, String> params = new TreeMap<String, String>();
		if (userId > 0) {
			params.put("user_id", String.valueOf(userId));
		}
		params.put("push_type", String.valueOf(pushType));
		if (!TextUtils.isEmpty(alert)) {
			params.put("alert", alert);
		}
		if (!TextUtils.isEmpty(pushContent)) {
			params.put("push_content", pushContent);
		}
		if (uploadCount > 0) {
			params.put("upload_count", String.valueOf(uploadCount));
		}
		DownloadRequest request = makeGetMsg("http://www.album-service.example/album/sendpush", params);
		if (callback != null) {
			request.setCallback(callback);
		}
		return request;
	}

	/**
	 * GET to album/reply. user_id, baby_id, reply_type and content_type are always sent. duration
	 * is sent only when positive. content, user_ids, story_key and pic_key are each sent only when
	 * non-empty.
	 */
	@Override
	public DownloadRequest createRequest(long userId, long babyId,
			int replyType, int contentType, String content, int duration,
			String userIds, String storyKey, String picKey, Callback callback) {
		TreeMap<String, String> params = new TreeMap<String, String>();
		params.put("user_id", String.valueOf(userId));
		params.put("baby_id", String.valueOf(babyId));
		params.put("reply_type", String.valueOf(replyType));
		params.put("content_type", String.valueOf(contentType));
		if (!TextUtils.isEmpty(content)) {
			params.put("content", content);
		}
		if (duration > 0) {
			params.put("duration", String.valueOf(duration));
		}
		if (!TextUtils.isEmpty(userIds)) {
			params.put("user_ids", userIds);
		}
		if (!TextUtils.isEmpty(storyKey)) {
			params.put("story_key", storyKey);
		}
		if (!TextUtils.isEmpty(picKey)) {
			params.put("pic_key", picKey);
		}
		DownloadRequest request = makeGetMsg("http://www.album-service.example/album/reply", params);
		if (callback != null) {
			request.setCallback(callback);
		}
		return request;
	}

	/**
	 * GET to album/inviteop carrying user_id, invite_id and action, all unconditionally.
	 */
	@Override
	public DownloadRequest createRequest(long userId, long inviteId,
			int action, Callback callback) {
		TreeMap<String, String> params = new TreeMap<String, String>();
		params.put("user_id", String.valueOf(userId));
		params.put("invite_id", String.valueOf(inviteId));
		params.put("action", String.valueOf(action));
		DownloadRequest request = makeGetMsg("http://www.album-service.example/album/inviteop", params);
		if (callback != null) {
			request.setCallback(callback);
		}
		return request;
	}

	/**
	 * GET to album/updatebaby. baby_id is sent only when positive, and baby_profile only when
	 * non-empty. user_id, baby_sexual, role, birthday and baby_name are always put, even when
	 * babyName is empty or null.
	 */
	@Override
	public DownloadRequest createRequest(long userId, long babyId,
			int babySexual, String babyProfile, int role, long birthday,
			String babyName, Callback callback) {
		TreeMap<String, String> params = new TreeMap<String, String>();
		params.put("user_id", String.valueOf(userId));
		if (babyId > 0) {
			params.put("baby_id", String.valueOf(babyId));
		}
		params.put("baby_sexual", String.valueOf(babySexual));
		if (!TextUtils.isEmpty(babyProfile)) {
			params.put("baby_profile", babyProfile);
		}
		params.put("role", String.valueOf(role));
		params.put("birthday", String.valueOf(birthday));
		params.put("baby_name", babyName);
		DownloadRequest request = makeGetMsg("http://www.album-service.example/album/updatebaby", params);
		if (callback != null) {
			request.setCallback(callback);
		}
		return request;
	}

	/**
	 * GET to album/updaterole. role is sent only when above -1, and role_name only when non-empty.
	 * user_id and update_user_id always go out.
	 */
	@Override
	public DownloadRequest createRequest(long userId,
			long updateUserId, int role, String roleName, Callback callback) {
		TreeMap<String, String> params = new TreeMap<String, String>();
		params.put("user_id", String.valueOf(userId));
		params.put("update_user_id", String.valueOf(updateUserId));
		if (role > -1) {
			params.put("role", String.valueOf(role));
		}
		if (!TextUtils.isEmpty(roleName)) {
			params.put("role_name", roleName);
		}
		DownloadRequest request = makeGetMsg("http://www.album-service.example/album/updaterole", params);
		if (callback != null) {
			request.setCallback(callback);
		}
		return request;
	}

	/**
	 * GET to album/updateuser. update_user_id needs a positive value, allow needs a value above
	 * -1, and profile_img and user_name need non-empty strings. user_id is unconditional.
	 */
	@Override
	public DownloadRequest createRequest(long userId,
			long updateUserId, int allow, String profileImg, String userName,
			Callback callback) {
		TreeMap<String, String> params = new TreeMap<String, String>();
		params.put("user_id", String.valueOf(userId));
		if (updateUserId > 0) {
			params.put("update_user_id", String.valueOf(updateUserId));
		}
		if (allow > -1) {
			params.put("allow", String.valueOf(allow));
		}
		if (!TextUtils.isEmpty(profileImg)) {
			params.put("profile_img", profileImg);
		}
		if (!TextUtils.isEmpty(userName)) {
			params.put("user_name", userName);
		}
		DownloadRequest request = makeGetMsg("http://www.album-service.example/album/updateuser", params);
		if (callback != null) {
			request.setCallback(callback);
		}
		return request;
	}

	/**
	 * GET to album/delbaby with user_id and baby_id.
	 */
	@Override
	public DownloadRequest createRequest(long userId, long babyId, Callback callback) {
		TreeMap<String, String> params = new TreeMap<String, String>();
		params.put("user_id", String.valueOf(userId));
		params.put("baby_id", String.valueOf(babyId));
		DownloadRequest request = makeGetMsg("http://www.album-service.example/album/delbaby", params);
		if (callback != null) {
			request.setCallback(callback);
		}
		return request;
	}

	/**
	 * POST to album/upstroypics, so the encoded pairs travel in the body rather than the URL. data
	 * is sent only when non-empty, and push only when positive.
	 */
	@Override
	public DownloadRequest createRequest(long userId, long babyId,
			String data, int push, Callback callback) {
		TreeMap<String, String> params = new TreeMap<String, String>();
		params.put("user_id", String.valueOf(userId));
		params.put("baby_id", String.valueOf(babyId));
		if (!TextUtils.isEmpty(data)) {
			params.put("data", data);
		}
		if (push > 0) {
			params.put("push", String.valueOf(push));
		}
		DownloadRequest request = makePostMsg("http://www.album-service.example/album/upstroypics", params);
		if (callback != null) {
			request.setCallback(callback);
		}
		return request;
	}

	/**
	 * GET to album/sns/tostory. story_key is put without an emptiness check, unlike the optional
	 * keys elsewhere.
	 */
	@Override
	public DownloadRequest createRequest(long userId, long babyId,
			String storyKey, Callback callback) {
		TreeMap<String, String> params = new TreeMap<String, String>();
		params.put("user_id", String.valueOf(userId));
		params.put("baby_id", String.valueOf(babyId));
		params.put("story_key", storyKey);
		DownloadRequest request = makeGetMsg("http://www.album-service.example/album/sns/tostory", params);
		if (callback != null) {
			request.setCallback(callback);
		}
		return request;
	}

	/**
	 * POST to album/sharestory. private_pics is sent only when non-empty. story_key and share_type
	 * are always put.
	 */
	@Override
	public DownloadRequest createRequest(long userId, long babyId,
			String storyKey, String privatePics, int shareType,
			Callback callback) {
		TreeMap<String, String> params = new TreeMap<String, String>();
		params.put("user_id", String.valueOf(userId));
		params.put("baby_id", String.valueOf(babyId));
		params.put("story_key", storyKey);
		if (!TextUtils.isEmpty(privatePics)) {
			params.put("private_pics", privatePics);
		}
		params.put("share_type", String.valueOf(shareType));
		DownloadRequest request = makePostMsg("http://www.album-service.example/album/sharestory", params);
		if (callback != null) {
			request.setCallback(callback);
		}
		return request;
	}

	/**
	 * POST to album/adjuststorypics. device is always put, and data only when non-empty.
	 */
	@Override
	public DownloadRequest createRequest(long userId, long babyId,
			String device, String data, Callback callback) {
		TreeMap<String, String> params = new TreeMap<String, String>();
		params.put("user_id", String.valueOf(userId));
		params.put("baby_id", String.valueOf(babyId));
		params.put("device", device);
		if (!TextUtils.isEmpty(data)) {
			params.put("data", data);
		}
		DownloadRequest request = makePostMsg("http://www.album-service.example/album/adjuststorypics", params);
		if (callback != null) {
			request.setCallback(callback);
		}
		return request;
	}

	/**
	 * POST to album/editpic, which uses camelCase keys. userPhotoId, newStoryKey and orientation
	 * are always sent. userDayId, audioPath and memo need non-empty strings, and the duration key
	 * needs a positive value.
	 */
	@Override
	public DownloadRequest createRequest(long userId, long babyId,
			String device, String newStoryKey, String memo,
			int orientation, String audioPath, String userPhotoId, int audioDuration,
			String userDayId, Callback callback) {
		TreeMap<String, String> params = new TreeMap<String, String>();
		params.put("user_id", String.valueOf(userId));
		params.put("baby_id", String.valueOf(babyId));
		params.put("device", device);
		params.put("userPhotoId", userPhotoId);
		params.put("newStoryKey", newStoryKey);
		if (!TextUtils.isEmpty(userDayId)) {
			params.put("userDayId", userDayId);
		}
		if (audioDuration > 0) {
			params.put("audioDuraion", String.valueOf(audioDuration));
		}
		if (!TextUtils.isEmpty(audioPath)) {
			params.put("audioPath", audioPath);
		}
		if (!TextUtils.isEmpty(memo)) {
			params.put("memo", memo);
		}
		params.put("orientation", String.valueOf(orientation));
		DownloadRequest request = makePostMsg("http://www.album-service.example/album/editpic", params);
		if (callback != null) {
			request.setCallback(callback);
		}
		return request;
	}

	/**
	 * GET to album/updatepic. Unlike editpic, the duration key is always sent, even at 0, and memo
	 * is always present. userDayAreaId, userDayId and audioPath are optional.
	 */
	@Override
	public DownloadRequest createRequest(long userId, long babyId,
			String device, String memo, String audioPath, String userPhotoId,
			long audioDuration, String userDayAreaId, String userDayId,
			Callback callback) {
		TreeMap<String, String> params = new TreeMap<String, String>();
		params.put("user_id", String.valueOf(userId));
		params.put("baby_id", String.valueOf(babyId));
		params.put("device", device);
		// The else branch puts "" instead of skipping, so memo always appears as memo= in the
		// query and as the bare key memo in the signed string.
		if (!TextUtils.isEmpty(memo)) {
			params.put("memo", memo);
		} else {
			params.put("memo", "");
		}
		if (!TextUtils.isEmpty(audioPath)) {
			params.put("audioPath", audioPath);
		}
		params.put("userPhotoId", userPhotoId);
		params.put("audioDuraion", String.valueOf(audioDuration));
		if (!TextUtils.isEmpty(userDayAreaId)) {
			params.put("userDayAreaId", userDayAreaId);
		}
		if (!TextUtils.isEmpty(userDayId)) {
			params.put("userDayId", userDayId);
		}
		DownloadRequest request = makeGetMsg("http://www.album-service.example/album/updatepic", params);
		if (callback != null) {
			request.setCallback(callback);
		}
		return request;
	}

	/**
	 * POST to album/updatestory. userDayAreaId and the duration key are always sent. soundUrl,
	 * memo, youpaiAudioPath and streetName are sent only when non-empty.
	 */
	@Override
	public DownloadRequest createRequest(long userId, long babyId,
			String device, String userDayAreaId, String memo,
			String youpaiAudioPath, String soundUrl, int audioDuration, String streetName,
			Callback callback) {
		TreeMap<String, String> params = new TreeMap<String, String>();
		params.put("user_id", String.valueOf(userId));
		params.put("baby_id", String.valueOf(babyId));
		params.put("device", device);
		if (!TextUtils.isEmpty(soundUrl)) {
			params.put("soundUrl", soundUrl);
		}
		params.put("userDayAreaId", userDayAreaId);
		if (!TextUtils.isEmpty(memo)) {
			params.put("memo", memo);
		}
		if (!TextUtils.isEmpty(youpaiAudioPath)) {
			params.put("youpaiAudioPath", youpaiAudioPath);
		}
		params.put("audioDuraion", String.valueOf(audioDuration));
		if (!TextUtils.isEmpty(streetName)) {
			params.put("streetName", streetName);
		}
		DownloadRequest request = makePostMsg("http://www.album-service.example/album/updatestory", params);
		if (callback != null) {
			request.setCallback(callback);
		}
		return request;
	}

	/**
	 * POST to album/changepicsday. Only storyKey is optional. device, newStoryKey, userDayId and
	 * pics are put as given.
	 */
	@Override
	public DownloadRequest createRequest(long userId, long babyId,
			String device, String storyKey, String newStoryKey,
			String userDayId, String pics, Callback callback) {
		TreeMap<String, String> params = new TreeMap<String, String>();
		params.put("user_id", String.valueOf(userId));
		params.put("baby_id", String.valueOf(babyId));
		params.put("device", device);
		params.put("newStoryKey", newStoryKey);
		if (!TextUtils.isEmpty(storyKey)) {
			params.put("storyKey", storyKey);
		}
		params.put("userDayId", userDayId);
		params.put("pics", pics);
		DownloadRequest request = makePostMsg("http://www.album-service.example/album/changepicsday", params);
		if (callback != null) {
			request.setCallback(callback);
		}
		return request;
	}

	/**
	 * GET to album/getpush carrying only user_id.
	 */
	@Override
	public DownloadRequest createRequest(long userId, Callback callback) {
		TreeMap<String, String> params = new TreeMap<String, String>();
		params.put("user_id", String.valueOf(userId));
		DownloadRequest request = makeGetMsg("http://www.album-service.example/album/getpush", params);
		if (callback != null) {
			request.setCallback(callback);
		}
		return request;
	}

	/**
	 * GET to album/fmyinvite with user_id, role and invite_phone. note is added only when
	 * non-empty.
	 */
	@Override
	public DownloadRequest createRequest(long userId, String invitePhone,
			int role, String note, Callback callback) {
		TreeMap<String, String> params = new TreeMap<String, String>();
		params.put("user_id", String.valueOf(userId));
		params.put("role", String.valueOf(role));
		params.put("invite_phone", invitePhone);
		if (!TextUtils.isEmpty(note)) {
			params.put("note", note);
		}
		DownloadRequest request = makeGetMsg("http://www.album-service.example/album/fmyinvite", params);
		if (callback != null) {
			request.setCallback(callback);
		}
		return request;
	}

	/**
	 * GET to album/replys. last_id is a paging cursor that is left out when empty, so the first
	 * page is asked for without it. story_key and pic_key are also optional, while reply_type is
	 * always sent.
	 */
	@Override
	public DownloadRequest createRequest(long userId, String lastId,
			int replyType, String storyKey, String picKey, Callback callback) {
		TreeMap<String, String> params = new TreeMap<String, String>();
		params.put("user_id", String.valueOf(userId));
		if (!TextUtils.isEmpty(lastId)) {
			params.put("last_id", lastId);
		}
		params.put("reply_type", String.valueOf(replyType));
		if (!TextUtils.isEmpty(storyKey)) {
			params.put("story_key", storyKey);
		}
		if (!TextUtils.isEmpty(picKey)) {
			params.put("pic_key", picKey);
		}
		DownloadRequest request = makeGetMsg("http://www.album-service.example/album/replys", params);
		if (callback != null) {
			request.setCallback(callback);
		}
		return request;
	}

	/**
	 * GET to album/sns/like with user_id, pic_user_id, action and pic_id, all put without checks.
	 */
	@Override
	public DownloadRequest createRequest(long userId, String picId,
			long picUserId, int action, Callback callback) {
		TreeMap<String, String> params = new TreeMap<String, String>();
		params.put("user_id", String.valueOf(userId));
		params.put("pic_user_id", String.valueOf(picUserId));
		params.put("action", String.valueOf(action));
		params.put("pic_id", picId);
		DownloadRequest request = makeGetMsg("http://www.album-service.example/album/sns/like", params);
		if (callback != null) {
			request.setCallback(callback);
		}
		return request;
	}

	/**
	 * GET to album/sns/reply. Here pic_id is optional (sent only when non-empty), while
	 * pic_user_id and content_type are always sent. duration needs a positive value, and content
	 * and user_ids need non-empty strings.
	 */
	@Override
	public DownloadRequest createRequest(long userId, String picId,
			long picUserId, int contentType, String content,
			int duration, String userIds, Callback callback) {
		TreeMap<String, String> params = new TreeMap<String, String>();
		params.put("user_id", String.valueOf(userId));
		params.put("content_type", String.valueOf(contentType));
		if (!TextUtils.isEmpty(content)) {
			params.put("content", content);
		}
		if (duration > 0) {
			params.put("duration", String.valueOf(duration));
		}
		if (!TextUtils.isEmpty(userIds)) {
			params.put("user_ids", userIds);
		}
		if (!TextUtils.isEmpty(picId)) {
			params.put("pic_id", picId);
		}
		params.put("pic_user_id", String.valueOf(picUserId));
		DownloadRequest request = makeGetMsg("http://www.album-service.example/album/sns/reply", params);
		if (callback != null) {
			request.setCallback(callback);
		}
		return request;
	}

	/**
	 * GET to album/sendinvite with user_id and invite_phone.
	 */
	@Override
	public DownloadRequest createRequest(long userId, String invitePhone,
			Callback callback) {
		TreeMap<String, String> params = new TreeMap<String, String>();
		params.put("user_id", String.valueOf(userId));
		params.put("invite_phone", invitePhone);
		DownloadRequest request = makeGetMsg("http://www.album-service.example/album/sendinvite", params);
		if (callback != null) {
			request.setCallback(callback);
		}
		return request;
	}

	/**
	 * GET to album/feedback. user_id is sent only when positive, so an anonymous caller can pass
	 * 0. content is always put, and contact only when non-empty.
	 */
	@Override
	public DownloadRequest createRequest(long userId, String content,
			String contact, Callback callback) {
		TreeMap<String, String> params = new TreeMap<String, String>();
		if (userId > 0) {
			params.put("user_id", String.valueOf(userId));
		}
		params.put("content", content);
		if (!TextUtils.isEmpty(contact)) {
			params.put("contact", contact);
		}
		DownloadRequest request = makeGetMsg("http://www.album-service.example/album/feedback", params);
		if (callback != null) {
			request.setCallback(callback);
		}
		return request;
	}

	/**
	 * GET to the same album/updateuser URL as the other updateuser overload. Here user_id is sent
	 * whenever it is above -1, so 0 is sent. mobile, password and youpai_path are each optional on
	 * emptiness.
	 */
	@Override
	public DownloadRequest createRequest(long userId, String mobile,
			String password, String youpaiPath, Callback callback) {
		TreeMap<String, String> params = new TreeMap<String, String>();
		if (userId > -1) {
			params.put("user_id", String.valueOf(userId));
		}
		if (!TextUtils.isEmpty(mobile)) {
			params.put("mobile", mobile);
		}
		if (!TextUtils.isEmpty(password)) {
			params.put("password", password);
		}
		if (!TextUtils.isEmpty(youpaiPath)) {
			params.put("youpai_path", youpaiPath);
		}
		DownloadRequest request = makeGetMsg("http://www.album-service.example/album/updateuser", params);
		if (callback != null) {
			request.setCallback(callback);
		}
		return request;
	}

	/**
	 * POST to album/sns/publish. user_id and pic_id are always sent. memo, label, baby_ids and
	 * story_key depend on non-empty strings, and story_baby_id on a positive value.
	 */
	@Override
	public DownloadRequest createRequest(long userId, String picId,
			String memo, String label, String babyIds, String storyKey,
			long storyBabyId, Callback callback) {
		TreeMap<String, String> params = new TreeMap<String, String>();
		params.put("user_id", String.valueOf(userId));
		params.put("pic_id", picId);
		if (!TextUtils.isEmpty(memo)) {
			params.put("memo", memo);
		}
		if (!TextUtils.isEmpty(label)) {
			params.put("label", label);
		}
		if (!TextUtils.isEmpty(babyIds)) {
			params.put("baby_ids", babyIds);
		}
		if (!TextUtils.isEmpty(storyKey)) {
			params.put("story_key", storyKey);
		}
		if (storyBabyId > 0) {
			params.put("story_baby_id", String.valueOf(storyBabyId));
		}
		DownloadRequest request = makePostMsg("http://www.album-service.example/album/sns/publish", params);
		if (callback != null) {
			request.setCallback(callback);
		}
		return request;
	}

	/**
	 * The boolean picks the endpoint rather than becoming a parameter: true builds
	 * album/sns/recmdfeed and false builds album/sns/newsfeed. last_index is a cursor that is sent
	 * only when non-empty.
	 */
	@Override
	public DownloadRequest createRequest(long userId, String lastIndex,
			boolean recommended, Callback callback) {
		String url = "http://www.album-service.example/album/" + (recommended ? "sns/recmdfeed" : "sns/newsfeed");
		TreeMap<String, String> params = new TreeMap<String, String>();
		params.put("user_id", String.valueOf(userId));
		if (!TextUtils.isEmpty(lastIndex)) {
			params.put("last_index", lastIndex);
		}
		DownloadRequest request = makeGetMsg(url, params);
		if (callback != null) {
			request.setCallback(callback);
		}
		return request;
	}

	/**
	 * GET to album/update with an empty map. The query still carries timestamp and sig, because
	 * encodeParams adds both regardless.
	 */
	@Override
	public DownloadRequest createRequest(Callback callback) {
		DownloadRequest request = makeGetMsg("http://www.album-service.example/album/update", new TreeMap<String, String>());
		if (callback != null) {
			request.setCallback(callback);
		}
		return request;
	}

	/**
	 * GET to album/parentshake. user_id is optional as a string. latitude and longitude are each
	 * dropped when exactly 0.0; for example, latitude 0 with longitude 12.5 sends only
	 * longitude=12.5. user_type is always sent.
	 */
	@Override
	public DownloadRequest createRequest(String userId, int userType,
			double latitude, double longitude, Callback callback) {
		TreeMap<String, String> params = new TreeMap<String, String>();
		if (!TextUtils.isEmpty(userId)) {
			params.put("user_id", userId);
		}
		params.put("user_type", String.valueOf(userType));
		if (latitude != 0) {
			params.put("latitude", String.valueOf(latitude));
		}
		if (longitude != 0) {
			params.put("longitude", String.valueOf(longitude));
		}
		DownloadRequest request = makeGetMsg("http://www.album-service.example/album/parentshake", params);
		if (callback != null) {
			request.setCallback(callback);
		}
		return request;
	}

	/**
	 * GET to album/sendicode with mobile and a numeric type.
	 */
	@Override
	public DownloadRequest createRequest(String mobile, int type, Callback callback) {
		TreeMap<String, String> params = new TreeMap<String, String>();
		params.put("mobile", mobile);
		params.put("type", String.valueOf(type));
		DownloadRequest request = makeGetMsg("http://www.album-service.example/album/sendicode", params);
		if (callback != null) {
			request.setCallback(callback);
		}
		return request;
	}

	/**
	 * GET to album/parentbind carrying the caller's and the target's id and type, with ids passed
	 * through as strings.
	 */
	@Override
	public DownloadRequest createRequest(String userId, int userType,
			String targetUserId, int targetType, Callback callback) {
		TreeMap<String, String> params = new TreeMap<String, String>();
		params.put("user_id", userId);
		params.put("user_type", String.valueOf(userType));
		params.put("target_user_id", targetUserId);
		params.put("target_user_type", String.valueOf(targetType));
		DownloadRequest request = makeGetMsg("http://www.album-service.example/album/parentbind", params);
		if (callback != null) {
			request.setCallback(callback);
		}
		return request;
	}

	/**
	 * GET to album/validuser with only mobile.
	 */
	@Override
	public DownloadRequest createRequest(String mobile, Callback callback) {
		TreeMap<String, String> params = new TreeMap<String, String>();
		params.put("mobile", mobile);
		DownloadRequest request = makeGetMsg("http://www.album-service.example/album/validuser", params);
		if (callback != null) {
			request.setCallback(callback);
		}
		return request;
	}

	/**
	 * GET to album/validmobile with mobile and icode.
	 */
	@Override
	public DownloadRequest createRequest(String mobile, String iCode, Callback callback) {
		TreeMap<String, String> params = new TreeMap<String, String>();
		params.put("mobile", mobile);
		params.put("icode", iCode);
		DownloadRequest request = makeGetMsg("http://www.album-service.example/album/validmobile", params);
		if (callback != null) {
			request.setCallback(callback);
		}
		return request;
	}

	/**
	 * GET to album/register. type decides which credentials go out: only type 3 sends mobile,
	 * password, icode and sexual. Any other value sends open_id instead, and ignores those four
	 * arguments. For example, type 1 with an openId sends type=1&open_id=…. youpai_path,
	 * profile_img and user_name are optional in both cases.
	 */
	@Override
	public DownloadRequest createRequest(String mobile, String iCode,
			String password, int sexual, String youpaiPath, String profileImg,
			String userName, int type, String openId, Callback callback) {
		TreeMap<String, String> params = new TreeMap<String, String>();
		if (!TextUtils.isEmpty(youpaiPath)) {
			params.put("youpai_path", youpaiPath);
		}
		if (!TextUtils.isEmpty(profileImg)) {
			params.put("profile_img", profileImg);
		}
		params.put("type", String.valueOf(type));
		if (type == 3) {
			params.put("mobile", mobile);
			params.put("password", password);
			params.put("icode", iCode);
			params.put("sexual", String.valueOf(sexual));
		} else {
			params.put("open_id", openId);
		}
		if (!TextUtils.isEmpty(userName)) {
			params.put("user_name", userName);
		}
		DownloadRequest request = makeGetMsg("http://www.album-service.example/album/register", params);
		if (callback != null) {
			request.setCallback(callback);
		}
		return request;
	}

	/**
	 * GET to the same album/login URL as the other login overload, but mobile, password and
	 * youpai_path are all put unconditionally.
	 */
	@Override
	public DownloadRequest createRequest(String mobile, String password,
			String youpaiPath, Callback callback) {
		TreeMap<String, String> params = new TreeMap<String, String>();
		params.put("mobile", mobile);
		params.put("password", password);
		params.put("youpai_path", youpaiPath);
		DownloadRequest request = makeGetMsg("http://www.album-service.example/album/login", params);
		if (callback != null) {
			request.setCallback(callback);
		}
		return request;
	}

	/**
	 * Same three parameters as the inviteop overload, but sent by GET to album/fmymerge.
	 */
	@Override
	public DownloadRequest createBatch(long userId, long inviteId,
			int action, Callback callback) {
		TreeMap<String, String> params = new TreeMap<String, String>();
		params.put("user_id", String.valueOf(userId));
		params.put("invite_id", String.valueOf(inviteId));
		params.put("action", String.valueOf(action));
		DownloadRequest request = makeGetMsg("http://www.album-service.example/album/fmymerge", params);
		if (callback != null) {
			request.setCallback(callback);
		}
		return request;
	}

	/**
	 * GET to album/delrole with user_id and del_user_id.
	 */
	@Override
	public DownloadRequest createBatch(long userId, long delUserId,
			Callback callback) {
		TreeMap<String, String> params = new TreeMap<String, String>();
		params.put("user_id", String.valueOf(userId));
		params.put("del_user_id", String.valueOf(delUserId));
		DownloadRequest request = makeGetMsg("http://www.album-service.example/album/delrole", params);
		if (callback != null) {
			request.setCallback(callback);
		}
		return request;
	}

	/**
	 * POST to album/getstorypics. query_index is sent only when non-empty, so the first query
	 * omits it.
	 */
	@Override
	public DownloadRequest createBatch(long userId, long babyId,
			String device, String queryIndex, Callback callback) {
		TreeMap<String, String> params = new TreeMap<String, String>();
		params.put("user_id", String.valueOf(userId));
		params.put("baby_id", String.valueOf(babyId));
		params.put("device", device);
		if (!TextUtils.isEmpty(queryIndex)) {
			params.put("query_index", queryIndex);
		}
		DownloadRequest request = makePostMsg("http://www.album-service.example/album/getstorypics", params);
		if (callback != null) {
			request.setCallback(callback);
		}
		return request;
	}

	/**
	 * GET to album/parentinfo carrying only user_id.
	 */
	@Override
	public DownloadRequest createBatch(long userId, Callback callback) {
		TreeMap<String, String> params = new TreeMap<String, String>();
		params.put("user_id", String.valueOf(userId));
		DownloadRequest request = makeGetMsg("http://www.album-service.example/album/parentinfo", params);
		if (callback != null) {
			request.setCallback(callback);
		}
		return request;
	}

	/**
	 * GET to album/fmyrequest. Its keys match the fmyinvite overload (user_id, role, invite_phone,
	 * optional note); only the URL differs.
	 */
	@Override
	public DownloadRequest createBatch(long userId, String invitePhone,
			int role, String note, Callback callback) {
		TreeMap<String, String> params = new TreeMap<String, String>();
		params.put("user_id", String.valueOf(userId));
		params.put("invite_phone", invitePhone);
		params.put("role", String.valueOf(role));
		if (!TextUtils.isEmpty(note)) {
			params.put("note", note);
		}
		DownloadRequest request = makeGetMsg("http://www.album-service.example/album/fmyrequest", params);
		if (callback != null) {
			request.setCallback(callback);
		}
		return request;
	}

	/**
	 * GET to album/startup. ops_labels_flag is added only when non-empty.
	 */
	@Override
	public DownloadRequest createBatch(long userId, String opsLabelsFlag,
			Callback callback) {
		TreeMap<String, String> params = new TreeMap<String, String>();
		params.put("user_id", String.valueOf(userId));
		if (!TextUtils.isEmpty(opsLabelsFlag)) {
			params.put("ops_labels_flag", opsLabelsFlag);
		}
		DownloadRequest request = makeGetMsg("http://www.album-service.example/album/startup", params);
		if (callback != null) {
			request.setCallback(callback);
		}
		return request;
	}

	/**
	 * GET to album/delstorypics. device is always sent, and pics only when non-empty.
	 */
	@Override
	public DownloadRequest createBatch(long userId, String device,
			String pics, Callback callback) {
		TreeMap<String, String> params = new TreeMap<String, String>();
		params.put("user_id", String.valueOf(userId));
		params.put("device", device);
		if (!TextUtils.isEmpty(pics)) {
			params.put("pics", pics);
		}
		DownloadRequest request = makeGetMsg("http://www.album-service.example/album/delstorypics", params);
		if (callback != null) {
			request.setCallback(callback);
		}
		return request;
	}

	/**
	 * GET to album/storymusic with no caller parameters. The query holds only timestamp and sig.
	 */
	@Override
	public DownloadRequest createBatch(Callback callback) {
		DownloadRequest request = makeGetMsg("http://www.album-service.example/album/storymusic", new TreeMap<String, String>());
		if (callback != null) {
			request.setCallback(callback);
		}
		return request;
	}

	/**
	 * GET to album/delreply with user_id, reply_id and reply_type.
	 */
	@Override
	public DownloadRequest createCount(long userId, long replyId,
			int replyType, Callback callback) {
		TreeMap<String, String> params = new TreeMap<String, String>();
		params.put("user_id", String.valueOf(userId));
		params.put("reply_id", String.valueOf(replyId));
		params.put("reply_type", String.valueOf(replyType));
		DownloadRequest request = makeGetMsg("http://www.album-service.example/album/delreply", params);
		if (callback != null) {
			request.setCallback(callback);
		}
		return request;
	}

	/**
	 * GET to album/sns/delreply. Same as the delreply overload minus reply_type.
	 */
	@Override
	public DownloadRequest createCount(long userId, long replyId,
			Callback callback) {
		TreeMap<String, String> params = new TreeMap<String, String>();
		params.put("user_id", String.valueOf(userId));
		params.put("reply_id", String.valueOf(replyId));
		DownloadRequest request = makeGetMsg("http://www.album-service.example/album/sns/delreply", params);
		if (callback != null) {
			request.setCallback(callback);
		}
		return request;
	}

	/**
	 * POST to album/fixstory. device and data are both put without emptiness checks.
	 */
	@Override
	public DownloadRequest createCount(long userId, long babyId,
			String device, String data, Callback callback) {
		TreeMap<String, String> params = new TreeMap<String, String>();
		params.put("user_id", String.valueOf(userId));
		params.put("baby_id", String.valueOf(babyId));
		params.put("device", device);
		params.put("data", data);
		DownloadRequest request = makePostMsg("http://www.album-service.example/album/fixstory", params);
		if (callback != null) {
			request.setCallback(callback);
		}
		return request;
	}

	/**
	 * GET to album/userinfo carrying only user_id.
	 */
	@Override
	public DownloadRequest createCount(long userId, Callback callback) {
		TreeMap<String, String> params = new TreeMap<String, String>();
		params.put("user_id", String.valueOf(userId));
		DownloadRequest request = makeGetMsg("http://www.album-service.example/album/userinfo", params);
		if (callback != null) {
			request.setCallback(callback);
		}
		return request;
	}

	/**
	 * GET to album/downpic with user_id and the camelCase key userPhotoId.
	 */
	@Override
	public DownloadRequest createCount(long userId, String userPhotoId,
			Callback callback) {
		TreeMap<String, String> params = new TreeMap<String, String>();
		params.put("user_id", String.valueOf(userId));
		params.put("userPhotoId", userPhotoId);
		DownloadRequest request = makeGetMsg("http://www.album-service.example/album/downpic", params);
		if (callback != null) {
			request.setCallback(callback);
		}
		return request;
	}

	/**
	 * POST to album/exlog. The body route lets long exception text travel outside the URL. mobile
	 * and exception are each sent only when non-empty.
	 */
	@Override
	public DownloadRequest createCount(long userId, String mobile,
			String exception, Callback callback) {
		TreeMap<String, String> params = new TreeMap<String, String>();
		params.put("user_id", String.valueOf(userId));
		if (!TextUtils.isEmpty(mobile)) {
			params.put("mobile", mobile);
		}
		if (!TextUtils.isEmpty(exception)) {
			params.put("exception", exception);
		}
		DownloadRequest request = makePostMsg("http://www.album-service.example/album/exlog", params);
		if (callback != null) {
			request.setCallback(callback);
		}
		return request;
	}

	/**
	 * POST to album/editstory with user_id, baby_id, device and data, all unconditional.
	 */
	@Override
	public DownloadRequest createDelete(long userId, long babyId,
			String device, String data, Callback callback) {
		TreeMap<String, String> params = new TreeMap<String, String>();
		params.put("user_id", String.valueOf(userId));
		params.put("baby_id", String.valueOf(babyId));
		params.put("device", device);
		params.put("data", data);
		DownloadRequest request = makePostMsg("http://www.album-service.example/album/editstory", params);
		if (callback != null) {
			request.setCallback(callback);
		}
		return request;
	}

	/**
	 * GET to album/invites carrying only user_id.
	 */
	@Override
	public DownloadRequest createDelete(long userId, Callback callback) {
		TreeMap<String, String> params = new TreeMap<String, String>();
		params.put("user_id", String.valueOf(userId));
		DownloadRequest request = makeGetMsg("http://www.album-service.example/album/invites", params);
		if (callback != null) {
			request.setCallback(callback);
		}
		return request;
	}

	/**
	 * GET to album/androidtoken with user_id and token.
	 */
	@Override
	public DownloadRequest createDelete(long userId, String token,
			Callback callback) {
		TreeMap<String, String> params = new TreeMap<String, String>();
		params.put("user_id", String.valueOf(userId));
		params.put("token", token);
		DownloadRequest request = makeGetMsg("http://www.album-service.example/album/androidtoken", params);
		if (callback != null) {
			request.setCallback(callback);
		}
		return request;
	}

	/**
	 * GET to album/cstminvite with user_id, role_name and invite_phone.
	 */
	@Override
	public DownloadRequest createDelete(long userId, String roleName,
			String invitePhone, Callback callback) {
		TreeMap<String, String> params = new TreeMap<String, String>();
		params.put("user_id", String.valueOf(userId));
		params.put("role_name", roleName);
		params.put("invite_phone", invitePhone);
		DownloadRequest request = makeGetMsg("http://www.album-service.example/album/cstminvite", params);
		if (callback != null) {
			request.setCallback(callback);
		}
		return request;
	}

	/**
	 * GET to album/delstory with user_id, baby_id, device and userDayAreaId.
	 */
	@Override
	public DownloadRequest createExport(long userId, long babyId,
			String device, String userDayAreaId, Callback callback) {
		TreeMap<String, String> params = new TreeMap<String, String>();
		params.put("user_id", String.valueOf(userId));
		params.put("baby_id", String.valueOf(babyId));
		params.put("device", device);
		params.put("userDayAreaId", userDayAreaId);
		DownloadRequest request = makeGetMsg("http://www.album-service.example/album/delstory", params);
		if (callback != null) {
			request.setCallback(callback);
		}
		return request;
	}

	/**
	 * GET to album/logout carrying only user_id.
	 */
	@Override
	public DownloadRequest createExport(long userId, Callback callback) {
		TreeMap<String, String> params = new TreeMap<String, String>();
		params.put("user_id", String.valueOf(userId));
		DownloadRequest request = makeGetMsg("http://www.album-service.example/album/logout", params);
		if (callback != null) {
			request.setCallback(callback);
		}
		return request;
	}

	/**
	 * GET to album/fmyreqvalid with user_id and invite_phone.
	 */
	@Override
	public DownloadRequest createExport(long userId, String invitePhone,
			Callback callback) {
		TreeMap<String, String> params = new TreeMap<String, String>();
		params.put("user_id", String.valueOf(userId));
		params.put("invite_phone", invitePhone);
		DownloadRequest request = makeGetMsg("http://www.album-service.example/album/fmyreqvalid", params);
		if (callback != null) {
			request.setCallback(callback);
		}
		return request;
	}

	/**
	 * GET to album/cstmrequest. It has the same keys as the cstminvite overload, sent to a
	 * different URL.
	 */
	@Override
	public DownloadRequest createExport(long userId, String roleName,
			String invitePhone, Callback callback) {
		TreeMap<String, String> params = new TreeMap<String, String>();
		params.put("user_id", String.valueOf(userId));
		params.put("role_name", roleName);
		params.put("invite_phone", invitePhone);
		DownloadRequest request = makeGetMsg("http://www.album-service.example/album/cstmrequest", params);
		if (callback != null) {
			request.setCallback(callback);
		}
		return request;
	}

	/**
	 * GET to album/messages. last_id is a paging cursor that is omitted when empty.
	 */
	@Override
	public DownloadRequest createFetch(long userId, String lastId,
			Callback callback) {
		TreeMap<String, String> params = new TreeMap<String, String>();
		params.put("user_id", String.valueOf(userId));
		if (!TextUtils.isEmpty(lastId)) {
			params.put("last_id", lastId);
		}
		DownloadRequest request = makeGetMsg("http://www.album-service.example/album/messages", params);
		if (callback != null) {
			request.setCallback(callback);
		}
		return request;
	}

	/**
	 * GET to album/sns/replys. pic_id is always put, and last_index only when non-empty.
	 */
	@Override
	public DownloadRequest createFetch(long userId, String picId,
			String lastIndex, Callback callback) {
		TreeMap<String, String> params = new TreeMap<String, String>();
		params.put("user_id", String.valueOf(userId));
		if (!TextUtils.isEmpty(lastIndex)) {
			params.put("last_index", lastIndex);
		}
		params.put("pic_id", picId);
		DownloadRequest request = makeGetMsg("http://www.album-service.example/album/sns/replys", params);
		if (callback != null) {
			request.setCallback(callback);
		}
		return request;
	}

	/**
	 * GET to album/addrole with user_id and role_name.
	 */
	@Override
	public DownloadRequest createGet(long userId, String roleName,
			Callback callback) {
		TreeMap<String, String> params = new TreeMap<String, String>();
		params.put("user_id", String.valueOf(userId));
		params.put("role_name", roleName);
		DownloadRequest request = makeGetMsg("http://www.album-service.example/album/addrole", params);
		if (callback != null) {
			request.setCallback(callback);
		}
		return request;
	}

	/**
	 * GET to album/sns/labelpics. key is always put, and last_index only when non-empty.
	 */
	@Override
	public DownloadRequest createGet(long userId, String key,
			String lastIndex, Callback callback) {
		TreeMap<String, String> params = new TreeMap<String, String>();
		params.put("user_id", String.valueOf(userId));
		if (!TextUtils.isEmpty(lastIndex)) {
			params.put("last_index", lastIndex);
		}
		params.put("key", key);
		DownloadRequest request = makeGetMsg("http://www.album-service.example/album/sns/labelpics", params);
		if (callback != null) {
			request.setCallback(callback);
		}
		return request;
	}

	/**
	 * GET to album/getbabyowner with user_id and baby_ids passed through as one string.
	 */
	@Override
	public DownloadRequest createHead(long userId, String babyIds,
			Callback callback) {
		TreeMap<String, String> params = new TreeMap<String, String>();
		params.put("user_id", String.valueOf(userId));
		params.put("baby_ids", babyIds);
		DownloadRequest request = makeGetMsg("http://www.album-service.example/album/getbabyowner", params);
		if (callback != null) {
			request.setCallback(callback);
		}
		return request;
	}

	/**
	 * GET to album/sns/prefixquery. prefix_key is added only when non-empty.
	 */
	@Override
	public DownloadRequest createInsert(long userId, String prefixKey,
			Callback callback) {
		TreeMap<String, String> params = new TreeMap<String, String>();
		params.put("user_id", String.valueOf(userId));
		if (!TextUtils.isEmpty(prefixKey)) {
			params.put("prefix_key", prefixKey);
		}
		DownloadRequest request = makeGetMsg("http://www.album-service.example/album/sns/prefixquery", params);
		if (callback != null) {
			request.setCallback(callback);
		}
		return request;
	}

	/**
	 * GET to album/sns/picinfo with user_id and pic_id.
	 */
	@Override
	public DownloadRequest createJoin(long userId, String picId,
			Callback callback) {
		TreeMap<String, String> params = new TreeMap<String, String>();
		params.put("user_id", String.valueOf(userId));
		params.put("pic_id", picId);
		DownloadRequest request = makeGetMsg("http://www.album-service.example/album/sns/picinfo", params);
		if (callback != null) {
			request.setCallback(callback);
		}
		return request;
	}

	/**
	 * GET to album/sns/delpic with user_id and pic_id.
	 */
	@Override
	public DownloadRequest createKick(long userId, String picId,
			Callback callback) {
		TreeMap<String, String> params = new TreeMap<String, String>();
		params.put("user_id", String.valueOf(userId));
		params.put("pic_id", picId);
		DownloadRequest request = makeGetMsg("http://www.album-service.example/album/sns/delpic", params);
		if (callback != null) {
			request.setCallback(callback);
		}
		return request;
	}

	/**
	 * GET to album/sns/likes. last_index is a cursor that is sent only when non-empty.
	 */
	@Override
	public DownloadRequest createList(long userId, String lastIndex,
			Callback callback) {
		TreeMap<String, String> params = new TreeMap<String, String>();
		params.put("user_id", String.valueOf(userId));
		if (!TextUtils.isEmpty(lastIndex)) {
			params.put("last_index", lastIndex);
		}
		DownloadRequest request = makeGetMsg("http://www.album-service.example/album/sns/likes", params);
		if (callback != null) {
			request.setCallback(callback);
		}
		return request;
	}
	
	/**
	 * Puts the signed pair string after a "?" on the URL. encodeParams writes timestamp into the
	 * given map, so every caller passes a map built just for this request.
	 */
	private static DownloadRequest makeGetMsg(String url, TreeMap<String, String> params) {
		// For user_id=5 and channel=2 this yields something like
		// channel=2&timestamp=5000&user_id=5&sig=<16 chars>. The key order is fixed by the
		// TreeMap, not by the order of the put calls.
		String paramsStr = encodeParams(params);
		DownloadRequest msg = new DownloadRequest(url + "?" + paramsStr);
		msg.setMethod("GET");
		return msg;
	}
	
	/**
	 * Produces the same signed pair string as makeGetMsg but sends it as the body, leaving the URL
	 * without a query.
	 */
	private static DownloadRequest makePostMsg(String url,
			TreeMap<String, String> params) {
		String paramsStr = encodeParams(params);
		DownloadRequest msg = new DownloadRequest(url);
		// UTF-8 is a charset every Java platform is required to support, so the catch does not run
		// in practice. If it did, the request would still go out as POST, only with no body set.
		try {
			msg.setBody(paramsStr.getBytes("UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		msg.setMethod("POST");
		return msg;
	}
	
	private static DownloadRequest makeMultipartMsg(String url, 
			TreeMap<String, String> keyvalue,
			TreeMap<String, byte[]> byteContent,
			String boundary) {
		Vector<byte[]> msgBodys = new Vector<byte[]>();

		// keep timestamps of consecutive requests distinct
		long timestamp = System.currentTimeMillis();
		if (timestamp == lastTimestamp) {
			timestamp++;
		}
		lastTimestamp = timestamp;
		keyvalue.put("timestamp", "" + timestamp);

		String sig = computeSig(keyvalue);
		keyvalue.put("sig", "" + sig);

		Iterator<String> iterator = keyvalue.keySet().iterator();
		Iterator<String> iterator2 = byteContent.keySet().iterator();

		StringBuffer sbKeyValue = new StringBuffer();
		while (iterator.hasNext()) {
			String key = iterator.next();
			String tmpValue = keyvalue.get(key);
			sbKeyValue.append("--");
			sbKeyValue.append(boundary);
			sbKeyValue.append("\r\n");
			sbKeyValue.append("Content-Disposition: form-data; name=\"");
			sbKeyValue.append(key);
			sbKeyValue.append("\"\r\n\r\n");
			sbKeyValue.append(tmpValue);
			sbKeyValue.append("\r\n");
		}
		try {
			byte[] content = sbKeyValue.toString().getBytes("UTF-8");
			if (content != null && content.length > 0) {
				msgBodys.add(content);
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		StringBuffer sbByte = new StringBuffer();
		while (iterator2.hasNext()) {
			String key = iterator2.next();
			byte[] tmpValue = byteContent.get(key);
			sbByte.append("--");
			sbByte.append(boundary);
			sbByte.append("\r\n");
			sbByte.append("Content-Disposition: form-data; name=\"");
			sbByte.append(key);
			if (key.equals("reply_sound") || key.equals("record_sound")) {
				sbByte.append("\";filename=\"userportrait.amr\"");
				sbByte.append("\r\n");
				sbByte.append("Content-Type:aduio/amr");
				sbByte.append("\r\n\r\n");
			} else {
				sbByte.append("\";filename=\"userportrait.png\"");
				sbByte.append("\r\n");
				sbByte.append("Content-Type:image/jpeg");
				sbByte.append("\r\n\r\n");
			}
			
			try {
				msgBodys.add(sbByte.toString().getBytes("UTF-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			
			msgBodys.add(tmpValue);
			
			sbByte = new StringBuffer();
			sbByte.append("\r\n");
			try {
				byte[] bbb = sbByte.toString().getBytes("UTF-8");
				msgBodys.add(bbb);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		
		StringBuffer sb1 = new StringBuffer();
		sb1.append("--");
		sb1.append(boundary);
		sb1.append("--");
		sb1.append("\r\n");
		try {
			msgBodys.add(sb1.toString().getBytes("UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		DownloadRequest msg = new DownloadRequest(url);
		msg.setBodyParts(msgBodys);

		msg.addHeader("Content-Type", "multipart/form-data; boundary=" + boundary);
		msg.setMethod("POST");
		return msg;
	}
	
	// signature: characters 9..25 of the md5 over the sorted key/value pairs followed by the app key
	private static String computeSig(TreeMap<String, String> params) {
		// Key and value are joined with no separator, walking keys in String.compareTo order. For
		// example, {a=1, b=23} becomes "a1b23" before SignUtil's key is added.
		StringBuffer sbBefore = new StringBuffer();
		Iterator<String> iterator = params.keySet()
				.iterator();
		while (iterator.hasNext()) {
			String key = iterator.next();
			String tmpValue = params.get(key);
			sbBefore.append(key);
			sbBefore.append(tmpValue);
		}
		sbBefore.append(SignUtil.getKey());

		String sb2 = new String(sbBefore);

		String md5Str = Md5Util.md5(sb2);
		LogUtil2.warn(TAG, "encypt [after] " + md5Str);

		// Both end indexes assume the hash string has at least 25 characters; a shorter string
		// would make substring throw. The result is always 16 characters long.
		md5Str = md5Str.substring(9, 25);
		LogUtil2.warn(TAG, "encypt [clip] " + md5Str);
		return md5Str;
	}
	
	/**
	 * Returns the query or body text for a request and changes the map on the way by adding
	 * timestamp. The signature covers every pair in the map, timestamp included, followed by
	 * SignUtil's key. Because the sig is appended after the loop, it is not part of what it signs.
	 */
	private static String encodeParams(TreeMap<String, String> params) {
		// timestamp must enter the map before the loop so that it is both sent and signed. For
		// example, if the previous request used 5000 and this call also reads 5000, this one sends
		// 5001.
		long timestamp = System.currentTimeMillis();
		if (timestamp == lastTimestamp) {
			timestamp++;
		}
		lastTimestamp = timestamp;
		params.put("timestamp", "" + timestamp);
		
		StringBuffer sbBefore = new StringBuffer();
		StringBuffer sbAfter  = new StringBuffer();
		Iterator<String> iterator = params.keySet().iterator();
		// One pass builds both strings in the same sorted key order. sbBefore gets raw key-value
		// text for signing, and sbAfter gets key=encoded-value& for sending. Sorting uses
		// character codes, so "userDayId" comes before "user_id", because 'D' sorts before '_'.
		while (iterator.hasNext()) {
			String key = iterator.next();
			String tmpValue = params.get(key);
			String tmpValueUrl = tmpValue;
			sbBefore.append(key);
			sbBefore.append(tmpValue);
			// Only the sent copy is URL-encoded; the signature is computed over the unencoded
			// values. The one-argument encode uses the platform default charset, turns spaces into
			// '+' and escapes '&' and '=', so a value cannot split into extra pairs.
			tmpValueUrl = URLEncoder.encode(tmpValue);
			sbAfter.append(key);
			sbAfter.append("=");
			sbAfter.append(tmpValueUrl);
			sbAfter.append("&");
		}

		// The key is added once, after all pairs, never between them.
		sbBefore.append(SignUtil.getKey());

		String sb1 = new String(sbBefore);

		String md5Str = Md5Util.md5(sb1);
		LogUtil2.warn(TAG, "encypt [after] " + md5Str);

		// Keeps 16 characters of the hash. Like computeSig, this relies on the hash string having
		// at least 25 characters.
		md5Str = md5Str.substring(9, 25);
		LogUtil2.warn(TAG, "encypt [clip] " + md5Str);
		// The loop left a trailing '&', so sig joins as the final pair with nothing after it. An
		// empty map therefore still yields timestamp=…&sig=….
		sbAfter.append("sig").append("=").append(md5Str);

		String strParams = new String(sbAfter);
		return strParams;
	}
	
}
