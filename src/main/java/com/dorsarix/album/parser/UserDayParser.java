/*
 * Builds a Spot from its JSON record. Most keys are copied through setters when present. The day
 * id is also parsed into a day time, and the photo id array becomes a list of strings. Each
 * userPhotos entry is handed to the type 0 parser and cast to Photo, and coverResource goes to the
 * type 15 parser as an ElementMap. Failures in the date, audio duration and record time reads are
 * caught so the Spot is still returned; other conversion errors reach the caller of parse.
 */
package com.dorsarix.album.parser;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dorsarix.album.model.Photo;
import com.dorsarix.album.model.Spot;
import com.dorsarix.album.model.element.ElementMap;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class UserDayParser extends ResponseParser {
    /**
     * Keys mix camelCase with lowercase forms such as "readytoupload"; each constant is matched
     * exactly, case included.
     */
    public static final String OPEN_UDID = "openUDID";
    public static final String READY_TO_UPLOAD = "readytoupload";
    public static final String AUDIO_DURATION = "audioDuraion";
    public static final String SOUND_URL = "soundUrl";
    public static final String YOUPAI_AUDIO_PATH = "youpaiAudioPath";
    public static final String AUDIO_PATH = "audioPath";
    public static final String RECORD_TIME = "recordTime";
    public static final String BACKEND = "backend";
    public static final String STATUS = "status";
    public static final String USER_ID = "userId";
    public static final String BABY_ID = "babyId";
    public static final String TIP = "tip";
    public static final String NO_TIP = "noTip";
    public static final String TIME_FLAG = "timeflag";
    public static final String PROFILE_IMG = "profileImg";
    public static final String ROLE = "role";
    public static final String MUSIC_NO = "musicNo";
    public static final String MUSIC_NAME = "musicName";
    public static final String COVER_RESOURCE = "coverResource";
    public static final String COVER_PHOTO_ID = "coverPhotoId";
    public static final String NEED_TO_SAVE = "needToSave";
    public static final String ACTION = "action";
    public static final String REPLY_COUNT = "replyCount";
    public static final String MEMO = "memo";
    public static final String REVERSE_GEO_LOCATION = "reverseGeoLocation";
    public static final String STREET_NAME = "streetName";
    public static final String USER_DAY_AREA_ID = "userDayAreaId";
    public static final String NEED_UPLOAD = "needUpload";
    public static final String LATITUDE = "latitude";
    public static final String LONGITUDE = "longitude";
    public static final String USER_PHOTOS = "userPhotos";
    public static final String USER_PHOTO_ID_ARRAY = "userPhotoIdArray";
    public static final String USER_DAY_ID = "userDayId";
    public static final String IMAGE_TIME = "imageTime";
    public static final String READED = "readed";

    public Spot buildUserDay(JSONObject obj) {
        Spot spot = new Spot();

        if (obj.containsKey(OPEN_UDID)) {
            spot.setOpenUdid(obj.getString(OPEN_UDID));
        }
        if (obj.containsKey(USER_ID)) {
            // userId here is camelCase, unlike PhotoParser's user_id; getLongValue gives 0 for
            // null.
            spot.setUserId(obj.getLongValue(USER_ID));
        }
        if (obj.containsKey(USER_PHOTO_ID_ARRAY)) {
            JSONArray photoArray = obj.getJSONArray(USER_PHOTO_ID_ARRAY);
            List<String> result = new ArrayList<String>();
            // Ids are copied as strings in array order; numeric ids come out in their text form.
            for (int i = 0; i < photoArray.size(); i++) {
                result.add(photoArray.getString(i));
            }
            spot.setPhotoIds(result);
        }
        // The raw day id is kept in dayId and is also parsed into dayTime as epoch millis in the
        // default time zone, for example 2020:03:05 gives local midnight of that day.
        if (obj.containsKey(USER_DAY_ID)) {
            spot.setDayId(obj.getString(USER_DAY_ID));
            // the day id is a date in yyyy:MM:dd form
            String dateString = spot.getDayId();
            // A new formatter is built on each call; SimpleDateFormat keeps parse state and is not
            // thread-safe, so one shared across threads could corrupt results.
            SimpleDateFormat mSdf = new SimpleDateFormat("yyyy:MM:dd");
            java.util.Date date = null;
            // A day id that does not match the pattern leaves dayTime unset; the exception is
            // printed, not thrown.
            try {
                // The formatter is lenient by default, so an out-of-range part rolls over, e.g.
                // 2020:13:05 gives 2021:01:05 instead of failing; extra text after a valid date is
                // ignored too.
                date = mSdf.parse(dateString);
                spot.setDayTime(date.getTime());
            } catch (ParseException e) {
                e.printStackTrace();
            }

        }
        if (obj.containsKey(USER_DAY_AREA_ID)) {
            // userDayAreaId is stored as the Spot's key.
            spot.setKey(obj.getString(USER_DAY_AREA_ID));
        }
        if (obj.containsKey(MEMO)) {
            spot.setMemo(obj.getString(MEMO));
        }
        if (obj.containsKey(REVERSE_GEO_LOCATION)) {
            spot.setReverseGeoLocation(obj.getString(REVERSE_GEO_LOCATION));
        }
        if (obj.containsKey(STREET_NAME)) {
            spot.setStreetName(obj.getString(STREET_NAME));
        }

        if (obj.containsKey(NEED_UPLOAD)) {
            spot.setNeedUpload(obj.getBooleanValue(NEED_UPLOAD));
        }
        if (obj.containsKey(LATITUDE)) {
            // Latitude and longitude are narrowed to float by getFloatValue.
            spot.setLatitude(obj.getFloatValue(LATITUDE));
        }
        if (obj.containsKey(LONGITUDE)) {
            spot.setLongitude(obj.getFloatValue(LONGITUDE));
        }
        if (obj.containsKey(USER_PHOTOS)) {
            List<Photo> list = new ArrayList<Photo>();
            JSONArray user_photos = obj.getJSONArray(USER_PHOTOS);
            // A new type 0 parser is requested for each photo, and results keep the array order; a
            // result that is not a Photo fails the cast with ClassCastException.
            for (int i = 0; i < user_photos.size(); i++) {
                JSONObject jsonElement = user_photos.getJSONObject(i);
                // parser type 0 yields photos
                ResponseParser parser = ResponseParser
                        .createParser(0);
                Photo j = (Photo) parser.parse(jsonElement);
                list.add(j);
            }
            spot.setPhotos(list);
        }
        if (obj.containsKey(READED)) {
            // readed maps to read; getBooleanValue gives false for null.
            spot.setRead(obj.getBooleanValue(READED));
        }
        if (obj.containsKey(READY_TO_UPLOAD)) {
            spot.setReadyToUpload(obj.getBooleanValue(READY_TO_UPLOAD));
        }
        if (obj.containsKey(YOUPAI_AUDIO_PATH)) {
            // youpaiAudioPath fills audioKey and audioPath fills localAudioPath, a different
            // pairing from PhotoParser, where audioPath fills audioKey.
            spot.setAudioKey(obj.getString(YOUPAI_AUDIO_PATH));
        }
        if (obj.containsKey(AUDIO_PATH)) {
            spot.setLocalAudioPath(obj.getString(AUDIO_PATH));
        }
        if (obj.containsKey(AUDIO_DURATION)) {
            try {
                // The duration goes through its string form and Integer.parseInt, so "12" gives
                // 12, while "12.5", a null value or any other non-integer falls to the catch and
                // sets 0.
                spot.setAudioDuration(Integer.parseInt(obj
                        .getString(AUDIO_DURATION)));
            } catch (Throwable t) {
                spot.setAudioDuration(0);
            }
        }
        if (obj.containsKey(SOUND_URL)) {
            spot.setMusicUrl(obj.getString(SOUND_URL));
        }
        // A failure reading the record time is printed and swallowed, leaving recordTime unset.
        if (obj.containsKey(RECORD_TIME)) {
            try {
                // getLongValue accepts numbers and numeric text; other text throws and is
                // swallowed here.
                spot.setRecordTime(obj.getLongValue(RECORD_TIME));
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
        if (obj.containsKey(BACKEND)) {
            // backend is stored as the spot's mode, and status as areaStatus.
            spot.setMode(obj.getIntValue(BACKEND));
        }
        if (obj.containsKey(STATUS)) {
            spot.setAreaStatus(obj.getIntValue(STATUS));
        }
        if (obj.containsKey(BABY_ID)) {
            spot.setBabyId(obj.getLongValue(BABY_ID));
        }
        if (obj.containsKey(TIP)) {
            // tip and noTip are separate int fields, each set only from its own key.
            spot.setTip(obj.getIntValue(TIP));
        }
        if (obj.containsKey(NO_TIP)) {
            spot.setNoTip(obj.getIntValue(NO_TIP));
        }
        // timeflag is read as a long, with the same key spelling as in PhotoParser.
        if (obj.containsKey(TIME_FLAG)) {
            spot.setTimeFlag(obj.getLongValue(TIME_FLAG));
        }
        if (obj.containsKey(PROFILE_IMG)) {
            spot.setProfileImg(obj.getString(PROFILE_IMG));
        }
        if (obj.containsKey(ROLE)) {
            spot.setRole(obj.getIntValue(ROLE));
        }
        if (obj.containsKey(MUSIC_NO)) {
            spot.setMusicNo(obj.getIntValue(MUSIC_NO));
        }
        if (obj.containsKey(MUSIC_NAME)) {
            spot.setMusicName(obj.getString(MUSIC_NAME));
        }
        if (obj.containsKey(COVER_RESOURCE)) {
            // parser type 15 yields the cover resource
            ResponseParser parser = ResponseParser
                    .createParser(15);
            // getJSONObject also parses a string holding a JSON object, so coverResource can
            // arrive in either form.
            JSONObject jsElement = obj.getJSONObject(COVER_RESOURCE);
            spot.setCoverResource((ElementMap) parser.parse(jsElement));
        }
        if (obj.containsKey(COVER_PHOTO_ID)) {
            spot.setCoverPhotoId(obj.getString(COVER_PHOTO_ID));
        }
        if (obj.containsKey(NEED_TO_SAVE)) {
            // needToSave, action and replyCount are plain copies read last; their order relative
            // to earlier keys does not matter.
            spot.setNeedToSave(obj.getBooleanValue(NEED_TO_SAVE));
        }
        if (obj.containsKey(ACTION)) {
            spot.setAction(obj.getIntValue(ACTION));
        }
        if (obj.containsKey(REPLY_COUNT)) {
            spot.setReplyCount(obj.getIntValue(REPLY_COUNT));
        }

        return spot;
    }

    @Override
    public Object parse(JSONObject obj) {
        return buildUserDay(obj);
    }
}
