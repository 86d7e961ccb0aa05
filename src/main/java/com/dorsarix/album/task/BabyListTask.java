/*
 * Queries a list for the current user with the given query string on a worker thread, then parses
 * the response on the main thread and hands the list to the callback. No dialog is shown. For type
 * "5" any target text is toasted first, and the callback fires only when the parsed table contains
 * the "babys" key. Type "6" shows the fixed built-in text. Every other type toasts a non-empty
 * target.
 */
package com.dorsarix.album.task;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.dorsarix.album.WuliApplication;
import com.dorsarix.album.activity.WuliActivity;
import com.dorsarix.album.model.Album;
import com.dorsarix.album.parser.ResponseParser;
import com.dorsarix.album.request.Request;
import com.dorsarix.album.request.WuliApi;
import com.dorsarix.album.util.AndroidUtils;

import java.util.Hashtable;
import java.util.List;

public class BabyListTask extends AsyncTask<Void, Integer, Request>{
	String query;
	BabyListCallback callback;
    Context context;
	public BabyListTask(Context context,String query,BabyListCallback callback){
		this.query=query;
		this.context=context;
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
		Album user=WuliApplication.getInstance().getCurrentUser();
		// The user is read here, on the worker thread, when the task runs rather than when it is
		// built.
		return WuliApi.getInstance().prepareHead(user.getUserId(), query,null);
	}

	
	protected void handleResult(Request result){
		if(result.getType().equals("5")){
			if(!TextUtils.isEmpty(result.getTarget())){
				AndroidUtils.showToast(context, result.getTarget());
			}
            Hashtable<String,Object> values=ResponseParser.parseBabys((JSONObject) result.getPayload());
            // Without a "babys" key the callback is never called, so the caller gets no signal for
            // that case.
            if(values.containsKey("babys")){
            	callback.onLoaded((List)values.get("babys"));
            }
		}else if(result.getType().equals("6")){
			AndroidUtils.showToast(WuliActivity.currentActivity, "网断了，和宝贝玩一会儿再来");
		}else{
			if(!TextUtils.isEmpty(result.getTarget())){
				AndroidUtils.showToast(context, result.getTarget());
			}
		}
	}
}
