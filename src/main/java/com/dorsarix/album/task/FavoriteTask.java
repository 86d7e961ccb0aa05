/*
 * Loads a page of liked items for the current user by name, with a MessageDialog open from
 * onPreExecute until handleResult. A type "5" response is parsed with parseLikesPage, and the
 * whole table goes to the callback. Otherwise a non-empty target is toasted. Only when the target
 * is empty does type "6" show the fixed built-in text, and other types with an empty target show
 * nothing.
 */
package com.dorsarix.album.task;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.dorsarix.album.WuliApplication;
import com.dorsarix.album.activity.WuliActivity;
import com.dorsarix.album.parser.ResponseParser;
import com.dorsarix.album.request.Request;
import com.dorsarix.album.request.WuliApi;
import com.dorsarix.album.util.AndroidUtils;
import com.dorsarix.album.widget.MessageDialog;

import java.util.Hashtable;

public class FavoriteTask extends AsyncTask<Void, Integer, Request> {
	private String name;
	private Context context;
	private MessageDialog dialog;
	private HashtableCallback callback;
	public   FavoriteTask(Context context,HashtableCallback callback,String name){
		super();
		this.context=context;
		this.callback=callback;
		this.name=name;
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
		long userId=WuliApplication.getInstance().getCurrentUser().getUserId();
		return WuliApi.getInstance().prepareList(userId,name,null);
	}
	
	protected void onPreExecute(){
		dialog=new MessageDialog(context);
		dialog.show();
	}
	
	protected void handleResult(Request result){
		dialog.dismiss();
		// Clearing the reference after dismissing lets the dialog be collected even if the task
		// object is kept.
		dialog=null;
		if("5".equals(result.getType())){
			Hashtable<String,Object>  values=ResponseParser.parseLikesPage((JSONObject)result.getPayload());
			callback.onLoaded(values);
		}else{
			if(!TextUtils.isEmpty(result.getTarget())){
				AndroidUtils.showToast(context, result.getTarget());
		     }else if(result.getType().equals("6")){
		    	 AndroidUtils.showToast(WuliActivity.currentActivity, "网断了，和宝贝玩一会儿再来");
		     }
		}
	}

}
