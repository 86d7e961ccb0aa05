/*
 * Sends the phone number for the current user on a worker thread behind a MessageDialog, and turns
 * the response into a result code for the callback. Type "0" parses the code and an optional
 * "user" object. Type "1" forwards only codes 1 to 3 and toasts the target for any other code.
 * Type "6" shows the fixed built-in text, and any other type only closes the dialog.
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
import com.dorsarix.album.util.AndroidUtils;
import com.dorsarix.album.util.ValidatorUtils;
import com.dorsarix.album.widget.MessageDialog;

import java.util.Hashtable;

public class LoginTask extends AsyncTask<Void, Integer, Request> {
	String phone;
    Context context;
    LoginCallback callback;
    MessageDialog dialog;
    
	/**
	 * Codes 1, 2 and 3 are the only type "1" codes forwarded to the callback; any other code
	 * becomes a toast.
	 */
	public final static int RESULT_ONE=1;
	public final static int RESULT_TWO=2;
	public final static int RESULT_THREE=3;
	
	public LoginTask(Context context,String phone,LoginCallback callback){
		this.phone=phone;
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
		return WuliApi.getInstance().prepareExport(user.getUserId(), phone,null);
	}
	
	protected void onPreExecute(){
		dialog=new MessageDialog(context);
		dialog.show();
	}
	
	protected void handleResult(Request result){
		dialog.dismiss();
		if(result.getType().equals("0")){
			JSONObject json=(JSONObject) result.getPayload();
			Hashtable<String,Object> values=ResponseParser.parseResult(json);
			Album user=null;
			// The user object is optional; when it is absent the callback gets null along with the
			// code.
			if(json.containsKey("user")){
				// The parser from createParser(1) turns the nested "user" object into an Album.
				user=(Album)ResponseParser.createParser(1).parse(json.getJSONObject("user"));	
			}
			// With no "result" key the callback is not called, even when a user was parsed.
			if(values.containsKey("result")){
				// The cast unboxes the table value, which must be an Integer; a stored 2 reaches
				// the callback as flag 2.
				int flag=(int)values.get("result");
				callback.onResult(flag,user);
			}
		}else if(result.getType().equals("1")){
			Hashtable<String,Object> values=ResponseParser.parseResult((JSONObject) result.getPayload());
			if(values.containsKey("result")){
				int flag=(int)values.get("result");
				// For example, a type "1" response with result 2 calls onResult(2, null), while
				// result 4 shows the target text instead.
				if(flag==RESULT_ONE||flag==RESULT_TWO||flag==RESULT_THREE){
					callback.onResult(flag,null);
				}else{
					if(!ValidatorUtils.isEmpty((CharSequence) result.getTarget())){
						AndroidUtils.showToast(context, result.getTarget());
					}
				}
			}
		}else if(result.getType().equals("6")){
			AndroidUtils.showToast(context, "网断了，和宝贝玩一会儿再来");
		}
	}

}
