/*
 * Sends one field and value for the current user on a worker thread behind a MessageDialog. For a
 * type "5" response it passes the raw JSON payload to the callback. Type "6" shows the fixed
 * built-in text, and any other type toasts a non-empty target.
 */
package com.dorsarix.album.task;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.dorsarix.album.WuliApplication;
import com.dorsarix.album.activity.WuliActivity;
import com.dorsarix.album.model.Album;
import com.dorsarix.album.request.Request;
import com.dorsarix.album.request.WuliApi;
import com.dorsarix.album.util.AndroidUtils;
import com.dorsarix.album.widget.MessageDialog;

public class UpdateTask extends AsyncTask<Void, Integer, Request> implements AppConstants {
    private Context context;
	private String field;
	private String value;
	private JsonCallback callback;
	private MessageDialog dialog;
	/**
	 * The constructor takes value before field, the reverse of the order in which they are handed
	 * to prepareGet.
	 */
	public UpdateTask(Context context,JsonCallback callback,String value,String field){
		this.context=context;
		this.callback=callback;
		this.value=value;
		this.field=field;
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
		return WuliApi.getInstance().prepareGet(user.getUserId(),field,value,null);
	}	
	
	protected void onPreExecute(){
		dialog=new MessageDialog(context);
		dialog.show();
	}
	
	protected void handleResult(Request result){
		dialog.dismiss();
		// Clearing the reference after dismissing lets the dialog be collected once the task ends.
		dialog=null;	 
		if("5".equals(result.getType())){  
			 // The payload goes out unparsed; the callback reads whatever keys it needs.
			 callback.onJson((JSONObject) result.getPayload());
		}else if(result.getType().equals("6")){
			AndroidUtils.showToast(WuliActivity.currentActivity, "网断了，和宝贝玩一会儿再来");
		}else{			 		
			 if(!TextUtils.isEmpty(result.getTarget())){
					AndroidUtils.showToast(context, result.getTarget()); 
		     }
		 }			 
	 }

}
