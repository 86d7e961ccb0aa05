/*
 * Runs one batch request for the current user on a worker thread, shows a MessageDialog while it
 * runs, and branches on the response type when it ends. handleResult dismisses the dialog that
 * onPreExecute creates, so it relies on AsyncTask calling them in that order. Type "0" toasts the
 * target text and calls onSuccess. Type "1" passes the target to onFailure. Type "6" shows a
 * toast. Any other type only closes the dialog.
 */
package com.dorsarix.album.task;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.dorsarix.album.WuliApplication;
import com.dorsarix.album.activity.WuliActivity;
import com.dorsarix.album.model.Album;
import com.dorsarix.album.request.Request;
import com.dorsarix.album.request.WuliApi;
import com.dorsarix.album.util.AndroidUtils;
import com.dorsarix.album.widget.MessageDialog;

public class ActionTask extends AsyncTask<Void, Integer, Request> {
	int type;
	ActionCallback callback;
	String content;
	String extra;
	MessageDialog dialog;
	Context context;
	public static final int MODE_NONE=0;
	public static final int MODE_SINGLE=1;
	public static final int MODE_DOUBLE=2;
	
	public ActionTask(Context context,String content,int type,String extra,ActionCallback callback){
		super();
		this.content=content;
		this.type=type;
		this.extra=extra;
		this.callback=callback;
		this.context=context;
	}

	@Override
	protected Request doInBackground(Void... params) {
		// Runs on the worker thread, so the network call in request does not block the UI.
		return request(params);
	}	
	@Override
	protected void onPostExecute(Request result) {
		handleResult(result);
	}
	
	protected Request request(Void... params){
		Album user=WuliApplication.getInstance().getCurrentUser();
		// The user is read when the task runs, not when it is built; content, type and extra are
		// passed through unchanged.
		return WuliApi.getInstance().prepareBatch(user.getUserId(), content,type,extra,null);
	}
	
	protected void handleResult(Request result){
		dialog.dismiss();
		if(result.getType().equals("0")){
			AndroidUtils.showToast(WuliActivity.currentActivity, result.getTarget());
			// The callback is optional: with a null callback the toast still shows but nothing
			// else happens.
			if(callback!=null){
				callback.onSuccess();	
			}
			
		}else if(result.getType().equals("1")){			
			if(callback!=null){
				callback.onFailure(result.getTarget());
			}
		}else if("6".equals(result.getType())){
			if(!TextUtils.isEmpty(result.getTarget())){
	        	AndroidUtils.showToast(WuliActivity.currentActivity, result.getTarget());
	        }else{
	        	// An empty target falls back to the fixed built-in text, so a type "6" result
	        	// always shows some toast.
	        	AndroidUtils.showToast(WuliActivity.currentActivity, "网断了，和宝贝玩一会儿再来");
	        }
		}
	}
	
	protected void onPreExecute(){
		dialog=new MessageDialog(context);
		dialog.show();
	}
}
