/*
 * Applies one page of label pictures from a JSON response to LabelPicsActivity. It stores
 * last_index for the next request, enables the pull-up footer while is_end is 0, and ends the
 * loading indicators. Each entry of pics is then appended as a LabelPic into activity.rows, packed
 * two per row, and the adapter is refreshed.
 */
package com.dorsarix.album.activity;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dorsarix.album.task.JsonCallback;

import java.util.ArrayList;
import java.util.List;

class PicsResponseHandler implements JsonCallback {

	final LabelPicsActivity activity;
	PicsResponseHandler(LabelPicsActivity labelPicsActivity) {
		activity = labelPicsActivity;
	}

	@Override
	public void onJson(JSONObject json) {
		if (json.containsKey("last_index")) {
			activity.lastIndex = json.getString("last_index");
		}
		//for pull up to fetch new entry
		if (json.containsKey("is_end")) {
			 boolean hasMore = json.getIntValue("is_end") == 0;
			 activity.listView.setFooterEnabled(hasMore);
		}

		//reset pull down and pull up
		// The loading indicators are reset before parsing, even when the response has no pics.
		activity.listView.finishLoading((CharSequence)null);
		
		if(json.containsKey("pics")){
			JSONArray jsonArray=json.getJSONArray("pics");
			List<LabelPic> fi = null;
			for(int i=0;i<jsonArray.size();i++){
				if(fi==null){
					fi = new ArrayList<LabelPic>();
					activity.rows.add(fi);
				}else{
					// The first picture of a response always opens a new row, and later ones fill
					// the last row up to two. If rows ended with one old picture, three new ones
					// become [1,2] and [3].
					fi = (List<LabelPic>) activity.rows.get(activity.rows.size() - 1);
					if(fi.size() == 2){
						fi = new ArrayList<LabelPic>();
						activity.rows.add(fi);
					}
				}
				
				JSONObject jo=jsonArray.getJSONObject(i);
				LabelPic lpd = new LabelPic(activity);
				if(jo.containsKey("pic_id")){
					lpd.picId  = jo.getString("pic_id");
				}
				if(jo.containsKey("user_id")){
					lpd.userId = jo.getLongValue("user_id");
				}
				fi.add(lpd);
			}
			
			activity.picsAdapter.notifyDataSetChanged();
		}
	}

}
