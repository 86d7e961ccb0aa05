/*
 * Converts the app's beans into fastjson JSONObjects, both for the local caches and for an upload
 * payload. The formats nest: formatUploadUser embeds a formatRecordDayItem per day, each day
 * embeds a formatRecordAreaItem per area, and each area embeds a formatRecord per photo, with a
 * parallel id array beside each nested list. Optional strings are left out when empty. The
 * openUDID of days, areas and records falls back to the configured path when the bean has none.
 * imageTime and the upload birthday are divided by 1000 to turn milliseconds into seconds.
 */
package com.dorsarix.album.dataformat;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dorsarix.album.WuliApplication;
import com.dorsarix.album.bean.Music;
import com.dorsarix.album.bean.Record;
import com.dorsarix.album.bean.RecordAreaItem;
import com.dorsarix.album.bean.RecordDayItem;
import com.dorsarix.album.bean.User;
import com.dorsarix.album.cache.Config;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class DataFormat {

    /**
     * Builds the user object with snake_case keys; the login name is written twice, under
     * login_name and mobile.
     */
    public static JSONObject formatUser(User user) {
        JSONObject json = new JSONObject();
        json.put("login_type", user.getLoginType());
        json.put("login_name", user.getLoginName());
        if(!TextUtils.isEmpty(user.getOpenName())) {
            json.put("user_name", user.getOpenName());
        }
        if(!TextUtils.isEmpty(user.getProfileImg())) {
            json.put("head_url", user.getProfileImg());
        }
        json.put("sexual", user.getSexual());
        json.put("youpai_path", user.getYoupaipath());
        JSONArray array = new JSONArray();

        // getYoupaiPaths must not return null; its elements are copied one by one into a JSON
        // array.
        for (int i = 0; i < user.getYoupaiPaths().size(); i++) {
            array.add(user.getYoupaiPaths().get(i));
        }
        json.put("youpai_array", array);
        json.put("user_id", user.getUserId());
        if(!TextUtils.isEmpty(user.getBabyName())) {
            json.put("baby_name", user.getBabyName());
        }
        json.put("baby_birthday", user.getBabyBirthday());
        json.put("mobile", user.getLoginName());
        json.put("haslogin", user.haslogin());
        if(!TextUtils.isEmpty(user.getPassword())) {
            json.put("password", user.getPassword());
        }
        return json;
    }

    /**
     * Builds the upload payload. Numeric fields are sent as strings, and each day item is embedded
     * together with its yyyy:MM:dd id in a parallel array.
     */
    public static JSONObject formatUploadUser(User user, List<RecordDayItem> dayitems) {
        JSONObject json = new JSONObject();
        json.put("user_id", String.valueOf(user.getUserId()));
        json.put("logintype", String.valueOf(user.getLoginType()));
        json.put("notShowBabySettingView", user.getNotShowBindingSettingView());
        json.put("notShowBindingSettingView", user.getNotShowBindingSettingView());

        if(!TextUtils.isEmpty(user.getOpenName())) {
            json.put("username", user.getOpenName());
        }

        if(!TextUtils.isEmpty(user.getProfileImg())) {
            json.put("profile_url", user.getProfileImg());
        }

        json.put("sexual", String.valueOf(user.getSexual()));

        // Integer division turns milliseconds into seconds: 1500000000000 becomes "1500000000".
        json.put("babyBirthday", String.valueOf(user.getBabyBirthday() / 1000));

        String babyname = "babyname";

        if(!TextUtils.isEmpty(babyname)) {
            json.put("babyname", user.getBabyName());
        }
        json.put("openUDID", user.getYoupaipath());
        JSONArray array = new JSONArray();

        for (int i = 0; i < user.getYoupaiPaths().size(); i++) {
            array.add(user.getYoupaiPaths().get(i));
        }
        json.put("youpai_array", array);
        array = new JSONArray();
        JSONArray dayIdArray = new JSONArray();
        // SimpleDateFormat uses the device's default time zone, so each day id follows the local
        // calendar date of the item's time.
        SimpleDateFormat date = new SimpleDateFormat("yyyy:MM:dd");

        for (RecordDayItem dayitem : dayitems) {
            array.add(DataFormat.formatRecordDayItem(dayitem));
            dayIdArray.add(date.format(dayitem.getTime()));
        }

        if (!TextUtils.isEmpty(user.getLoginName())) {
            json.put("loginSuccess", 1);
        }

        // Both day arrays are added only when the list has at least one item, so an empty list
        // leaves both keys out.
        if (array.size() > 0) {
            json.put("userDays", array);
            json.put("userDayIdArray", dayIdArray);
        }

        json.put("mobile", user.getLoginName());

        return json;
    }

    /**
     * Serialises one day; UserDataDatabase stores this object and uses the imageTime written here
     * as the row key.
     */
    public static JSONObject formatRecordDayItem(RecordDayItem dayitem) {
        JSONObject json = new JSONObject();

        String youpai_path = dayitem.getOpenUIID();

        if (TextUtils.isEmpty(youpai_path)) {
            youpai_path = Config.getInstance().getYoupaiPath();
        }

        json.put("openUDID", youpai_path);

        if(!TextUtils.isEmpty(dayitem.getMemo())) {
            json.put("memo", dayitem.getMemo());
        }
        if(!TextUtils.isEmpty(dayitem.getReverseGeoLocation())) {
            json.put("reverseGeoLocation", dayitem.getReverseGeoLocation());
        }

        if (!TextUtils.isEmpty(dayitem.getStreetname())) {
            json.put("streetName", dayitem.getStreetname());
        }

        // Integer division drops the fraction: 1500000000999 ms becomes 1500000000.
        json.put("imageTime", dayitem.getTime() / 1000);

        SimpleDateFormat format = new SimpleDateFormat("yyyy:MM:dd");

        // The day id is the colon-separated year, month and day of the same millisecond time.
        json.put("userDayId", format.format(dayitem.getTime()));

        List<RecordAreaItem> items = dayitem.getItems();

        if (items != null && items.size() > 0) {
            JSONArray array = new JSONArray();
            JSONArray areaArray = new JSONArray();
            for (RecordAreaItem item : items) {
                array.add(DataFormat.formatRecordAreaItem(item));
                // Each area id is latitude-longitude-timeFlag with the coordinates rounded to one
                // decimal. Locale.US forces a dot separator that parseFloat can read. For example,
                // 31.234, 121.456 and flag 2 give 31.2-121.5-2.
                float[] latlong = new float[2];
                DecimalFormat df = new DecimalFormat("#.0", new DecimalFormatSymbols(Locale.US));
                // For a value below 1, "#.0" gives no leading zero: 0.44 formats as ".4",
                // parseFloat still reads it, and String.valueOf prints "0.4".
                latlong[0] = Float.parseFloat(df.format(item.getLatlong()[0]));
                latlong[1] = Float.parseFloat(df.format(item.getLatlong()[1]));
                areaArray.add(String.valueOf(latlong[0]) + "-" + String.valueOf(latlong[1]) + "-" + item.getTimeFlag());
            }

            if (array.size() > 0) {
                json.put("userDayAreas", array);
                json.put("userDayAreaIdArray", areaArray);
            }
        }

        return json;
    }

    /**
     * Serialises one area and its photos. Its userDayAreaId is built by the same rounding as
     * formatRecordDayItem's area id array, so the two entries match.
     */
    public static JSONObject formatRecordAreaItem(RecordAreaItem areaitem) {
        JSONObject json = new JSONObject();

        String youpai_path = areaitem.getOpenUIID();

        if (TextUtils.isEmpty(youpai_path)) {
            youpai_path = Config.getInstance().getYoupaiPath();
        }

        json.put("openUDID", youpai_path);
        json.put("needUpload", areaitem.isUploaded() ? 1 : 0);

        if(!TextUtils.isEmpty(areaitem.getMemo())) {
            json.put("memo", areaitem.getMemo());
        }

        if(!TextUtils.isEmpty(areaitem.getReverseGeoLocation())) {
            json.put("reverseGeoLocation", areaitem.getReverseGeoLocation());
        }

        SimpleDateFormat format = new SimpleDateFormat("yyyy:MM:dd");

        json.put("userDayId", format.format(areaitem.getDate()));

        if (!TextUtils.isEmpty(areaitem.getStreetname())) {
            json.put("streetName", areaitem.getStreetname());
        }

        float[] latlong = new float[2];
        DecimalFormat df = new DecimalFormat("#.0", new DecimalFormatSymbols(Locale.US));
        latlong[0] = Float.parseFloat(df.format(areaitem.getLatlong()[0]));
        latlong[1] = Float.parseFloat(df.format(areaitem.getLatlong()[1]));

        json.put("userDayAreaId",
                String.valueOf(latlong[0]) + "-"
                        + String.valueOf(latlong[1]) + "-"
                        + areaitem.getTimeFlag());

        // The id above uses rounded coordinates, but these two fields keep the unrounded values.
        json.put("latitude", areaitem.getLatlong()[0]);
        json.put("longitude", areaitem.getLatlong()[1]);

        List<Record> items = areaitem.getRecords();

        if (items != null && items.size() > 0) {
            JSONArray array = new JSONArray();
            JSONArray photoArray = new JSONArray();

            for (Record item : items) {
                array.add(DataFormat.formatRecord(item));
                // The photo id array holds each record's uri, in the same order as userPhotos.
                photoArray.add(item.getUri());
            }

            if (array.size() > 0) {
                json.put("userPhotos", array);
                json.put("userPhotoIdArray", photoArray);
            }
        }

        json.put("readed", areaitem.isReaded());
        json.put("readytoupload", areaitem.isReadyToUpload());
        json.put("audioDuraion", areaitem.getDuration());
        if(!TextUtils.isEmpty(areaitem.getYoupaiAudioUrl())) {
            json.put("youpaiAudioPath", areaitem.getYoupaiAudioUrl());
        }
        if(!TextUtils.isEmpty(areaitem.getLocalAudioUrl())) {
            json.put("audioPath", areaitem.getLocalAudioUrl());
        }
        json.put("recordTime", areaitem.getRecordTime());
        if(!TextUtils.isEmpty(areaitem.getMusicUrl())) {
            json.put("soundUrl", areaitem.getMusicUrl());
        }
        return json;
    }

    /**
     * Serialises one photo; getLatlong must return at least two values, read as latitude at index
     * 0 and longitude at index 1.
     */
    public static JSONObject formatRecord(Record record) {
        JSONObject json = new JSONObject();

        String youpai_path = record.getOpenUIID();

        if (TextUtils.isEmpty(youpai_path)) {
            youpai_path = Config.getInstance().getYoupaiPath();
        }

        json.put("openUDID", youpai_path);
        json.put("userDayAreaId", record.getUserDayAreaId());
        json.put("latitude", record.getLatlong()[0]);
        json.put("longitude", record.getLatlong()[1]);
        // Uses the same millisecond-to-second division as the day items.
        json.put("imageTime", record.getTime() / 1000);

        if(!TextUtils.isEmpty(record.getYoupaiUri())) {
            json.put("youpaiImageUrl", record.getYoupaiUri());
        }
        json.put("alreadyUpload;", record.isHasUpload());
        json.put("isDelete", record.isDeleted());
        json.put("imageAssetUrl", record.getUri());
        json.put("millionseconds", record.getMillionSeconds());
        if(!TextUtils.isEmpty(record.getReverseGeoLocation())) {
            json.put("reverseGeoLocation", record.getReverseGeoLocation());
        }
        if(!TextUtils.isEmpty(record.getStreetname())) {
            json.put("streetName", record.getStreetname());
        }
        json.put("orientation", record.getOrientation());
        json.put("needToUploadHighQualityPhoto", record.isNeedToUploadHighQualityPhoto());
        return json;
    }

    /**
     * Returns null when there is no current user, so callers must handle a missing payload.
     */
    public static JSONObject formatRecordDayItems(List<RecordDayItem> dayitems) {
        User user = Config.getInstance().getCurrentUser();
        JSONObject json = null;
        if (user != null) {
            json = DataFormat.formatUploadUser(user, dayitems);
        }
        return json;
    }

    /**
     * Writes musicNo as the bean gives it; MusicDataDatabase later reads that value back as its
     * long row key.
     */
    public static JSONObject formatMusic(Music music) {
        JSONObject json = new JSONObject();

        json.put("musicNo", music.getMusicNo());

        json.put("musicName", music.getMusicName());

        if (!TextUtils.isEmpty(music.getPic())) {
            json.put("pic", music.getPic());
        }

        json.put("musicUrl", music.getMusicUrl());
        json.put("time", music.getTime());

        return json;
    }

}
