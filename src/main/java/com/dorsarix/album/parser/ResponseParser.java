/*
 * Turns server JSON responses into model objects, and into Hashtables keyed by the JSON key names
 * the values came from. Subclasses implement parse for one object each, and createParser picks a
 * subclass by an integer type. The static parseX helpers walk a response, hand each nested object
 * or array entry to a fresh parser from createParser, and put the results into a new Hashtable.
 * Nothing is shared between calls, because every helper builds its own table and every
 * createParser call makes a new parser. Most helpers add an entry only when its key is present, so
 * callers must expect entries to be missing.
 */
package com.dorsarix.album.parser;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dorsarix.album.model.Album;
import com.dorsarix.album.model.AlbumGroup;
import com.dorsarix.album.model.AlbumInfo;
import com.dorsarix.album.model.AlbumTag;
import com.dorsarix.album.model.Cluster;
import com.dorsarix.album.model.ImageParams;
import com.dorsarix.album.model.Journal;
import com.dorsarix.album.model.MediaItem;
import com.dorsarix.album.model.PhotoMeta;
import com.dorsarix.album.model.ShareOptions;
import com.dorsarix.album.model.Spot;
import com.dorsarix.album.model.UploadTask;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * Base of the per-object parsers. The key constants below name JSON fields, and the same constants
 * are the Hashtable keys that callers read results back with.
 */
public abstract class ResponseParser {
	
	public final static String USER_KEY = "user";
	
	public final static String BABYS_KEY = "babys";
	
	public final static String USERS_KEY = "users";
	
	public final static String MESSAGES_KEY = "messages";
	
	public final static String CONTENT_KEY = "content";
	
	public final static String PARENT_KEY = "parent";
	
	public final static String FAMILYS_KEY = "familys";
	
	public final static String MUSIC_LIST_KEY = "musicList";
	
	public final static String RESULT_KEY = "result";
	
	public final static String STORY_REPLYS_COUNT_KEY = "story_replys_count";
	
	public final static String MORE_DATA_KEY = "more_data";
	
	public final static String PARENT_BINDING_KEY = "parent_binding";
	
	public final static String ALL_BABYS_KEY = "all_babys";
	
	public final static String QUERY_INDEX_KEY = "query_index";
	
	public final static String USER_DAY_ID_KEY = "userDayId";
	
	public final static String PICS_KEY = "pics";
	
	public final static String PIC_KEY = "pic";
	
	public final static String INVITES_KEY = "invites";
	
	public final static String OPS_LABELS_KEY = "ops_labels";
	
	public final static String OPS_LABELS_FLAG_KEY = "ops_labels_flag";
	
	public final static String TYPE_KEY = "type";
	
	public final static String LABELS_KEY = "labels";
	
	public final static String BABY_MERGE_KEY = "baby_merge";
	
	public final static String CURRENT_BABY_KEY = "current_baby";
	
	public final static String INVITE_TYPE_KEY = "invite_type";
	
	public final static String UPGRADE_KEY = "upgrade";
	
	public final static String USER_INFO_KEY = "user_info";
	
	public final static String SHARE_URL_KEY = "share_url";
	
	public final static String STORIES_KEY = "stories";
	
	public final static String STORY_KEY = "story";
	
	public final static String UPLOAD_QUEUE_KEY = "uploadqueue";
	
	public final static String BOUND_RESULT_KEY = "bound_result";
	
	public final static String BOUND_STORIES_KEY = "bound_stories";
	
	public final static String REPLY_KEY = "reply";
	
	public final static String REPLY_LIST_KEY = "reply_list";
	
	public final static String MSG_LIST_KEY = "msg_list";
	
	public final static String LAST_ID_KEY = "last_id";
	
	public final static String IS_FINAL_KEY = "is_final";
	
	public final static String USER_ROLE_KEY = "user_role";
	
	/**
	 * Field name inside each story_replys_count entry, read together with REPLY_COUNT_KEY in
	 * parseStoryPage.
	 */
	public final static String STORY_KEY_ID = "storyKey";
	
	public final static String REPLY_COUNT_KEY = "replyCount";
	
	public final static String LAST_INDEX_KEY = "last_index";
	
	public final static String IS_END_KEY = "is_end";
	
	public final static String REPLYS_KEY = "replys";
	
	public final static String LIKES_KEY = "likes";
	
	/**
	 * Builds one model object from one JSON object. The static helpers cast the result to the
	 * model type they expect, so each subclass must return that type for its parser number.
	 */
	public abstract Object parse(JSONObject object);
	
	// 图片翻页
	public static Hashtable parsePicsPage(JSONObject object) {
		// Paging fields are copied unchanged: last_index as a String and is_end as an Integer. A
		// pics key whose value is null still yields an empty list under PICS_KEY.
		Hashtable hashtable = new Hashtable();
		
		if (object.containsKey(LAST_INDEX_KEY)) {
			hashtable.put(LAST_INDEX_KEY, object.getString(LAST_INDEX_KEY));
		}
		
		if (object.containsKey(IS_END_KEY)) {
			hashtable.put(IS_END_KEY, object.getInteger(IS_END_KEY));
		}
		
		if (object.containsKey(PICS_KEY)) {
			JSONArray jsonArray = object.getJSONArray(PICS_KEY);
			List<AlbumGroup> pageList = new ArrayList<AlbumGroup>();
			if (null != jsonArray) {
				for (int i = 0; i < jsonArray.size(); i++) {
					// Each entry goes through a new PicCommentParser (type 18) and is cast to
					// AlbumGroup.
					AlbumGroup pageInfo = (AlbumGroup)createParser(PARSER_TYPE_18).parse(jsonArray.getJSONObject(i));
					pageList.add(pageInfo);
				}
			}
			hashtable.put(PICS_KEY, pageList);
		}
		return hashtable;
	}
	
	// 图片
	public static Hashtable parsePic(JSONObject object) {
		// Single-picture form of parsePicsPage. The pic object goes through the same type-18
		// parser and is stored under PIC_KEY, with no paging fields.
		Hashtable hashtable = new Hashtable();
		if (object.containsKey(PIC_KEY)) {
			JSONObject jsonObject = object.getJSONObject(PIC_KEY);
			AlbumGroup pageInfo = (AlbumGroup)createParser(PARSER_TYPE_18).parse(jsonObject);
			hashtable.put(PIC_KEY, pageInfo);
		}
		return hashtable;
	}
	
	// 故事, 并由故事字段组装用户及其宝宝
	public static Hashtable parseStoryWithUser(JSONObject object) {
		// Produces two entries from one story object: the parsed story under STORY_KEY, and an
		// Album built here under USER_KEY that carries exactly one baby.
		Hashtable hashtable = new Hashtable();
		if (object.containsKey(STORY_KEY)) {
			JSONObject jsonObject = object.getJSONObject(STORY_KEY);
			Album album = new Album();
			MediaItem pageInfo = new MediaItem();
			
			// The baby and user fields are copied from their JSON keys, for example baby_name into
			// setName and baby_sexual into setGender.
			if (jsonObject.containsKey("user_name")) {
				album.setUserName(jsonObject.getString("user_name"));
			}
			if (jsonObject.containsKey("baby_name")) {
				pageInfo.setName(jsonObject.getString("baby_name"));
			}
			if (jsonObject.containsKey("baby_birthday")) {
				pageInfo.setBirthday(jsonObject.getLongValue("baby_birthday"));
			}
			if (jsonObject.containsKey("baby_profile_img")) {
				pageInfo.setProfileImg(jsonObject.getString("baby_profile_img"));
			}
			if (jsonObject.containsKey("baby_sexual")) {
				pageInfo.setGender(jsonObject.getIntValue("baby_sexual"));
			}
			
			// The story has to be parsed before the lines below run, because the album's user id
			// and profile image and the baby's id are taken from the parsed Spot, not from the
			// JSON.
			Spot story = (Spot)createParser(PARSER_TYPE_4).parse(jsonObject);
			hashtable.put(STORY_KEY, story);
			
			album.setUserId(story.getUserId());
			album.setProfileImg(story.getProfileImg());
			
			pageInfo.setBabyId(story.getBabyId());
			
			// The baby list holds only the one MediaItem built from this story, not every baby the
			// user may have.
			List pageList = new ArrayList();
			pageList.add(pageInfo);
			album.setBabies(pageList);
			
			hashtable.put(USER_KEY, album);
		}
		
		return hashtable;
	}
	
	// 点赞翻页
	public static Hashtable parseLikesPage(JSONObject object) {
		// Same paging shape as parsePicsPage, but the likes entries are parsed by LikeParser (type
		// 19) into AlbumInfo.
		Hashtable hashtable = new Hashtable();
		
		if (object.containsKey(LAST_INDEX_KEY)) {
			hashtable.put(LAST_INDEX_KEY, object.getString(LAST_INDEX_KEY));
		}
		
		if (object.containsKey(IS_END_KEY)) {
			hashtable.put(IS_END_KEY, object.getInteger(IS_END_KEY));
		}
		
		if (object.containsKey(LIKES_KEY)) {
			JSONArray jsonArray = object.getJSONArray(LIKES_KEY);
			List<AlbumInfo> pageList = new ArrayList<AlbumInfo>();
			if (null != jsonArray) {
				for (int i = 0; i < jsonArray.size(); i++) {
					AlbumInfo pageInfo = (AlbumInfo)createParser(PARSER_TYPE_19).parse(jsonArray.getJSONObject(i));
					pageList.add(pageInfo);
				}
			}
			hashtable.put(LIKES_KEY, pageList);
		}
		return hashtable;
	}
	
	/**
	 * Selectors for createParser; each value from 0 to 19 maps to one parser class.
	 */
	public static final int PARSER_TYPE_0 = 0;
	public static final int PARSER_TYPE_1 = 1;
	public static final int PARSER_TYPE_2 = 2;
	public static final int PARSER_TYPE_3 = 3;
	public static final int PARSER_TYPE_4 = 4;
	public static final int PARSER_TYPE_5 = 5;
	public static final int PARSER_TYPE_6 = 6;
	public static final int PARSER_TYPE_7 = 7;
	public static final int PARSER_TYPE_8 = 8;
	public static final int PARSER_TYPE_9 = 9;
	public static final int PARSER_TYPE_10 = 10;
	public static final int PARSER_TYPE_11 = 11;
	public static final int PARSER_TYPE_12 = 12;
	public static final int PARSER_TYPE_13 = 13;
	public static final int PARSER_TYPE_14 = 14;
	public static final int PARSER_TYPE_15 = 15;
	public static final int PARSER_TYPE_16 = 16;
	public static final int PARSER_TYPE_17 = 17;
	public static final int PARSER_TYPE_18 = 18;
	public static final int PARSER_TYPE_19 = 19;
	
	/**
	 * Returns a new parser on every call, so no parser state carries from one entry to the next.
	 * Types 1 and 2 both give UserParser. A value outside 0 to 19 matches no case and returns
	 * null, so callers must pass one of the constants above.
	 */
	public static ResponseParser createParser(int parserType) {
		ResponseParser parser = null;
		switch (parserType) {
		case PARSER_TYPE_0:
			parser = new PhotoParser();
			break;
		case PARSER_TYPE_1:
			parser = new UserParser();
			break;
		case PARSER_TYPE_2:
			parser = new UserParser();
			break;
		case PARSER_TYPE_3:
			parser = new DayParser();
			break;
		case PARSER_TYPE_4:
			parser = new UserDayParser();
			break;
		case PARSER_TYPE_5:
			parser = new PushParser();
			break;
		case PARSER_TYPE_6:
			parser = new MusicParser();
			break;
		case PARSER_TYPE_7:
			parser = new StoryParser();
			break;
		case PARSER_TYPE_8:
			parser = new BabyParser();
			break;
		case PARSER_TYPE_9:
			parser = new InviteParser();
			break;
		case PARSER_TYPE_10:
			parser = new ReplyParser();
			break;
		case PARSER_TYPE_11:
			parser = new MessageParser();
			break;
		case PARSER_TYPE_12:
			parser = new ComponentParser();
			break;
		case PARSER_TYPE_13:
			parser = new AreaItemParser();
			break;
		case PARSER_TYPE_14:
			parser = new ImageSizeParser();
			break;
		case PARSER_TYPE_15:
			parser = new AlbumParser();
			break;
		case PARSER_TYPE_16:
			parser = new TagTimeParser();
			break;
		case PARSER_TYPE_17:
			parser = new MarkerParser();
			break;
		case PARSER_TYPE_18:
			parser = new PicCommentParser();
			break;
		case PARSER_TYPE_19:
			parser = new LikeParser();
			break;
		}
		return parser;
	}
	
	/**
	 * Parses each users entry with the type-2 UserParser into an Album. Unlike parsePicsPage, a
	 * users key whose value is null adds no entry at all.
	 */
	public static Hashtable parseUsers(JSONObject object) {
		Hashtable hashtable = new Hashtable();
		if (object.containsKey(USERS_KEY)) {
			List pageList = new ArrayList();
			JSONArray jsonArray = object.getJSONArray(USERS_KEY);
			if (null != jsonArray) {
				for (int i = 0; i < jsonArray.size(); i++) {
					Album pageInfo = (Album)createParser(PARSER_TYPE_2).parse(jsonArray.getJSONObject(i));
					pageList.add(pageInfo);
				}
				hashtable.put(USERS_KEY, pageList);
			}
		}
		return hashtable;
	}

	/**
	 * Parses the nested user object with the type-2 parser; when the key is absent the table comes
	 * back empty.
	 */
	public static Hashtable parseUser(JSONObject object) {
		Hashtable hashtable = new Hashtable();
		if (object.containsKey(USER_KEY)) {
			Album pageInfo = (Album)createParser(PARSER_TYPE_2).parse(object.getJSONObject(USER_KEY));
			hashtable.put(USER_KEY, pageInfo);
		}
		return hashtable;
	}

	/**
	 * messages entries become AlbumTag via PushParser (type 5). The user object is parsed with
	 * type 1, which builds the same UserParser as type 2, and its result is stored without a cast.
	 */
	public static Hashtable parseMessagesAndUser(JSONObject object) {
		Hashtable hashtable = new Hashtable();
		
		if (object.containsKey(MESSAGES_KEY)) {
			List pageList = new ArrayList();
			JSONArray jsonArray = object.getJSONArray(MESSAGES_KEY);
			if (null != jsonArray) {
				for (int i = 0; i < jsonArray.size(); i++) {
					JSONObject jsonObject = jsonArray.getJSONObject(i);
					AlbumTag pageInfo = (AlbumTag)createParser(PARSER_TYPE_5).parse(jsonObject);
					pageList.add(pageInfo);
				}
				hashtable.put(MESSAGES_KEY, pageList);
			}
		}
		
		if (object.containsKey(USER_KEY)) {
			hashtable.put(USER_KEY, createParser(PARSER_TYPE_1).parse(object.getJSONObject(USER_KEY)));
		}
		return hashtable;
	}
	
	/**
	 * Treats the whole response as the user object, so unlike parseUser the USER_KEY entry is
	 * always added.
	 */
	public static Hashtable parseUserOnly(JSONObject object) {
		Hashtable hashtable = new Hashtable();
		hashtable.put(USER_KEY, createParser(PARSER_TYPE_1).parse(object));
		return hashtable;
	}
	
	/**
	 * Reads the upgrade fields without presence checks; with fastjson's getIntValue, a missing
	 * state or size reads as 0.
	 */
	public static Hashtable parseUpgrade(JSONObject object) {
		Hashtable hashtable = new Hashtable();
		
		int state = object.getIntValue("state");
		String version = object.getString("version");
		int size = object.getIntValue("size");
		String url = object.getString("url");
		// Joins the message array into one string, with a newline after each line: ["a","b"] gives
		// "a\nb\n".
		String message = "";
		JSONArray upgradeJSONArray = object.getJSONArray("message");
		for (int i = 0; i < upgradeJSONArray.size(); i++) {
			message += (upgradeJSONArray.getString(i) + '\n');
		}
		hashtable.put("state", state);
		hashtable.put("version", version);
		hashtable.put("size", size);
		hashtable.put("url", url);
		hashtable.put("message", message);
		
		return hashtable;
	}
	
	/**
	 * user and parent are parsed as Album via type 1, babys as MediaItem via BabyParser (type 8),
	 * and familys as a list of Album via type 1. Each part is optional and gets its own key.
	 */
	public static Hashtable parseUserInfo(JSONObject object) {
		Hashtable hashtable = new Hashtable();
		
		if (object.containsKey(USER_KEY)) {
			Album pageInfo = (Album)createParser(PARSER_TYPE_1).parse(object.getJSONObject(USER_KEY));
			hashtable.put(USER_KEY, pageInfo);
		}
		if (object.containsKey("parent")) {
			Album pageInfo = (Album)createParser(PARSER_TYPE_1).parse(object.getJSONObject("parent"));
			hashtable.put("parent", pageInfo);
		}
		if (object.containsKey(BABYS_KEY)) {
			JSONArray jsonArray = object.getJSONArray(BABYS_KEY);
			List babyList = new ArrayList<MediaItem>();
			for (int i = 0; i < jsonArray.size(); i++) {
				babyList.add((MediaItem)createParser(PARSER_TYPE_8).parse(jsonArray.getJSONObject(i)));
			}
			hashtable.put(BABYS_KEY, babyList);
		}
		if (object.containsKey(FAMILYS_KEY)) {
			List pageList = new ArrayList();
			JSONArray jsonArray = object.getJSONArray(FAMILYS_KEY);
			for (int i = 0; i < jsonArray.size(); i++) {
				Album pageInfo = (Album)createParser(PARSER_TYPE_1).parse(jsonArray.getJSONObject(i));
				pageList.add(pageInfo);
			}
			hashtable.put(FAMILYS_KEY, pageList);
		}
		
		return hashtable;
	}
	
	/**
	 * Same keys and parsing as parseUserInfo, written out separately, so a change made to one is
	 * not carried into the other.
	 */
	public static Hashtable parseUserDetail(JSONObject object) {
		Hashtable hashtable = new Hashtable();
		
		if (object.containsKey(USER_KEY)) {
			Album pageInfo = (Album)createParser(PARSER_TYPE_1).parse(object.getJSONObject(USER_KEY));
			hashtable.put(USER_KEY, pageInfo);
		}
		if (object.containsKey("parent")) {
			Album pageInfo = (Album)createParser(PARSER_TYPE_1).parse(object.getJSONObject("parent"));
			hashtable.put("parent", pageInfo);
		}
		if (object.containsKey(BABYS_KEY)) {
			JSONArray jsonArray = object.getJSONArray(BABYS_KEY);
			List babyList = new ArrayList<MediaItem>();
			for (int i = 0; i < jsonArray.size(); i++) {
				babyList.add((MediaItem)createParser(PARSER_TYPE_8).parse(jsonArray.getJSONObject(i)));
			}
			hashtable.put(BABYS_KEY, babyList);
		}
		if (object.containsKey(FAMILYS_KEY)) {
			List pageList = new ArrayList();
			JSONArray jsonArray = object.getJSONArray(FAMILYS_KEY);
			for (int i = 0; i < jsonArray.size(); i++) {
				Album pageInfo = (Album)createParser(PARSER_TYPE_1).parse(jsonArray.getJSONObject(i));
				pageList.add(pageInfo);
			}
			hashtable.put(FAMILYS_KEY, pageList);
		}
		
		return hashtable;
	}
	
	/**
	 * Always stores a list under MUSIC_LIST_KEY, empty when the key is missing or null, so callers
	 * can read it without a presence check. Each entry becomes ShareOptions via MusicParser (type
	 * 6).
	 */
	public static Hashtable parseMusicList(JSONObject object) {
		Hashtable hashtable = new Hashtable();
		
		List musicList = new ArrayList();
		if (object.containsKey(MUSIC_LIST_KEY)) {
			JSONArray jsonArray = object.getJSONArray(MUSIC_LIST_KEY);
			if (null != jsonArray) {
				for (int i = 0; i < jsonArray.size(); i++) {
					JSONObject jsonObject = jsonArray.getJSONObject(i);
					ShareOptions shareOptions = (ShareOptions)createParser(PARSER_TYPE_6).parse(jsonObject);
					musicList.add(shareOptions);
				}
			}
		}
		hashtable.put(MUSIC_LIST_KEY, musicList);
		
		return hashtable;
	}
	
	/**
	 * story_replys_count entries are not parsed by a subclass: each one becomes a bare Spot whose
	 * key is the storyKey and whose reply count is set, for example {storyKey:"k",
	 * replyCount:3} gives key "k" and reply count 3.
	 */
	public static Hashtable parseStoryPage(JSONObject object) {
		// result entries become Cluster via DayParser (type 3). more_data and parent_binding stay
		// as Integer flags, all_babys becomes a MediaItem list via type 8, and query_index is kept
		// as a String.
		Hashtable hashtable = new Hashtable();
		
		if (object.containsKey(RESULT_KEY)) {
			JSONArray stories = object.getJSONArray(RESULT_KEY);
			List result = new ArrayList<Cluster>();
			for (int i = 0; i < stories.size(); i++) {
				JSONObject jsonObject = stories.getJSONObject(i);
				result.add((Cluster)createParser(PARSER_TYPE_3).parse(jsonObject));
			}
			hashtable.put(RESULT_KEY, result);
		}
		
		if (object.containsKey(MORE_DATA_KEY)) {
			hashtable.put(MORE_DATA_KEY, object.getInteger(MORE_DATA_KEY));
		}
		
		if (object.containsKey(PARENT_BINDING_KEY)) {
			hashtable.put(PARENT_BINDING_KEY, object.getInteger(PARENT_BINDING_KEY));
		}
		
		if (object.containsKey(ALL_BABYS_KEY)) {
			JSONArray jsonArray = object.getJSONArray(ALL_BABYS_KEY);
			List babyList = new ArrayList<MediaItem>();
			for (int i = 0; i < jsonArray.size(); i++) {
				babyList.add((MediaItem)createParser(PARSER_TYPE_8).parse(jsonArray.getJSONObject(i)));
			}
			hashtable.put(ALL_BABYS_KEY, babyList);
		}
		
		if (object.containsKey(STORY_REPLYS_COUNT_KEY)) {
			JSONArray jsonArray = object.getJSONArray(STORY_REPLYS_COUNT_KEY);
			List storyList = new ArrayList<Spot>();
			for (int i = 0; i < jsonArray.size(); i++) {
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				// A missing replyCount reads as 0 from getIntValue, while a missing storyKey gives
				// a null key.
				String storyKey = jsonObject.getString(STORY_KEY_ID);
				int replyCount = jsonObject.getIntValue(REPLY_COUNT_KEY);
				Spot story = new Spot();
				story.setKey(storyKey);
				story.setReplyCount(replyCount);
				storyList.add(story);
			}
			hashtable.put(STORY_REPLYS_COUNT_KEY, storyList);
		}
		
		if (object.containsKey(QUERY_INDEX_KEY)) {
			hashtable.put(QUERY_INDEX_KEY, object.getString(QUERY_INDEX_KEY));
		}
		
		return hashtable;
	}

	/**
	 * Keeps only the youpaiImageUrl string of each pics entry, in order, and drops the other
	 * picture fields. An entry without that field adds null to the list.
	 */
	public static Hashtable parsePicUrls(JSONObject object) {
		Hashtable hashtable = new Hashtable();
		
		if (object.containsKey(USER_DAY_ID_KEY)) {
			hashtable.put(USER_DAY_ID_KEY, object.getString(USER_DAY_ID_KEY));
		}
		if (object.containsKey(PICS_KEY)) {
			List<String> picsList = new ArrayList<String>();
			JSONArray picJsonArray = object.getJSONArray(PICS_KEY);
			for (int i = 0; i < picJsonArray.size(); i++) {
				picsList.add(picJsonArray.getJSONObject(i).getString("youpaiImageUrl"));
			}
			hashtable.put(PICS_KEY, picsList);
		}
		
		return hashtable;
	}
	
	/**
	 * Each invites entry becomes a PhotoMeta through InviteParser (type 9); the list keeps the
	 * array order.
	 */
	public static Hashtable parseInvites(JSONObject object) {
		Hashtable hashtable = new Hashtable();

		if (object.containsKey(INVITES_KEY)) {
			List<PhotoMeta> invitesList = new ArrayList<PhotoMeta>();
			JSONArray jsonArray = object.getJSONArray(INVITES_KEY);
			for (int i = 0; i < jsonArray.size(); i++) {
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				invitesList.add((PhotoMeta)createParser(PARSER_TYPE_9).parse(jsonObject));
			}
			hashtable.put(INVITES_KEY, invitesList);
		}

		return hashtable;
	}
	
	/**
	 * Same user, parent, babys and familys handling as parseUserInfo, plus the baby_merge flag
	 * read as an int. PARENT_KEY holds the same "parent" string that parseUserInfo uses, so
	 * callers find the parent under the same key.
	 */
	public static Hashtable parseBabyMerge(JSONObject object) {
		Hashtable hashtable = new Hashtable();
		
		if (object.containsKey(BABY_MERGE_KEY)) {
			hashtable.put(BABY_MERGE_KEY, object.getIntValue(BABY_MERGE_KEY));
		}
		if (object.containsKey(USER_KEY)) {
			Album pageInfo = (Album)createParser(PARSER_TYPE_1).parse(object.getJSONObject(USER_KEY));
			hashtable.put(USER_KEY, pageInfo);
		}
		if (object.containsKey(PARENT_KEY)) {
			Album pageInfo = (Album)createParser(PARSER_TYPE_1).parse(object.getJSONObject(PARENT_KEY));
			hashtable.put(PARENT_KEY, pageInfo);
		}
		if (object.containsKey(BABYS_KEY)) {
			JSONArray jsonArray = object.getJSONArray(BABYS_KEY);
			List babyList = new ArrayList<MediaItem>();
			for (int i = 0; i < jsonArray.size(); i++) {
				babyList.add((MediaItem)createParser(PARSER_TYPE_8).parse(jsonArray.getJSONObject(i)));
			}
			hashtable.put(BABYS_KEY, babyList);
		}
		if (object.containsKey(FAMILYS_KEY)) {
			List pageList = new ArrayList();
			JSONArray jsonArray = object.getJSONArray(FAMILYS_KEY);
			for (int i = 0; i < jsonArray.size(); i++) {
				Album pageInfo = (Album)createParser(PARSER_TYPE_1).parse(jsonArray.getJSONObject(i));
				pageList.add(pageInfo);
			}
			hashtable.put(FAMILYS_KEY, pageList);
		}
		
		return hashtable;
	}
	
	/**
	 * current_baby is parsed by BabyParser (type 8) into a single MediaItem.
	 */
	public static Hashtable parseCurrentBaby(JSONObject object) {
		Hashtable hashtable = new Hashtable();
		
		if (object.containsKey(CURRENT_BABY_KEY)) {
			MediaItem pageInfo = (MediaItem)createParser(PARSER_TYPE_8).parse(object.getJSONObject(CURRENT_BABY_KEY));
			hashtable.put(CURRENT_BABY_KEY, pageInfo);
		}
		
		return hashtable;
	}
	
	/**
	 * invite_type is read as an int, so an explicit JSON null is stored as 0.
	 */
	public static Hashtable parseInviteType(JSONObject object) {
		Hashtable hashtable = new Hashtable();
		
		if (object.containsKey(INVITE_TYPE_KEY)) {
			hashtable.put(INVITE_TYPE_KEY, object.getIntValue(INVITE_TYPE_KEY));
		}
		
		return hashtable;
	}
	
	/**
	 * Several results in one table: invites as in parseInvites, user_info as a nested table from
	 * parseUserInfo, upgrade as a nested table from parseUpgrade, and ops_labels_flag as a String.
	 */
	public static Hashtable parseInvitesAndUpgrade(JSONObject object) {
		Hashtable hashtable = new Hashtable();

		if (object.containsKey(INVITES_KEY)) {
			List<PhotoMeta> invitesList = new ArrayList<PhotoMeta>();
			JSONArray jsonArray = object.getJSONArray(INVITES_KEY);
			for (int i = 0; i < jsonArray.size(); i++) {
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				invitesList.add((PhotoMeta)createParser(PARSER_TYPE_9).parse(jsonObject));
			}
			hashtable.put(INVITES_KEY, invitesList);
		}
		
		if (object.containsKey(USER_INFO_KEY)) {
			Hashtable userHashtable = parseUserInfo(object.getJSONObject(USER_INFO_KEY));
			if(null != userHashtable) {
				hashtable.put(USER_INFO_KEY, userHashtable);
			}
		}
		
		if (object.containsKey(UPGRADE_KEY)) {
			Hashtable upgradeHashtable = parseUpgrade(object.getJSONObject(UPGRADE_KEY));
			hashtable.put(UPGRADE_KEY, upgradeHashtable);
		}
		
		if (object.containsKey(OPS_LABELS_FLAG_KEY)) {
			hashtable.put(OPS_LABELS_FLAG_KEY, object.getString(OPS_LABELS_FLAG_KEY));
		}
		
		// ops_labels is an array of groups, each with an optional type and a labels array. The
		// groups are flattened into one list and every label is given its group's type. For
		// example, [{type:2,labels:[a,b]},{labels:[c]}] gives a and b with type 2 and c with type
		// 1.
		if (object.containsKey(OPS_LABELS_KEY)) {
			List<ImageParams> invitesList = new ArrayList<ImageParams>();
			JSONArray jsonArray = object.getJSONArray(OPS_LABELS_KEY);
			for (int i = 0; i < jsonArray.size(); i++) {
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				// Default applied when a group has no type key.
				int type = 1;
				if(jsonObject.containsKey(TYPE_KEY)) {
					type = jsonObject.getIntValue(TYPE_KEY);
				}
				if(jsonObject.containsKey(LABELS_KEY)) {
					JSONArray labelArray = jsonObject.getJSONArray(LABELS_KEY);
					for(int j = 0; j < labelArray.size(); j++) {
						// MarkerParser (type 17) builds each ImageParams; the setType call after
						// it overwrites any type the parser set.
						ImageParams label = (ImageParams)createParser(PARSER_TYPE_17).parse(labelArray.getJSONObject(j));
						label.setType(type);
						invitesList.add(label);
					}
				}
				
				
			}
			hashtable.put(OPS_LABELS_KEY, invitesList);
		}

		return hashtable;
	}
	
	/**
	 * share_url is kept as a String, and the entry is only added when the key is present.
	 */
	public static Hashtable parseShareUrl(JSONObject object) {
		Hashtable hashtable = new Hashtable();
		
		if (object.containsKey(SHARE_URL_KEY)) {
			hashtable.put(SHARE_URL_KEY, object.getString(SHARE_URL_KEY));
		}
		
		return hashtable;
	}
	
	/**
	 * result is read as an int, so an explicit JSON null is stored as 0.
	 */
	public static Hashtable parseResult(JSONObject object) {
		Hashtable hashtable = new Hashtable();
		
		if (object.containsKey(RESULT_KEY)) {
			hashtable.put(RESULT_KEY, object.getIntValue(RESULT_KEY));
		}
		
		return hashtable;
	}
	
	/**
	 * The reply object is parsed by ReplyParser (type 10) and stored without a cast.
	 */
	public static Hashtable parseReply(JSONObject object) {
		Hashtable hashtable = new Hashtable();
		
		if (object.containsKey(REPLY_KEY)) {
			hashtable.put(REPLY_KEY, createParser(PARSER_TYPE_10).parse(object.getJSONObject(REPLY_KEY)));
		}
		
		return hashtable;
	}
	
	/**
	 * Reply paging keyed by replys, is_end and last_index. Unlike parsePicsPage, is_end is read
	 * with getIntValue here, so an explicit null is stored as 0 rather than skipped.
	 */
	public static Hashtable parseRepliesPage(JSONObject object) {
		Hashtable hashtable = new Hashtable();
		
		if (object.containsKey(REPLYS_KEY)) {
			JSONArray jsonArray = object.getJSONArray(REPLYS_KEY);
			List<Journal> replysList = new ArrayList<Journal>();
			for (int i = 0; i < jsonArray.size(); i++) {
				Journal reply = (Journal)createParser(PARSER_TYPE_10).parse(jsonArray.getJSONObject(i));
				replysList.add(reply);
			}
			hashtable.put(REPLYS_KEY, replysList);
		}
		
		if (object.containsKey(IS_END_KEY)) {
			hashtable.put(IS_END_KEY, object.getIntValue(IS_END_KEY));
		}
		
		if (object.containsKey(LAST_INDEX_KEY)) {
			hashtable.put(LAST_INDEX_KEY, object.getString(LAST_INDEX_KEY));
		}
	
		return hashtable;
	}
	
	/**
	 * A second reply paging shape, using reply_list, is_final and last_id; its entries go through
	 * the same type-10 parser into Journal.
	 */
	public static Hashtable parseReplyListPage(JSONObject object) {
		Hashtable hashtable = new Hashtable();
		
		if (object.containsKey(REPLY_LIST_KEY)) {
			JSONArray jsonArray = object.getJSONArray(REPLY_LIST_KEY);
			List<Journal> replyList = new ArrayList<Journal>();
			for (int i = 0; i < jsonArray.size(); i++) {
				Journal replyInfo = (Journal)createParser(PARSER_TYPE_10).parse(jsonArray.getJSONObject(i));
				replyList.add(replyInfo);
			}
			hashtable.put(REPLY_LIST_KEY, replyList);
		}
		
		if (object.containsKey(IS_FINAL_KEY)) {
			hashtable.put(IS_FINAL_KEY, object.getIntValue(IS_FINAL_KEY));
		}
		
		if (object.containsKey(LAST_ID_KEY)) {
			hashtable.put(LAST_ID_KEY, object.getString(LAST_ID_KEY));
		}
	
		return hashtable;
	}
	
	/**
	 * Same paging shape as parseReplyListPage, but msg_list entries go through MessageParser (type
	 * 11) into UploadTask.
	 */
	public static Hashtable parseMessageListPage(JSONObject object) {
		Hashtable hashtable = new Hashtable();
		
		if (object.containsKey(MSG_LIST_KEY)) {
			JSONArray jsonArray = object.getJSONArray(MSG_LIST_KEY);
			List<UploadTask> messageList = new ArrayList<UploadTask>();
			for (int i = 0; i < jsonArray.size(); i++) {
				UploadTask messageInfo = (UploadTask)createParser(PARSER_TYPE_11).parse(jsonArray.getJSONObject(i));
				messageList.add(messageInfo);
			}
			hashtable.put(MSG_LIST_KEY, messageList);
		}
		
		if (object.containsKey(IS_FINAL_KEY)) {
			hashtable.put(IS_FINAL_KEY, object.getIntValue(IS_FINAL_KEY));
		}
		
		if (object.containsKey(LAST_ID_KEY)) {
			hashtable.put(LAST_ID_KEY, object.getString(LAST_ID_KEY));
		}
	
		return hashtable;
	}
	
	/**
	 * user_role is parsed by UserParser into an Album, the same model used for a user.
	 */
	public static Hashtable parseUserRole(JSONObject object) {
		Hashtable hashtable = new Hashtable();
		
		if (object.containsKey(USER_ROLE_KEY)) {
			hashtable.put(USER_ROLE_KEY, (Album)createParser(PARSER_TYPE_1).parse(object.getJSONObject(USER_ROLE_KEY)));
		}
		
		return hashtable;
	}
	
	// 宝贝列表
	public static Hashtable parseBabys(JSONObject object) {
		// Reads the array under result but stores it under BABYS_KEY, so callers look the list up
		// by babys. Each entry becomes a MediaItem via type 8.
		Hashtable hashtable = new Hashtable();

		if (object.containsKey(RESULT_KEY)) {
			JSONArray jsonArray = object.getJSONArray(RESULT_KEY);
			List<MediaItem> babyList = new ArrayList<MediaItem>();
			for (int i = 0; i < jsonArray.size(); i++) {
				babyList.add((MediaItem)createParser(PARSER_TYPE_8).parse(jsonArray.getJSONObject(i)));
			}
			hashtable.put(BABYS_KEY, babyList);
		}

		return hashtable;
	}
	
	// 标签列表
	public static Hashtable parseLabels(JSONObject object) {
		// Each result entry is a bare string that becomes the name of a new ImageParams. The list
		// is always stored under RESULT_KEY, and it is empty when the key is missing or its value
		// is null.
		Hashtable hashtable = new Hashtable();
		List<ImageParams> tagList = new ArrayList<ImageParams>();
		if (object.containsKey(RESULT_KEY)) {
			JSONArray tagArray = object.getJSONArray(RESULT_KEY);
			if (null != tagArray) {
				for (int i = 0; i < tagArray.size(); i++) {
					ImageParams tag = new ImageParams();
					String name = tagArray.getString(i);
					tag.setName(name);
					tagList.add(tag);
				}
			}
		}
		hashtable.put(RESULT_KEY, tagList);
		return hashtable;
	}
}
