/*
 * Runs on a worker thread and answers on the main thread. The constructor's item is handed back
 * unchanged, so one callback can tell results for several items apart. A type "5" response is
 * parsed with parseBabyMerge and passed on whole. Any other type toasts the target, or the fixed
 * built-in text when the target is empty.
 */
package com.dorsarix.album.task;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.dorsarix.album.WuliApplication;
import com.dorsarix.album.activity.WuliActivity;
import com.dorsarix.album.model.Album;
import com.dorsarix.album.model.PhotoMeta;
import com.dorsarix.album.parser.ResponseParser;
import com.dorsarix.album.request.Request;
import com.dorsarix.album.request.WuliApi;
import com.dorsarix.album.util.AndroidUtils;

import java.util.Hashtable;

/**
 * Loads one page of data for a PhotoMeta, keyed by its invite id, and passes the result back
 * with the same item.
 */
public class ItemLoadTask extends AsyncTask<Void, Integer, Request>{
	PhotoMeta item;
	/**
	 * The page number goes straight into the request; this class never advances it, so callers set
	 * it for each load.
	 */
	int page;
	ItemCallback callback;
	public ItemLoadTask(PhotoMeta item,int page,ItemCallback callback){
		this.item=item;
		this.page=page;
		this.callback=callback;
	}
	
	@Override
	protected Request doInBackground(Void... arg0) {
		return request(arg0);
	}
	
	/**
	 * This overrides AsyncTask.onPostExecute even without the annotation, so it runs on the main
	 * thread.
	 */
	protected void onPostExecute(Request req){
		handleResult(req);
	}
	
	protected Request request(Void... params){
		Album user=WuliApplication.getInstance().getCurrentUser();
	    // The item's invite id and the page select what is loaded; the user id comes from the
	    // current user when the task runs.
	    return WuliApi.getInstance().prepareBatch(user.getUserId(),item.getInviteId(), page, null);
	}
	
	protected void handleResult(Request result){
		if(result.getType().equals("5")){
			Hashtable<String,Object> values=ResponseParser.parseBabyMerge((JSONObject) result.getPayload());
			callback.onItemLoaded(item, values);
		}else if(!TextUtils.isEmpty(result.getTarget())){
        	AndroidUtils.showToast(WuliActivity.currentActivity, result.getTarget());
        }else{
        	AndroidUtils.showToast(WuliActivity.currentActivity, "网断了，和宝贝玩一会儿再来");
        }	
	}

}
