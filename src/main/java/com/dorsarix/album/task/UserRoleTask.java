/*
 * Looks up a user role for the given account on behalf of the current user on a worker thread, and
 * reports it to a FamilyRequestCallback on the main thread. Type "5" toasts any target text, then
 * parses the payload with parseUserRole and calls onUserRoleLoaded only when "user_role" is
 * present. Type "1" toasts a non-empty target, type "6" shows the fixed built-in text, and other
 * types do nothing.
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

public class UserRoleTask extends AsyncTask<Void, Integer, Request>{
FamilyRequestCallback listener;
Context context;
String account;
	
	public UserRoleTask(Context context,String account,FamilyRequestCallback listener){
		this.context=context;
		this.account=account;
		this.listener=listener;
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
		// The account is the only query input; the user id is read when the task runs.
		return WuliApi.getInstance().prepareGet(user.getUserId(), account,null);
	}
	
	protected void handleResult(Request result){
		if(result.getType().equals("5")){
			if(!TextUtils.isEmpty(result.getTarget())){
				// The target is shown even on success and before parsing, so a server message
				// appears along with the loaded role.
				AndroidUtils.showToast(context, result.getTarget());
			}
            Hashtable<String,Object> values=ResponseParser.parseUserRole((JSONObject) result.getPayload()); 
            // With no "user_role" entry the listener is not called and no message beyond the
            // target toast appears.
            if(values.containsKey("user_role")){
            	// The role entry is cast to Album, so the parsed table must hold that model type
            	// under this key.
            	Album fam=(Album)values.get("user_role");
            	listener.onUserRoleLoaded(fam);
            }
		}else if(result.getType().equals("1")){
			if(!TextUtils.isEmpty(result.getTarget())){
				AndroidUtils.showToast(context, result.getTarget());
			}
		}else if(result.getType().equals("6")){
			AndroidUtils.showToast(WuliActivity.currentActivity, "网断了，和宝贝玩一会儿再来");
		}
	}

}
