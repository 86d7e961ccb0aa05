/*
 * Turns each API call into one blocking HTTP exchange and a uniform Request result. Every prepare
 * method asks the HttpMsgFactory held in requestBuilder for a DownloadRequest, passes it to
 * Analytics.getInstance().execute, and runs the reply through one of five parse helpers that map a
 * missing or non-200 reply, an unreadable body, a server error_code and a good JSON object onto
 * either a Request or a JSONObject. The method then wraps a bare JSONObject as Request code "5",
 * so callers always receive a Request. The class is a lazily created singleton that also owns a
 * started ThreadPool, exposed through getExecutor.
 */
package com.dorsarix.album.request;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.dorsarix.album.http.Analytics;
import com.dorsarix.album.http.Callback;
import com.dorsarix.album.http.DownloadRequest;
import com.dorsarix.album.http.ThreadPool;
import com.dorsarix.album.parser.ResponseParser;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Hashtable;

/**
 * Implements PreparedRequestFactory; every overridden method follows the same build, execute,
 * parse and wrap steps and differs only in the builder method it calls and, for a few, the parse
 * helper it uses.
 */
public class WuliApi implements PreparedRequestFactory {

    // //////////////////////////////////////////////////////////////////
    // server path and key
    // ///////////////////////////////////////////////////////////////////
    public final static String baseUrl = "http://www.photoalbum.example/album/";
    /**
     * charsetUtf8 is the charset every parse helper below uses to decode a response body.
     */
    public static final String protocolVersion = "1";
    public static final String charsetUtf8 = "UTF-8";
    public static final String languageZh = "zh";
    public static final String platformAndroid = "Android";

    /**
     * baseUrl ends in a slash and these path values start without one, so plain concatenation
     * gives a single separator, e.g. baseUrl + loginPath ends in "album/login"; the sns values
     * carry their own inner slash.
     */
    public final static String loginPath = "login";
    public static final String parentShakePath = "parentshake";
    public static final String parentBindPath = "parentbind";
    public static final String feedbackPath = "feedback";
    public final static String sendPushPath = "sendpush";
    public final static String getPushPath = "getpush";
    public final static String parentPath = "parent";
    public static final String updatePath = "update";
    public final static String registerPath = "register";
    public static final String familyInvitePath = "fmyinvite";
    public static final String parentInfoPath = "parentinfo";
    public static final String sendInvitePath = "sendinvite";
    public final static String userInfoPath = "userinfo";
    public static final String storyMusicPath = "storymusic";
    public static final String uploadStoryPicsPath = "upstroypics";
    public static final String adjustStoryPicsPath = "adjuststorypics";
    public static final String deleteStoryPicsPath = "delstorypics";
    public static final String updateStoryPath = "updatestory";
    public static final String getStoryPicsPath = "getstorypics";
    public static final String historyPath = "history";
    public static final String updateBabyPath = "updatebaby";
    public static final String sendICodePath = "sendicode";
    public static final String validMobilePath = "validmobile";
    public static final String validUserPath = "validuser";
    public static final String familyRequestPath = "fmyrequest";
    public static final String invitesPath = "invites";
    public static final String inviteOpPath = "inviteop";
    public static final String familyMergePath = "fmymerge";
    public static final String updateUserPath = "updateuser";
    public static final String startupPath = "startup";
    public static final String updatePicPath = "updatepic";
    public static final String fixStoryPath = "fixstory";
    public static final String shareStoryPath = "sharestory";
    public static final String downloadPicPath = "downpic";
    public static final String deleteBabyPath = "delbaby";
    public static final String androidTokenPath = "androidtoken";
    public static final String exLogPath = "exlog";
    public static final String deleteRolePath = "delrole";
    public static final String configPath = "config";
    public static final String familyRequestValidPath = "fmyreqvalid";
    public static final String replyPath = "reply";
    public static final String repliesPath = "replys";
    public static final String deleteReplyPath = "delreply";
    public static final String messagesPath = "messages";
    public static final String addRolePath = "addrole";
    public static final String updateRolePath = "updaterole";
    public static final String customInvitePath = "cstminvite";
    public static final String customRequestPath = "cstmrequest";
    public static final String getBabyOwnerPath = "getbabyowner";
    public static final String editStoryPath = "editstory";
    public static final String changePicsDayPath = "changepicsday";
    public static final String editPicPath = "editpic";
    public static final String deleteStoryPath = "delstory";
    public static final String logoutPath = "logout";
    public static final String snsPublishPath = "sns/publish";
    public static final String snsPrefixQueryPath = "sns/prefixquery";
    public static final String snsNewsFeedPath = "sns/newsfeed";
    public static final String snsLikePath = "sns/like";
    public static final String snsReplyPath = "sns/reply";
    public static final String snsRepliesPath = "sns/replys";
    public static final String snsLabelPicsPath = "sns/labelpics";
    public static final String snsPicInfoPath = "sns/picinfo";
    public static final String snsToStoryPath = "sns/tostory";
    public static final String snsDeletePicPath = "sns/delpic";
    public static final String snsDeleteReplyPath = "sns/delreply";
    public static final String snsLikesPath = "sns/likes";
    public static final String snsRecommendFeedPath = "sns/recmdfeed";

    /**
     * The values mix snake_case, camelCase and plain lowercase; two constants name the same field
     * only when their values match, e.g. profileImgKey and profileImageKey are different strings.
     */
    public static final String versionKey = "version";
    public static final String protocolVersionKey = "protocol-version";
    public static final String imeiKey = "imei";
    public static final String encodingKey = "encoding";
    public static final String languageKey = "language";
    public static final String platformKey = "platform";

    public final static String agentKey = "agent";
    public static final String encryptTimeKey = "encrypttime";
    public static final String encryptCodeKey = "encryptcode";

    public static final String latKey = "lat";
    public static final String lonKey = "lon";
    public static final String lidKey = "lid";
    public static final String imsiKey = "imsi";
    public static final String screenSizeKey = "screensize";
    public static final String channelKey = "channel";
    public static final String vendorKey = "vendor";

    public final static String requestKey = "request";
    /**
     * Any 200 reply whose JSON has an error_code key, whatever its value, becomes an error Request
     * carrying that trimmed code; error_msg is optional and gives a null message when absent.
     */
    public final static String errorCodeKey = "error_code";
    public final static String errorMsgKey = "error_msg";
    public final static String timestampKey = "timestamp";

    public final static String sigKey = "sig";

    public static final String replySoundKey = "reply_sound";
    public static final String recordSoundKey = "record_sound";
    public static final String mobileKey = "mobile";
    public static final String passwordKey = "password";
    public static final String sexualKey = "sexual";
    public static final String youpaiPathKey = "youpai_path";
    public static final String userNameKey = "user_name";
    public static final String openIdKey = "open_id";
    public static final String loginNameKey = "loginname";
    public static final String loginTypeKey = "logintype";
    public static final String openNameKey = "openname";
    public static final String profileImgKey = "profileimg";
    public static final String profileImageKey = "profile_img";
    public static final String opsLabelsFlagKey = "ops_labels_flag";
    public static final String longitudeKey = "longitude";
    public static final String latitudeKey = "latitude";
    public static final String userIdKey = "user_id";
    public static final String userTypeKey = "user_type";
    public static final String targetUserIdKey = "target_user_id";
    public static final String targetUserTypeKey = "target_user_type";
    public static final String userLoginNameKey = "login_name";
    public static final String userLoginTypeKey = "login_type";

    public static final String contentKey = "content";
    public static final String contactKey = "contact";

    public static final String pushTypeKey = "push_type";
    public static final String alertKey = "alert";

    public static final String pushContentKey = "push_content";
    public static final String uploadCountKey = "upload_count";

    public static final String noteKey = "note";
    public static final String invitePhoneKey = "invite_phone";

    public static final String dataKey = "data";

    public static final String pushKey = "push";

    public static final String deviceKey = "device";

    public static final String picsKey = "pics";
    public static final String userDayAreaIdKey = "userDayAreaId";
    public static final String userDayIdKey = "userDayId";

    public static final String memoKey = "memo";

    public static final String youpaiAudioPathKey = "youpaiAudioPath";
    public static final String soundUrlKey = "soundUrl";
    public static final String audioDurationKey = "audioDuraion";
    public static final String streetNameKey = "streetName";
    public static final String birthdayKey = "birthday";
    public static final String babyNameKey = "baby_name";
    public static final String babyIdKey = "baby_id";
    public static final String babySexualKey = "baby_sexual";
    public static final String babyProfileKey = "baby_profile";
    public static final String roleKey = "role";
    public static final String icodeKey = "icode";
    public static final String typeKey = "type";
    public static final String inviteIdKey = "invite_id";
    public static final String actionKey = "action";
    public static final String audioPathKey = "audioPath";
    public static final String userPhotoIdKey = "userPhotoId";
    public static final String storyKeyKey = "story_key";
    public static final String privatePicsKey = "private_pics";
    public static final String shareTypeKey = "share_type";
    public static final String tokenKey = "token";
    public static final String updateUserIdKey = "update_user_id";
    public static final String allowKey = "allow";
    public static final String queryIndexKey = "query_index";
    public static final String exceptionKey = "exception";
    public static final String delUserIdKey = "del_user_id";
    public static final String shareConfigKey = "share_config";
    public static final String uploadPushConfigKey = "upload_push_config";
    public static final String replyPushConfigKey = "reply_push_config";
    public static final String uploadConfigKey = "upload_config";
    public static final String replyIdKey = "reply_id";
    public static final String replyTypeKey = "reply_type";
    public static final String contentTypeKey = "content_type";
    public static final String userIdsKey = "user_ids";
    public static final String picKeyKey = "pic_key";
    public static final String durationKey = "duration";
    public static final String roleNameKey = "role_name";
    public static final String orientationKey = "orientation";
    public static final String lastIdKey = "last_id";
    public static final String babyIdsKey = "baby_ids";
    public static final String storyKeyFieldKey = "storyKey";
    public static final String newStoryKeyKey = "newStoryKey";
    public static final String picIdKey = "pic_id";
    public static final String labelKey = "label";
    public static final String storyBabyIdKey = "story_baby_id";
    public static final String prefixKeyKey = "prefix_key";
    public static final String lastIndexKey = "last_index";
    public static final String picUserIdKey = "pic_user_id";
    public static final String keyKey = "key";

    /**
     * Values repeat across the lettered groups, e.g. optionOneA and optionOneB are both 1, so an
     * int alone does not show which group it came from; compare against the constant of the
     * matching group.
     */
    public static final int optionOneA = 1;
    public static final int optionTwoA = 2;
    public static final int optionThreeA = 3;

    public static final int optionOneB = 1;
    public static final int optionTwoB = 2;
    public static final int optionThreeB = 3;

    public static final int optionOneC = 1;

    public static final int optionZeroD = 0;
    public static final int optionOneD = 1;
    public static final int optionTwoD = 2;
    public static final int optionThreeD = 3;

    public static final int optionOneE = 1;
    public static final int optionTwoE = 2;
    public static final int optionThreeE = 3;
    public static final int optionFourE = 4;
    public static final int optionFiveE = 5;
    public static final int optionSixE = 6;

    public static final int optionOneF = 1;
    public static final int optionTwoF = 2;
    public static final int optionThreeF = 3;
    public static final int optionFourF = 4;
    public static final int optionFiveF = 5;
    public static final int optionSixF = 6;

    public static final int optionOneG = 1;
    public static final int optionZeroG = 0;

    public static final int optionOneH = 1;
    public static final int optionZeroH = 0;

    public static final int optionOneI = 1;
    public static final int optionZeroI = 0;

    public static final int optionOneJ = 1;
    public static final int optionZeroJ = 0;

    public static final int optionOneK = 1;
    public static final int optionTwoK = 2;

    public static final int optionOneL = 1;
    public static final int optionTwoL = 2;

    public static final int optionOneM = 1;
    public static final int optionTwoM = 2;

    public static final int optionOneN = 1;
    public static final int optionTwoN = 2;
    /**
     * Unlike its neighbours this field is not final, so any class can reassign it.
     */
    public static String networkName = "AlbumNetwork";
    public static final int optionThreeN = 3;
    public static final int optionFourN = 4;

    /**
     * network exception
     */
    public static final String networkErrorMessage = "网断了，和宝贝玩一会儿再来";

    /**
     * server exception
     */
    public static final String serverErrorMessage = "服务器错误!";

    /**
     * Set by the first getInstance call and never cleared afterwards.
     */
    private static WuliApi instance;
    /**
     * Built and started in the constructor and handed out by getExecutor; none of the prepare
     * methods in this class queue work on it.
     */
    private ThreadPool executor;

    /**
     * Builds every outgoing DownloadRequest; its create, createBatch, createCount and other
     * methods pair one to one with the prepare methods below.
     */
    private HttpMsgFactory requestBuilder;

    private WuliApi() {
        executor = new ThreadPool(3, 4, new RequestHeaders());
        // Started here, and the constructor runs only from getInstance, so one pool is started per
        // instance.
        executor.start();
        requestBuilder = new HttpMsgFactory();
    }

    /**
     * The first call builds the instance and starts its pool; every later call returns that same
     * object.
     */
    public static WuliApi getInstance() {
        if (instance == null) {
            instance = new WuliApi();
        }
        return instance;
    }

    /**
     * Accepts either an image or JSON: it checks Content-Type first and parses the body only when
     * the header does not name an image.
     */
    private Object parseDataResponse(DownloadRequest httpResp) {
        Object result = null;
        // A null reply is treated like a non-200 status, and only exactly 200 passes, so a 204
        // reply also gives code 6 with networkErrorMessage.
        if (httpResp == null || httpResp.getStatusCode() != 200) {// 如果网络状态不正常
            result = new Request("6", networkErrorMessage);
        } else {
            String contentType = httpResp.getHeader("Content-Type");
            // A case-sensitive substring test, so "image/jpeg" matches while "IMAGE/JPEG" or a
            // missing header goes to the JSON path; getHeader itself ignores the case of the
            // header name.
            if (!TextUtils.isEmpty(contentType) && contentType.indexOf("image") != -1) {// 如果是图片
                // Code 5 with a null message and the whole response object attached, so the caller
                // reads the raw bytes from it instead of getting a JSONObject.
                result = new Request("5", null, httpResp);
            } else {
                // Error replies on this path lose their JSON, because parseJsonOrNull keeps only
                // code and message.
                result = parseJsonOrNull(httpResp);
            }
        }
        return result;
    }

    /**
     * Decodes the body as UTF-8 JSON and reports server errors with the parsed object attached;
     * parseJsonBody and parseJsonObject repeat these steps exactly, and only
     * prepareRequest(String, Callback) uses this copy.
     */
    private Object parseJsonResponse(DownloadRequest httpResp) {
        Object result = null;
        if (httpResp == null || httpResp.getStatusCode() != 200) {// 如果网络状态不正常
            result = new Request("6", networkErrorMessage);
        } else {
            byte[] byteArray = httpResp.getBody();

            String json = null;
            try {
                // UTF-8 is a charset every Java runtime must support, so this catch exists only
                // because the String constructor declares the checked exception.
                json = new String(byteArray, charsetUtf8);
            } catch (UnsupportedEncodingException e) {
                return new Request("7", serverErrorMessage);
            }
            try {
                JSONObject jsonObject = JSONObject
                        .parseObject(json);
                if (null != jsonObject) {
                    // Worked example: {"error_code":" 0 ","data":1} yields a Request with code
                    // "0", a null message and the JSON attached, not the plain JSONObject, so even
                    // a zero code in error_code reaches the caller as an error-shaped Request.
                    if (jsonObject.containsKey(errorCodeKey)) {
                        String errorCode = jsonObject.getString(errorCodeKey)
                                .trim();
                        String errorMsg = null;
                        if (jsonObject.containsKey(errorMsgKey)) {
                            errorMsg = jsonObject.getString(errorMsgKey).trim();
                        }
                        result = new Request(errorCode, errorMsg, jsonObject);
                    } else {
                        result = jsonObject;
                    }
                } else {
                    // A parse that yields no object gets the server-error code 7 instead of a null
                    // result.
                    result = new Request("7", serverErrorMessage);
                }
            } catch (Exception e) {
                // Malformed JSON, or a field read that throws, such as trim on a null error_code
                // value, ends here as code 7 with serverErrorMessage.
                result = new Request("7", serverErrorMessage);
            }
        }
        return result;
    }

    /**
     * Same mapping as parseJsonResponse: code 6 for a missing or non-200 reply, 7 for a body that
     * does not parse to an object, the server's code with the JSON for error_code replies, and the
     * JSONObject otherwise; the two prepare methods that return early use it.
     */
    private Object parseJsonBody(DownloadRequest response) {
        Object result = null;
        if (response == null || response.getStatusCode() != 200) {// 如果网络状态不正常
            result = new Request("6", networkErrorMessage);
        } else {
            byte[] byteArray = response.getBody();

            String json = null;
            try {
                json = new String(byteArray, charsetUtf8);
            } catch (UnsupportedEncodingException e) {
                return new Request("7", serverErrorMessage);
            }
            try {
                JSONObject jsonObject = JSONObject
                        .parseObject(json);
                if (null != jsonObject) {
                    if (jsonObject.containsKey(errorCodeKey)) {
                        String errorCode = jsonObject.getString(errorCodeKey)
                                .trim();
                        String errorMsg = null;
                        if (jsonObject.containsKey(errorMsgKey)) {
                            errorMsg = jsonObject.getString(errorMsgKey).trim();
                        }
                        result = new Request(errorCode, errorMsg, jsonObject);
                    } else {
                        result = jsonObject;
                    }
                } else {
                    result = new Request("7", serverErrorMessage);
                }
            } catch (Exception e) {
                result = new Request("7", serverErrorMessage);
            }
        }
        return result;
    }

    /**
     * The helper nearly every prepare method uses. It matches the others except that an error_code
     * reply becomes a Request holding only code and message, so callers cannot read any other
     * field of an error reply.
     */
    private Object parseJsonOrNull(DownloadRequest response) {
        Object result = null;
        if (response == null || response.getStatusCode() != 200) {// 如果网络状态不正常
            result = new Request("6", networkErrorMessage);
        } else {
            byte[] byteArray = response.getBody();

            String json = null;
            try {
                json = new String(byteArray, charsetUtf8);
            } catch (UnsupportedEncodingException e) {
                return new Request("7", serverErrorMessage);
            }
            try {
                JSONObject jsonObject = JSONObject
                        .parseObject(json);
                // Assigned before the null test so the success path needs no second assignment; a
                // null object is replaced by code 7 below.
                result = jsonObject;
                if (null != result) {
                    if (jsonObject.containsKey(errorCodeKey)) {
                        String errorCode = jsonObject.getString(errorCodeKey)
                                .trim();
                        String errorMsg = null;
                        if (jsonObject.containsKey(errorMsgKey)) {
                            errorMsg = jsonObject.getString(errorMsgKey).trim();
                        }
                        // Example: {"error_code":"12","error_msg":" bad "} gives a Request with
                        // code "12" and message "bad"; the parsed object is dropped.
                        result = new Request(errorCode, errorMsg);
                    }
                } else {
                    result = new Request("7", serverErrorMessage);
                }
            } catch (Exception e) {
                result = new Request("7", serverErrorMessage);
            }
        }
        return result;
    }

    /**
     * Same steps as parseJsonResponse, so error replies keep their JSON; only prepareExport(long,
     * String, Callback) calls it.
     */
    private Object parseJsonObject(DownloadRequest response) {
        Object result = null;
        if (response == null || response.getStatusCode() != 200) {// 如果网络状态不正常
            result = new Request("6", networkErrorMessage);
        } else {
            byte[] byteArray = response.getBody();

            String json = null;
            try {
                json = new String(byteArray, charsetUtf8);
            } catch (UnsupportedEncodingException e) {
                return new Request("7", serverErrorMessage);
            }
            try {
                JSONObject jsonObject = JSONObject
                        .parseObject(json);
                if (null != jsonObject) {
                    if (jsonObject.containsKey(errorCodeKey)) {
                        String errorCode = jsonObject.getString(errorCodeKey)
                                .trim();
                        String errorMsg = null;
                        if (jsonObject.containsKey(errorMsgKey)) {
                            errorMsg = jsonObject.getString(errorMsgKey).trim();
                        }
                        result = new Request(errorCode, errorMsg, jsonObject);
                    } else {
                        result = jsonObject;
                    }
                } else {
                    result = new Request("7", serverErrorMessage);
                }
            } catch (Exception e) {
                result = new Request("7", serverErrorMessage);
            }
        }
        return result;
    }

    /**
     * Shows the steps every method below shares: build, execute, parse, wrap. execute hands the
     * reply back to this thread, so the method returns only after the whole exchange has finished.
     */
    @Override
    public Request prepareRequest(int api, String basePath, Callback callback) {
        // The callback goes into the built request only; this method never calls it, and its own
        // return value carries the result.
        DownloadRequest httpReq = requestBuilder.createRequest(api, basePath, callback);
        Request result;
        try {
            Object resp = null;
            // execute may throw IOException, which is caught below; any other exception from it
            // reaches the caller unchanged.
            resp = parseJsonOrNull(Analytics.getInstance().execute(httpReq));
            if (resp instanceof Request) {
                result = (Request) resp;
            } else {
                // This cast holds: parseJsonOrNull returns either a Request or a non-null
                // JSONObject.
                JSONObject jsonResp = (JSONObject) resp;
                // A reply without error_code is wrapped as code 5 with an empty message, the same
                // code parseDataResponse uses for images.
                result = new Request("5", "", jsonResp);
            }
        } catch (IOException e) {
            // The trace goes to standard error; the result then looks the same as a non-200
            // status, code 6, so callers cannot tell a dropped connection from an HTTP error.
            e.printStackTrace();
            result = new Request("6", networkErrorMessage);
        }
        return result;
    }

    /**
     * Takes an int api and an int role around its four strings; errors and success follow the same
     * parseJsonOrNull path as the first overload.
     */
    @Override
    public Request prepareRequest(int api, String segment, String codeField, String code, String fileField, int role, Callback callback) {
        DownloadRequest httpReq = requestBuilder.createRequest(api, segment, code, codeField, fileField, role, callback);
        Request result;
        try {
            Object resp = null;
            resp = parseJsonOrNull(Analytics.getInstance().execute(httpReq));
            if (resp instanceof Request) {
                result = (Request) resp;
            } else {
                JSONObject jsonResp = (JSONObject) resp;
                result = new Request("5", "", jsonResp);
            }
        } catch (IOException e) {
            e.printStackTrace();
            result = new Request("6", networkErrorMessage);
        }
        return result;
    }

    /**
     * The first number is a long and the second an int; a call passing two int literals still
     * resolves here by widening the first, since no other six-argument overload starts with a
     * number followed by three ints.
     */
    @Override
    public Request prepareRequest(long latitude, int longitude, int tpStart, int tpRange, int count, Callback callback) {
        DownloadRequest httpReq = requestBuilder.createRequest(latitude, longitude, tpStart, tpRange, count, callback);
        Request result;
        try {
            Object resp = null;
            resp = parseJsonOrNull(Analytics.getInstance().execute(httpReq));
            if (resp instanceof Request) {
                result = (Request) resp;
            } else {
                JSONObject jsonResp = (JSONObject) resp;
                result = new Request("5", "", jsonResp);
            }
        } catch (IOException e) {
            e.printStackTrace();
            result = new Request("6", networkErrorMessage);
        }
        return result;
    }

    /**
     * With the (long, long, Callback) overload also declared, prepareRequest(7L, 2, cb) lands here
     * because int is the exact match for the second argument; pass 2L to reach the two-long form.
     */
    @Override
    public Request prepareRequest(long unionid, int basePathId, Callback callback) {
        DownloadRequest httpReq = requestBuilder.createRequest(unionid, basePathId, callback);
        Request result;
        try {
            Object resp = null;
            resp = parseJsonOrNull(Analytics.getInstance().execute(httpReq));
            if (resp instanceof Request) {
                result = (Request) resp;
            } else {
                JSONObject jsonResp = (JSONObject) resp;
                result = new Request("5", "", jsonResp);
            }
        } catch (IOException e) {
            e.printStackTrace();
            result = new Request("6", networkErrorMessage);
        }
        return result;
    }

    /**
     * Extends the (long, int, Callback) form with two strings and a count; the reply path is
     * unchanged, so an IOException still gives code 6.
     */
    @Override
    public Request prepareRequest(long unionid, int basePath, String field, String rootPath, int collNum, Callback callback) {
        DownloadRequest httpReq = requestBuilder.createRequest(unionid, basePath, field, rootPath, collNum, callback);
        Request result;
        try {
            Object resp = null;
            resp = parseJsonOrNull(Analytics.getInstance().execute(httpReq));
            if (resp instanceof Request) {
                result = (Request) resp;
            } else {
                JSONObject jsonResp = (JSONObject) resp;
                result = new Request("5", "", jsonResp);
            }
        } catch (IOException e) {
            e.printStackTrace();
            result = new Request("6", networkErrorMessage);
        }
        return result;
    }

    /**
     * Ten arguments passed to the builder in the same order; role, sexual and type are ints here,
     * while the eleven-argument overload further down takes role as a String and adds memo.
     */
    @Override
    public Request prepareRequest(long userId, long babyId, int role, int sexual, String babyName, int type, String birthday, String roleName, String profile, Callback callback) {
        DownloadRequest httpReq = requestBuilder.createRequest(userId, babyId, role, sexual, babyName, type, birthday, roleName, profile, callback);
        Request result;
        try {
            Object resp = null;
            resp = parseJsonOrNull(Analytics.getInstance().execute(httpReq));
            if (resp instanceof Request) {
                result = (Request) resp;
            } else {
                JSONObject jsonResp = (JSONObject) resp;
                result = new Request("5", "", jsonResp);
            }
        } catch (IOException e) {
            e.printStackTrace();
            result = new Request("6", networkErrorMessage);
        }
        return result;
    }

    /**
     * Overload example: prepareRequest(1L, 2L, 3, cb) comes here, while prepareRequest(1L, 2L, cb)
     * goes to the (long, long, Callback) form.
     */
    @Override
    public Request prepareRequest(long userId, long targetId, int type, Callback callback) {
        DownloadRequest httpReq = requestBuilder.createRequest(userId, targetId, type, callback);
        Request result;
        try {
            Object resp = null;
            resp = parseJsonOrNull(Analytics.getInstance().execute(httpReq));
            if (resp instanceof Request) {
                result = (Request) resp;
            } else {
                JSONObject jsonResp = (JSONObject) resp;
                result = new Request("5", "", jsonResp);
            }
        } catch (IOException e) {
            e.printStackTrace();
            result = new Request("6", networkErrorMessage);
        }
        return result;
    }

    /**
     * duration is an int and replyId a long, so a call with two small int literals compiles
     * whichever way round they are written, e.g. 30 and 5; check the argument order by eye.
     */
    @Override
    public Request prepareRequest(long userId, long targetId, int type, String content, int duration, long replyId, String key, Callback callback) {
        DownloadRequest httpReq = requestBuilder.createRequest(userId, targetId, type, content, duration, replyId, key, callback);
        Request result;
        try {
            Object resp = null;
            resp = parseJsonOrNull(Analytics.getInstance().execute(httpReq));
            if (resp instanceof Request) {
                result = (Request) resp;
            } else {
                JSONObject jsonResp = (JSONObject) resp;
                result = new Request("5", "", jsonResp);
            }
        } catch (IOException e) {
            e.printStackTrace();
            result = new Request("6", networkErrorMessage);
        }
        return result;
    }

    /**
     * Five-argument form with the int before the key; the (long, long, String, int, Callback)
     * overload takes the same types in the other order, so the position of the int chooses between
     * them.
     */
    @Override
    public Request prepareRequest(long userId, long targetId, int type, String key, Callback callback) {
        DownloadRequest httpReq = requestBuilder.createRequest(userId, targetId, type, key, callback);
        Request result;
        try {
            Object resp = null;
            resp = parseJsonOrNull(Analytics.getInstance().execute(httpReq));
            if (resp instanceof Request) {
                result = (Request) resp;
            } else {
                JSONObject jsonResp = (JSONObject) resp;
                result = new Request("5", "", jsonResp);
            }
        } catch (IOException e) {
            e.printStackTrace();
            result = new Request("6", networkErrorMessage);
        }
        return result;
    }

    /**
     * Its sibling (long, long, String, String, int, Callback) reverses the order again: (1L, 2L,
     * 3, "k", "v", cb) comes here and (1L, 2L, "k", "v", 3, cb) goes there.
     */
    @Override
    public Request prepareRequest(long userId, long targetId, int type, String key, String value, Callback callback) {
        DownloadRequest httpReq = requestBuilder.createRequest(userId, targetId, type, key, value, callback);
        Request result;
        try {
            Object resp = null;
            resp = parseJsonOrNull(Analytics.getInstance().execute(httpReq));
            if (resp instanceof Request) {
                result = (Request) resp;
            } else {
                JSONObject jsonResp = (JSONObject) resp;
                result = new Request("5", "", jsonResp);
            }
        } catch (IOException e) {
            e.printStackTrace();
            result = new Request("6", networkErrorMessage);
        }
        return result;
    }

    /**
     * Reached only when the second argument's static type is long; an int there picks the (long,
     * int, Callback) overload above.
     */
    @Override
    public Request prepareRequest(long userId, long targetId, Callback callback) {
        DownloadRequest httpReq = requestBuilder.createRequest(userId, targetId, callback);
        Request result;
        try {
            Object resp = null;
            resp = parseJsonOrNull(Analytics.getInstance().execute(httpReq));
            if (resp instanceof Request) {
                result = (Request) resp;
            } else {
                JSONObject jsonResp = (JSONObject) resp;
                result = new Request("5", "", jsonResp);
            }
        } catch (IOException e) {
            e.printStackTrace();
            result = new Request("6", networkErrorMessage);
        }
        return result;
    }

    /**
     * Counterpart of the (long, long, int, String, Callback) overload with the key first; a reply
     * is handled through the shared parseJsonOrNull path.
     */
    @Override
    public Request prepareRequest(long userId, long targetId, String key, int type, Callback callback) {
        DownloadRequest httpReq = requestBuilder.createRequest(userId, targetId, key, type, callback);
        Request result;
        try {
            Object resp = null;
            resp = parseJsonOrNull(Analytics.getInstance().execute(httpReq));
            if (resp instanceof Request) {
                result = (Request) resp;
            } else {
                JSONObject jsonResp = (JSONObject) resp;
                result = new Request("5", "", jsonResp);
            }
        } catch (IOException e) {
            e.printStackTrace();
            result = new Request("6", networkErrorMessage);
        }
        return result;
    }

    /**
     * Also matched by prepareRequest(1L, 2, "k", cb), since the int 2 widens to long and no (long,
     * int, String, Callback) overload exists.
     */
    @Override
    public Request prepareRequest(long userId, long targetId, String key, Callback callback) {
        DownloadRequest httpReq = requestBuilder.createRequest(userId, targetId, key, callback);
        Request result;
        try {
            Object resp = null;
            resp = parseJsonOrNull(Analytics.getInstance().execute(httpReq));
            if (resp instanceof Request) {
                result = (Request) resp;
            } else {
                JSONObject jsonResp = (JSONObject) resp;
                result = new Request("5", "", jsonResp);
            }
        } catch (IOException e) {
            e.printStackTrace();
            result = new Request("6", networkErrorMessage);
        }
        return result;
    }

    /**
     * A trailing int added to the (long, long, String, String, Callback) form selects this
     * overload instead.
     */
    @Override
    public Request prepareRequest(long userId, long targetId, String key, String value, int type, Callback callback) {
        DownloadRequest httpReq = requestBuilder.createRequest(userId, targetId, key, value, type, callback);
        Request result;
        try {
            Object resp = null;
            resp = parseJsonOrNull(Analytics.getInstance().execute(httpReq));
            if (resp instanceof Request) {
                result = (Request) resp;
            } else {
                JSONObject jsonResp = (JSONObject) resp;
                result = new Request("5", "", jsonResp);
            }
        } catch (IOException e) {
            e.printStackTrace();
            result = new Request("6", networkErrorMessage);
        }
        return result;
    }

    /**
     * A null key or value is handed to the builder as given; this method reads neither of them.
     */
    @Override
    public Request prepareRequest(long userId, long targetId, String key, String value, Callback callback) {
        DownloadRequest httpReq = requestBuilder.createRequest(userId, targetId, key, value, callback);
        Request result;
        try {
            Object resp = null;
            resp = parseJsonOrNull(Analytics.getInstance().execute(httpReq));
            if (resp instanceof Request) {
                result = (Request) resp;
            } else {
                JSONObject jsonResp = (JSONObject) resp;
                result = new Request("5", "", jsonResp);
            }
        } catch (IOException e) {
            e.printStackTrace();
            result = new Request("6", networkErrorMessage);
        }
        return result;
    }

    /**
     * Eleven arguments: role is a String here, unlike the int role of the ten-argument form, and
     * memo is added; both share the same result handling.
     */
    @Override
    public Request prepareRequest(long userId, long babyId, String babyName, String birthday, String profile, int sexual, String role, String roleName, int type, String memo, Callback callback) {
        DownloadRequest httpReq = requestBuilder.createRequest(userId, babyId, babyName, birthday, profile, sexual, role, roleName, type, memo, callback);
        Request result;
        try {
            Object resp = null;
            resp = parseJsonOrNull(Analytics.getInstance().execute(httpReq));
            if (resp instanceof Request) {
                result = (Request) resp;
            } else {
                JSONObject jsonResp = (JSONObject) resp;
                result = new Request("5", "", jsonResp);
            }
        } catch (IOException e) {
            e.printStackTrace();
            result = new Request("6", networkErrorMessage);
        }
        return result;
    }

    /**
     * This and the next overload both take ten arguments and differ at the seventh, a long time
     * here against a String audioPath there, so the seventh argument's type decides which one
     * runs.
     */
    @Override
    public Request prepareRequest(long userId, long targetId, String storyKey, String title, String content, String pics, long time, String audioPath, String memo, Callback callback) {
        DownloadRequest httpReq = requestBuilder.createRequest(userId, targetId, storyKey, title, content, pics, time, audioPath, memo, callback);
        Request result;
        try {
            Object resp = null;
            resp = parseJsonOrNull(Analytics.getInstance().execute(httpReq));
            if (resp instanceof Request) {
                result = (Request) resp;
            } else {
                JSONObject jsonResp = (JSONObject) resp;
                result = new Request("5", "", jsonResp);
            }
        } catch (IOException e) {
            e.printStackTrace();
            result = new Request("6", networkErrorMessage);
        }
        return result;
    }

    /**
     * Seventh argument a String and eighth an int duration; the previous overload explains how the
     * two are told apart.
     */
    @Override
    public Request prepareRequest(long userId, long targetId, String storyKey, String title, String content, String pics, String audioPath, int duration, String memo, Callback callback) {
        DownloadRequest httpReq = requestBuilder.createRequest(userId, targetId, storyKey, title, content, pics, audioPath, duration, memo, callback);
        Request result;
        try {
            Object resp = null;
            resp = parseJsonOrNull(Analytics.getInstance().execute(httpReq));
            if (resp instanceof Request) {
                result = (Request) resp;
            } else {
                JSONObject jsonResp = (JSONObject) resp;
                result = new Request("5", "", jsonResp);
            }
        } catch (IOException e) {
            e.printStackTrace();
            result = new Request("6", networkErrorMessage);
        }
        return result;
    }

    /**
     * Eight-argument form with no time, audio or duration; its seven values and the callback go to
     * the builder unchanged.
     */
    @Override
    public Request prepareRequest(long userId, long targetId, String storyKey, String title, String content, String pics, String memo, Callback callback) {
        DownloadRequest httpReq = requestBuilder.createRequest(userId, targetId, storyKey, title, content, pics, memo, callback);
        Request result;
        try {
            Object resp = null;
            resp = parseJsonOrNull(Analytics.getInstance().execute(httpReq));
            if (resp instanceof Request) {
                result = (Request) resp;
            } else {
                JSONObject jsonResp = (JSONObject) resp;
                result = new Request("5", "", jsonResp);
            }
        } catch (IOException e) {
            e.printStackTrace();
            result = new Request("6", networkErrorMessage);
        }
        return result;
    }

    /**
     * Smallest id-keyed form; prepareRequest(5, cb) with an int also lands here by widening, as no
     * (int, Callback) overload exists.
     */
    @Override
    public Request prepareRequest(long userId, Callback callback) {
        DownloadRequest httpReq = requestBuilder.createRequest(userId, callback);
        Request result;
        try {
            Object resp = null;
            resp = parseJsonOrNull(Analytics.getInstance().execute(httpReq));
            if (resp instanceof Request) {
                result = (Request) resp;
            } else {
                JSONObject jsonResp = (JSONObject) resp;
                result = new Request("5", "", jsonResp);
            }
        } catch (IOException e) {
            e.printStackTrace();
            result = new Request("6", networkErrorMessage);
        }
        return result;
    }

    /**
     * Unlike its neighbours this uses parseJsonBody, so an error reply keeps its parsed JSON in
     * the returned Request; the result codes are otherwise the same as on the shared path.
     */
    @Override
    public Request prepareRequest(long userId, String key, int type, String value, Callback callback) {
        DownloadRequest httpReq = requestBuilder.createRequest(userId, key, type, value, callback);
        try {
            Object resp = parseJsonBody(Analytics.getInstance().execute(httpReq));
            // an error-code response is returned as is; a plain JSON result is returned as success
            if (resp instanceof Request) {
                return (Request) resp;
            }
            return new Request("5", "", (JSONObject) resp);
        } catch (IOException e) {
            // No result is set here; control falls through to the code-6 return below, which only
            // this catch reaches.
            e.printStackTrace();
        }
        return new Request("6", networkErrorMessage);
    }

    /**
     * Back on parseJsonOrNull: adding the trailing extra string moves a call from the
     * parseJsonBody overload above to this one, and error replies then lose their JSON.
     */
    @Override
    public Request prepareRequest(long userId, String key, int type, String value, String extra, Callback callback) {
        DownloadRequest httpReq = requestBuilder.createRequest(userId, key, type, value, extra, callback);
        Request result;
        try {
            Object resp = null;
            resp = parseJsonOrNull(Analytics.getInstance().execute(httpReq));
            if (resp instanceof Request) {
                result = (Request) resp;
            } else {
                JSONObject jsonResp = (JSONObject) resp;
                result = new Request("5", "", jsonResp);
            }
        } catch (IOException e) {
            e.printStackTrace();
            result = new Request("6", networkErrorMessage);
        }
        return result;
    }

    /**
     * Order is id, key, target, type: (1L, "k", 2, 3, cb) matches here by widening 2, while (1L,
     * "k", 2, "v", cb) goes to the (long, String, int, String, Callback) form.
     */
    @Override
    public Request prepareRequest(long userId, String key, long targetId, int type, Callback callback) {
        DownloadRequest httpReq = requestBuilder.createRequest(userId, key, targetId, type, callback);
        Request result;
        try {
            Object resp = null;
            resp = parseJsonOrNull(Analytics.getInstance().execute(httpReq));
            if (resp instanceof Request) {
                result = (Request) resp;
            } else {
                JSONObject jsonResp = (JSONObject) resp;
                result = new Request("5", "", jsonResp);
            }
        } catch (IOException e) {
            e.printStackTrace();
            result = new Request("6", networkErrorMessage);
        }
        return result;
    }

    /**
     * Argument order is id, key, target, type, content, duration, extra, and the builder receives
     * them in that same order.
     */
    @Override
    public Request prepareRequest(long userId, String key, long targetId, int type, String content, int duration, String extra, Callback callback) {
        DownloadRequest httpReq = requestBuilder.createRequest(userId, key, targetId, type, content, duration, extra, callback);
        Request result;
        try {
            Object resp = null;
            resp = parseJsonOrNull(Analytics.getInstance().execute(httpReq));
            if (resp instanceof Request) {
                result = (Request) resp;
            } else {
                JSONObject jsonResp = (JSONObject) resp;
                result = new Request("5", "", jsonResp);
            }
        } catch (IOException e) {
            e.printStackTrace();
            result = new Request("6", networkErrorMessage);
        }
        return result;
    }

    /**
     * A call with a null second argument, prepareRequest(1L, null, cb), compiles and resolves
     * here, since the (long, long, Callback) and (long, int, Callback) forms cannot take null.
     */
    @Override
    public Request prepareRequest(long userId, String key, Callback callback) {
        DownloadRequest httpReq = requestBuilder.createRequest(userId, key, callback);
        Request result;
        try {
            Object resp = null;
            resp = parseJsonOrNull(Analytics.getInstance().execute(httpReq));
            if (resp instanceof Request) {
                result = (Request) resp;
            } else {
                JSONObject jsonResp = (JSONObject) resp;
                result = new Request("5", "", jsonResp);
            }
        } catch (IOException e) {
            e.printStackTrace();
            result = new Request("6", networkErrorMessage);
        }
        return result;
    }

    /**
     * Two strings after the id; when the second argument is numeric, prepareRequest(long, long,
     * String, Callback) is chosen instead.
     */
    @Override
    public Request prepareRequest(long userId, String key, String value, Callback callback) {
        DownloadRequest httpReq = requestBuilder.createRequest(userId, key, value, callback);
        Request result;
        try {
            Object resp = null;
            resp = parseJsonOrNull(Analytics.getInstance().execute(httpReq));
            if (resp instanceof Request) {
                result = (Request) resp;
            } else {
                JSONObject jsonResp = (JSONObject) resp;
                result = new Request("5", "", jsonResp);
            }
        } catch (IOException e) {
            e.printStackTrace();
            result = new Request("6", networkErrorMessage);
        }
        return result;
    }

    /**
     * Three strings after the id, passed on to the builder as key, value, extra.
     */
    @Override
    public Request prepareRequest(long userId, String key, String value, String extra, Callback callback) {
        DownloadRequest httpReq = requestBuilder.createRequest(userId, key, value, extra, callback);
        Request result;
        try {
            Object resp = null;
            resp = parseJsonOrNull(Analytics.getInstance().execute(httpReq));
            if (resp instanceof Request) {
                result = (Request) resp;
            } else {
                JSONObject jsonResp = (JSONObject) resp;
                result = new Request("5", "", jsonResp);
            }
        } catch (IOException e) {
            e.printStackTrace();
            result = new Request("6", networkErrorMessage);
        }
        return result;
    }

    /**
     * Seven values plus the callback; the long timestamp is the last data argument and reaches the
     * builder as given.
     */
    @Override
    public Request prepareRequest(long userId, String loginName, String password, String userName, String openId, String openName, long timestamp, Callback callback) {
        DownloadRequest httpReq = requestBuilder.createRequest(userId, loginName, password, userName, openId, openName, timestamp, callback);
        Request result;
        try {
            Object resp = null;
            resp = parseJsonOrNull(Analytics.getInstance().execute(httpReq));
            if (resp instanceof Request) {
                result = (Request) resp;
            } else {
                JSONObject jsonResp = (JSONObject) resp;
                result = new Request("5", "", jsonResp);
            }
        } catch (IOException e) {
            e.printStackTrace();
            result = new Request("6", networkErrorMessage);
        }
        return result;
    }

    /**
     * The only overload with a boolean: prepareRequest(1L, "k", true, cb) comes here, while a
     * String third argument picks the (long, String, String, Callback) form.
     */
    @Override
    public Request prepareRequest(long userId, String key, boolean flag, Callback callback) {
        DownloadRequest httpReq = requestBuilder.createRequest(userId, key, flag, callback);
        Request result;
        try {
            Object resp = null;
            resp = parseJsonOrNull(Analytics.getInstance().execute(httpReq));
            if (resp instanceof Request) {
                result = (Request) resp;
            } else {
                JSONObject jsonResp = (JSONObject) resp;
                result = new Request("5", "", jsonResp);
            }
        } catch (IOException e) {
            e.printStackTrace();
            result = new Request("6", networkErrorMessage);
        }
        return result;
    }

    /**
     * The only method whose success result is not a JSONObject: ResponseParser.parseUpgrade turns
     * the JSON into a Hashtable, which is wrapped as code 5. Error and failure codes come from
     * parseJsonOrNull as elsewhere.
     */
    @Override
    public Request prepareRequest(Callback callback) {
        DownloadRequest httpReq = requestBuilder.createRequest(callback);
        Request result;
        try {
            Object resp = null;
            resp = parseJsonOrNull(Analytics.getInstance().execute(httpReq));
            if (resp instanceof Request) {
                result = (Request) resp;
            } else {
                // parseUpgrade always gets a non-null JSONObject here, because a body that parsed
                // to nothing already became code 7.
                Hashtable hashtable = ResponseParser.parseUpgrade((JSONObject) resp);
                result = new Request("5", "", hashtable);
            }
        } catch (IOException e) {
            e.printStackTrace();
            result = new Request("6", networkErrorMessage);
        }
        return result;
    }

    /**
     * The two doubles accept int or long arguments by widening, so prepareRequest("m", 1, 30, 120,
     * cb) resolves here.
     */
    @Override
    public Request prepareRequest(String mobile, int role, double latitude, double longitude, Callback callback) {
        DownloadRequest httpReq = requestBuilder.createRequest(mobile, role, latitude, longitude, callback);
        Request result;
        try {
            Object resp = null;
            resp = parseJsonOrNull(Analytics.getInstance().execute(httpReq));
            if (resp instanceof Request) {
                result = (Request) resp;
            } else {
                JSONObject jsonResp = (JSONObject) resp;
                result = new Request("5", "", jsonResp);
            }
        } catch (IOException e) {
            e.printStackTrace();
            result = new Request("6", networkErrorMessage);
        }
        return result;
    }

    /**
     * With prepareRequest(String, String, Callback) also present, the second argument's type, int
     * or String, picks the overload; a null second argument can only match the String one.
     */
    @Override
    public Request prepareRequest(String mobile, int role, Callback callback) {
        DownloadRequest httpReq = requestBuilder.createRequest(mobile, role, callback);
        Request result;
        try {
            Object resp = null;
            resp = parseJsonOrNull(Analytics.getInstance().execute(httpReq));
            if (resp instanceof Request) {
                result = (Request) resp;
            } else {
                JSONObject jsonResp = (JSONObject) resp;
                result = new Request("5", "", jsonResp);
            }
        } catch (IOException e) {
            e.printStackTrace();
            result = new Request("6", networkErrorMessage);
        }
        return result;
    }

    /**
     * Same leading pair as the previous overload plus a code string and an int type; results
     * follow the shared parseJsonOrNull path.
     */
    @Override
    public Request prepareRequest(String mobile, int role, String code, int type, Callback callback) {
        DownloadRequest httpReq = requestBuilder.createRequest(mobile, role, code, type, callback);
        Request result;
        try {
            Object resp = null;
            resp = parseJsonOrNull(Analytics.getInstance().execute(httpReq));
            if (resp instanceof Request) {
                result = (Request) resp;
            } else {
                JSONObject jsonResp = (JSONObject) resp;
                result = new Request("5", "", jsonResp);
            }
        } catch (IOException e) {
            e.printStackTrace();
            result = new Request("6", networkErrorMessage);
        }
        return result;
    }

    /**
     * The only overload using parseJsonResponse, so an error_code reply keeps its JSON attached to
     * the Request; prepareRequest(null, cb) also resolves here, as no other two-argument form
     * takes a reference first.
     */
    @Override
    public Request prepareRequest(String path, Callback callback) {
        DownloadRequest httpReq = requestBuilder.createRequest(path, callback);
        Request result;
        try {
            Object resp = null;
            resp = parseJsonResponse(Analytics.getInstance().execute(httpReq));
            if (resp instanceof Request) {
                result = (Request) resp;
            } else {
                JSONObject jsonResp = (JSONObject) resp;
                result = new Request("5", "", jsonResp);
            }
        } catch (IOException e) {
            e.printStackTrace();
            result = new Request("6", networkErrorMessage);
        }
        return result;
    }

    /**
     * Two strings and the callback; the reply is handled like the rest, so a failed login attempt
     * over a bad network shows only code 6.
     */
    @Override
    public Request prepareRequest(String loginName, String password, Callback callback) {
        DownloadRequest httpReq = requestBuilder.createRequest(loginName, password, callback);
        Request result;
        try {
            Object resp = null;
            resp = parseJsonOrNull(Analytics.getInstance().execute(httpReq));
            if (resp instanceof Request) {
                result = (Request) resp;
            } else {
                JSONObject jsonResp = (JSONObject) resp;
                result = new Request("5", "", jsonResp);
            }
        } catch (IOException e) {
            // Same code 6 as a non-200 reply, so the caller's message is the network one either
            // way.
            e.printStackTrace();
            result = new Request("6", networkErrorMessage);
        }
        return result;
    }

    /**
     * Ten arguments whose ints, sexual and loginType, sit in the fourth and eighth places; the
     * builder receives them in that order.
     */
    @Override
    public Request prepareRequest(String loginName, String password, String userName, int sexual, String openId, String openName, String profileImg, int loginType, String channel, Callback callback) {
        DownloadRequest httpReq = requestBuilder.createRequest(loginName, password, userName, sexual, openId, openName, profileImg, loginType, channel, callback);
        Request result;
        try {
            Object resp = null;
            resp = parseJsonOrNull(Analytics.getInstance().execute(httpReq));
            if (resp instanceof Request) {
                result = (Request) resp;
            } else {
                JSONObject jsonResp = (JSONObject) resp;
                result = new Request("5", "", jsonResp);
            }
        } catch (IOException e) {
            e.printStackTrace();
            result = new Request("6", networkErrorMessage);
        }
        return result;
    }

    /**
     * Adding a third string to the (String, String, Callback) form selects this overload; result
     * handling is unchanged.
     */
    @Override
    public Request prepareRequest(String loginName, String password, String code, Callback callback) {
        DownloadRequest httpReq = requestBuilder.createRequest(loginName, password, code, callback);
        Request result;
        try {
            Object resp = null;
            resp = parseJsonOrNull(Analytics.getInstance().execute(httpReq));
            if (resp instanceof Request) {
                result = (Request) resp;
            } else {
                JSONObject jsonResp = (JSONObject) resp;
                result = new Request("5", "", jsonResp);
            }
        } catch (IOException e) {
            e.printStackTrace();
            result = new Request("6", networkErrorMessage);
        }
        return result;
    }

    /**
     * Every call returns the same pool, the one built and started in the constructor.
     */
    public ThreadPool getExecutor() {
        return executor;
    }

    /**
     * The batch methods follow the same steps through requestBuilder.createBatch, and all of them
     * parse with parseJsonOrNull.
     */
    @Override
    public Request prepareBatch(long origin, long txId, int item, Callback callback) {
        DownloadRequest downloadRequest = requestBuilder.createBatch(origin, txId, item, callback);
        Request result;
        try {
            Object resp = null;
            resp = parseJsonOrNull(Analytics.getInstance().execute(downloadRequest));
            if (resp instanceof Request) {
                result = (Request) resp;
            } else {
                JSONObject jsontResp = (JSONObject) resp;
                result = new Request("5", "", jsontResp);
            }
        } catch (IOException e) {
            e.printStackTrace();
            result = new Request("6", networkErrorMessage);
        }
        return result;
    }

    /**
     * There is no (long, int, Callback) batch overload, so prepareBatch(1L, 2, cb) also comes here
     * by widening.
     */
    @Override
    public Request prepareBatch(long origin, long txId, Callback callback) {
        DownloadRequest downloadRequest = requestBuilder.createBatch(origin, txId, callback);
        Request result;
        try {
            Object resp = null;
            resp = parseJsonOrNull(Analytics.getInstance().execute(downloadRequest));
            if (resp instanceof Request) {
                result = (Request) resp;
            } else {
                JSONObject jsontResp = (JSONObject) resp;
                result = new Request("5", "", jsontResp);
            }
        } catch (IOException e) {
            e.printStackTrace();
            result = new Request("6", networkErrorMessage);
        }
        return result;
    }

    /**
     * Besides the usual wrapping, every successful reply is also printed in full to standard
     * output under the label shown.
     */
    @Override
    public Request prepareBatch(long origin, long txId, String item, String targetIds, Callback callback) {
        DownloadRequest downloadRequest = requestBuilder.createBatch(origin, txId, item, targetIds, callback);
        Request result;
        try {
            Object resp = null;
            resp = parseJsonOrNull(Analytics.getInstance().execute(downloadRequest));
            if (resp instanceof Request) {
                result = (Request) resp;
            } else {
                JSONObject jsontResp = (JSONObject) resp;
                // toJSONString runs on every successful call, so its cost grows with the size of
                // the reply.
                System.out.println("getStorypics:" + jsontResp.toJSONString());
                result = new Request("5", "", jsontResp);
            }
        } catch (IOException e) {
            e.printStackTrace();
            result = new Request("6", networkErrorMessage);
        }
        return result;
    }

    /**
     * Single-id form; a non-200 reply and an IOException both give code 6 here.
     */
    @Override
    public Request prepareBatch(long origin, Callback callback) {
        DownloadRequest downloadRequest = requestBuilder.createBatch(origin, callback);
        Request result;
        try {
            Object resp = null;
            resp = parseJsonOrNull(Analytics.getInstance().execute(downloadRequest));
            if (resp instanceof Request) {
                result = (Request) resp;
            } else {
                JSONObject jsontResp = (JSONObject) resp;
                result = new Request("5", "", jsontResp);
            }
        } catch (IOException e) {
            e.printStackTrace();
            result = new Request("6", networkErrorMessage);
        }
        return result;
    }

    /**
     * Order is id, field, int item, keys; putting the int anywhere else matches no batch overload
     * and does not compile.
     */
    @Override
    public Request prepareBatch(long origin, String field, int item, String keys, Callback callback) {
        DownloadRequest downloadRequest = requestBuilder.createBatch(origin, field, item, keys, callback);
        Request result;
        try {
            Object resp = null;
            resp = parseJsonOrNull(Analytics.getInstance().execute(downloadRequest));
            if (resp instanceof Request) {
                result = (Request) resp;
            } else {
                JSONObject jsontResp = (JSONObject) resp;
                result = new Request("5", "", jsontResp);
            }
        } catch (IOException e) {
            e.printStackTrace();
            result = new Request("6", networkErrorMessage);
        }
        return result;
    }

    /**
     * With prepareBatch(long, long, Callback) alongside, a String second argument comes here and a
     * numeric one goes there.
     */
    @Override
    public Request prepareBatch(long unionId, String start, Callback callback) {
        DownloadRequest downloadRequest = requestBuilder.createBatch(unionId, start, callback);
        Request result;
        try {
            Object resp = null;
            resp = parseJsonOrNull(Analytics.getInstance().execute(downloadRequest));
            if (resp instanceof Request) {
                result = (Request) resp;
            } else {
                JSONObject jsontResp = (JSONObject) resp;
                result = new Request("5", "", jsontResp);
            }
        } catch (IOException e) {
            e.printStackTrace();
            result = new Request("6", networkErrorMessage);
        }
        return result;
    }

    /**
     * Two strings after the id; results go through parseJsonOrNull, so an error reply carries only
     * its code and message.
     */
    @Override
    public Request prepareBatch(long origin, String item, String value, Callback callback) {
        DownloadRequest downloadRequest = requestBuilder.createBatch(origin, item, value, callback);
        Request result;
        try {
            Object resp = null;
            resp = parseJsonOrNull(Analytics.getInstance().execute(downloadRequest));
            if (resp instanceof Request) {
                result = (Request) resp;
            } else {
                JSONObject jsontResp = (JSONObject) resp;
                result = new Request("5", "", jsontResp);
            }
        } catch (IOException e) {
            e.printStackTrace();
            result = new Request("6", networkErrorMessage);
        }
        return result;
    }

    /**
     * Batch form with no data arguments; the builder receives only the callback.
     */
    @Override
    public Request prepareBatch(Callback callback) {
        DownloadRequest downloadRequest = requestBuilder.createBatch(callback);
        Request result;
        try {
            Object resp = null;
            resp = parseJsonOrNull(Analytics.getInstance().execute(downloadRequest));
            if (resp instanceof Request) {
                result = (Request) resp;
            } else {
                JSONObject jsontResp = (JSONObject) resp;
                result = new Request("5", "", jsontResp);
            }
        } catch (IOException e) {
            e.printStackTrace();
            result = new Request("6", networkErrorMessage);
        }
        return result;
    }

    /**
     * The count methods go through requestBuilder.createCount; all but the (long, String,
     * Callback) form parse with parseJsonOrNull.
     */
    @Override
    public Request prepareCount(long origin, long txId, int item, Callback callback) {
        DownloadRequest downloadRequest = requestBuilder.createCount(origin, txId, item, callback);
        Request result;
        try {
            Object resp = null;
            resp = parseJsonOrNull(Analytics.getInstance().execute(downloadRequest));
            if (resp instanceof Request) {
                result = (Request) resp;
            } else {
                JSONObject jsontResp = (JSONObject) resp;
                result = new Request("5", "", jsontResp);
            }
        } catch (IOException e) {
            e.printStackTrace();
            result = new Request("6", networkErrorMessage);
        }
        return result;
    }

    @Override
    public Request prepareCount(long origin, long txId, Callback callback) {
        DownloadRequest downloadRequest = requestBuilder.createCount(origin, txId, callback);
        Request result;
        try {
            Object resp = null;
            resp = parseJsonOrNull(Analytics.getInstance().execute(downloadRequest));
            if (resp instanceof Request) {
                result = (Request) resp;
            } else {
                JSONObject jsontResp = (JSONObject) resp;
                result = new Request("5", "", jsontResp);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // This literal repeats networkErrorMessage's text, so changing that constant would not
            // change the message on this path.
            result = new Request("6", "网断了，和宝贝玩一会儿再来");
        }
        return result;
    }

    /**
     * Two ids and two strings; a String where txId stands would select no count overload of this
     * length.
     */
    @Override
    public Request prepareCount(long origin, long txId, String item, String startKey, Callback callback) {
        DownloadRequest downloadRequest = requestBuilder.createCount(origin, txId, item, startKey, callback);
        Request result;
        try {
            Object resp = null;
            resp = parseJsonOrNull(Analytics.getInstance().execute(downloadRequest));
            if (resp instanceof Request) {
                result = (Request) resp;
            } else {
                JSONObject jsontResp = (JSONObject) resp;
                result = new Request("5", "", jsontResp);
            }
        } catch (IOException e) {
            e.printStackTrace();
            result = new Request("6", networkErrorMessage);
        }
        return result;
    }

    /**
     * Single-id count; success yields code 5 with the JSONObject attached.
     */
    @Override
    public Request prepareCount(long origin, Callback callback) {
        DownloadRequest downloadRequest = requestBuilder.createCount(origin, callback);
        Request result;
        try {
            Object resp = null;
            resp = parseJsonOrNull(Analytics.getInstance().execute(downloadRequest));
            if (resp instanceof Request) {
                result = (Request) resp;
            } else {
                JSONObject jsontResp = (JSONObject) resp;
                result = new Request("5", "", jsontResp);
            }
        } catch (IOException e) {
            e.printStackTrace();
            result = new Request("6", networkErrorMessage);
        }
        return result;
    }

    /**
     * The only method using parseDataResponse, so an image reply comes back as code 5 with the
     * DownloadRequest itself attached instead of a JSONObject; callers must check the attached
     * object's type.
     */
    @Override
    public Request prepareCount(long origin, String txId, Callback callback) {
        DownloadRequest downloadRequest = requestBuilder.createCount(origin, txId, callback);
        Request result;
        try {
            Object resp = null;
            resp = parseDataResponse(Analytics.getInstance().execute(downloadRequest));
            if (resp instanceof Request) {
                result = (Request) resp;
            } else {
                // Reached only for non-image replies, since the image case is already a Request.
                JSONObject jsontResp = (JSONObject) resp;
                result = new Request("5", "", jsontResp);
            }
        } catch (IOException e) {
            e.printStackTrace();
            result = new Request("6", networkErrorMessage);
        }
        return result;
    }

    /**
     * Two strings after the id; for the (long, String, Callback) form with one string, see the
     * image handling above.
     */
    @Override
    public Request prepareCount(long origin, String item, String value, Callback callback) {
        DownloadRequest downloadRequest = requestBuilder.createCount(origin, item, value, callback);
        Request result;
        try {
            Object resp = null;
            resp = parseJsonOrNull(Analytics.getInstance().execute(downloadRequest));
            if (resp instanceof Request) {
                result = (Request) resp;
            } else {
                JSONObject jsontResp = (JSONObject) resp;
                result = new Request("5", "", jsontResp);
            }
        } catch (IOException e) {
            e.printStackTrace();
            result = new Request("6", networkErrorMessage);
        }
        return result;
    }

    /**
     * The delete methods go through requestBuilder.createDelete; only the (long, String, String,
     * Callback) form uses parseJsonBody.
     */
    @Override
    public Request prepareDelete(long origin, long txId, String item, String keys, Callback callback) {
        DownloadRequest downloadRequest = requestBuilder.createDelete(origin, txId, item, keys, callback);
        Request result;
        try {
            Object resp = null;
            resp = parseJsonOrNull(Analytics.getInstance().execute(downloadRequest));
            if (resp instanceof Request) {
                result = (Request) resp;
            } else {
                JSONObject jsontResp = (JSONObject) resp;
                result = new Request("5", "", jsontResp);
            }
        } catch (IOException e) {
            e.printStackTrace();
            result = new Request("6", networkErrorMessage);
        }
        return result;
    }

    /**
     * Single-id delete; a 200 reply without error_code counts as success, code 5.
     */
    @Override
    public Request prepareDelete(long origin, Callback callback) {
        DownloadRequest downloadRequest = requestBuilder.createDelete(origin, callback);
        Request result;
        try {
            Object resp = null;
            resp = parseJsonOrNull(Analytics.getInstance().execute(downloadRequest));
            if (resp instanceof Request) {
                result = (Request) resp;
            } else {
                JSONObject jsontResp = (JSONObject) resp;
                result = new Request("5", "", jsontResp);
            }
        } catch (IOException e) {
            e.printStackTrace();
            result = new Request("6", networkErrorMessage);
        }
        return result;
    }

    /**
     * With prepareDelete(long, Callback) and this form both present, adding one string argument
     * moves the call here.
     */
    @Override
    public Request prepareDelete(long origin, String prefixKey, Callback callback) {
        DownloadRequest downloadRequest = requestBuilder.createDelete(origin, prefixKey, callback);
        Request result;
        try {
            Object resp = null;
            resp = parseJsonOrNull(Analytics.getInstance().execute(downloadRequest));
            if (resp instanceof Request) {
                result = (Request) resp;
            } else {
                JSONObject jsontResp = (JSONObject) resp;
                result = new Request("5", "", jsontResp);
            }
        } catch (IOException e) {
            e.printStackTrace();
            result = new Request("6", networkErrorMessage);
        }
        return result;
    }

    /**
     * Uses parseJsonBody, so unlike the other deletes an error reply keeps its JSON attached.
     */
    @Override
    public Request prepareDelete(long origin, String item, String value, Callback callback) {
        DownloadRequest downloadRequest = requestBuilder.createDelete(origin, item, value, callback);
        try {
            Object resp = parseJsonBody(Analytics.getInstance().execute(downloadRequest));
            // an error-code response is returned as is; a plain JSON result is returned as success
            if (resp instanceof Request) {
                return (Request) resp;
            }
            return new Request("5", "", (JSONObject) resp);
        } catch (IOException e) {
            // After the trace, control falls through to the shared code-6 return below.
            e.printStackTrace();
        }
        return new Request("6", networkErrorMessage);
    }

    /**
     * Two ids, an item and a token go to requestBuilder.createExport; error replies here lose
     * their JSON through parseJsonOrNull.
     */
    @Override
    public Request prepareExport(long origin, long txId, String item, String token, Callback callback) {
        DownloadRequest downloadRequest = requestBuilder.createExport(origin, txId, item, token, callback);
        Request result;
        try {
            Object resp = null;
            resp = parseJsonOrNull(Analytics.getInstance().execute(downloadRequest));
            if (resp instanceof Request) {
                result = (Request) resp;
            } else {
                JSONObject jsontResp = (JSONObject) resp;
                result = new Request("5", "", jsontResp);
            }
        } catch (IOException e) {
            e.printStackTrace();
            result = new Request("6", networkErrorMessage);
        }
        return result;
    }

    /**
     * Single-id export; results follow the shared parseJsonOrNull path.
     */
    @Override
    public Request prepareExport(long origin, Callback callback) {
        DownloadRequest downloadRequest = requestBuilder.createExport(origin, callback);
        Request result;
        try {
            Object resp = null;
            resp = parseJsonOrNull(Analytics.getInstance().execute(downloadRequest));
            if (resp instanceof Request) {
                result = (Request) resp;
            } else {
                JSONObject jsontResp = (JSONObject) resp;
                result = new Request("5", "", jsontResp);
            }
        } catch (IOException e) {
            e.printStackTrace();
            result = new Request("6", networkErrorMessage);
        }
        return result;
    }

    /**
     * Uses parseJsonObject, so error replies keep their JSON, unlike prepareExport(long, String,
     * String, Callback) just below.
     */
    @Override
    public Request prepareExport(long origin, String item, Callback callback) {
        DownloadRequest downloadRequest = requestBuilder.createExport(origin, item, callback);
        Request result;
        try {
            Object resp = null;
            resp = parseJsonObject(Analytics.getInstance().execute(downloadRequest));
            if (resp instanceof Request) {
                result = (Request) resp;
            } else {
                JSONObject jsontResp = (JSONObject) resp;
                result = new Request("5", "", jsontResp);
            }
        } catch (IOException e) {
            e.printStackTrace();
            result = new Request("6", networkErrorMessage);
        }
        return result;
    }

    /**
     * One string more than the previous form, and error replies drop back to code and message
     * only.
     */
    @Override
    public Request prepareExport(long origin, String item, String value, Callback callback) {
        DownloadRequest downloadRequest = requestBuilder.createExport(origin, item, value, callback);
        Request result;
        try {
            Object resp = null;
            resp = parseJsonOrNull(Analytics.getInstance().execute(downloadRequest));
            if (resp instanceof Request) {
                result = (Request) resp;
            } else {
                JSONObject jsontResp = (JSONObject) resp;
                result = new Request("5", "", jsontResp);
            }
        } catch (IOException e) {
            e.printStackTrace();
            result = new Request("6", networkErrorMessage);
        }
        return result;
    }

    /**
     * Fetch through requestBuilder.createFetch; a 200 reply whose body does not parse to an object
     * becomes code 7.
     */
    @Override
    public Request prepareFetch(long origin, String item, Callback callback) {
        DownloadRequest downloadRequest = requestBuilder.createFetch(origin, item, callback);
        Request result;
        try {
            Object resp = null;
            resp = parseJsonOrNull(Analytics.getInstance().execute(downloadRequest));
            if (resp instanceof Request) {
                result = (Request) resp;
            } else {
                JSONObject jsontResp = (JSONObject) resp;
                result = new Request("5", "", jsontResp);
            }
        } catch (IOException e) {
            e.printStackTrace();
            result = new Request("6", networkErrorMessage);
        }
        return result;
    }

    /**
     * Adding a third string to the previous fetch form selects this one; the result mapping is
     * identical.
     */
    @Override
    public Request prepareFetch(long origin, String item, String txId, Callback callback) {
        DownloadRequest downloadRequest = requestBuilder.createFetch(origin, item, txId, callback);
        Request result;
        try {
            Object resp = null;
            resp = parseJsonOrNull(Analytics.getInstance().execute(downloadRequest));
            if (resp instanceof Request) {
                result = (Request) resp;
            } else {
                JSONObject jsontResp = (JSONObject) resp;
                result = new Request("5", "", jsontResp);
            }
        } catch (IOException e) {
            e.printStackTrace();
            result = new Request("6", networkErrorMessage);
        }
        return result;
    }

    /**
     * Get through requestBuilder.createGet; a trailing extra string selects the overload below
     * instead.
     */
    @Override
    public Request prepareGet(long origin, String item, Callback callback) {
        DownloadRequest downloadRequest = requestBuilder.createGet(origin, item, callback);
        Request result;
        try {
            Object resp = null;
            resp = parseJsonOrNull(Analytics.getInstance().execute(downloadRequest));
            if (resp instanceof Request) {
                result = (Request) resp;
            } else {
                JSONObject jsontResp = (JSONObject) resp;
                result = new Request("5", "", jsontResp);
            }
        } catch (IOException e) {
            e.printStackTrace();
            result = new Request("6", networkErrorMessage);
        }
        return result;
    }

    /**
     * Same result mapping as the other get form: code 6, code 7, the server's own code, or code 5
     * with the JSON.
     */
    @Override
    public Request prepareGet(long origin, String item, String txId, Callback callback) {
        DownloadRequest downloadRequest = requestBuilder.createGet(origin, item, txId, callback);
        Request result;
        try {
            Object resp = null;
            resp = parseJsonOrNull(Analytics.getInstance().execute(downloadRequest));
            if (resp instanceof Request) {
                result = (Request) resp;
            } else {
                JSONObject jsontResp = (JSONObject) resp;
                result = new Request("5", "", jsontResp);
            }
        } catch (IOException e) {
            e.printStackTrace();
            result = new Request("6", networkErrorMessage);
        }
        return result;
    }

    /**
     * The reply body is parsed as JSON like every other method here, so whatever the built request
     * asks for, a reply without a JSON object body becomes code 7.
     */
    @Override
    public Request prepareHead(long origin, String item, Callback callback) {
        DownloadRequest downloadRequest = requestBuilder.createHead(origin, item, callback);
        Request result;
        try {
            Object resp = null;
            resp = parseJsonOrNull(Analytics.getInstance().execute(downloadRequest));
            if (resp instanceof Request) {
                result = (Request) resp;
            } else {
                JSONObject jsontResp = (JSONObject) resp;
                result = new Request("5", "", jsontResp);
            }
        } catch (IOException e) {
            e.printStackTrace();
            result = new Request("6", networkErrorMessage);
        }
        return result;
    }

    /**
     * Outcomes traced: a 200 reply with {"id":1} gives code 5 with that JSON, a 500 reply gives 6,
     * a body "oops" gives 7, and {"error_code":"3"} gives code 3 with a null message.
     */
    @Override
    public Request prepareInsert(long origin, String item, Callback callback) {
        DownloadRequest downloadRequest = requestBuilder.createInsert(origin, item, callback);
        Request result;
        try {
            Object resp = null;
            resp = parseJsonOrNull(Analytics.getInstance().execute(downloadRequest));
            if (resp instanceof Request) {
                result = (Request) resp;
            } else {
                JSONObject jsontResp = (JSONObject) resp;
                result = new Request("5", "", jsontResp);
            }
        } catch (IOException e) {
            e.printStackTrace();
            result = new Request("6", networkErrorMessage);
        }
        return result;
    }

    /**
     * Built by requestBuilder.createJoin; an IOException during execute is printed and turned into
     * code 6.
     */
    @Override
    public Request prepareJoin(long origin, String item, Callback callback) {
        DownloadRequest downloadRequest = requestBuilder.createJoin(origin, item, callback);
        Request result;
        try {
            Object resp = null;
            resp = parseJsonOrNull(Analytics.getInstance().execute(downloadRequest));
            if (resp instanceof Request) {
                result = (Request) resp;
            } else {
                JSONObject jsontResp = (JSONObject) resp;
                result = new Request("5", "", jsontResp);
            }
        } catch (IOException e) {
            e.printStackTrace();
            result = new Request("6", networkErrorMessage);
        }
        return result;
    }

    /**
     * Built by requestBuilder.createKick; any exception other than IOException from execute is not
     * caught here.
     */
    @Override
    public Request prepareKick(long origin, String item, Callback callback) {
        DownloadRequest downloadRequest = requestBuilder.createKick(origin, item, callback);
        Request result;
        try {
            Object resp = null;
            resp = parseJsonOrNull(Analytics.getInstance().execute(downloadRequest));
            if (resp instanceof Request) {
                result = (Request) resp;
            } else {
                JSONObject jsontResp = (JSONObject) resp;
                result = new Request("5", "", jsontResp);
            }
        } catch (IOException e) {
            e.printStackTrace();
            result = new Request("6", networkErrorMessage);
        }
        return result;
    }

    /**
     * Built by requestBuilder.createList; like every method here it blocks until the reply has
     * been parsed and wrapped.
     */
    @Override
    public Request prepareList(long origin, String item, Callback callback) {
        DownloadRequest downloadRequest = requestBuilder.createList(origin, item, callback);
        Request result;
        try {
            Object resp = null;
            resp = parseJsonOrNull(Analytics.getInstance().execute(downloadRequest));
            if (resp instanceof Request) {
                result = (Request) resp;
            } else {
                JSONObject jsontResp = (JSONObject) resp;
                result = new Request("5", "", jsontResp);
            }
        } catch (IOException e) {
            e.printStackTrace();
            result = new Request("6", networkErrorMessage);
        }
        return result;
    }
}
