/*
 * Supplies the QQ-specific steps of a login flow run by OAuthActivity: the authorize and redirect
 * URLs, result parsing and openid lookup are all delegated to a QZone object built in onCreate.
 * After authorization, getUserInfo calls the get_user_info endpoint with the access token and
 * openid, reads the JSON reply, and packs avatar, nickname, openid and a gender code into a Bundle
 * inside a NetworkResult. Every failure falls through to one fixed error result. Two helpers
 * return the first non-loopback local address, and format turns a Bundle into a query string.
 */
package com.dorsarix.album.activity;

import android.os.Bundle;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.im20.open.AuthorizeInfo;
import com.im20.open.Parameters;
import com.im20.open.QZone;
import com.im20.open.Utility;
import com.dorsarix.album.R;
import com.dorsarix.album.network.NetworkResult;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Enumeration;
import java.util.zip.GZIPInputStream;

public class QZoneOAuthActivity extends OAuthActivity
{

	private static final String CLIENT_ID = "YOUR_QQ_APP_ID";
	private static final String REDIRECT_URI = "tencentauth://auth.qq.com";
	private static final String URL_OAUTH2_ACCESS_AUTHORIZE = "https://openmobile.qq.com/oauth2.0/m_authorize";

	private QZone qzone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Clearing all cookies before the authorize page loads means no earlier session in the web
		// view is reused, so the user signs in afresh.
		CookieSyncManager.createInstance(this);
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.removeAllCookie();
		// qzone is assigned before super.onCreate runs, so any of the overrides below that the
		// superclass calls during its setup, such as getUrl, already finds it set.
		qzone = new QZone(CLIENT_ID, REDIRECT_URI);
		super.onCreate(savedInstanceState);
		((TextView) findViewById(R.id.title)).setText("QQ登录");
	}

	
	/**
	 * Walks every interface and every address on it, returning the first address that is not
	 * loopback in enumeration order; with none found, or on SocketException, the result is the
	 * empty string.
	 */
	@SuppressWarnings("finally")
	private String getIp() {
		String authkey = "";
		try {
			for (Enumeration<NetworkInterface> en = NetworkInterface
					.getNetworkInterfaces(); en.hasMoreElements();) {
				NetworkInterface intf = en.nextElement();
				for (Enumeration<InetAddress> enumIpAddr = intf
						.getInetAddresses(); enumIpAddr.hasMoreElements();) {
					InetAddress inetAddress = enumIpAddr.nextElement();
					if (!inetAddress.isLoopbackAddress()) {
						authkey = inetAddress.getHostAddress().toString();
						return authkey;
					}
				}
			}
		} catch (SocketException ex) {
			authkey = "";
		}finally{
			return authkey;
		}
	}
	
	/**
	 * Constant codes reported for this provider; nothing in this class varies them.
	 */
	@Override
	public int getOpenPlatformType() {
		return 2;
	}
	@Override
	public int getLoginType() {
		return 2;
	}
	@Override
	public String getUrl() {
		return qzone.getAuthorizeUrl();
	}
	@Override
	public String getRedirectUrl() {
		return qzone.getRedirectUrl();
	}

	@Override
	protected AuthorizeInfo parseResult(String url){
		return qzone.parseAuthorizeInfo(url);
	}
	
	@Override
	protected String getOpenid(String accessToken) {
		return qzone.getOpenid(accessToken);
	}
	
	@Override
	public NetworkResult getUserInfo(AuthorizeInfo authorizeInfo) {
		String url = "https://graph.qq.com/user/get_user_info";
		// An openid already carried by the authorization result is used as is; only a null or
		// empty one triggers a separate lookup with the access token.
		String openid = authorizeInfo.getOpenid();
		if (openid == null || openid.equals("")) {
			openid = getOpenid(authorizeInfo.getAccessToken());
		}
		
		// If that lookup also yields null, no request is sent and the fixed error result is
		// returned.
		if (openid != null) {
			Parameters finalParams = new Parameters();
			finalParams.addParameter("oauth_consumer_key", CLIENT_ID);
			finalParams.addParameter("access_token", authorizeInfo.getAccessToken());
			finalParams.addParameter("openid", openid);
			finalParams.addParameter("format", "json");
			
			// The four parameters are appended as the query string produced by Utility.encodeUrl.
			url += "?" + Utility.encodeUrl(finalParams);
			try {
				HttpURLConnection connection = (HttpURLConnection)new URL(url).openConnection();
				if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
					int tmp;
					InputStream inputStream = connection.getInputStream();
					ByteArrayOutputStream output = new ByteArrayOutputStream();
					String encoding = connection.getRequestProperty("Content-Encoding");
					if (encoding != null && encoding.toLowerCase().indexOf("gzip") > -1) {
						inputStream = new GZIPInputStream(inputStream);
					}
					// The body is copied 512 bytes at a time into memory and decoded with the
					// platform default charset before JSON parsing.
					byte[] sBuffer = new byte[512];
					while ( (tmp = inputStream.read(sBuffer)) != -1) {
						output.write(sBuffer, 0, tmp);
					}
					final JSONObject jsonObj = JSONObject.parseObject(new String(output.toByteArray()));
					
					// Only a reply with ret present and equal to 0 counts as success; any other
					// reply falls to the error result even on HTTP 200.
					if (jsonObj.containsKey("ret") && jsonObj.getIntValue("ret") == 0) {
						Bundle bundle = new Bundle();
						if (jsonObj.containsKey("figureurl_2")) {
							bundle.putString("profileimg", jsonObj.getString("figureurl_2"));
						}
						if (jsonObj.containsKey("nickname")) {
							bundle.putString("openname",jsonObj.getString("nickname"));
						}
						bundle.putString("loginname", openid);
						// sexual starts at 1; a gender containing 女 keeps 1, one containing 男 sets
						// 2, and an absent or other value keeps 1, so "男" gives 2 and "" gives 1.
						int sexual = 1;
						if (jsonObj.containsKey("gender")) {
							String gender = jsonObj.getString("gender");
							if (gender.indexOf("女") != -1) {
								sexual = 1;
							} else if (gender.indexOf("男") != -1) {
								sexual = 2;
							}
						}
						bundle.putInt("sexual", sexual);
						return new NetworkResult("5", "", bundle);
					}
				}
			} catch (Throwable t) {
				// Network, stream and parse errors are only logged; the method then returns the
				// error result below.
				t.printStackTrace();
			}
		}
		// Reached on every failure path: no openid, non-OK status, nonzero ret or a thrown error.
		return new NetworkResult("6", "网断了，和宝贝玩一会儿再来");
	}

	
	/**
	 * Joins String and String[] entries as key=value pairs separated by &, URL-encoding each part
	 * and skipping other value types; a null bundle gives the empty string. Example: an array {a,
	 * b} under key k becomes k=a%2Cb, because each later element is encoded together with its
	 * leading comma.
	 */
	private String format(Bundle parameters) {
		if (parameters != null) {
			StringBuilder sb = new StringBuilder();
			// first suppresses a leading &; only an entry actually written clears it, so skipped
			// entries add no separator.
			boolean first = true;
			for(String key : parameters.keySet()) {
				Object val = parameters.get(key);
				if(!(val instanceof String) && !(val instanceof String[])) {
					continue;
				}
				if(val instanceof String[]) {
					if(first) {
						first = false;
					} else {
						sb.append("&");
					}		
					sb.append(URLEncoder.encode(key) + "=");
					String[] params = parameters.getStringArray(key);
					for(int j = 0; j < params.length; j++) {
						if(j == 0) {
							sb.append(URLEncoder.encode(params[j]));
						} else {
							sb.append(URLEncoder.encode("," + params[j]));
						}
					}
				} else {
					if(first) {
						first = false;
					} else {
						sb.append("&");
					}		
					sb.append(URLEncoder.encode(key) + "="  + URLEncoder.encode(parameters.getString(key)));
				}
			}
			return sb.toString();
		}
		return "";
	}



	/**
	 * Same search as getIp: the first non-loopback address in interface order, or the empty string
	 * when none exists or enumeration throws SocketException.
	 */
	public String getLocalIpAddress() {
		String ip = "";
		try {
			for (Enumeration<NetworkInterface> en = NetworkInterface
					.getNetworkInterfaces(); en.hasMoreElements();) {
				NetworkInterface intf = en.nextElement();
				for (Enumeration<InetAddress> enumIpAddr = intf
						.getInetAddresses(); enumIpAddr.hasMoreElements();) {
					InetAddress inetAddress = enumIpAddr.nextElement();
					if (!inetAddress.isLoopbackAddress()) {
						ip = inetAddress.getHostAddress().toString();
						return ip;
					}
				}
			}
		} catch (SocketException ex) {
		}
		return ip;
	}
}
