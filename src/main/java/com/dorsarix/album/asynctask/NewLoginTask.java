/*
 * Logs in with a mobile number and password, sending a storage path that is reused from Config or
 * generated on first use. On code "5" with a parsed user, the user inherits the previous baby name
 * and birthday. It is marked logged in, stores the password and becomes the current user. Then the
 * listener is told, the path is saved to Config, and a GetParentInfoTask starts if no bound user
 * exists. Codes "6" and "1" with a server message show it and call onFailed. Code "6" without a
 * message shows a fixed alert only, and code "1" without a message does nothing.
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

public class NewLoginTask extends AsyncTask<Void, Void, NetworkResult> {

    LoginTaskListener listener;
    String mobile;
    String password;
    /**
     * The path is chosen in doInBackground and saved in onPostExecute, so it reaches Config only
     * after a login that returns a user.
     */
    String mYoupaiPath;

    public NewLoginTask(String mobile, String password, LoginTaskListener listener) {
        this.mobile = mobile;
        this.password = password;
        this.listener = listener;
    }

    @Override
    protected NetworkResult doInBackground(Void... params) {
        mYoupaiPath = Config.getInstance().getYoupaiPath();
        if (TextUtils.isEmpty(mYoupaiPath)) {
            // For example, mobile "123" at time 1000 gives "youpai_123_1000". The timestamp makes
            // each generated path differ between attempts.
            mYoupaiPath = "youpai_" + mobile + "_" + System.currentTimeMillis();
        }
        return WuliNetwork.getInstance().login(mobile,password,mYoupaiPath,null);
    }

    @Override
    protected void onPostExecute(NetworkResult result) {
        if("5".equals(result.getCode())){
            Hashtable<String,Object> hash = DataParser.parserLoginResult((JSONObject)result.getData());
            if(hash.containsKey("user")) {
                User user = (User) hash.get("user");

                //newlogin retain baby info
                User my = WuliApplication.getInstance().getCurrentUser();
                user.setBabyName(my.getBabyName());
                user.setBabyBirthday(my.getBabyBirthday());
                // The password kept on the user is the one the caller supplied, not one from the
                // response.
                user.setPassword(password);
                user.setHaslogin(true);
                WuliApplication.getInstance().setCurrentUser(user);


                if (listener != null) {
                    listener.onLoginSucessed();
                }

                // The path is saved after the listener call, so code in onLoginSucessed that reads
                // Config still sees the earlier value.
                Config.getInstance().setYoupaiPath(mYoupaiPath);

                // The parent lookup is chained only when nothing is bound, which sends
                // GetParentInfoTask down its first-bind branch.
                if (WuliApplication.getInstance().getBoundUser() == null) {
                    new GetParentInfoTask().execute(new Void[0]);
                }
            }
        }else if("6".equals(result.getCode())){
            if(!TextUtils.isEmpty(result.getMessage())) {
                SysUtil.alert(WuliActivity.mCurActivity, result.getMessage());
                if (listener != null) {
                    listener.onFailed();
                }
            }else{
                SysUtil.alert(WuliActivity.mCurActivity, "网断了，和宝贝玩一会儿再来");
            }
        }else if("1".equals(result.getCode())){
            if(!TextUtils.isEmpty(result.getMessage())){
                SysUtil.alert(WuliActivity.mCurActivity,result.getMessage());
                if (listener != null) {
                    listener.onFailed();
                }
            }
        }
    }

    public interface LoginTaskListener{
        public void onLoginSucessed();
        public void onFailed();
    };
}
