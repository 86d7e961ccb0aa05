/*
 * Stores app-wide settings and cached user records as key-value pairs in a private
 * SharedPreferences file named "config", through one shared instance. Each setter opens the file
 * from the application object, writes one key and commits it synchronously. Each getter reads the
 * same key with a fixed default, so a key that was never set or was cleared reads as that default.
 * Users are kept as JSON text: userToJson or familiesToJson on write, then parsed back through a
 * ResponseParser on read, and a null argument removes the key. clearUsers drops the three user
 * keys, while clearAll drops most keys in a single commit.
 */
package com.dorsarix.album.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dorsarix.album.WuliApplication;
import com.dorsarix.album.util2.JsonSerializer;
import com.dorsarix.album.model.Album;
import com.dorsarix.album.parser.ResponseParser;
import com.dorsarix.album.util.DeviceInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Besides the key constants it has no fields, so every read and write goes straight to the
 * preferences file, and a value set through one call is seen by any later getter.
 */
public class ConfigPrefs {
	public final static String VERSION_KEY = "version";
	
	/**
	 * Every method opens the file by this name. Renaming it would leave all earlier stored values
	 * unreachable, and every getter would return its default.
	 */
	private static final String CONFIG_NAME = "config";
	/**
	 * Changing any key string below orphans the value already stored under the old name, and the
	 * matching getter falls back to its default.
	 */
	private static final String CURRENT_USER_KEY = "currentUser";
	private static final String BOUND_USER_KEY = "boundUser";
	private static final String FAMILYS_USER_KEY = "familysUser";
	private static final String SHOW_INTRODUCTORY_PAGE_KEY = "show_introductory_page";
	private static final String FIRST_KEY = "first";
	private static final String SHOW_UPLOAD_PROMPT_KEY = "show_uploadprompt";
	private static final String SHOW_FAMILY_KEY = "show_family";
	private static final String HAS_REGISTERED_KEY = "has_registered";
	private static final String LAST_IMPORT_PICTURES_TIME_KEY = "last_import_pictures_time";
	private static final String YOUPAI_PATH_KEY = "youpaipath";
	private static final String SHOW_WIFI_STATE_KEY = "show_wifi_state";
	private static final String LAST_REFRESH_TIME_KEY = "last_refresh_time";
	private static final String NEED_TO_GET_MUSICS_KEY = "needto_get_musics";
	private static final String HAS_SHOW_BABY_SETTING_KEY = "has_show_baby_setting";
	private static final String GO_TO_HOMEPAGE_KEY = "gotohomepage";
	private static final String GETUI_CLIENT_ID_KEY = "getui_clientid";
	private static final String QUERY_INDEX_KEY = "query_index";
	private static final String UPLOAD_3G_ENABLE_KEY = "3gupload_enable";
	private static final String NEW_PHOTO_REMIND_KEY = "newphotoremind";
	private static final String HAS_MESSAGES_KEY = "hasmessages";
	private static final String SHOW_UPLOAD_AUTHORITY_KEY = "show_upload_authority";
	private static final String LAST_RECOVERY_DATA_TIME_KEY = "last_recovery_data_time";
	private static final String OPS_LABELS_FLAG_KEY = "ops_labels_flag";
	
	/**
	 * Built when the class loads. The private constructor keeps it the only instance.
	 */
	private static final ConfigPrefs INSTANCE = new ConfigPrefs();
	
	private ConfigPrefs() {
	}

	public static ConfigPrefs getInstance() {
		return INSTANCE;
	}
	
	/**
	 * Returns null when the flag was never set, was set to null, or was removed by clearAll.
	 */
	public String getOpsLabelsFlag(){
		SharedPreferences configSharedPreferences = WuliApplication.getInstance().getSharedPreferences(CONFIG_NAME, Context.MODE_PRIVATE);
		String flag = configSharedPreferences.getString(OPS_LABELS_FLAG_KEY, null);
		return flag;
	}
	
	/**
	 * commit writes to disk before returning. Its boolean result is not passed on to the caller.
	 */
	public void setLastImportPicturesTime(long time){
		SharedPreferences configSharedPreferences = WuliApplication.getInstance().getSharedPreferences(CONFIG_NAME, Context.MODE_PRIVATE);
		Editor editor = configSharedPreferences.edit();
		editor.putLong(LAST_IMPORT_PICTURES_TIME_KEY, time);
		editor.commit();
	}
	
	/**
	 * Saves the user as the JSON text made by JsonSerializer.userToJson. Passing null removes the
	 * key, after which getCurrentUser returns null.
	 */
	public void setCurrentUser(Album user) {
		SharedPreferences configSharedPreferences = WuliApplication.getInstance().getSharedPreferences(CONFIG_NAME, Context.MODE_PRIVATE);
		Editor editor = configSharedPreferences.edit();
		if (user != null) {
			JSONObject jsonObject = JsonSerializer.userToJson(user);
			String jsonContent = jsonObject.toJSONString();
			editor.putString(CURRENT_USER_KEY, jsonContent);
		} else {
			editor.remove(CURRENT_USER_KEY);
		}
		editor.commit();
	}
	
	public void setYoupaiPath(String path){
		SharedPreferences configSharedPreferences = WuliApplication.getInstance().getSharedPreferences(CONFIG_NAME, Context.MODE_PRIVATE);
		Editor editor = configSharedPreferences.edit();
		editor.putString(YOUPAI_PATH_KEY, path);
		editor.commit();
	}
	
	/**
	 * Stores the whole list as one JSON object built by familiesToJson, and getFamilysUsers reads
	 * the entries back from its "familys" array. A null list removes the key, but an empty list is
	 * still stored.
	 */
	public void setFamilysUsers(List<Album> users) {
		SharedPreferences configSharedPreferences = WuliApplication.getInstance().getSharedPreferences(CONFIG_NAME, Context.MODE_PRIVATE);
		Editor editor = configSharedPreferences.edit();
		if (users != null) {
			JSONObject familysJsonObject = JsonSerializer.familiesToJson(users);
			String jsonContent = familysJsonObject.toJSONString();
			editor.putString(FAMILYS_USER_KEY, jsonContent);
		} else {
			editor.remove(FAMILYS_USER_KEY);
		}
		editor.commit();
	}
	
	/**
	 * Read back by isShowIntroductoryPage, which defaults to true. clearAll does not remove this
	 * key, so a stored false survives it.
	 */
	public void setShowIntroductoryPage(boolean show){
		SharedPreferences configSharedPreferences = WuliApplication.getInstance().getSharedPreferences(CONFIG_NAME, Context.MODE_PRIVATE);
		Editor editor = configSharedPreferences.edit();
		editor.putBoolean(SHOW_INTRODUCTORY_PAGE_KEY, show);
		editor.commit();
	}
	
	/**
	 * Removes only the current, bound and family user entries in one commit. Flags and times are
	 * kept.
	 */
	public void clearUsers() {
		SharedPreferences configSharedPreferences = WuliApplication.getInstance().getSharedPreferences(CONFIG_NAME, Context.MODE_PRIVATE);
		Editor editor = configSharedPreferences.edit();
		editor.remove(CURRENT_USER_KEY);
		editor.remove(BOUND_USER_KEY);
		editor.remove(FAMILYS_USER_KEY);
		editor.commit();
	}
	
	public void setLastRefreshTime(long time) {
		SharedPreferences configSharedPreferences = WuliApplication.getInstance().getSharedPreferences(CONFIG_NAME, Context.MODE_PRIVATE);
		Editor editor = configSharedPreferences.edit();
		editor.putLong(LAST_REFRESH_TIME_KEY, time);
		editor.commit();
	}
	
	/**
	 * Works like setCurrentUser but under its own key. getBoundUser reads it back with a different
	 * parser code.
	 */
	public void setBoundUser(Album user) {
		SharedPreferences configSharedPreferences = WuliApplication.getInstance().getSharedPreferences(CONFIG_NAME, Context.MODE_PRIVATE);
		Editor editor = configSharedPreferences.edit();
		if (user != null) {
			JSONObject jsonObject = JsonSerializer.userToJson(user);
			String jsonContent = jsonObject.toJSONString();
			editor.putString(BOUND_USER_KEY, jsonContent);
		} else {
			editor.remove(BOUND_USER_KEY);
		}
		editor.commit();
	}
	
	/**
	 * A null clientId removes the key, because SharedPreferences treats a null string like remove;
	 * getGetuiClientId then returns null.
	 */
	public void setGetuiClientId(String clientId) {
		SharedPreferences configSharedPreferences = WuliApplication.getInstance().getSharedPreferences(CONFIG_NAME, Context.MODE_PRIVATE);
		Editor editor = configSharedPreferences.edit();
		editor.putString(GETUI_CLIENT_ID_KEY, clientId);
		editor.commit();
	}
	
	/**
	 * Read by isFirst, which returns true until this stores false.
	 */
	public void setFirst(boolean first){
		SharedPreferences configSharedPreferences = WuliApplication.getInstance().getSharedPreferences(CONFIG_NAME, Context.MODE_PRIVATE);
		Editor editor = configSharedPreferences.edit();
		editor.putBoolean(FIRST_KEY, first);
		editor.commit();
	}
	
	/**
	 * Removes every key listed below in one commit, so the getters return their defaults
	 * afterwards; for example isFirst gives true and getLastRefreshTime gives the current time.
	 * SHOW_INTRODUCTORY_PAGE_KEY and LAST_RECOVERY_DATA_TIME_KEY are not in the list and keep
	 * their values.
	 */
	public void clearAll(){
		SharedPreferences configSharedPreferences = WuliApplication.getInstance().getSharedPreferences(CONFIG_NAME, Context.MODE_PRIVATE);
		Editor editor = configSharedPreferences.edit();
		editor.remove(CURRENT_USER_KEY);
		editor.remove(BOUND_USER_KEY);
		editor.remove(FAMILYS_USER_KEY);
		editor.remove(FIRST_KEY);
		editor.remove(SHOW_UPLOAD_PROMPT_KEY);
		editor.remove(SHOW_FAMILY_KEY);
		editor.remove(HAS_REGISTERED_KEY);
		editor.remove(LAST_IMPORT_PICTURES_TIME_KEY);
		editor.remove(YOUPAI_PATH_KEY);
		editor.remove(SHOW_WIFI_STATE_KEY);
		editor.remove(LAST_REFRESH_TIME_KEY);
		editor.remove(NEED_TO_GET_MUSICS_KEY);
		editor.remove(HAS_SHOW_BABY_SETTING_KEY);
		editor.remove(GO_TO_HOMEPAGE_KEY);
		editor.remove(GETUI_CLIENT_ID_KEY);
		editor.remove(QUERY_INDEX_KEY);
		editor.remove(UPLOAD_3G_ENABLE_KEY);
		editor.remove(NEW_PHOTO_REMIND_KEY);
		editor.remove(HAS_MESSAGES_KEY);
		editor.remove(SHOW_UPLOAD_AUTHORITY_KEY);
		editor.remove(OPS_LABELS_FLAG_KEY);
		editor.commit();
	}
	
	public void setLastRecoveryDataTime(long time){
		SharedPreferences configSharedPreferences = WuliApplication.getInstance().getSharedPreferences(CONFIG_NAME, Context.MODE_PRIVATE);
		Editor editor = configSharedPreferences.edit();
		editor.putLong(LAST_RECOVERY_DATA_TIME_KEY, time);
		editor.commit();
	}
	
	/**
	 * Once this key is absent, getQueryIndex returns an empty string rather than null.
	 */
	public void setQueryIndex(String index){
		SharedPreferences configSharedPreferences = WuliApplication.getInstance().getSharedPreferences(CONFIG_NAME, Context.MODE_PRIVATE);
		Editor editor = configSharedPreferences.edit();
		editor.putString(QUERY_INDEX_KEY, index);
		editor.commit();
	}
	
	public void setShowUploadPrompt(boolean show) {
		SharedPreferences configSharedPreferences = WuliApplication.getInstance().getSharedPreferences(CONFIG_NAME, Context.MODE_PRIVATE);
		Editor editor = configSharedPreferences.edit();
		editor.putBoolean(SHOW_UPLOAD_PROMPT_KEY, show);
		editor.commit();
	}
	
	/**
	 * Returns null when the key is absent, when it holds an empty string, or when the stored text
	 * fails to parse.
	 */
	public Album getCurrentUser() {
		SharedPreferences configSharedPreferences = WuliApplication.getInstance().getSharedPreferences(CONFIG_NAME, Context.MODE_PRIVATE);
		Album user = null;
		if (configSharedPreferences.contains(CURRENT_USER_KEY)) {
			String jsonContent = configSharedPreferences.getString(CURRENT_USER_KEY, null);
			if (!TextUtils.isEmpty(jsonContent)) {
				try {
					JSONObject jsonObject = JSONObject.parseObject(jsonContent);
					// Parser code 1 is also used by getFamilysUsers and by
					// FamilyDataTable.queryUsers for single users. The result is cast to Album, so
					// a parser returning another type throws ClassCastException, which the catch
					// below turns into null.
					ResponseParser parser = ResponseParser.createParser(1);
					user = (Album) parser.parse(jsonObject);
				} catch (Exception e) {
					// unreadable stored data counts as no user
				}
			}
		}
		return user;
	}
	
	public void setOpsLabelsFlag(String flag){
		SharedPreferences configSharedPreferences = WuliApplication.getInstance().getSharedPreferences(CONFIG_NAME, Context.MODE_PRIVATE);
		Editor editor = configSharedPreferences.edit();
		editor.putString(OPS_LABELS_FLAG_KEY, flag);
		editor.commit();
	}
	
	public void setShowFamily(boolean show) {
		SharedPreferences configSharedPreferences = WuliApplication.getInstance().getSharedPreferences(CONFIG_NAME, Context.MODE_PRIVATE);
		Editor editor = configSharedPreferences.edit();
		editor.putBoolean(SHOW_FAMILY_KEY, show);
		editor.commit();
	}
	
	/**
	 * Mirrors getCurrentUser for the bound user but parses with parser code 2 instead of 1. A
	 * stored value that fails to parse also yields null.
	 */
	public Album getBoundUser() {
		SharedPreferences configSharedPreferences = WuliApplication.getInstance().getSharedPreferences(CONFIG_NAME, Context.MODE_PRIVATE);
		Album user = null;
		if (configSharedPreferences.contains(BOUND_USER_KEY)) {
			String jsonContent = configSharedPreferences.getString(BOUND_USER_KEY, null);
			if (!TextUtils.isEmpty(jsonContent)) {
				try {
					JSONObject jsonObject = JSONObject.parseObject(jsonContent);
					ResponseParser parser = ResponseParser.createParser(2);
					user = (Album) parser.parse(jsonObject);
				} catch (Exception e) {
					// unreadable stored data counts as no user
				}
			}
		}
		return user;
	}
	
	public void setHasRegistered(boolean registered) {
		SharedPreferences configSharedPreferences = WuliApplication.getInstance().getSharedPreferences(CONFIG_NAME, Context.MODE_PRIVATE);
		Editor editor = configSharedPreferences.edit();
		editor.putBoolean(HAS_REGISTERED_KEY, registered);
		editor.commit();
	}
	
	/**
	 * Returns null when no list is stored or the stored text is empty, and an empty list when the
	 * JSON has no familys array. Unlike the single-user getters there is no try/catch here, so
	 * malformed JSON or a failed cast propagates to the caller.
	 */
	public List<Album> getFamilysUsers() {
		SharedPreferences configSharedPreferences = WuliApplication.getInstance().getSharedPreferences(CONFIG_NAME, Context.MODE_PRIVATE);
		List<Album> list = null;
		if (configSharedPreferences.contains(FAMILYS_USER_KEY)) {
			String jsonContent = configSharedPreferences.getString(FAMILYS_USER_KEY, null);
			if (!TextUtils.isEmpty(jsonContent)) {
				list = new ArrayList<Album>();
				JSONObject jsonObject = JSONObject.parseObject(jsonContent);
				JSONArray jsonArray = jsonObject.getJSONArray("familys");
				if (jsonArray != null) {
					// Entries keep their array order, and a new parser is created for each entry.
					for (int i = 0; i < jsonArray.size(); i++) {
						ResponseParser parser = ResponseParser.createParser(1);
						Album user = (Album) parser.parse(jsonArray.getJSONObject(i));
						list.add(user);
					}
				}
			}
		}
		return list;
	}
	
	public void setShowWifiState(boolean show){
		SharedPreferences configSharedPreferences = WuliApplication.getInstance().getSharedPreferences(CONFIG_NAME, Context.MODE_PRIVATE);
		Editor editor = configSharedPreferences.edit();
		editor.putBoolean(SHOW_WIFI_STATE_KEY, show);
		editor.commit();
	}
	
	public void setNeedToGetMusics(boolean need) {
		SharedPreferences configSharedPreferences = WuliApplication.getInstance().getSharedPreferences(CONFIG_NAME, Context.MODE_PRIVATE);
		Editor editor = configSharedPreferences.edit();
		editor.putBoolean(NEED_TO_GET_MUSICS_KEY, need);
		editor.commit();
	}
	
	/**
	 * Defaults to true, so the page counts as shown until setShowIntroductoryPage(false) is
	 * stored.
	 */
	public boolean isShowIntroductoryPage(){
		return WuliApplication.getInstance().getSharedPreferences(CONFIG_NAME, Context.MODE_PRIVATE).getBoolean(SHOW_INTRODUCTORY_PAGE_KEY, true);
	}
	
	public void setHasShowBabySetting(boolean has) {
		SharedPreferences configSharedPreferences = WuliApplication.getInstance().getSharedPreferences(CONFIG_NAME, Context.MODE_PRIVATE);
		Editor editor = configSharedPreferences.edit();
		editor.putBoolean(HAS_SHOW_BABY_SETTING_KEY, has);
		editor.commit();
	}
	
	public boolean isFirst(){
		return WuliApplication.getInstance().getSharedPreferences(CONFIG_NAME, Context.MODE_PRIVATE).getBoolean(FIRST_KEY, true);
	}
	
	public void setGoToHomepage(boolean go) {
		SharedPreferences configSharedPreferences = WuliApplication.getInstance().getSharedPreferences(CONFIG_NAME, Context.MODE_PRIVATE);
		Editor editor = configSharedPreferences.edit();
		editor.putBoolean(GO_TO_HOMEPAGE_KEY, go);
		editor.commit();
	}
	
	public boolean isShowUploadPrompt(){
		return WuliApplication.getInstance().getSharedPreferences(CONFIG_NAME, Context.MODE_PRIVATE).getBoolean(SHOW_UPLOAD_PROMPT_KEY, true);
	}
	
	public void set3gUploadEnable(boolean enable) {
		SharedPreferences configSharedPreferences = WuliApplication.getInstance().getSharedPreferences(CONFIG_NAME, Context.MODE_PRIVATE);
		Editor editor = configSharedPreferences.edit();
		editor.putBoolean(UPLOAD_3G_ENABLE_KEY, enable);
		editor.commit();
	}
	
	public boolean isShowFamily(){
		return WuliApplication.getInstance().getSharedPreferences(CONFIG_NAME, Context.MODE_PRIVATE).getBoolean(SHOW_FAMILY_KEY, true);
	}
	
	public void setNewPhotoRemind(boolean remind) {
		SharedPreferences configSharedPreferences = WuliApplication.getInstance().getSharedPreferences(CONFIG_NAME, Context.MODE_PRIVATE);
		Editor editor = configSharedPreferences.edit();
		editor.putBoolean(NEW_PHOTO_REMIND_KEY, remind);
		editor.commit();
	}
	
	/**
	 * Defaults to false, unlike most boolean getters here, which default to true.
	 */
	public boolean isHasRegistered(){
		return WuliApplication.getInstance().getSharedPreferences(CONFIG_NAME, Context.MODE_PRIVATE).getBoolean(HAS_REGISTERED_KEY, false);
	}
	
	/**
	 * Returns 0 when unset or after clearAll, so callers cannot tell that case from a stored 0.
	 */
	public long getLastImportPicturesTime(){
		return WuliApplication.getInstance().getSharedPreferences(CONFIG_NAME, Context.MODE_PRIVATE).getLong(LAST_IMPORT_PICTURES_TIME_KEY, 0);
	}
	
	public void setHasMessages(boolean has) {
		SharedPreferences configSharedPreferences = WuliApplication.getInstance().getSharedPreferences(CONFIG_NAME, Context.MODE_PRIVATE);
		Editor editor = configSharedPreferences.edit();
		editor.putBoolean(HAS_MESSAGES_KEY, has);
		editor.commit();
	}
	
	public String getYoupaiPath(){
		// DeviceInfo.getImei() runs on every call, even when a path is stored, because Java
		// evaluates the default argument before getString runs.
		return WuliApplication.getInstance().getSharedPreferences(CONFIG_NAME, Context.MODE_PRIVATE).getString(YOUPAI_PATH_KEY, DeviceInfo.getImei());
	}
	
	public void setShowUploadAuthority(boolean show) {
		SharedPreferences configSharedPreferences = WuliApplication.getInstance().getSharedPreferences(CONFIG_NAME, Context.MODE_PRIVATE);
		Editor editor = configSharedPreferences.edit();
		editor.putBoolean(SHOW_UPLOAD_AUTHORITY_KEY, show);
		editor.commit();
	}
	
	public boolean isShowWifiState(){
		return WuliApplication.getInstance().getSharedPreferences(CONFIG_NAME, Context.MODE_PRIVATE).getBoolean(SHOW_WIFI_STATE_KEY, true);
	}
	
	public long getLastRefreshTime() {
		// When unset, this returns the current time, so an unset value looks like a refresh that
		// just happened. For example, right after clearAll, now minus this value is about zero.
		return WuliApplication.getInstance().getSharedPreferences(CONFIG_NAME, Context.MODE_PRIVATE).getLong(LAST_REFRESH_TIME_KEY, System.currentTimeMillis());
	}
	
	public boolean isNeedToGetMusics() {
		return WuliApplication.getInstance().getSharedPreferences(CONFIG_NAME, Context.MODE_PRIVATE).getBoolean(NEED_TO_GET_MUSICS_KEY, true);
	}
	
	/**
	 * Defaults to true, so the baby setting counts as shown until setHasShowBabySetting(false) is
	 * stored.
	 */
	public boolean isHasShowBabySetting() {
		return WuliApplication.getInstance().getSharedPreferences(CONFIG_NAME, Context.MODE_PRIVATE).getBoolean(HAS_SHOW_BABY_SETTING_KEY, true);
	}
	
	public boolean isGoToHomepage() {
		return WuliApplication.getInstance().getSharedPreferences(CONFIG_NAME, Context.MODE_PRIVATE).getBoolean(GO_TO_HOMEPAGE_KEY, false);
	}
	
	public String getGetuiClientId() {
		return WuliApplication.getInstance().getSharedPreferences(CONFIG_NAME, Context.MODE_PRIVATE).getString(GETUI_CLIENT_ID_KEY, null);
	}
	
	public String getQueryIndex(){
		// A stored null is removed rather than kept, so with this empty default the getter does
		// not return null, even after clearQueryIndex.
		return WuliApplication.getInstance().getSharedPreferences(CONFIG_NAME, Context.MODE_PRIVATE).getString(QUERY_INDEX_KEY, "");
	}
	
	/**
	 * Removes only the query index, so getQueryIndex falls back to its empty default.
	 */
	public void clearQueryIndex(){
		SharedPreferences configSharedPreferences = WuliApplication.getInstance().getSharedPreferences(CONFIG_NAME, Context.MODE_PRIVATE);
		Editor editor = configSharedPreferences.edit();
		editor.remove(QUERY_INDEX_KEY);
		editor.commit();
	}
	
	/**
	 * Off by default. Only an explicit set3gUploadEnable(true) turns it on.
	 */
	public boolean is3gUploadEnable() {
		return WuliApplication.getInstance().getSharedPreferences(CONFIG_NAME, Context.MODE_PRIVATE).getBoolean(UPLOAD_3G_ENABLE_KEY, false);
	}
	
	public boolean isNewPhotoRemind() {
		return WuliApplication.getInstance().getSharedPreferences(CONFIG_NAME, Context.MODE_PRIVATE).getBoolean(NEW_PHOTO_REMIND_KEY, true);
	}
	
	public boolean isHasMessages() {
		return WuliApplication.getInstance().getSharedPreferences(CONFIG_NAME, Context.MODE_PRIVATE).getBoolean(HAS_MESSAGES_KEY, false);
	}
	
	public boolean isShowUploadAuthority(){
		return WuliApplication.getInstance().getSharedPreferences(CONFIG_NAME, Context.MODE_PRIVATE).getBoolean(SHOW_UPLOAD_AUTHORITY_KEY, true);
	}
	
	/**
	 * Returns 0 until setLastRecoveryDataTime is called. clearAll leaves this key in place.
	 */
	public long getLastRecoveryDataTime() {
		return WuliApplication.getInstance().getSharedPreferences(CONFIG_NAME, Context.MODE_PRIVATE).getLong(LAST_RECOVERY_DATA_TIME_KEY, 0);
	}
}
