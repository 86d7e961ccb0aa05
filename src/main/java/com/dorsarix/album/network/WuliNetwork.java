/*
 * Runs the app's server calls one at a time and turns every reply into a uniform NetworkResult.
 * Each public operation asks HttpMsgFactoryImpl to build a DownloadRequest, runs it through
 * Analytics.getInstance().execute, and passes the reply to handleErrorResponse. That helper yields
 * either an error NetworkResult or the parsed JSONObject, which the operation wraps with code "5".
 * A single shared instance owns the HttpCommunicator, which is built and started in the private
 * constructor. The constants name request parameters, endpoints and fixed values that callers and
 * the factory share.
 */
package com.dorsarix.album.network;

import com.alibaba.fastjson.JSONObject;
import com.dorsarix.album.dataparser.DataParser;
import com.dorsarix.album.http.HttpCommunicator;
import com.dorsarix.album.http.Callback;
import com.dorsarix.album.http.DownloadRequest;
import com.dorsarix.album.http.Analytics;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Hashtable;

/**
 * Every operation blocks until its request finishes and always assigns a result, unless an
 * unchecked exception escapes.
 */
public class WuliNetwork implements Network {

	public static String TAG = "WuliNetwork";
	
	/**
	 * Charset for decoding response bytes; if decoding throws, handleErrorResponse returns code
	 * "7".
	 */
	public static final String ENCODE = "UTF-8";

	public static final String LANGUAGE = "zh";
	public static final String PLATFORM = "Android";
	public static final String PROTOCOL_VERSION = "1";

	/**并发请求线程池最大线程数**/
	public static final int MAX_HTTP_THREAD = 3;

	/**并发请求线程池最大请求数**/
	public static final int MAX_HTTP_QUEUE = 4;

	/**
	 * These two messages are always paired with codes "6" and "7" in this class.
	 */
	public static final String NETWORK_ERROR_MSG = "网断了，和宝贝玩一会儿再来";
	public static final String SERVER_ERROR_MSG = "服务器错误!";

	public static final String SERVER = "http://www.service.example/album/";

	/**
	 * Endpoint names, one per request operation below.
	 */
	public static final String URL_USERINFO = "userinfo";

	public static final String URL_REGISTER = "register";

	public static final String URL_LOGIN = "login";

	public static final String URL_STORYMUSIC = "storymusic";

	public static final String URL_FMYINVITE = "fmyinvite";

	public static final String URL_PARENT = "parent";

	public static final String URL_PARENTINFO = "parentinfo";

	public static final String URL_SENDINVITE = "sendinvite";

	public static final String URL_UPDATE = "update";
	
	public static final String URL_GETPUSH = "getpush";
	
	public static final String URL_SENDPUSH = "sendpush";
	
	public static final String URL_FEEDBAC = "feedback";
	
	public static final String URL_PARENTBIND = "parentbind";
	
	public static final String URL_PARENTSHAKE = "parentshake";
	
	/**
	 * Request and response key names; of these, this class itself reads only PARAM_ERROR_CODE and
	 * PARAM_ERROR_MSG, in every reply.
	 */
	public static final String PARAM_CONTENT = "content";
	public static final String PARAM_AGENT = "agent";
	public static final String PARAM_USER_ID = "user_id";
	public static final String PARAM_VENDOR = "vendor";
	public static final String PARAM_PLATFORM = "platform";
	public static final String PARAM_VERSION = "version";
	public static final String PARAM_SCREENSIZE = "screensize";
	public static final String PARAM_MOBILE = "mobile";
	public static final String PARAM_PASSWORD = "password";
	public static final String PARAM_LAT = "lat";
	public static final String PARAM_LON = "lon";
	public static final String PARAM_ERROR_CODE ="error_code";
	public static final String PARAM_ERROR_MSG ="error_msg";

	public static final String PARAM_TIMESTAMP ="timestamp";
	public static final String PARAM_LID ="lid";
	public static final String PARAM_INVITE_PHONE = "invite_phone";


	public static final String PARAM_PROTOCOL_VERSION ="protocol-version";
	public static final String PARAM_REQUEST ="request";

	public static final String PARAM_IMEI ="imei";
	public static final String PARAM_SIG ="sig";
	public static final String PARAM_CHANNEL ="channel";
	
	public static final String PARAM_SEXUAL ="sexual";
	
	public static final String PARAM_YOUPAI_PATH ="youpai_path";
	
	public static final String PARAM_RECORD_SOUND ="record_sound";
	 
	public static final String PARAM_OPENNAME ="openname";
	
	public static final String PARAM_LOGINNAME ="loginname";
	
	public static final String PARAM_PROFILEIMG ="profileimg";
	
	public static final String PARAM_REPLY_SOUND ="reply_sound";
	
	public static final String PARAM_LOGINTYPE ="logintype";
	
	public static final String PARAM_USER_TYPE ="user_type";
	
	public static final String PARAM_TARGET_USER_TYPE ="target_user_type";
	
	public static final String PARAM_TARGET_USER_ID ="target_user_id";

	public static final String PARAM_LANGUAGE ="language";
	
	public static final String PARAM_IMSI ="imsi";
	public static final String PARAM_LATITUDE ="latitude";
	public static final String PARAM_LONGITUDE ="longitude";
	public static final String PARAM_ENCODING ="encoding";
	public static final String PARAM_ENCRYPTCODE ="encryptcode";
	public static final String PARAM_ENCRYPTTIME ="encrypttime";
	public static final String PARAM_PUSH_UPLOAD_COUNT = "upload_count";
	public static final String PARAM_PUSH_TYPE = "push_type";
	public static final String PARAM_PUSH_ALERT = "alert";
	public static final String PARAM_PUSH_CONTENT = "push_content";
	
	/**
	 * Values for the logintype argument of the third-party login and parent calls, and for the
	 * push_type argument of sendpush.
	 */
	public static final int VALUE_LOGINTYPE_WEIBO = 1;
	public static final int VALUE_LOGINTYPE_QQ = 2;
	public static final int VALUE_SEND_PUSH_TYPE_UPLOAD = 1;
	public static final int VALUE_SEND_PUSH_TYPE_BIND = 2;
	public static final int VALUE_SEND_PUSH_TYPE_DELETE = 3;
	
	/**
	 * Feedback keys are spelled with an underscore, unlike PARAM_LOGINNAME and PARAM_LOGINTYPE, so
	 * the two sets are not interchangeable.
	 */
	public static final String PARAM_FEEDBACK_LOGINNAME = "login_name";
	public static final String PARAM_FEEDBACK_LOGINTYPE = "login_type";
	
	/**
	 * Created once in the constructor, and returned to callers by getHttpCommunicator.
	 */
	private HttpCommunicator mHttpCommunicator;
	private HttpMsgFactoryImpl mHttpMsgFactory;
	/**
	 * Filled lazily by getInstance; there is no other way to obtain an instance.
	 */
	private static WuliNetwork _instance;

	/**
	 * The first call constructs the instance, which also starts the communicator; later calls
	 * return that same object.
	 */
	public static WuliNetwork getInstance() {
		if (_instance == null) {
			_instance = new WuliNetwork();
		}
		return _instance;
	}

	/**
	 * The communicator is created and started before the message factory exists, so it is running
	 * before any request can be built.
	 */
	private WuliNetwork() {
		mHttpCommunicator = new HttpCommunicator(MAX_HTTP_THREAD,
				MAX_HTTP_QUEUE, new WuliGeneralRequestHeaders());// 最大请求线程数,线程池
		mHttpCommunicator.start();
		mHttpMsgFactory = new HttpMsgFactoryImpl();
	}

	public HttpCommunicator getHttpCommunicator() {
		return mHttpCommunicator;
	}
	
	/**
	 * Returns either a NetworkResult describing a failure, or the parsed JSONObject on success,
	 * never null. Callers tell the two apart with instanceof.
	 */
	private Object handleErrorResponse(DownloadRequest response) {
		// 服务器响应
		if (response != null && response.getStatusCode() == 200) {
			byte[] resData = response.getData();
			JSONObject data = null;
			String jsonStr = null;
			try {
				// Decoding is split from parsing so an encoding failure can return "7" before JSON
				// is attempted.
				jsonStr = new String(resData, ENCODE);
			} catch (UnsupportedEncodingException e1) {
				// 服务器错误
				return new NetworkResult("7", SERVER_ERROR_MSG);
			}
			try {
				// A body that parses to no object gives code "7".
				data = JSONObject.parseObject(jsonStr);
				if (data == null) {
					// 服务器错误
					return new NetworkResult("7", SERVER_ERROR_MSG);
				} else if (data.containsKey(WuliNetwork.PARAM_ERROR_CODE)) {
					// If the error_code value is JSON null, trim throws, the catch below takes it,
					// and the result becomes "7".
					String error_code = data.getString(
							WuliNetwork.PARAM_ERROR_CODE).trim();
					String error_msg = null;
					// error_msg is optional; when the key is absent the result carries a null
					// message.
					if (data.containsKey(WuliNetwork.PARAM_ERROR_MSG)) {
						error_msg = data.getString(
								WuliNetwork.PARAM_ERROR_MSG).trim();
					}
					return new NetworkResult(error_code, error_msg);
				} else {
					// Only a parsed object without error_code reaches the caller as data.
					return data;
				}
			} catch (Exception e) {
				// 服务器错误
				return new NetworkResult("7", SERVER_ERROR_MSG);
			}
		} else {
			// 网断了
			return new NetworkResult("6", NETWORK_ERROR_MSG);
		}
	}

	@Override
	public NetworkResult login(int logintype,String loginname, String openname,
			String youpai_path, String profileimg, int sexual, Callback handle) {
		NetworkResult result = null;

			DownloadRequest msg = mHttpMsgFactory.login(logintype,loginname,youpai_path,openname,profileimg,sexual,
					handle);
			try {
				// The request runs through Analytics, not through mHttpCommunicator directly; an
				// IOException here becomes code "6".
				DownloadRequest response = Analytics.getInstance().execute(msg);
				Object obj = handleErrorResponse(response);
				// handleErrorResponse returns only NetworkResult or JSONObject, so the cast in the
				// else branch matches what it returns.
				if (obj instanceof NetworkResult) {
					result = (NetworkResult) obj;
				} else {
					JSONObject data = (JSONObject) obj;
					// Success is wrapped as code "5" with an empty message and the raw JSON as
					// payload.
					result = new NetworkResult("5", "", data);	
				}
			} catch (IOException e) {
				e.printStackTrace();
				// 网断了
				result = new NetworkResult("6", NETWORK_ERROR_MSG);
			}
		
		return result;
	}

	@Override
	public NetworkResult parentshake(String user_id, int user_type,
			double lat, double lon, Callback handle) {
		NetworkResult result = null;

		DownloadRequest msg = mHttpMsgFactory.parentshake(user_id, user_type,lat,lon,handle);
			try {
				DownloadRequest response = Analytics.getInstance().execute(msg);
				Object obj = handleErrorResponse(response);
				if (obj instanceof NetworkResult) {
					result = (NetworkResult) obj;
				} else {
					JSONObject data = (JSONObject) obj;
					result = new NetworkResult("5", "", data);	
				}
			} catch (IOException e) {
				e.printStackTrace();
				// 网断了
				result = new NetworkResult("6", NETWORK_ERROR_MSG);
			}
		
		return result;
	}

	@Override
	public NetworkResult parentbind(String user_id, int user_type,
			String target_user_id, int target_user_type, Callback handle) {
		NetworkResult result = null;

		DownloadRequest msg = mHttpMsgFactory.parentbind(user_id, user_type,target_user_id,target_user_type,handle);
			try {
				DownloadRequest response = Analytics.getInstance().execute(msg);
				Object obj = handleErrorResponse(response);
				if (obj instanceof NetworkResult) {
					result = (NetworkResult) obj;
				} else {
					JSONObject data = (JSONObject) obj;
					result = new NetworkResult("5", "", data);	
				}
			} catch (IOException e) {
				e.printStackTrace();
				// 网断了
				result = new NetworkResult("6", NETWORK_ERROR_MSG);
			}
		
		return result;
	}

	@Override
	public NetworkResult feedback(long user_id, String content,
			Callback handle) {
		NetworkResult result = null;

		DownloadRequest msg = mHttpMsgFactory.feedback(user_id, content,handle);
			try {
				DownloadRequest response = Analytics.getInstance().execute(msg);
				Object obj = handleErrorResponse(response);
				if (obj instanceof NetworkResult) {
					result = (NetworkResult) obj;
				} else {
					JSONObject data = (JSONObject) obj;
					result = new NetworkResult("5", "", data);	
				}
			} catch (IOException e) {
				e.printStackTrace();
				// 网断了
				result = new NetworkResult("6", NETWORK_ERROR_MSG);
			}
		
		return result;
	}
	
	@Override
	public NetworkResult sendpush(long user_id, int push_type,String alert,
			String push_content, int upload_count, Callback handle) {
		NetworkResult result = null;

		DownloadRequest msg = mHttpMsgFactory.sendpush(user_id, push_type, alert, push_content, upload_count, handle);
			try {
				DownloadRequest response = Analytics.getInstance().execute(msg);
				Object obj = handleErrorResponse(response);
				if (obj instanceof NetworkResult) {
					result = (NetworkResult) obj;
				} else {
					JSONObject data = (JSONObject) obj;
					result = new NetworkResult("5", "", data);	
				}
			} catch (IOException e) {
				e.printStackTrace();
				// 网断了
				result = new NetworkResult("6", NETWORK_ERROR_MSG);
			}
		
		return result;
	}
	

	@Override
	public NetworkResult getpush(long user_id, Callback handle) {
		NetworkResult result = null;

		DownloadRequest msg = mHttpMsgFactory.getpush(user_id, handle);
			try {
				DownloadRequest response = Analytics.getInstance().execute(msg);
				Object obj = handleErrorResponse(response);
				if (obj instanceof NetworkResult) {
					result = (NetworkResult) obj;
				} else {
					JSONObject data = (JSONObject) obj;
					result = new NetworkResult("5", "", data);	
				}
			} catch (IOException e) {
				e.printStackTrace();
				// 网断了
				result = new NetworkResult("6", NETWORK_ERROR_MSG);
			}
		
		return result;
	}
	
	@Override
	public NetworkResult parent(int logintype,String loginname,
			Callback handle) {
		NetworkResult result = null;

		DownloadRequest msg = mHttpMsgFactory.parent(logintype,loginname, handle);
			try {
				DownloadRequest response = Analytics.getInstance().execute(msg);
				Object obj = handleErrorResponse(response);
				if (obj instanceof NetworkResult) {
					result = (NetworkResult) obj;
				} else {
					JSONObject data = (JSONObject) obj;
					result = new NetworkResult("5", "", data);	
				}
			} catch (IOException e) {
				e.printStackTrace();
				// 网断了
				result = new NetworkResult("6", NETWORK_ERROR_MSG);
			}
		
		return result;
	}

	@Override
	public NetworkResult update(final Callback handle) {
		NetworkResult result = null;

		DownloadRequest msg = mHttpMsgFactory.update(handle);
			try {
				DownloadRequest response = Analytics.getInstance().execute(msg);
				Object obj = handleErrorResponse(response);
				if (obj instanceof NetworkResult) {
					result = (NetworkResult) obj;
				} else {
					JSONObject data = (JSONObject) obj;
					// parserUpdateInfo receives the JSONObject from handleErrorResponse, so it is
					// not null on this branch.
					Hashtable<String, Object> paramsMap = DataParser
							.parserUpdateInfo(data);
					result = new NetworkResult("5", "", paramsMap);	
				}
			} catch (IOException e) {
				e.printStackTrace();
				// 网断了
				result = new NetworkResult("6", NETWORK_ERROR_MSG);
			}
		
		return result;
	}

	@Override
	public NetworkResult register(String mobile, String password, int sexual,
			String youpaipath, Callback handle) {
		NetworkResult result = null;

			DownloadRequest msg = mHttpMsgFactory.register(mobile, password,sexual, youpaipath, handle);
			try {
				DownloadRequest response = Analytics.getInstance().execute(msg);
				Object obj = handleErrorResponse(response);
				if (obj instanceof NetworkResult) {
					result = (NetworkResult) obj;
				} else {
					JSONObject data = (JSONObject) obj;
					result = new NetworkResult("5", "", data);	
				}
			} catch (IOException e) {
				e.printStackTrace();
				// 网断了
				result = new NetworkResult("6", NETWORK_ERROR_MSG);
			}
		
		return result;
	}

	@Override
	public NetworkResult login(String mobile, String password,
			String youpaipath, Callback handle) {
		NetworkResult result = null;

			DownloadRequest msg = mHttpMsgFactory.login(mobile, password,youpaipath, handle);
			try {
				DownloadRequest response = Analytics.getInstance().execute(msg);
				Object obj = handleErrorResponse(response);
				if (obj instanceof NetworkResult) {
					result = (NetworkResult) obj;
				} else {
					JSONObject data = (JSONObject) obj;
					result = new NetworkResult("5", "", data);	
				}
			} catch (IOException e) {
				e.printStackTrace();
				// 网断了
				result = new NetworkResult("6", NETWORK_ERROR_MSG);
			}
		
		return result;
	}

	@Override
	public NetworkResult fmyinvite(long user_id, String invite_phone,
			Callback handle) {
		NetworkResult result = null;

		DownloadRequest msg = mHttpMsgFactory.fmyinvite(user_id, invite_phone,handle);
			try {
				DownloadRequest response = Analytics.getInstance().execute(msg);
				Object obj = handleErrorResponse(response);
				if (obj instanceof NetworkResult) {
					result = (NetworkResult) obj;
				} else {
					JSONObject data = (JSONObject) obj;
					result = new NetworkResult("5", "", data);	
				}
			} catch (IOException e) {
				e.printStackTrace();
				// 网断了
				result = new NetworkResult("6", NETWORK_ERROR_MSG);
			}
		
		return result;
	}

	@Override
	public NetworkResult parentinfo(long user_id, Callback handle) {
		NetworkResult result = null;

		DownloadRequest msg = mHttpMsgFactory.parentinfo(user_id,handle);
			try {
				DownloadRequest response = Analytics.getInstance().execute(msg);
				Object obj = handleErrorResponse(response);
				if (obj instanceof NetworkResult) {
					result = (NetworkResult) obj;
				} else {
					JSONObject data = (JSONObject) obj;
					result = new NetworkResult("5", "", data);	
				}
			} catch (IOException e) {
				e.printStackTrace();
				// 网断了
				result = new NetworkResult("6", NETWORK_ERROR_MSG);
			}
		
		return result;
	}

	@Override
	public NetworkResult sendinvite(long user_id, String invite_phone,
			Callback handle) {
		NetworkResult result = null;

		DownloadRequest msg = mHttpMsgFactory.sendinvite(user_id, invite_phone,handle);
			try {
				DownloadRequest response = Analytics.getInstance().execute(msg);
				Object obj = handleErrorResponse(response);
				if (obj instanceof NetworkResult) {
					result = (NetworkResult) obj;
				} else {
					JSONObject data = (JSONObject) obj;
					result = new NetworkResult("5", "", data);	
				}
			} catch (IOException e) {
				e.printStackTrace();
				// 网断了
				result = new NetworkResult("6", NETWORK_ERROR_MSG);
			}
		
		return result;
	}

	@Override
	public NetworkResult userinfo(long user_id, Callback handle) {
		NetworkResult result = null;

		DownloadRequest msg = mHttpMsgFactory.userinfo(user_id, handle);
			try {
				DownloadRequest response = Analytics.getInstance().execute(msg);
				Object obj = handleErrorResponse(response);
				if (obj instanceof NetworkResult) {
					result = (NetworkResult) obj;
				} else {
					JSONObject data = (JSONObject) obj;
					result = new NetworkResult("5", "", data);	
				}
			} catch (IOException e) {
				e.printStackTrace();
				// 网断了
				result = new NetworkResult("6", NETWORK_ERROR_MSG);
			}
		
		return result;
	}

	@Override
	public NetworkResult storymusic(Callback handle) {
		NetworkResult result = null;

		DownloadRequest msg = mHttpMsgFactory.storymusic(handle);
			try {
				DownloadRequest response = Analytics.getInstance().execute(msg);
				Object obj = handleErrorResponse(response);
				if (obj instanceof NetworkResult) {
					result = (NetworkResult) obj;
				} else {
					JSONObject data = (JSONObject) obj;
					result = new NetworkResult("5", "", data);	
				}
			} catch (IOException e) {
				e.printStackTrace();
				// 网断了
				result = new NetworkResult("6", NETWORK_ERROR_MSG);
			}
		
		return result;
	}

}
