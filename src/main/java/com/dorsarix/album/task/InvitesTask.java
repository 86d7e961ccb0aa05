/*
 * Fetches the current user's invites on a worker thread and delivers the parsed list to the
 * callback on the main thread. A type "5" response is parsed with parseInvites, and the callback
 * fires only if the table holds "invites". Every other type shows a toast: the target text when
 * present, otherwise the fixed built-in text.
 */
package com.dorsarix.album.task;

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

public class InvitesTask extends AsyncTask<Void, Integer, Request> {
   InvitesCallback callback;
	
	public InvitesTask(InvitesCallback callback){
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
		return WuliApi.getInstance().prepareDelete(user.getUserId(), null);
	}
	
	protected void handleResult(Request result){
		if("5".equals(result.getType())){
			Hashtable<String,Object> values=ResponseParser.parseInvites((JSONObject) result.getPayload());
			// Without the "invites" key nothing is delivered and no toast is shown.
			if(values.containsKey("invites")){
				List invites=(List)values.get("invites");
				callback.onInvitesLoaded(invites);
			}
		}else{
			if(!TextUtils.isEmpty(result.getTarget())){
				AndroidUtils.showToast(WuliActivity.currentActivity, result.getTarget());
			}else{
				AndroidUtils.showToast(WuliActivity.currentActivity, "网断了，和宝贝玩一会儿再来");
			}
		}
	}

}
