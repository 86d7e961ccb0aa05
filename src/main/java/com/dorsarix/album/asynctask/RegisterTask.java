/*
 * Registers a mobile account and sets up application state from the response. On code "5", the
 * parsed "user" becomes the current user with its password and logged-in flag set, and the first
 * entry of its path list is saved to Config. A "parent" entry, if present, becomes the bound user,
 * fills the current user's baby fields, and turns off the show-family setting. onSucessed runs on
 * code "5" even when neither entry is present. Codes "6" and "1" show the server message, and code
 * "6" falls back to a fixed text when the message is empty.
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
import com.dorsarix.album.network.NetworkResult;
import com.dorsarix.album.network.WuliNetwork;
import com.dorsarix.album.util.SysUtil;

import java.util.Hashtable;

public class RegisterTask extends AsyncTask<Void, Void, NetworkResult> {

    RegisterTaskListener listener;
    String mobile;
    String password;
    String youpaipath;
    int sexual;

    public RegisterTask(String mobile, String password, int sexual , String youpatpath, RegisterTaskListener listener) {
        this.mobile = mobile;
        this.password = password;
        this.youpaipath = youpatpath;
        this.sexual = sexual;

        this.listener = listener;
    }

    @Override
    protected NetworkResult doInBackground(Void... params) {
        return WuliNetwork.getInstance().register(mobile, password, sexual, youpaipath, null);
    }

    @Override
    protected void onPostExecute(NetworkResult result) {
        if ("5".equals(result.getCode())) {
            Hashtable<String,Object> hash = DataParser.parserRegisterResult((JSONObject)result.getData());
            if(hash.containsKey("user")) {
                User user = (User) hash.get("user");
                user.setPassword(password);
                user.setHaslogin(true);
                WuliApplication.getInstance().setCurrentUser(user);
                // Element 0 of getYoupaiPaths is read directly, so the response is expected to
                // carry at least one path.
                Config.getInstance().setYoupaiPath((String) user.getYoupaiPaths().get(0));
            }
            if(hash.containsKey("parent")){
                User boundUser = (User)hash.get("parent");
                WuliApplication.getInstance().setBoundUser(boundUser);
                  // This reads back the current user, which is the one just set above when the
                  // response held "user".
                  User my = WuliApplication.getInstance().getCurrentUser();
                // Each baby field is copied only when the bound user has a value: a non-empty name
                // or a birthday above zero. For example, a birthday of 0 leaves the current user's
                // birthday unchanged.
                if(!TextUtils.isEmpty( boundUser.getBabyName())) {
                    my.setBabyName(boundUser.getBabyName());
                }
                if(boundUser.getBabyBirthday() > 0){
                    my.setBabyBirthday(boundUser.getBabyBirthday());
                }
                WuliApplication.getInstance().setCurrentUser(my);
                Config.getInstance().setShowFamily(false);
            }
            // The listener runs after the bound user and the show-family setting are written, so
            // it observes the final state.
            if(listener != null){
                listener.onSucessed();
            }

        } else if ("6".equals(result.getCode())) {
            if(!TextUtils.isEmpty(result.getMessage())) {
                SysUtil.alert(WuliActivity.mCurActivity, result.getMessage());
            }else{
                SysUtil.alert(WuliActivity.mCurActivity, "网断了，和宝贝玩一会儿再来");
            }
        }else if("1".equals(result.getCode())){
            SysUtil.alert(WuliActivity.mCurActivity, result.getMessage());
        }
    }

    public interface RegisterTaskListener {
        public void onSucessed();
        public void onFailed();
    }
}
