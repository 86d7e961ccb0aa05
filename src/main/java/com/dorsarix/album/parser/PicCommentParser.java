/*
 * Builds an AlbumGroup for one picture's comment thread. Scalar fields are copied directly, while
 * nested parts go through parsers from ResponseParser.createParser: labels become ImageParams, the
 * user an Album, babies MediaItem entries and replies Journal entries. A new parser is requested
 * for every element, and each result is cast to the expected model type, so a parser returning
 * another type fails with ClassCastException. Lists are set only when the source array has at
 * least one element, so an empty array leaves the AlbumGroup's list at its default.
 */
package com.dorsarix.album.parser;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dorsarix.album.model.Album;
import com.dorsarix.album.model.AlbumGroup;
import com.dorsarix.album.model.ImageParams;
import com.dorsarix.album.model.Journal;
import com.dorsarix.album.model.MediaItem;

import java.util.ArrayList;
import java.util.List;

public class PicCommentParser extends ResponseParser {

    public static final String USER_ID = "user_id";
    public static final String PIC_ID = "pic_id";
    public static final String LABEL = "label";
    public static final String REPLY_COUNT = "reply_count";
    public static final String LIKE_COUNT = "like_count";
    public static final String CREATE_TIME = "create_time";
    public static final String LIKE = "like";
    public static final String USER = "user";
    public static final String BABYS = "babys";
    public static final String REPLYS = "replys";
    public static final String STORY_KEY3 = "story_key";
    public static final String STORY_BABY_ID = "story_baby_id";
    public static final String MEMO = "memo";

    public AlbumGroup buildPicComment(JSONObject obj) {
        AlbumGroup albumGroup = new AlbumGroup();

        if (obj.containsKey(USER_ID)) {
            albumGroup.setUserId(obj.getLongValue(USER_ID));
        }
        if (obj.containsKey(PIC_ID)) {
            albumGroup.setPicId(obj.getString(PIC_ID));
        }
        if (obj.containsKey(LABEL)) {
            // getString turns a stored array back into JSON text, so parseArray accepts LABEL
            // whether it arrives as an array or as a string holding one.
            JSONArray labels = JSONArray.parseArray(obj.getString(LABEL));
            // A null result or one with no elements sets no list; for example "[]" leaves labels
            // at AlbumGroup's default.
            if (labels != null && labels.size() > 0) {
                List<ImageParams> targets = new ArrayList<>();
                for (int i = 0; i < labels.size(); i++) {
                    JSONObject o = labels.getJSONObject(i);
                    // parser type 17 yields label markers
                    ResponseParser parser = ResponseParser
                            .createParser(17);

                    targets.add((ImageParams) parser.parse(o));
                }
                albumGroup.setLabels(targets);
            }
        }
        if (obj.containsKey(REPLY_COUNT)) {
            albumGroup.setReplyCount(obj.getIntValue(REPLY_COUNT));
        }
        if (obj.containsKey(CREATE_TIME)) {
            // create_time is stored as createdAt, a long, with 0 for a null value.
            albumGroup.setCreatedAt(obj.getLongValue(CREATE_TIME));
        }
        if (obj.containsKey(LIKE)) {
            // like is read as an int flag rather than a boolean; a null value gives 0.
            albumGroup.setLiked(obj.getIntValue(LIKE));
        }
        if (obj.containsKey(LIKE_COUNT)) {
            albumGroup.setLikeCount(obj.getIntValue(LIKE_COUNT));
        }
        if (obj.containsKey(USER)) {
            // parser type 1 yields the user
            ResponseParser parser = ResponseParser
                    .createParser(1);
            JSONObject jsObj = obj.getJSONObject(USER);
            albumGroup.setUser((Album) parser.parse(jsObj));
        }

        if (obj.containsKey(BABYS)) {
            JSONArray babys = obj.getJSONArray(BABYS);
            if (babys.size() > 0) {
                List<MediaItem> babyList = new ArrayList<>();
                for (int i = 0; i < babys.size(); i++) {
                    JSONObject o = babys.getJSONObject(i);
                    // parser type 8 yields baby entries
                    ResponseParser parser = ResponseParser
                            .createParser(8);

                    // Babies keep the array order, so babyList index i matches babys element i.
                    babyList.add((MediaItem) parser.parse(o));
                }
                albumGroup.setBabies(babyList);
            }
        }
        if (obj.containsKey(STORY_KEY3)) {
            albumGroup.setStoryKey(obj.getString(STORY_KEY3));
        }
        if (obj.containsKey(STORY_BABY_ID)) {
            albumGroup.setStoryBabyId(obj.getLongValue(STORY_BABY_ID));
        }
        if (obj.containsKey(REPLYS)) {
            JSONArray replys = obj.getJSONArray(REPLYS);
            if (replys.size() > 0) {
                List<Journal> replyList = new ArrayList<>();
                // Replies are parsed one by one in array order, each by its own type 10 parser.
                for (int i = 0; i < replys.size(); i++) {
                    JSONObject o = replys.getJSONObject(i);
                    // parser type 10 yields replies
                    ResponseParser parser = ResponseParser
                            .createParser(10);
                    replyList.add((Journal) parser.parse(o));
                }
                albumGroup.setReplies(replyList);
            }
        }
        if (obj.containsKey(MEMO)) {
            // memo is read last and does not depend on the nested parts.
            albumGroup.setMemo(obj.getString(MEMO));
        }

        return albumGroup;
    }

    @Override
    public Object parse(JSONObject obj) {
        return buildPicComment(obj);
    }
}
