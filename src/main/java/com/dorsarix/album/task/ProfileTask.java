/*
 * Requests data for one item id for the current user, optionally behind a MessageDialog, and
 * reports through onLoaded or onError. The dialog exists only when showDialog was true, which is
 * why handleResult checks it for null before dismissing. Type "5" is parsed with parsePicUrls. A
 * parse failure or any other type calls onError.
 */
package com.dorsarix.album.task;

import android.content.Context;
import android.os.AsyncTask;

import com.alibaba.fastjson.JSONObject;
import com.dorsarix.album.WuliApplication;
import com.dorsarix.album.model.Album;
import com.dorsarix.album.parser.ResponseParser;
import com.dorsarix.album.request.Request;
import com.dorsarix.album.request.WuliApi;
import com.dorsarix.album.widget.MessageDialog;

import java.util.Hashtable;

public class ProfileTask extends AsyncTask<Void, Integer, Request> {
	private Context context;
    private int itemId;
	private ProfileCallback callback;
	private MessageDialog dialog;
	private boolean showDialog=false;
	public ProfileTask(Context context,boolean showDialog,int itemId,ProfileCallback callback){
		this.callback=callback;
		this.context=context;
		this.showDialog=showDialog;
		this.itemId=itemId;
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
		return WuliApi.getInstance().prepareRequest(user.getUserId(),itemId,null);
	}	
	
	protected void onPreExecute(){
		super.onPreExecute();
		// With showDialog false the field stays null, and the request runs with no visible
		// progress.
		if(showDialog){
			dialog=new MessageDialog(context);
			dialog.show();
		}
		
	}
	
	protected void handleResult(Request result){
		if(dialog!=null){
			dialog.dismiss();
		}
			 
		 if("5".equals(result.getType())){
			 // The catch also wraps onLoaded itself, so an exception thrown inside the callback
			 // leads to onError being called after it.
			 try{
				 Hashtable<String,Object> values=ResponseParser.parsePicUrls((JSONObject) result.getPayload());
				 callback.onLoaded(values);
			 }catch(Throwable e){
				 callback.onError();
			 }				 
		 }else{
			 callback.onError();
		 }
	 }

}
