/*
 * Converts the app's model objects into fastjson JSON objects with fixed key names, building
 * larger documents by nesting the smaller converters. syncDataToJson produces the largest
 * document: it combines the given album with the application's parent and family albums, the own
 * and bound day tables and spot stores, and the stored upload records, each converted by a
 * per-type method. userDayToJson nests one userPhotoToJson result per photo and a coverToJson
 * result for the cover; uploadItemToJson nests userDayToJson, and userToJson nests babyToJson.
 * Most optional strings are left out when null or empty, while ids, flags and counters are written
 * even when zero. The methods are static and keep no state between calls.
 */
package com.dorsarix.album.util2;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dorsarix.album.WuliApplication;
import com.dorsarix.album.cache.AreaItemStore;
import com.dorsarix.album.cache.ConfigPrefs;
import com.dorsarix.album.cache.DayDataTable;
import com.dorsarix.album.cache.StoryStore;
import com.dorsarix.album.model.Album;
import com.dorsarix.album.model.Cluster;
import com.dorsarix.album.model.ImageParams;
import com.dorsarix.album.model.Journal;
import com.dorsarix.album.model.MediaItem;
import com.dorsarix.album.model.Photo;
import com.dorsarix.album.model.RecentSearch;
import com.dorsarix.album.model.Record;
import com.dorsarix.album.model.ShareOptions;
import com.dorsarix.album.model.Spot;
import com.dorsarix.album.model.UploadTask;
import com.dorsarix.album.model.element.Element2;
import com.dorsarix.album.model.element.ElementMap;
import com.dorsarix.album.model.element.ImageElement;
import com.dorsarix.album.model.element.TextElement;

import java.text.SimpleDateFormat;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;

public class JsonSerializer {
    /**
     * Writes coverid and type, then a components array with one entry per element in the
     * hashtable. The entries come out in the hashtable's enumeration order, not in insertion
     * order. When the hashtable is null, the components key is left out entirely.
     */
    public static JSONObject coverToJson(ElementMap map) {
        JSONObject json = new JSONObject();
        json.put("coverid", Integer.valueOf(map.getCoverId()));
        json.put("type", Integer.valueOf(map.getType()));
        Hashtable<String, Element2> elements = map.getElements();
        if (elements != null) {
            JSONArray components = new JSONArray();
            Enumeration<String> keys = elements.keys();
            while (keys.hasMoreElements()) {
                Element2 cm = elements.get(keys.nextElement());
                // ImageElement values go to textComponentToJson and every other value is cast to
                // TextElement. The map must therefore hold only these two kinds.
                if (cm instanceof ImageElement) {
                    components.add(textComponentToJson((ImageElement) cm));
                } else {
                    components.add(componentToJson((TextElement) cm));
                }
            }
            json.put("components", components);
        }
        return json;
    }

    /**
     * Writes all seven keys on every call, with no empty checks. The element's kind is stored
     * under "type", and its text is written as it is.
     */
    public static JSONObject componentToJson(TextElement c) {
        JSONObject json = new JSONObject();
        json.put("id", c.getId());
        json.put("type", Integer.valueOf(c.getKind()));
        json.put("text", c.getText());
        json.put("width", Integer.valueOf(c.getWidth()));
        json.put("height", Integer.valueOf(c.getHeight()));
        json.put("orientation", Integer.valueOf(c.getOrientation()));
        json.put("rotation", Integer.valueOf(c.getRotation()));
        return json;
    }

    /**
     * Writes only id, type and text. Unlike componentToJson, it writes no size, orientation or
     * rotation.
     */
    public static JSONObject textComponentToJson(ImageElement c) {
        JSONObject json = new JSONObject();
        json.put("id", c.getId());
        json.put("type", Integer.valueOf(c.getKind()));
        json.put("text", c.getText());
        return json;
    }

    /**
     * The ids, birthday, gender and config numbers are always written, even when zero. Name,
     * profile image and owner profile image are written only when non-empty. Gender goes under the
     * key baby_sexual.
     */
    public static JSONObject babyToJson(MediaItem baby) {
        JSONObject json = new JSONObject();
        json.put("baby_id", Long.valueOf(baby.getBabyId()));
        if (!TextUtils.isEmpty(baby.getName())) {
            json.put("baby_name", baby.getName());
        }
        json.put("family_id", Long.valueOf(baby.getFamilyId()));
        json.put("f_user_id", Long.valueOf(baby.getFatherId()));
        json.put("m_user_id", Long.valueOf(baby.getMotherId()));
        json.put("birthday", Long.valueOf(baby.getBirthday()));
        json.put("baby_sexual", Integer.valueOf(baby.getGender()));
        if (!TextUtils.isEmpty(baby.getProfileImg())) {
            json.put("profile_img", baby.getProfileImg());
        }
        json.put("owner", Integer.valueOf(baby.getOwner()));
        json.put("share_config", Integer.valueOf(baby.getShareConfig()));
        json.put("upload_config", Integer.valueOf(baby.getUploadConfig()));
        json.put("owner_user_id", Long.valueOf(baby.getOwnerUserId()));
        if (!TextUtils.isEmpty(baby.getOwnerProfileImg())) {
            json.put("owner_profile_img", baby.getOwnerProfileImg());
        }
        return json;
    }

    /**
     * The six string fields are written only when non-empty. The numeric ids, times and types are
     * always present, including both story ids. getMsgType is boxed as a Long.
     */
    public static JSONObject messageToJson(UploadTask msg) {
        JSONObject json = new JSONObject();
        json.put("msg_id", Long.valueOf(msg.getMessageId()));
        json.put("create_time", Long.valueOf(msg.getCreateTime()));
        json.put("duration", Integer.valueOf(msg.getDuration()));
        json.put("user_id", Long.valueOf(msg.getUserId()));
        json.put("link_type", Integer.valueOf(msg.getLinkType()));
        json.put("content_type", Integer.valueOf(msg.getContentType()));
        json.put("msg_type", Long.valueOf(msg.getMsgType()));
        if (!TextUtils.isEmpty(msg.getContent())) {
            json.put("content", msg.getContent());
        }
        if (!TextUtils.isEmpty(msg.getStoryKey())) {
            json.put("story_key", msg.getStoryKey());
        }
        if (!TextUtils.isEmpty(msg.getPicKey())) {
            json.put("pic_key", msg.getPicKey());
        }
        if (!TextUtils.isEmpty(msg.getRoleName())) {
            json.put("role_name", msg.getRoleName());
        }
        if (!TextUtils.isEmpty(msg.getPic())) {
            json.put("pic", msg.getPic());
        }
        if (!TextUtils.isEmpty(msg.getProfileImg())) {
            json.put("profile_img", msg.getProfileImg());
        }
        json.put("story_user_id", Long.valueOf(msg.getStoryUserId()));
        json.put("story_baby_id", Long.valueOf(msg.getStoryBabyId()));
        return json;
    }

    /**
     * Only the picture URL is optional. Title and music URL are put under their keys whatever
     * their value.
     */
    public static JSONObject musicToJson(ShareOptions option) {
        JSONObject json = new JSONObject();
        json.put("musicNo", Integer.valueOf(option.getMusicNo()));
        json.put("musicName", option.getTitle());
        if (!TextUtils.isEmpty(option.getPicUrl())) {
            json.put("pic", option.getPicUrl());
        }
        json.put("musicUrl", option.getMusicUrl());
        json.put("time", Integer.valueOf(option.getTime()));
        return json;
    }

    /**
     * The parameter's name is stored under "key". The icon is written only when non-empty.
     */
    public static JSONObject shortcutToJson(ImageParams param) {
        JSONObject json = new JSONObject();
        json.put("key", param.getName());
        json.put("type", Integer.valueOf(param.getType()));
        if (!TextUtils.isEmpty(param.getIcon())) {
            json.put("icon", param.getIcon());
        }
        json.put("direct", Integer.valueOf(param.getDirect()));
        return json;
    }

    /**
     * Builds the JSON for one spot, nesting its photos and its cover. Location, photo and audio
     * keys follow the same empty-string rules as the photo converter.
     */
    public static JSONObject userDayToJson(Spot ud) {
        JSONObject json = new JSONObject();
        String udid = ud.getOpenUdid();
        // When the spot has no open UDID of its own, the path from ConfigPrefs is written in its
        // place.
        json.put("openUDID", TextUtils.isEmpty(udid) ? ConfigPrefs.getInstance().getYoupaiPath() : udid);
        // The boolean flag is written as the integer 1 or 0, not as true or false.
        json.put("needUpload", Integer.valueOf(ud.getNeedUpload()?1:0));
        if (!TextUtils.isEmpty(ud.getMemo())) {
            json.put("memo", ud.getMemo());
        }
        if (!TextUtils.isEmpty(ud.getReverseGeoLocation())) {
            json.put("reverseGeoLocation", ud.getReverseGeoLocation());
        }
        // The day time in milliseconds is formatted with colons between year, month and day, using
        // the device's default time zone. A new formatter is built on every call.
        json.put("userDayId", new SimpleDateFormat("yyyy:MM:dd").format(Long.valueOf(ud.getDayTime())));
        if (!TextUtils.isEmpty(ud.getStreetName())) {
            json.put("streetName", ud.getStreetName());
        }
        // getCoordinates must return an array of at least two floats: index 0 is written as
        // latitude and index 1 as longitude.
        float[] loc = ud.getCoordinates();
        json.put("userDayAreaId", ud.getKey());
        json.put("latitude", Float.valueOf(loc[0]));
        json.put("longitude", Float.valueOf(loc[1]));
        List<Photo> photos = ud.getPhotos();
        // The photo arrays are written only when the spot has at least one photo. A null or empty
        // list omits both userPhotos and userPhotoIdArray.
        if (photos != null && photos.size() > 0) {
            JSONArray userPhotos = new JSONArray();
            JSONArray userPhotoIds = new JSONArray();
            for (Photo photo : photos) {
                userPhotos.add(userPhotoToJson(ud, photo));
                // The id array takes each photo's id, including null or empty values. It
                // stays index-aligned with userPhotos.
                userPhotoIds.add(photo.getPhotoId());
            }
            if (userPhotos.size() > 0) {
                json.put("userPhotos", userPhotos);
                json.put("userPhotoIdArray", userPhotoIds);
            }
        }
        json.put("readed", Boolean.valueOf(ud.getRead()));
        json.put("readytoupload", Boolean.valueOf(ud.getReadyToUpload()));
        // Audio duration is written here as a string under the key audioDuraion. The photo
        // converter writes the same key as a number.
        json.put("audioDuraion", String.valueOf(ud.getAudioDuration()));
        if (!TextUtils.isEmpty(ud.getAudioKey())) {
            json.put("youpaiAudioPath", ud.getAudioKey());
        }
        if (!TextUtils.isEmpty(ud.getLocalAudioPath())) {
            json.put("audioPath", ud.getLocalAudioPath());
        }
        json.put("recordTime", Long.valueOf(ud.getRecordTime()));
        if (!TextUtils.isEmpty(ud.getMusicUrl())) {
            json.put("soundUrl", ud.getMusicUrl());
        }
        json.put("backend", Integer.valueOf(ud.getMode()));
        json.put("userId", Long.valueOf(ud.getUserId()));
        json.put("babyId", Long.valueOf(ud.getBabyId()));
        json.put("tip", Integer.valueOf(ud.getTip()));
        json.put("timeflag", Long.valueOf(ud.getTimeFlag()));
        if (!TextUtils.isEmpty(ud.getProfileImg())) {
            json.put("profileImg", ud.getProfileImg());
        }
        json.put("role", Integer.valueOf(ud.getRole()));
        // musicNo is written only when it is above zero, so zero and negative values leave the key
        // out.
        if (ud.getMusicNo() > 0) {
            json.put("musicNo", Integer.valueOf(ud.getMusicNo()));
        }
        if (!TextUtils.isEmpty(ud.getMusicName())) {
            json.put("musicName", ud.getMusicName());
        }
        // The cover is nested as a full coverToJson object, not as an id. coverPhotoId is written
        // separately below.
        if (ud.getCoverResource() != null) {
            json.put("coverResource", coverToJson(ud.getCoverResource()));
        }
        if (!TextUtils.isEmpty(ud.getCoverPhotoId())) {
            json.put("coverPhotoId", ud.getCoverPhotoId());
        }
        json.put("replyCount", Integer.valueOf(ud.getReplyCount()));
        json.put("needToSave", Boolean.valueOf(ud.getNeedToSave()));
        json.put("action", Integer.valueOf(ud.getAction()));
        return json;
    }

    /**
     * Converts one photo. The spot is passed in only to supply a fallback area id.
     */
    public static JSONObject userPhotoToJson(Spot ud, Photo photo) {
        JSONObject json = new JSONObject();
        String udid = photo.getCaption();
        // The photo's caption fills openUDID. When the caption is empty, the ConfigPrefs path is
        // used, the same fallback as for the spot.
        json.put("openUDID", TextUtils.isEmpty(udid) ? ConfigPrefs.getInstance().getYoupaiPath() : udid);
        if (!TextUtils.isEmpty(photo.getAreaId())) {
            // The photo's own area id takes priority. Only when it is empty does
            // it inherit the spot's key.
            json.put("userDayAreaId", photo.getAreaId());
        } else {
            json.put("userDayAreaId", ud.getKey());
        }
        // getLocation must hold at least two floats, latitude first.
        json.put("latitude", Float.valueOf(photo.getLocation()[0]));
        json.put("longitude", Float.valueOf(photo.getLocation()[1]));
        json.put("imageTime", Long.valueOf(photo.getOrderTime()));
        if (!TextUtils.isEmpty(photo.getImageKey())) {
            json.put("youpaiImageUrl", photo.getImageKey());
        }
        // The key is written exactly as spelled, including the trailing semicolon, so any reader
        // must look it up with that same text.
        json.put("alreadyUpload;", Boolean.valueOf(photo.getAlreadyUploaded()));
        json.put("isDelete", Boolean.valueOf(photo.getDeleted()));
        if (!TextUtils.isEmpty(photo.getImagePath())) {
            json.put("imageAssetUrl", photo.getImagePath());
        }
        json.put("millionseconds", Long.valueOf(photo.getTakenTime()));
        if (!TextUtils.isEmpty(photo.getAddress())) {
            json.put("reverseGeoLocation", photo.getAddress());
        }
        if (!TextUtils.isEmpty(photo.getStreetName())) {
            json.put("streetName", photo.getStreetName());
        }
        // The orientation is taken from normalizeOrientation rather than written as a raw field.
        json.put("orientation", Integer.valueOf(photo.normalizeOrientation()));
        json.put("needToUploadHighQualityPhoto", Boolean.valueOf(photo.getNeedHighQualityUpload()));
        json.put("needtoadjust", Boolean.valueOf(photo.getNeedToAdjust()));
        // The id is written only when non-empty. The spot's userPhotoIdArray, by contrast, keeps
        // every id in position.
        if (!TextUtils.isEmpty(photo.getPhotoId())) {
            json.put("userPhotoId", photo.getPhotoId());
        }
        json.put("status", Integer.valueOf(photo.getStatus()));
        json.put("picStatus", Integer.valueOf(photo.getPicStatus()));
        if (!TextUtils.isEmpty(photo.getMemo())) {
            json.put("memo", photo.getMemo());
        }
        if (!TextUtils.isEmpty(photo.getLocalAudioPath())) {
            json.put("localaudioPath", photo.getLocalAudioPath());
        }
        if (!TextUtils.isEmpty(photo.getAudioKey())) {
            json.put("audioPath", photo.getAudioKey());
        }
        // The photo's audio duration is a Long here, while the spot's field of the same name is a
        // string.
        json.put("audioDuraion", Long.valueOf(photo.getAudioDuration()));
        json.put("user_id", Long.valueOf(photo.getUserId()));
        json.put("timeflag", Long.valueOf(photo.getTimeFlag()));
        json.put("pictype", Integer.valueOf(photo.getPicType()));
        return json;
    }

    /**
     * Writes the day time and day id, then the area ids of the day's spots. They are taken from
     * the spot objects when that list has entries, and otherwise from the stored spot keys.
     */
    public static JSONObject dayBundleToJson(Cluster db) {
        JSONObject json = new JSONObject();
        json.put("imageTime", Long.valueOf(db.getDayTime()));
        json.put("userDayId", db.getDayId());
        List<Spot> uds = db.getSpots();
        if (uds != null && uds.size() > 0) {
            JSONArray userDayAreaIds = new JSONArray();
            for (Spot ud : uds) {
                userDayAreaIds.add(ud.getKey());
            }
            if (userDayAreaIds.size() > 0) {
                json.put("userDayAreaIdArray", userDayAreaIds);
            }
        } else if (db.getSpotKeys().size() > 0) {
            JSONArray userDayAreaIds = new JSONArray();
            for (String id : db.getSpotKeys()) {
                userDayAreaIds.add(id);
            }
            json.put("userDayAreaIdArray", userDayAreaIds);
        }
        return json;
    }

    /**
     * Writes the reply's ids and types every time. Content, story key, picture key, user ids and
     * role name are written only when non-empty.
     */
    public static JSONObject replyToJson(Journal journal) {
        JSONObject json = new JSONObject();
        json.put("reply_id", Long.valueOf(journal.getReplyId()));
        json.put("reply_user_id", Long.valueOf(journal.getReplyUserId()));
        json.put("story_user_id", Long.valueOf(journal.getStoryUserId()));
        json.put("baby_id", Long.valueOf(journal.getBabyId()));
        json.put("reply_type", Integer.valueOf(journal.getReplyType()));
        json.put("content_type", Integer.valueOf(journal.getContentType()));
        if (!TextUtils.isEmpty(journal.getContent())) {
            json.put("content", journal.getContent());
        }
        if (!TextUtils.isEmpty(journal.getStoryKey())) {
            json.put("story_key", journal.getStoryKey());
        }
        if (!TextUtils.isEmpty(journal.getPicKey())) {
            json.put("pic_key", journal.getPicKey());
        }
        // The user ids are joined with commas and no spaces, so 3, 7 and 9 become "3,7,9". A null
        // entry is appended as the text null. An empty array builds an empty string, so user_ids
        // is left out.
        if (journal.getUserIds() != null) {
            String strUserIds = "";
            String[] userIds = journal.getUserIds();
            for (int i = 0; i < userIds.length; i++) {
                strUserIds = new StringBuilder(String.valueOf(strUserIds)).append(userIds[i]).toString();
                if (i < userIds.length - 1) {
                    strUserIds = new StringBuilder(String.valueOf(strUserIds)).append(",").toString();
                }
            }
            if (!TextUtils.isEmpty(strUserIds)) {
                json.put("user_ids", strUserIds);
            }
        }
        json.put("duration", Integer.valueOf(journal.getDuration()));
        if (!TextUtils.isEmpty(journal.getRoleName())) {
            json.put("role_name", journal.getRoleName());
        }
        return json;
    }

    /**
     * A single spot goes under areaitem and a list under areaitems. Both can appear in the same
     * object. A non-null empty list still writes an empty array.
     */
    public static JSONObject uploadItemToJson(Record item) {
        JSONObject json = new JSONObject();
        json.put("storyid", Long.valueOf(item.getStoryId()));
        if (item.getSpot() != null) {
            json.put("areaitem", userDayToJson(item.getSpot()));
        }
        if (item.getSpots() != null) {
            JSONArray userDays = new JSONArray();
            for (Spot ud : item.getSpots()) {
                userDays.add(userDayToJson(ud));
            }
            json.put("areaitems", userDays);
        }
        // Operation type and retry count are always written, even when zero.
        json.put("optype", Integer.valueOf(item.getOpType()));
        json.put("retrycount", Integer.valueOf(item.getRetryCount()));
        return json;
    }

    /**
     * Stores the name under "tag" and the last-used time under "time".
     */
    public static JSONObject tagToJson(RecentSearch tag) {
        JSONObject json = new JSONObject();
        json.put("tag", tag.getName());
        json.put("time", Long.valueOf(tag.getLastUsed()));
        return json;
    }

    /**
     * Builds the full user record. login_name and youpai_path are written even when empty, while
     * most other strings are written only when non-empty.
     */
    public static JSONObject userToJson(Album album) {
        JSONObject json = new JSONObject();
        json.put("login_type", Integer.valueOf(album.getLoginType()));
        json.put("login_name", album.getLoginName());
        if (!TextUtils.isEmpty(album.getDisplayName())) {
            json.put("user_name", album.getDisplayName());
        }
        if (!TextUtils.isEmpty(album.getOpenId())) {
            json.put("open_id", album.getOpenId());
        }
        // The same profile image is written twice, under head_url here and under profile_img
        // further down.
        if (!TextUtils.isEmpty(album.getProfileImg())) {
            json.put("head_url", album.getProfileImg());
        }
        json.put("youpai_path", album.getYoupaiPath());
        JSONArray array = new JSONArray();
        // getYoupaiPaths and getBabies must be non-null, or this throws.
        for (int i = 0; i < album.getYoupaiPaths().size(); i++) {
            array.add(album.getYoupaiPaths().get(i));
        }
        json.put("youpai_array", array);
        json.put("user_id", Long.valueOf(album.getUserId()));
        // Each baby is nested through babyToJson. The babies key is written only when at least one
        // baby exists.
        JSONArray babies = new JSONArray();
        for (MediaItem baby : album.getBabies()) {
            babies.add(babyToJson(baby));
        }
        if (babies.size() > 0) {
            json.put("babies", babies);
        }
        if (!TextUtils.isEmpty(album.getMobile())) {
            json.put("mobile", album.getMobile());
        }
        if (!TextUtils.isEmpty(album.getPassword())) {
            json.put("password", album.getPassword());
        }
        json.put("curbabyid", Long.valueOf(album.getCurrentBabyId()));
        if (!TextUtils.isEmpty(album.getProfileImg())) {
            json.put("profile_img", album.getProfileImg());
        }
        json.put("allow_modify", Integer.valueOf(album.getAllowModify()));
        json.put("allow_status", Integer.valueOf(album.getAllowStatus()));
        json.put("role", Integer.valueOf(album.getRole()));
        if (!TextUtils.isEmpty(album.getRoleName())) {
            json.put("role_name", album.getRoleName());
        }
        json.put("parent_id", Long.valueOf(album.getParentId()));
        // Unlike babies, baby_names is written whenever the list is non-null, even when it is
        // empty.
        if (album.getBabyNames() != null) {
            JSONArray baby_names = new JSONArray();
            for (String babyname : album.getBabyNames()) {
                baby_names.add(babyname);
            }
            json.put("baby_names", baby_names);
        }
        if (!TextUtils.isEmpty(album.getUniqueCode())) {
            json.put("unique_code", album.getUniqueCode());
        }
        json.put("share_config", Integer.valueOf(album.getShareConfig()));
        json.put("sexual", Integer.valueOf(album.getGender()));
        json.put("upload_push_config", Integer.valueOf(album.getUploadPushConfig()));
        json.put("reply_push_config", Integer.valueOf(album.getReplyPushConfig()));
        json.put("create_time", Long.valueOf(album.getCreateTime()));
        json.put("family_id", Long.valueOf(album.getFamilyId()));
        json.put("upload_config", Integer.valueOf(album.getUploadConfig()));
        return json;
    }

    /**
     * Combines the given album, the application's parent and family albums, two sets of day tables
     * and spot stores, and the upload queue into one object. Each collection is read from its
     * singleton at call time.
     */
    public static JSONObject syncDataToJson(Album page, String exlog) {
        JSONObject result = new JSONObject();
        result.put("user", userToJson(page));
        Album parent = WuliApplication.getInstance().getParent();
        // A null parent or family list leaves its key out. Every other section is always written,
        // as an empty array if nothing is stored.
        if (parent != null) {
            result.put("parent", userToJson(parent));
        }
        List<Album> familys = WuliApplication.getInstance().getFamilies();
        if (familys != null) {
            // familiesToJson wraps its array in an object, so the family users are found at
            // familys.familys.
            result.put("familys", familiesToJson(familys));
        }
        JSONArray my_result = new JSONArray();
        for (Cluster d : DayDataTable.getDayData().getAllDays()) {
            my_result.add(dayBundleToJson(d));
        }
        List<Spot> my_stories_list = AreaItemStore.getAreaItemStore().getAllItems();
        JSONArray my_stories = new JSONArray();
        for (Spot ud : my_stories_list) {
            my_stories.add(userDayToJson(ud));
        }
        List<Record> uploadQueue = StoryStore.getInstance().loadAll();
        JSONArray uploadqueue_json = new JSONArray();
        for (Record uqi : uploadQueue) {
            uploadqueue_json.add(uploadItemToJson(uqi));
        }
        // The bound arrays mirror result and stories. They read from the bound day table and the
        // bound-user spot store instead of the user's own.
        JSONArray bound_result = new JSONArray();
        JSONArray bound_stories_json = new JSONArray();
        for (Cluster bd : DayDataTable.getBoundUserDayData().getAllDays()) {
            bound_result.add(dayBundleToJson(bd));
        }
        List<Spot> bound_user_days = AreaItemStore.getBoundUserStore().getAllItems();
        for (Spot boundUd : bound_user_days) {
            bound_stories_json.add(userDayToJson(boundUd));
        }
        result.put("result", my_result);
        result.put("stories", my_stories);
        result.put("bound_result", bound_result);
        result.put("bound_stories", bound_stories_json);
        result.put("uploadqueue", uploadqueue_json);
        // The extra log is attached only when non-empty.
        if (!TextUtils.isEmpty(exlog)) {
            result.put("exlog", exlog);
        }
        return result;
    }

    /**
     * Converts each album with userToJson and wraps the array in an object under "familys", rather
     * than returning the bare array.
     */
    public static JSONObject familiesToJson(List<Album> users) {
        JSONObject result = new JSONObject();
        JSONArray jsonUsers = new JSONArray();
        for (Album user : users) {
            jsonUsers.add(userToJson(user));
        }
        result.put("familys", jsonUsers);
        return result;
    }

    /**
     * Converts each record with uploadItemToJson and returns the array as a compact JSON string.
     * An empty list gives an empty JSON array.
     */
    public static String uploadItemsToJsonString(List<Record> items) {
        JSONArray jsonItems = new JSONArray();
        for (Record item : items) {
            jsonItems.add(uploadItemToJson(item));
        }
        return jsonItems.toJSONString();
    }
}
