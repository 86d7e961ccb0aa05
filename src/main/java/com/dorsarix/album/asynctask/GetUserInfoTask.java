/*
 * Refreshes the current user from the server on a thread that the constructor starts itself, so
 * creating the object is enough to run it. The response must have code "5" and parsed data
 * containing "user". In that case the parsed user replaces the application's current user, and the
 * listener is called. The old user's baby name and birthday are carried over when the old user had
 * a baby name. The listener runs on this worker thread, not on the UI thread. Other codes produce
 * no callback.
 */
package com.dorsarix.album.asynctask;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.dorsarix.album.WuliApplication;
import com.dorsarix.album.bean.User;
import com.dorsarix.album.dataparser.DataParser;
import com.dorsarix.album.network.NetworkResult;
import com.dorsarix.album.network.WuliNetwork;

import java.util.Hashtable;

public class GetUserInfoTask implements Runnable {

    private UpdateUserInfoListener mListener;

    public GetUserInfoTask(UpdateUserInfoListener listener) {
        // mListener is assigned before the thread starts, so run can rely on it being set.
        mListener = listener;
        new Thread(this).start();
    }

    @Override
    public void run() {
        User user = WuliApplication.getInstance().getCurrentUser();
        NetworkResult result = WuliNetwork.getInstance().userinfo(user.getUserId(), null);
            if ("5".equals(result.getCode())) {
                // The response is parsed with the same parser as the parent-info response.
                Hashtable<String, Object> hash = DataParser.parserParentInfo((JSONObject) result.getData());
                if (hash.containsKey("user")) {
                    User new_user = (User) hash.get("user");
                    if(!TextUtils.isEmpty(user.getBabyName())){
                        new_user.setBabyName(user.getBabyName());
                        new_user.setBabyBirthday(user.getBabyBirthday());
                    }
                    WuliApplication.getInstance().setCurrentUser(new_user);
                    mListener.updateUserInfoCallback();
                }
            }else if("6".equals(result.getCode())){
            }
    }

    public interface UpdateUserInfoListener {
        public void updateUserInfoCallback();
    }
}
