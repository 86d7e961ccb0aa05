/*
 * Loads the music list on a worker thread without any user context and hands it to the callback on
 * the main thread. Type "5" parses the payload with parseMusicList. Type "6" shows the fixed
 * built-in text. Other types are dropped silently.
 */
package com.dorsarix.album.task;

import android.os.AsyncTask;

import com.alibaba.fastjson.JSONObject;
import com.dorsarix.album.activity.WuliActivity;
import com.dorsarix.album.parser.ResponseParser;
import com.dorsarix.album.request.Request;
import com.dorsarix.album.request.WuliApi;
import com.dorsarix.album.util.AndroidUtils;
import com.dorsarix.album.widget.MessageDialog;

import java.util.Hashtable;
import java.util.List;

public class MusicListTask extends AsyncTask<Void, Integer, Request> {
	
	MusicListCallback callback;
	MessageDialog dialog;
	
	public MusicListTask(MusicListCallback callback){
		this.callback=callback;
	}

	@Override
	protected Request doInBackground(Void... params) {
		return request(params);
	}	
	@Override
	protected void onPostExecute(Request result) {
		handleResult(result);
	}
	
	protected Request request(Void... params){
		return WuliApi.getInstance().prepareBatch(null);
	}

	
	protected void handleResult(Request result){
		if("5".equals(result.getType())){
			Hashtable<String,Object> values=ResponseParser.parseMusicList((JSONObject) result.getPayload());
			// If the table has no "musicList" entry, the callback receives null rather than an
			// empty list.
			List musics=(List) values.get("musicList");
			callback.onLoaded(musics);
		}else if("6".equals(result.getType())){
			AndroidUtils.showToast(WuliActivity.currentActivity, "网断了，和宝贝玩一会儿再来");
		}		
	}
	
	/**
	 * Empty override: unlike several other tasks here, this one shows no dialog.
	 */
	protected void onPreExecute(){
	}
}
