/*
 * Process-wide store for app flags, timestamps and cached account data, all kept in one private
 * SharedPreferences file named "config". Users are saved as JSON text from DataFormat.formatUser
 * and rebuilt by DataParser.factory parsers, while the deleted-URL list is saved as a JSON array
 * string. Each setter builds an editor and calls commit(), so the write is finished before it
 * returns, and each getter re-opens the file and reads its key afresh, with a default chosen per
 * key when nothing was stored. No value is cached in the object itself.
 */
package com.dorsarix.album.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dorsarix.album.WuliApplication;
import com.dorsarix.album.bean.User;
import com.dorsarix.album.dataformat.DataFormat;
import com.dorsarix.album.dataparser.DataParser;
import com.dorsarix.album.util.DeviceInfo;

import java.util.ArrayList;
import java.util.List;

public class Config {
  public static final String VERSION = "version";
  /**
   * Every method opens this same private preferences file through the application instance, so all
   * keys below share one store.
   */
  private static final String FILENAME = "config";
    private static final String FIELD_CURRENTUSER = "currentUser";
    private static final String FIELD_BOUNDSUSER = "boundUser";
    private static final String FIELD_DELETEDURLS = "deletedUrls";
    private static final String FIELD_SHOW_HELP = "show_help";
    private static final String FIELD_NEEDTOGETUPLOADDATA = "needtogetuploaddata";
    private static final String FIELD_NEEDTOGETPARENTINFO = "needtogetparentinfo";
    private static final String FIELD_SHOW_UPLOAD_PROMPT = "show_uploadprompt";
    private static final String FIELD_IS_FIRST_START = "first";
    private static final String FIELD_SHOW_FAMILY = "show_family";
    private static final String FIELD_HAS_REGISTERED = "has_registered";
    private static final String FIELD_LAST_IMPORT_PICTURES_TIME = "last_import_pictures_time";//上次导入图片的时间
    private static final String FIELD_YOUPAIPATH = "youpaipath";
    /**
     * 是否显示wifi提示UI
     */
    private static final String FIELD_SHOW_WIFI_STATE = "show_wifi_state";
    private static final String FIELD_FIRST_IMPORT = "is_first_import";
    /**
     * 上次刷新时间
     */
    private static final String FIELD_LAST_REFRESH_TIME = "last_refresh_time";

    /**
     * 是否需要获取音乐列表
     */
    private static final String FIELD_NEEDTO_GET_MUSICS = "needto_get_musics";

    private Config() {
    }

    /**
     * Created eagerly at class load; the private constructor keeps this the only instance, though
     * it holds no state of its own beyond the constants.
     */
    private static final Config mInstance = new Config();

    public static Config getInstance() {
        return mInstance;
    }

    /**
     * Removes just the two stored users and the deleted-URL list in one commit; flags, import and
     * refresh times and the stored path survive, so e.g. isFirstStart() keeps its stored value.
     */
    public void clear() {
        SharedPreferences sps = WuliApplication.getInstance().getSharedPreferences(FILENAME, Context.MODE_PRIVATE);
        Editor editor = sps.edit();
        editor.remove(FIELD_CURRENTUSER);
        editor.remove(FIELD_BOUNDSUSER);
        editor.remove(FIELD_DELETEDURLS);
        editor.commit();
    }

    public void setCurrentUser(User user) {
        SharedPreferences sps = WuliApplication.getInstance().getSharedPreferences(FILENAME, Context.MODE_PRIVATE);
        Editor editor = sps.edit();
        // A null user removes the key instead of writing text, which makes getCurrentUser() return
        // null afterwards.
        if (user != null) {
            editor.putString(FIELD_CURRENTUSER, DataFormat.formatUser(user).toJSONString());
        } else {
            editor.remove(FIELD_CURRENTUSER);
        }
        editor.commit();
    }

    public User getCurrentUser() {
        SharedPreferences sps = WuliApplication.getInstance().getSharedPreferences(FILENAME, Context.MODE_PRIVATE);
        // Three cases give null: the key was never written or was removed, the stored text is
        // empty, or parsing throws.
        if (!sps.contains(FIELD_CURRENTUSER)) {
            return null;
        }
        String data = sps.getString(FIELD_CURRENTUSER, null);
        if (TextUtils.isEmpty(data)) {
            return null;
        }

        try {
            // Any exception from JSON parsing, from parser 1, or from the cast to User is caught
            // below and also turns into null, so an unreadable entry reads as no user.
            return (User) DataParser.factory(1).parser(JSONObject.parseObject(data));
        } catch (Exception e) {
            return null;
        }
    }

    public void setBoundUser(User user) {
        SharedPreferences sps = WuliApplication.getInstance().getSharedPreferences(FILENAME, Context.MODE_PRIVATE);
        Editor editor = sps.edit();
        // Same storage scheme as the current user but under its own key, so setting one never
        // touches the other.
        if (user != null) {
            editor.putString(FIELD_BOUNDSUSER, DataFormat.formatUser(user)
                    .toJSONString());
        } else {
            editor.remove(FIELD_BOUNDSUSER);
        }
        editor.commit();
    }

    public User getBoundUser() {
        SharedPreferences sps = WuliApplication.getInstance().getSharedPreferences(FILENAME, Context.MODE_PRIVATE);
        if (!sps.contains(FIELD_BOUNDSUSER)) {
            return null;
        }
        String data = sps.getString(FIELD_BOUNDSUSER, null);
        if (TextUtils.isEmpty(data)) {
            return null;
        }

        try {
            // Read back with parser 2, not parser 1 as for the current user, although both entries
            // were written by the same formatUser call.
            return (User) DataParser.factory(2).parser(
                    JSONObject.parseObject(data));
        } catch (Exception e) {
            return null;
        }
    }

    public void setDeletedUrls(List<String> urls) {
        SharedPreferences sps = WuliApplication.getInstance().getSharedPreferences(FILENAME, Context.MODE_PRIVATE);
        Editor editor = sps.edit();
        // An empty list removes the key rather than storing "[]", so getDeletedUrls() then returns
        // null, not an empty list; e.g. ["a","b"] is saved as the JSON text ["a","b"].
        if (urls.size() > 0) {
            JSONArray array = new JSONArray();
            for (String url : urls) {
                array.add(url);
            }
            editor.putString(FIELD_DELETEDURLS, array.toJSONString());
        } else {
            editor.remove(FIELD_DELETEDURLS);
        }
        editor.commit();
    }

    public List<String> getDeletedUrls() {
        SharedPreferences sps = WuliApplication.getInstance().getSharedPreferences(FILENAME, Context.MODE_PRIVATE);
        // Builds a new list in stored order on each call; returns null when the key is absent or
        // its text is empty, and, unlike the user getters, does not catch parse exceptions, which
        // reach the caller.
        if (sps.contains(FIELD_DELETEDURLS)) {
            String data = sps.getString(FIELD_DELETEDURLS, null);
            if (!TextUtils.isEmpty(data)) {
                JSONArray array = JSONArray.parseArray(data);
                List<String> urls = new ArrayList<String>();
                for (int i = 0; i < array.size(); i++) {
                    urls.add(array.getString(i));
                }
                return urls;
            }
        }
        return null;
    }

    /**
     * 是否显示过帮助功能
     *
     * @return boolean
     */
    public boolean hasShowHelp() {
        // Defaults to false, so help counts as not yet shown on a fresh install.
        return WuliApplication.getInstance().getSharedPreferences(FILENAME, Context.MODE_PRIVATE).getBoolean(
                FIELD_SHOW_HELP, false);
    }

    /**
     * 设置是否显示过帮助功能
     *
     * @param show 是否显示
     */
    public void setHasShowHelp(boolean show) {
        SharedPreferences sps = WuliApplication.getInstance().getSharedPreferences(FILENAME, Context.MODE_PRIVATE);
        Editor editor = sps.edit();
        editor.putBoolean(FIELD_SHOW_HELP, show);
        editor.commit();
    }

    /**
     * 是否第一次启动
     *
     * @return boolean
     */
    public boolean isFirstStart() {
        // Defaults to true: a fresh install reports a first start until setIsFirstStart(false) is
        // committed.
        return WuliApplication.getInstance().getSharedPreferences(FILENAME, Context.MODE_PRIVATE).getBoolean(
                FIELD_IS_FIRST_START, true);
    }

    /**
     * 设置是否第一次启动
     *
     * @param show 是否第一次启动
     */
    public void setIsFirstStart(boolean show) {
        SharedPreferences sps = WuliApplication.getInstance().getSharedPreferences(FILENAME, Context.MODE_PRIVATE);
        Editor editor = sps.edit();
        editor.putBoolean(FIELD_IS_FIRST_START, show);
        editor.commit();
    }

    /**
     * 是否显示“上传云端”提示
     * @return boolean
     */
    public boolean isShowUploadPrompt() {
        // Defaults to true, so the prompt shows until it is turned off.
        return WuliApplication.getInstance().getSharedPreferences(FILENAME, Context.MODE_PRIVATE).getBoolean(
                FIELD_SHOW_UPLOAD_PROMPT, true);
    }

    /**
     * 设置是否显示“上传云端”提示
     *
     * @param show 是否显示
     */
    public void setIsShowUploadPrompt(boolean show) {
        SharedPreferences sps = WuliApplication.getInstance().getSharedPreferences(FILENAME, Context.MODE_PRIVATE);
        Editor editor = sps.edit();
        editor.putBoolean(FIELD_SHOW_UPLOAD_PROMPT, show);
        editor.commit();
    }

    public boolean isNeedToGetParentInfo() {
        // Defaults to false; only an explicit setNeedToGetParentInfo(true) makes this report true.
        return WuliApplication.getInstance().getSharedPreferences(FILENAME, Context.MODE_PRIVATE).getBoolean(
                FIELD_NEEDTOGETPARENTINFO, false);
    }

    public void setNeedToGetParentInfo(boolean show) {
        SharedPreferences sps = WuliApplication.getInstance().getSharedPreferences(FILENAME, Context.MODE_PRIVATE);
        Editor editor = sps.edit();
        editor.putBoolean(FIELD_NEEDTOGETPARENTINFO, show);
        editor.commit();
    }

    /**
     * 是否需要去获取上传数据
     * @return boolean
     */
    public boolean isNeedToGetUploadData() {
        // Defaults to false, like the parent-info flag and unlike the music flag, which defaults
        // to true.
        return WuliApplication.getInstance().getSharedPreferences(FILENAME, Context.MODE_PRIVATE).getBoolean(
                FIELD_NEEDTOGETUPLOADDATA, false);
    }

    /**
     * 设置是否需要去获取上传数据
     * @param show 是否需要获取
     */
    public void setNeedToGetUploadData(boolean show) {
        SharedPreferences sps = WuliApplication.getInstance().getSharedPreferences(FILENAME, Context.MODE_PRIVATE);
        Editor editor = sps.edit();
        editor.putBoolean(FIELD_NEEDTOGETUPLOADDATA, show);
        editor.commit();
    }

    public boolean isShowFamily() {
        // Defaults to true until set otherwise.
        return WuliApplication.getInstance().getSharedPreferences(FILENAME, Context.MODE_PRIVATE).getBoolean(
                FIELD_SHOW_FAMILY, true);
    }

    public void setShowFamily(boolean show) {
        SharedPreferences sps = WuliApplication.getInstance().getSharedPreferences(FILENAME, Context.MODE_PRIVATE);
        Editor editor = sps.edit();
        editor.putBoolean(FIELD_SHOW_FAMILY, show);
        editor.commit();
    }

    public boolean hasRegistered() {
        // Defaults to false on a fresh install.
        return WuliApplication.getInstance().getSharedPreferences(FILENAME, Context.MODE_PRIVATE).getBoolean(
                FIELD_HAS_REGISTERED, false);
    }

    public void setHasRegistered(boolean show) {
        SharedPreferences sps = WuliApplication.getInstance().getSharedPreferences(FILENAME, Context.MODE_PRIVATE);
        Editor editor = sps.edit();
        editor.putBoolean(FIELD_HAS_REGISTERED, show);
        editor.commit();
    }

    /**
     * Stores the value as given; this class attaches no unit or clock to it.
     */
    public void setTheLastImportPicturesTime(long time) {
        SharedPreferences sps = WuliApplication.getInstance().getSharedPreferences(FILENAME, Context.MODE_PRIVATE);
        Editor editor = sps.edit();
        editor.putLong(FIELD_LAST_IMPORT_PICTURES_TIME, time);
        editor.commit();
    }

    public long getTheLastImportPicturesTime() {
        // 0 is returned when no time was ever stored, so callers cannot tell that apart from an
        // explicitly stored 0.
        return WuliApplication.getInstance().getSharedPreferences(FILENAME, Context.MODE_PRIVATE).getLong(
                FIELD_LAST_IMPORT_PICTURES_TIME, 0);
    }

    public void setYoupaiPath(String path){
        SharedPreferences sps = WuliApplication.getInstance().getSharedPreferences(FILENAME, Context.MODE_PRIVATE);
        Editor editor = sps.edit();
        // Passing null here makes the Android editor remove the key, so the next read falls back
        // to the device id again.
        editor.putString(FIELD_YOUPAIPATH, path);
        editor.commit();
    }

    public String getYoupaiPath() {
        SharedPreferences sps = WuliApplication.getInstance().getSharedPreferences(FILENAME, Context.MODE_PRIVATE);
        // The fallback is computed on each call from DeviceInfo.getImei() and is never written
        // back, so it follows that value if it changes.
        return sps.getString(FIELD_YOUPAIPATH, DeviceInfo.getImei());
    }

    /**
     * 是否显示wifi提示UI
     *
     * @return
     */
    public boolean showWIFIState() {
        // Defaults to true, so the prompt UI is shown until disabled.
        return WuliApplication.getInstance().getSharedPreferences(FILENAME, Context.MODE_PRIVATE).getBoolean(
                FIELD_SHOW_WIFI_STATE, true
        );
    }

    /**
     * 设置是否显示wifi提示UI
     *
     * @param showWIFIState true表示显示，false表示不显示
     */
    public void setShowWIFIState(boolean showWIFIState) {
        SharedPreferences sps = WuliApplication.getInstance().getSharedPreferences(FILENAME, Context.MODE_PRIVATE);
        Editor editor = sps.edit();
        editor.putBoolean(FIELD_SHOW_WIFI_STATE, showWIFIState);
        editor.commit();
    }

    /**
     * 是否头次进入导入照片
     * @return
     */
    public boolean isFirstImport() {
        // Defaults to true until setIsFirstImport(false) is committed.
        return WuliApplication.getInstance().getSharedPreferences(FILENAME, Context.MODE_PRIVATE).getBoolean(
                FIELD_FIRST_IMPORT, true
        );
    }

    /**
     * 设置是否是第一次导入照片
     * @param state
     */
    public void setIsFirstImport(boolean state) {
        SharedPreferences sps = WuliApplication.getInstance().getSharedPreferences(FILENAME, Context.MODE_PRIVATE);
        Editor editor = sps.edit();
        editor.putBoolean(FIELD_FIRST_IMPORT, state);
        editor.commit();
    }

    /**
     * 获取上次刷新时间
     * @return lastRefreshTime
     */
    public long getLastRefreshTime() {
        SharedPreferences sps = WuliApplication.getInstance().getSharedPreferences(FILENAME, Context.MODE_PRIVATE);
        // With no stored value the current time is returned, so before the first
        // setLastRefreshTime call the time since the last refresh computes as about zero, e.g. now
        // minus this result gives 0 or a few milliseconds.
        return sps.getLong(FIELD_LAST_REFRESH_TIME, System.currentTimeMillis());
    }

    /**
     * 设置上次刷新时间
     * @param time 上次刷新时间
     */
    public void setLastRefreshTime(long time) {
        // Storing a value here is what stops getLastRefreshTime from falling back to the current
        // time.
        SharedPreferences sps = WuliApplication.getInstance().getSharedPreferences(FILENAME, Context.MODE_PRIVATE);
        Editor editor = sps.edit();
        editor.putLong(FIELD_LAST_REFRESH_TIME, time);
        editor.commit();
    }

    /**
     * 是否需要获取音乐列表
     * @return
     */
    public boolean isNeedToGetMusics() {
        // Defaults to true, so a fresh install asks for the music list until this is set to false.
        return WuliApplication.getInstance().getSharedPreferences(FILENAME, Context.MODE_PRIVATE).getBoolean(
                FIELD_NEEDTO_GET_MUSICS, true
        );
    }

    /**
     * 设置是否需要获取音乐列表
     * @param state
     */
    public void setNeedToGetMusics(boolean state) {
        SharedPreferences sps = WuliApplication.getInstance().getSharedPreferences(FILENAME, Context.MODE_PRIVATE);
        Editor editor = sps.edit();
        editor.putBoolean(FIELD_NEEDTO_GET_MUSICS, state);
        editor.commit();
    }
}
