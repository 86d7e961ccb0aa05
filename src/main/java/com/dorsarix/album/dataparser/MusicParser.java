/*
 * Builds a Music bean from one entry of a musicList array, setting each field only when its key
 * exists.
 */
package com.dorsarix.album.dataparser;

import com.alibaba.fastjson.JSONObject;
import com.dorsarix.album.bean.Music;

public class MusicParser extends DataParser {
	public static final String MUSICPIC="pic";
	public static final String MUSICURL="musicUrl";
	public static final String MUSICNO="musicNo";
	public static final String MUSICTIME="time";
	public static final String MUSICNAME="musicName";
	@Override
	public Music parser(JSONObject jsonObject) {
		Music music=new Music();
		if(jsonObject.containsKey(MUSICNAME)){
			music.setMusicName(jsonObject.getString(MUSICNAME));
		}
		if(jsonObject.containsKey(MUSICURL)){
			music.setMusicUrl(jsonObject.getString(MUSICURL));
		}
		if (jsonObject.containsKey(MUSICPIC)) {
			music.setPic(jsonObject.getString(MUSICPIC));
		}
		if (jsonObject.containsKey(MUSICTIME)) {
			// The time is read as an int, so a null value gives 0. musicNo is read as a string
			// even when the JSON holds a number.
			music.setTime(jsonObject.getIntValue(MUSICTIME));
		}
		if (jsonObject.containsKey(MUSICNO)) {
			music.setMusicNo(jsonObject.getString(MUSICNO));
		}
		return music;
	}

}
