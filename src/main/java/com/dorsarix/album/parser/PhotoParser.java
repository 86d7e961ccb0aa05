/*
 * Builds a Photo from one photo record by copying each present key through a setter, leaving the
 * fields of absent keys at Photo's defaults. The record covers location, timing, upload and
 * adjustment flags, memo, audio and owner fields. Only the audio duration read is wrapped in a
 * handler, so any other conversion failure propagates to the caller of parse.
 */
package com.dorsarix.album.parser;

import com.alibaba.fastjson.JSONObject;
import com.dorsarix.album.model.Photo;

public class PhotoParser extends ResponseParser {

    public static final String OPEN_UDID = "openUDID";
    public static final String NEED_TO_UPLOAD_HIGH_QUALITY_PHOTO = "needToUploadHighQualityPhoto";
    public static final String USER_PHOTO_ID = "userPhotoId";
    public static final String STATUS = "status";
    public static final String NEED_TO_ADJUST = "needtoadjust";
    public static final String NEED_TO_UPLOAD = "neetoupload";
    public static final String PIC_STATUS = "picStatus";
    public static final String MEMO = "memo";
    public static final String LOCAL_AUDIO_PATH = "localaudioPath";
    public static final String AUDIO_DURATION = "audioDuraion";
    public static final String AUDIO_PATH = "audioPath";
    public static final String USER_ID = "user_id";
    public static final String TIME_FLAG = "timeflag";
    public static final String PIC_TYPE = "pictype";
    public static final String USER_DAY_AREA_ID = "userDayAreaId";
    public static final String YOUPAI_IMAGE_URL = "youpaiImageUrl";
    public static final String IMAGE_ASSET_URL = "imageAssetUrl";
    public static final String ALREADY_UPLOAD = "alreadyUpload;";
    public static final String IMAGE_TIME = "imageTime";
    public static final String LATITUDE = "latitude";
    public static final String LONGITUDE = "longitude";
    public static final String IS_DELETE = "isDelete";
    public static final String ORIENTATION = "orientation";
    public static final String MILLION_SECONDS = "millionseconds";
    public static final String REVERSE_GEO_LOCATION = "reverseGeoLocation";
    public static final String STREET_NAME = "streetName";

    public Photo buildPhoto(JSONObject obj) {
        Photo photo = new Photo();
        if (obj.containsKey(OPEN_UDID)) {
            // The openUDID value is stored as the photo's caption.
            photo.setCaption(obj.getString(OPEN_UDID));
        }
        if (obj.containsKey(USER_DAY_AREA_ID)) {
            photo.setAreaId(obj.getString(USER_DAY_AREA_ID));
        }
        if (obj.containsKey(YOUPAI_IMAGE_URL)) {
            // The URL under youpaiImageUrl becomes imageKey, and imageAssetUrl becomes imagePath.
            photo.setImageKey(obj.getString(YOUPAI_IMAGE_URL));
        }
        if (obj.containsKey(IMAGE_ASSET_URL)) {
            photo.setImagePath(obj.getString(IMAGE_ASSET_URL));
        }
        if (obj.containsKey(ALREADY_UPLOAD)) {
            // getBooleanValue yields false for a null value and also accepts forms such as 1 or
            // "true".
            photo.setAlreadyUploaded(obj.getBooleanValue(ALREADY_UPLOAD));
        }
        if (obj.containsKey(IMAGE_TIME)) {
            // imageTime is used as the ordering time, separate from the takenTime read below.
            photo.setOrderTime(obj.getLongValue(IMAGE_TIME));
        }
        if (obj.containsKey(LATITUDE)) {
            // Coordinates are narrowed to float by getFloatValue, so a latitude such as 31.2304567
            // keeps only about seven significant digits.
            photo.setLatitude(obj.getFloatValue(LATITUDE));
        }
        if (obj.containsKey(LONGITUDE)) {
            photo.setLongitude(obj.getFloatValue(LONGITUDE));
        }
        if (obj.containsKey(IS_DELETE)) {
            photo.setDeleted(obj.getBooleanValue(IS_DELETE));
        }
        if (obj.containsKey(ORIENTATION)) {
            photo.setOrientation(obj.getIntValue(ORIENTATION));
        }
        // The millisecond value is kept in takenTime as a long.
        if (obj.containsKey(MILLION_SECONDS)) {
            photo.setTakenTime(obj.getLongValue(MILLION_SECONDS));
        }
        if (obj.containsKey(REVERSE_GEO_LOCATION)) {
            // The reverse-geocoded text is stored as address, and streetName separately.
            photo.setAddress(obj.getString(REVERSE_GEO_LOCATION));
        }
        if (obj.containsKey(STREET_NAME)) {
            photo.setStreetName(obj.getString(STREET_NAME));
        }

        if (obj.containsKey(NEED_TO_UPLOAD_HIGH_QUALITY_PHOTO)) {
            // The high-quality upload flag becomes false when the key is present but null.
            photo.setNeedHighQualityUpload(obj.getBooleanValue(NEED_TO_UPLOAD_HIGH_QUALITY_PHOTO));
        }
        if (obj.containsKey(USER_PHOTO_ID)) {
            photo.setPhotoId(obj.getString(USER_PHOTO_ID));
        }
        // Status is read into status here and again below with the same value, so the second read
        // changes nothing.
        if (obj.containsKey(STATUS)) {
            photo.setStatus(obj.getIntValue(STATUS));
        }
        if (obj.containsKey(NEED_TO_ADJUST)) {
            photo.setNeedToAdjust(obj.getBooleanValue(NEED_TO_ADJUST));
        }
        if (obj.containsKey(STATUS)) {
            photo.setStatus(obj.getIntValue(STATUS));
        }
        if (obj.containsKey(PIC_STATUS)) {
            // picStatus is a separate field from status and is not touched by the two status reads
            // above.
            photo.setPicStatus(obj.getIntValue(PIC_STATUS));
        }
        if (obj.containsKey(MEMO)) {
            photo.setMemo(obj.getString(MEMO));
        }
        if (obj.containsKey(AUDIO_PATH)) {
            // audioPath fills audioKey, while localaudioPath fills localAudioPath; both are copied
            // as given.
            photo.setAudioKey(obj.getString(AUDIO_PATH));
        }
        if (obj.containsKey(LOCAL_AUDIO_PATH)) {
            photo.setLocalAudioPath(obj.getString(LOCAL_AUDIO_PATH));
        }
        // Parsing failures for the duration are printed and skipped, so the photo is still
        // returned without audioDuration.
        if (obj.containsKey(AUDIO_DURATION)) {
            try {
                // getLongValue converts numeric text such as "12" to 12; text that is not a number
                // throws, and the catch below absorbs it.
                photo.setAudioDuration(obj.getLongValue(AUDIO_DURATION));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (obj.containsKey(USER_ID)) {
            // user_id is snake_case here while most other keys are camelCase; each form is matched
            // exactly.
            photo.setUserId(obj.getLongValue(USER_ID));
        }
        if (obj.containsKey(TIME_FLAG)) {
            // timeflag and pictype are read last and are independent of every earlier field.
            photo.setTimeFlag(obj.getLongValue(TIME_FLAG));
        }
        if (obj.containsKey(PIC_TYPE)) {
            photo.setPicType(obj.getIntValue(PIC_TYPE));
        }

        return photo;
    }

    @Override
    public Object parse(JSONObject obj) {
        Photo photo = buildPhoto(obj);
        return photo;
    }
}
