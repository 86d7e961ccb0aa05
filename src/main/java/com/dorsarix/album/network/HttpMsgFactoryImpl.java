/*
 * Turns each endpoint call into a signed DownloadRequest. An endpoint method fills a TreeMap with
 * its parameters, and makeGetMsg or makePostMsg passes the map to encypt, which stamps a
 * timestamp, signs the sorted pairs and returns a query string. The caller's Callback is then
 * attached if one was given. makeMultipartMsg signs through getEncyptSig instead and lays the
 * fields out as multipart form parts. Every builder reads and writes the static encyptTime, so a
 * second call in the same millisecond gets a later timestamp.
 */
package com.dorsarix.album.network;

import android.text.TextUtils;

import com.dorsarix.album.http.Callback;
import com.dorsarix.album.http.DownloadRequest;
import com.dorsarix.album.util.SignUtil;
import com.dorsarix.album.util.LogUtil2;
import com.dorsarix.album.util.Md5Util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.TreeMap;
import java.util.Vector;

class HttpMsgFactoryImpl implements HttpMsgFactory {

	public static final String TAG = "HttpMsgFactory";
	/**
	 * Last timestamp issued by encypt or makeMultipartMsg; both compare against it so that
	 * consecutive requests get different timestamp values.
	 */
	private static long encyptTime = 0;
	
	/**
	 * TreeMap iterates keys in ascending order, so the signed text and the query string always
	 * come out in the same order. Example: the map {user_id=5} at time 1000 becomes keys
	 * timestamp, user_id. The signed text is timestamp1000user_id5 followed by SignUtil.getKey(),
	 * and the result is timestamp=1000&user_id=5&sig= plus the clipped hash. The caller's map
	 * keeps the added timestamp entry afterwards.
	 */
	private static String encypt(TreeMap<String, String> map) {
		long t = System.currentTimeMillis();
		// If this call falls in the same millisecond as the last one, bump it by one: two calls at
		// 1000 yield 1000 and 1001.
		if(t == encyptTime) {
			t = t + 1;
		}
		encyptTime = t;
		
		map.put("timestamp", "" + encyptTime);
		
		StringBuffer sb = new StringBuffer();
		StringBuffer sbResult = new StringBuffer();
		Iterator<String> it = map.keySet().iterator();
		while(it.hasNext())	{
			String key = it.next();
			String value = map.get(key);
			sb.append(key);
			// The hash covers the raw value; only the query text is URL-encoded.
			sb.append(value);
			value = URLEncoder.encode(value);
			sbResult.append(key);
			sbResult.append("=");
			sbResult.append(value);
			sbResult.append("&");
		}
		// The SignUtil key is appended after all pairs and is never placed in the output; only the
		// hash reflects it.
		sb.append(SignUtil.getKey());
		
		String str = new String(sb);
		String md5 = Md5Util.md5(str);
		LogUtil2.debug(TAG, "encypt [after] " + md5);
		// Keeps the 16 characters at indexes 9 through 24 of the hash string as the sig value.
		md5 = md5.substring(9, 25);
		LogUtil2.debug(TAG, "encypt [clip] " + md5);
		
		sbResult.append("sig");
		sbResult.append("=");
		sbResult.append(md5);
		
		return new String(sbResult);
	}
	
	/**
	 * Computes the same clipped hash as encypt but neither adds a timestamp nor builds a query
	 * string. The caller must put timestamp into the map first so that the hash covers it.
	 */
	private static String getEncyptSig(TreeMap<String, String> map) {
		
		StringBuffer sb = new StringBuffer();
		Iterator<String> it = map.keySet().iterator();
		while(it.hasNext())	{
			String key = it.next();
			String value = map.get(key);
			sb.append(key);
			sb.append(value);
		}
		sb.append(SignUtil.getKey());
		
		String str = new String(sb);
		String md5 = Md5Util.md5(str);
		LogUtil2.debug(TAG, "encypt [after] " + md5);
		md5 = md5.substring(9, 25);
		LogUtil2.debug(TAG, "encypt [clip] " + md5);
		
		return md5;
	}
	
	/**
	 * Every parameter, plus timestamp and sig, travels in the URL after a question mark.
	 */
	private static DownloadRequest makeGetMsg(String url, TreeMap<String, String> map) {
		
		String data = encypt(map);
		LogUtil2.debug(TAG, "[makeGetMsg]" + data);
		
		DownloadRequest msg = new DownloadRequest(url + "?" + data);
		msg.setMethod("GET");
		
		return msg;
	}

	/**
	 * Sends the same signed form-encoded text as makeGetMsg, but as the UTF-8 body of a POST. Java
	 * always supports UTF-8, so the catch does not leave the body unset in practice.
	 */
	private static DownloadRequest makePostMsg(String url, TreeMap<String, String> map) {
		
		String data = encypt(map);
		LogUtil2.debug(TAG, "[makePostMsg]" + data);
		
		DownloadRequest msg = new DownloadRequest(url);
		
		try {
			msg.setBody(data.getBytes("UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		msg.setMethod("POST");
		
		return msg;
	}
	
	/**
	 * Order matters here. timestamp is put before the signature so that it is signed, and sig is
	 * put afterwards so that it is sent as an ordinary text field without being hashed. All text
	 * fields form one leading byte part. Each entry of map2 adds three parts: its header, its raw
	 * bytes and a CRLF. A closing boundary ends the body.
	 */
	private static DownloadRequest makeMultipartMsg(String url, TreeMap<String, String> map, TreeMap<String, byte[]> map2, String boundary) {
		
		Vector<Object> multiPart = new Vector<Object>();
				
		long t = System.currentTimeMillis();
		if(t == encyptTime) {
			t = t + 1;
		}
		encyptTime = t;
		
		map.put("timestamp", "" + encyptTime);
		String sig = getEncyptSig(map);
		
		map.put("sig", "" + sig);
		
		Iterator<String> it = map.keySet().iterator();
		Iterator<String> it2 = map2.keySet().iterator();
		
		StringBuffer sb = new StringBuffer();
		while(it.hasNext())	{
			String key = it.next();
			String value = map.get(key);
			
			sb.append("--");
			sb.append(boundary);
			sb.append("\r\n");
			sb.append("Content-Disposition: form-data; name=\"");
			sb.append(key);
			sb.append("\"\r\n\r\n");
			sb.append(value);
			sb.append("\r\n");
			
		}
		
		try {
			byte[] headbytes = sb.toString().getBytes("UTF-8");
			if(headbytes != null && headbytes.length > 0) {
				multiPart.add(headbytes);
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		sb = new StringBuffer();

		while(it2.hasNext())	{
			
			String key = it2.next();
			byte[] value = map2.get(key);
			
			sb.append("--");
			sb.append(boundary);
			sb.append("\r\n");
			sb.append("Content-Disposition: form-data; name=\"");
			sb.append(key);
			// Only the keys reply_sound and record_sound are labelled as amr audio; every other
			// file field gets the image filename and content type.
			if(key.equals("reply_sound") || key.equals("record_sound"))
				sb.append("\";filename=\"adidasrunningportrait.amr\"\r\nContent-Type:aduio/amr\r\n\r\n");
			else
				sb.append("\";filename=\"adidasrunningportrait.png\"\r\nContent-Type:image/jpeg\r\n\r\n");
			try {
				byte[] headbytes = sb.toString().getBytes("UTF-8");
				
				multiPart.add(headbytes);
				
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			multiPart.add(value);
			sb = new StringBuffer();
			sb.append("\r\n");
			try {
				byte[] headbytes = sb.toString().getBytes("UTF-8");
				
				multiPart.add(headbytes);
				
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		
		// The boundary followed by two dashes marks the end, so no parts may be added after this
		// one.
		sb = new StringBuffer();
		sb.append("--");
		sb.append(boundary);
		sb.append("--\r\n");
		
		try {
			byte[] headbytes = sb.toString().getBytes("UTF-8");
			multiPart.add(headbytes);
			
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
			
		DownloadRequest msg = new DownloadRequest(url);
		msg.setBodyParts(multiPart);
		// The boundary given here must match the one written between parts and must not occur
		// inside any field or file content.
		msg.setHeader("Content-Type", "multipart/form-data; boundary=" + boundary);
		msg.setMethod("POST");
		
		return msg;
	
		
	}
	
	/**
	 * loginname, logintype and sexual are always sent; openname, profileimg and youpai_path are
	 * sent only when non-empty.
	 */
	@Override
	public DownloadRequest login(int logintype, String loginname, String openname, String youpaidata, String icon, int sex, Callback hh) {
		
		String url = "http://api.photoapp.example/album/login";
		
		TreeMap<String, String> map = new TreeMap<String, String>();
		map.put("loginname", loginname);
		map.put("logintype", String.valueOf(logintype));
		if(!TextUtils.isEmpty(openname)) 
			map.put("openname", openname);
		map.put("sexual", String.valueOf(sex));
		if(!TextUtils.isEmpty(icon)) 
			map.put("profileimg", icon);
		if(!TextUtils.isEmpty(youpaidata))
			map.put("youpai_path", youpaidata);
		
		DownloadRequest msg = makeGetMsg(url, map);
		
		// The callback is attached only when given, so a null hh leaves the request without one.
		if(hh != null)
			msg.setCallback(hh);
		
		return msg;
	}

	@Override
	public DownloadRequest parentshake(String mobile, int logintype,double latitude, double longitude,
			Callback hh) 
	{
		String url = "http://api.photoapp.example/album/parentshake";
		
		TreeMap<String, String> map = new TreeMap<String, String>();
		// mobile is sent under the user_id key and logintype under user_type.
		if(!TextUtils.isEmpty(mobile)) 
			map.put("user_id", mobile);
		map.put("user_type", String.valueOf(logintype));
		// A coordinate of exactly 0 is treated as absent and left out.
		if(latitude != 0) 
			map.put("latitude", String.valueOf(latitude));
		if(longitude != 0) 
			map.put("longitude", String.valueOf(longitude));
		
		DownloadRequest msg = makeGetMsg(url, map);
		
		if(hh != null)
			msg.setCallback(hh);
		
		return msg;
	}
	
	@Override
	public DownloadRequest parentbind(String user_id,int user_type, String target_user_id,int target_user_type, Callback hh) 
	{
		String url = "http://api.photoapp.example/album/parentbind";
		
		TreeMap<String, String> map = new TreeMap<String, String>();
		map.put("user_id", user_id);
		map.put("user_type", String.valueOf(user_type));
		map.put("target_user_id", target_user_id);
		map.put("target_user_type", String.valueOf(target_user_type));
		
		DownloadRequest msg = makeGetMsg(url, map);
		
		if(hh != null)
			msg.setCallback(hh);
		
		return msg;
	}

	@Override
	public DownloadRequest feedback(long user_id,String content, Callback hh) 
			{
		
		String url = "http://api.photoapp.example/album/feedback";
		
		TreeMap<String, String> map = new TreeMap<String, String>();
		// user_id is sent only when positive, so an id of 0 sends feedback without a user.
		if(user_id > 0) {
			map.put("user_id", String.valueOf(user_id));
		}
		map.put("content", content);
		
		DownloadRequest msg = makeGetMsg(url, map);
		
		if(hh != null)
			msg.setCallback(hh);
		
		return msg;
	}

	@Override
	public DownloadRequest sendpush(long user_id,int push_type, String push_target, String push_content, int upload_count, Callback hh) {
		String url = "http://api.photoapp.example/album/sendpush";
		
		TreeMap<String, String> map = new TreeMap<String, String>();
		if(user_id > 0) {
			map.put("user_id", String.valueOf(user_id));
		}
		map.put("push_type", String.valueOf(push_type));
		// push_target is sent under the key alert.
		if(!TextUtils.isEmpty(push_target)) {
			map.put("alert", push_target);
		}
		if(!TextUtils.isEmpty(push_content)) {
			map.put("push_content", push_content);
		}
		// upload_count is omitted when it is 0 or negative.
		if(upload_count > 0) {
			map.put("upload_count", String.valueOf(upload_count));
		}
		
		DownloadRequest msg = makeGetMsg(url, map);
				
		if(hh != null)
			msg.setCallback(hh);
		
		return msg;
	}

	@Override
	public DownloadRequest getpush(long user_id, Callback hh) {
		
		String url = "http://api.photoapp.example/album/getpush";
		
		TreeMap<String, String> map = new TreeMap<String, String>();
		map.put("user_id", String.valueOf(user_id));
		
		DownloadRequest msg = makeGetMsg(url, map);
				
		if(hh != null)
			msg.setCallback(hh);
		
		return msg;
	}

	@Override
	public DownloadRequest parent(int logintype, String loginname, Callback hh) {
		String url = "http://api.photoapp.example/album/parent";
		
		TreeMap<String, String> map = new TreeMap<String, String>();
		// loginname goes under user_id, the same key parentshake uses.
		map.put("user_id", loginname);
		map.put("user_type", String.valueOf(logintype));
		
		DownloadRequest msg = makeGetMsg(url, map);
						
		if(hh != null)
			msg.setCallback(hh);
		
		return msg;
	}

	@Override
	public DownloadRequest update(Callback hh) {
		String url = "http://api.photoapp.example/album/update";
		
		// With no parameters, the request carries only timestamp and sig.
		TreeMap<String, String> map = new TreeMap<String, String>();
		
		DownloadRequest msg = makeGetMsg(url, map);
								
		if(hh != null)
			msg.setCallback(hh);
		
		return msg;
	}

	@Override
	public DownloadRequest register(String phone, String password, int sex, String youpaidata, Callback hh) {

		String url = "http://api.photoapp.example/album/register";
		
		TreeMap<String, String> map = new TreeMap<String, String>();
		map.put("mobile", phone);
		map.put("password", password);
		map.put("sexual", String.valueOf(sex));
		// youpai_path is optional here, unlike in the mobile login, which always puts it.
		if(!TextUtils.isEmpty(youpaidata))
			map.put("youpai_path", youpaidata);
		DownloadRequest msg = makeGetMsg(url, map);
								
		if(hh != null)
			msg.setCallback(hh);
		
		return msg;
	}

	@Override
	public DownloadRequest login(String phone, String password, String youpaidata, Callback hh) {

		String url = "http://api.photoapp.example/album/login";
		
		TreeMap<String, String> map = new TreeMap<String, String>();
		map.put("mobile", phone);
		map.put("password", password);
		map.put("youpai_path", youpaidata);
		DownloadRequest msg = makeGetMsg(url, map);
								
		if(hh != null)
			msg.setCallback(hh);
		
		return msg;
	}

	@Override
	public DownloadRequest fmyinvite(long myuserid, String uid,Callback hh) {
		

		String url = "http://api.photoapp.example/album/fmyinvite";
		
		TreeMap<String, String> map = new TreeMap<String, String>();
		map.put("user_id", String.valueOf(myuserid));
		// The second argument is sent as invite_phone.
		map.put("invite_phone", uid);
		DownloadRequest msg = makeGetMsg(url, map);
								
		if(hh != null)
			msg.setCallback(hh);
		
		return msg;	}

	@Override
	public DownloadRequest parentinfo(long userid, Callback hh) {
		String url = "http://api.photoapp.example/album/parentinfo";
		
		TreeMap<String, String> map = new TreeMap<String, String>();
		map.put("user_id", String.valueOf(userid));
		DownloadRequest msg = makeGetMsg(url, map);
								
		if(hh != null)
			msg.setCallback(hh);
		
		return msg;
	}

	@Override
	public DownloadRequest sendinvite(long userid, String target_phone, Callback hh) {
		
		String url = "http://api.photoapp.example/album/sendinvite";
		
		TreeMap<String, String> map = new TreeMap<String, String>();
		map.put("user_id", String.valueOf(userid));
		map.put("invite_phone", target_phone);
		DownloadRequest msg = makeGetMsg(url, map);
								
		if(hh != null)
			msg.setCallback(hh);
		
		return msg;	
	}

	@Override
	public DownloadRequest userinfo(long userid, Callback hh) {
		String url = "http://api.photoapp.example/album/userinfo";
		
		TreeMap<String, String> map = new TreeMap<String, String>();
		map.put("user_id", String.valueOf(userid));
		DownloadRequest msg = makeGetMsg(url, map);
								
		if(hh != null)
			msg.setCallback(hh);
		
		return msg;		
	}

	@Override
	public DownloadRequest storymusic(Callback hh) {
		String url = "http://api.photoapp.example/album/storymusic";
		
		TreeMap<String, String> map = new TreeMap<String, String>();
		// As with update, the map is empty, so only timestamp and sig are sent.
		DownloadRequest msg = makeGetMsg(url, map);
								
		if(hh != null)
			msg.setCallback(hh);
		
		return msg;
	}
}
