/*
 * Asks the server for the current user's parent info and, when the response contains a user,
 * records it as the application's bound user. Whether a bound user already existed is checked in
 * doInBackground, and that decides which BindEventDispatch event fires afterwards. If one existed,
 * an update notice fires. If not, the config flag requesting this lookup is cleared and the bound
 * event fires. The current user's baby name and birthday are copied from the bound user only when
 * the current user has no baby name. Code "6" shows a fixed alert.
 */
package com.dorsarix.album.asynctask;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.dorsarix.album.WuliApplication;
import com.dorsarix.album.activity.WuliActivity;
import com.dorsarix.album.bean.User;
import com.dorsarix.album.cache.Config;
import com.dorsarix.album.dataparser.DataParser;
import com.dorsarix.album.event.BindEventDispatch;
import com.dorsarix.album.network.NetworkResult;
import com.dorsarix.album.network.WuliNetwork;
import com.dorsarix.album.util.SysUtil;

import java.util.Hashtable;

public class GetParentInfoTask extends AsyncTask<Void, Void, NetworkResult> {

    

    /**
     * Set on the worker thread and read later in onPostExecute. It is true when a bound user was
     * already present as the request began.
     */
    boolean isupdate;

    public GetParentInfoTask() {

    }

    @Override
    protected NetworkResult doInBackground(Void... params) {
        User user = WuliApplication.getInstance().getCurrentUser();
        // This is checked before the request, so the later branch reflects the state at the moment
        // the lookup started, not after setBoundUser.
        isupdate  = null != WuliApplication.getInstance().getBoundUser();
        return WuliNetwork.getInstance().parentinfo(user.getUserId(), null);
    }

    @Override
    protected void onPostExecute(NetworkResult result) {
        if("5".equals(result.getCode())){
            Hashtable<String, Object> hash = DataParser.parserParentInfo((JSONObject) result.getData());
            if(hash.containsKey("user")) {
                User boundUser = (User) hash.get("user");
                User my = WuliApplication.getInstance().getCurrentUser();
                // The birthday is copied together with the name, but only the name is tested. A
                // user who already has a baby name keeps both local values.
                if(TextUtils.isEmpty( my.getBabyName())){
                    my.setBabyName(boundUser.getBabyName());
                    my.setBabyBirthday(boundUser.getBabyBirthday());
                }
                WuliApplication.getInstance().setCurrentUser(my);
                WuliApplication.getInstance().setBoundUser(boundUser);
                // When this task is chained from NewLoginTask, no bound user existed at the start,
                // so the else branch runs and fires onBound.
                if(isupdate){
                    BindEventDispatch.getInstance().updateBoundUserInfo();
                }else{
                    Config.getInstance().setNeedToGetParentInfo(false);
                    BindEventDispatch.getInstance().onBound();
                }
            }
        }else if("6".equals(result.getCode())){
            SysUtil.alert(WuliActivity.mCurActivity, "网断了，和宝贝玩一会儿再来");
        }

    }

    
}
