/*
 * Turns fastjson objects from server responses into album beans. Each subclass implements parser
 * for one bean type, and factory maps an integer type code to a fresh subclass instance. The
 * static helpers unwrap a response envelope, hand the nested objects to the parser that factory
 * returns, and collect the results in a Hashtable under the same key names the JSON used. Parsers
 * for nested data call factory themselves, so day items reach area items and area items reach
 * photo records. No state is kept between calls.
 */
package com.dorsarix.album.dataparser;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.dorsarix.album.bean.MessageBean;
import com.dorsarix.album.bean.Music;
import com.dorsarix.album.bean.User;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public abstract class DataParser {
    public static final String CONTENT = "content";
    public static final String MUSICLIST = "musicList";
    public static final String USER = "user";
    public static final String PARENT = "parent";
	public static final String USERS = "users";
	public static final String MESSAGES = "messages";

	public static final int PARSER_TYPE_RECORD = 0;
	public static final int PARSER_TYPE_USER = 1;
	public static final int PARSER_TYPE_BOUNDUSER = 2;
	public static final int PARSER_TYPE_USERDAY = 3;
	public static final int PARSER_TYPE_USERAREA = 4;
	public static final int PARSER_TYPE_MESSAGE = 5;
	public static final int PARSER_TYPE_MUSIC=6;

	/**
	 * Builds a new parser on every call. The user and bound-user codes both yield a UserParser. A
	 * code outside 0 to 6 leaves parser null, so a caller that chains .parser(...) on the result
	 * would throw NullPointerException.
	 */
	public static DataParser factory(int type) {
		DataParser parser = null;
		switch (type) {
		case PARSER_TYPE_RECORD:
			parser = new RecordParser();
			break;
		case PARSER_TYPE_USER:
			parser = new UserParser();
			break;
		case PARSER_TYPE_BOUNDUSER:
			parser = new UserParser();
			break;
		case PARSER_TYPE_USERDAY:
			parser = new RecordDayItemParser();
			break;
		case PARSER_TYPE_USERAREA:
			parser = new RecordAreaItemParser();
			break;
		case PARSER_TYPE_MESSAGE:
			parser = new MessageBeanParser();
			break;
		case PARSER_TYPE_MUSIC:
			parser=new MusicParser();
		}
		return parser;
	}

	/**
	 * Maps one JSON object to a new bean. The subclasses shown here set a field only when its key
	 * is present in the object.
	 */
	public abstract Object parser(JSONObject jsonObject);
	
	/**
	 * Returns a table with a List<User> under users when that key holds an array, with one parsed
	 * user per element in array order. With no users key or a null array, the table is empty.
	 */
	public static Hashtable<String,Object> parserBoundUsers(JSONObject json) {
		Hashtable<String,Object> hash=new Hashtable<String,Object>();
		if(json.containsKey(USERS)){
			List<User> users=new ArrayList<User>();
			JSONArray array=json.getJSONArray(USERS);
			if(array!=null){
				for(int i=0;i<array.size();i++){
					users.add((User) factory(PARSER_TYPE_BOUNDUSER).parser(array.getJSONObject(i)));
				}
				hash.put(USERS, users);
				return hash;
			}
		}
		return hash;
	}
	
	/**
	 * Parses the single nested user object. Without a user key the returned table is empty.
	 */
	public static Hashtable<String,Object> parserBoundUser(JSONObject json) {
		Hashtable<String,Object> hash=new Hashtable<String,Object>();
		if (json.containsKey(USER)) {
			hash.put(USER,
					(User) factory(PARSER_TYPE_BOUNDUSER).parser(
							json.getJSONObject(USER)));
		}
		return hash;
	}
	
	/**
	 * Fills two independent optional entries: the parsed message list under messages and the
	 * parsed user under user. Either, both or neither may be present, so callers must check each
	 * key.
	 */
	public static Hashtable<String,Object> parserMessages(JSONObject json){
		Hashtable<String, Object> hash=new Hashtable<String,Object>();
		if (json.containsKey(MESSAGES)) {
			List<MessageBean> messages=new ArrayList<MessageBean>();
			JSONArray array=json.getJSONArray(MESSAGES);
			if (array != null) {
				for (int i = 0; i < array.size(); i++) {
					JSONObject obj=array.getJSONObject(i);
					messages.add((MessageBean) factory(DataParser.PARSER_TYPE_MESSAGE)
							.parser(obj));
				}
				hash.put(MESSAGES, messages);
			}
			
		}
		if(json.containsKey(USER)){
			hash.put(USER, factory(PARSER_TYPE_USER).parser(json.getJSONObject(USER)));
		}
		return hash;
	}
	
	/**
	 * Unlike the other helpers, treats the whole object as the user rather than reading a nested
	 * user key.
	 */
	public static Hashtable<String, Object> parserBindUserData(
			JSONObject jsonObject) {
		Hashtable<String, Object> hash = new Hashtable<String, Object>();
		hash.put(USER, factory(DataParser.PARSER_TYPE_USER)
				.parser(jsonObject));
		return hash;
	}
	
	/**
	 * Reads update details from top-level keys. A missing state or size reads as 0. Version and
	 * url must be present, because Hashtable rejects null values. The message array is also
	 * required, since the loop reads its size without a check. A newline follows each message
	 * entry, so entries a and b give a, newline, b, newline.
	 */
	public static Hashtable<String, Object> parserUpdateInfo(JSONObject jsonObj)
			throws JSONException {
		Hashtable<String, Object> hash=new Hashtable<String,Object>();
		int state=jsonObj.getIntValue("state");
		String version=jsonObj.getString("version");
		int size=jsonObj.getIntValue("size");
		String url=jsonObj.getString("url");
		String message="";
	    JSONArray jsonArray=jsonObj.getJSONArray("message");
	    for(int i=0;i<jsonArray.size();i++)
	    {
	    	message+=jsonArray.getString(i)+'\n';
	    }
	    hash.put("state",state);
	    hash.put("version", version);
	    hash.put("size",size);
	    hash.put("url",url);
	    hash.put("message",message);
		return hash;
	}

	/**
	 * Returns the parsed user under user, or an empty table when the response has none.
	 */
	public static Hashtable<String, Object> parserLoginResult(JSONObject jsonObj)
			throws JSONException {
		Hashtable<String, Object> hash=new Hashtable<String,Object>();
		if(jsonObj.containsKey(USER)){
			User user=(User) DataParser.factory(PARSER_TYPE_USER).parser(jsonObj.getJSONObject(USER));
			hash.put(USER, user);
		}
		return hash;
	}

	/**
	 * Same shape as the login result: one optional nested user, and an empty table without it.
	 */
	public static Hashtable<String, Object> parserParentInfo(JSONObject jsonObj)
			throws JSONException {
		Hashtable<String, Object> hash=new Hashtable<String,Object>();
		if(jsonObj.containsKey(USER)){
			User user=(User) DataParser.factory(PARSER_TYPE_USER).parser(jsonObj.getJSONObject(USER));
			hash.put(USER, user);
		}
		return hash;
	}

	/**
	 * The registered account and its parent account are parsed separately with the same user
	 * parser. Each is stored only when its key exists.
	 */
	public static Hashtable<String, Object> parserRegisterResult(
			JSONObject jsonObject)throws JSONException {
		Hashtable<String, Object> hash=new Hashtable<String,Object>();
		if(jsonObject.containsKey(USER)){
			User user=(User) DataParser.factory(PARSER_TYPE_USER).parser(jsonObject.getJSONObject(USER));
			hash.put(USER, user);
		}
		if(jsonObject.containsKey(PARENT)){
			User user=(User) DataParser.factory(PARSER_TYPE_USER).parser(jsonObject.getJSONObject(PARENT));
			hash.put(PARENT, user);
		}
		return hash;
	}

	/**
	 * Always stores a list under musicList, so callers can read it without a presence check. The
	 * list is empty when the key is missing or holds null.
	 */
	public static Hashtable<String, Object> parserStoryMusicsResult(
			JSONObject jsonObject)throws JSONException {
		
		Hashtable<String, Object> hash=new Hashtable<String,Object>();
		List<Music> musics=new ArrayList<Music>();
		if(jsonObject.containsKey(MUSICLIST)){
			JSONArray array=jsonObject.getJSONArray(MUSICLIST);
			if (array != null) {
				for (int i = 0; i < array.size(); i++) {
					JSONObject obj=array.getJSONObject(i);
					musics.add((Music) factory(DataParser.PARSER_TYPE_MUSIC)
							.parser(obj));
				}
			}
		}
		hash.put(MUSICLIST, musics);
		return hash;
	}
}
