/*
 * Logs in with a login type, name, open name, path, profile image and sex. The parsed user then
 * becomes the current user, keeping the baby name and birthday of the previous current user. The
 * constructor limits sexual to 1 or 2 before any request is made. On code "5" the optional
 * listener receives onSucessed, and on code "6" a fixed alert appears. The listener also declares
 * onFailed, but this class does not call it.
 */
package com.dorsarix.album.asynctask;

import android.os.AsyncTask;

import com.alibaba.fastjson.JSONObject;
import com.dorsarix.album.WuliApplication;
import com.dorsarix.album.activity.WuliActivity;
import com.dorsarix.album.bean.User;
import com.dorsarix.album.dataparser.DataParser;
import com.dorsarix.album.network.NetworkResult;
import com.dorsarix.album.network.WuliNetwork;
import com.dorsarix.album.util.SysUtil;

public class LoginTask extends AsyncTask<Void, Void, NetworkResult> {

    LoginTaskListener listener;
    int logintype;
    String loginname;
    String openname;
    String profileimg;
    int sexual;
    String youpaipath;

    public LoginTask(int type, String lname, String oname,String youpaipath, String profileimg, int sexual, LoginTaskListener listener) {
        logintype = type;
        loginname = lname;
        openname = oname;
        this.profileimg = profileimg;
        this.youpaipath = youpaipath;
        this.sexual = sexual;
        this.listener = listener;

        // Any value other than 1 or 2 is replaced by 1, so for example 0 or 3 is sent as 1.
        if(this.sexual != 2 && this.sexual != 1){
            this.sexual = 1;
        }
    }

    @Override
    protected NetworkResult doInBackground(Void... params) {
        return WuliNetwork.getInstance().login(logintype, loginname,youpaipath, openname, profileimg, sexual, null);
    }

    @Override
    protected void onPostExecute(NetworkResult result) {
        if("5".equals(result.getCode())){
            // DataParser.factory(1) selects the parser, and its result is cast straight to User.
            User user = (User) DataParser.factory(1).parser((JSONObject) result.getData());

            //retain baby info
            User my = WuliApplication.getInstance().getCurrentUser();
            // The baby fields are copied unconditionally, so the old values replace whatever the
            // parsed user carried, even when the old values are empty.
            user.setBabyName(my.getBabyName());
            user.setBabyBirthday(my.getBabyBirthday());
            WuliApplication.getInstance().setCurrentUser(user);

            // listener may be null, which lets callers run the login without a callback.
            if(null != listener){
                listener.onSucessed();
            }
        }else if("6".equals(result.getCode())){
            SysUtil.alert(WuliActivity.mCurActivity, "网断了，和宝贝玩一会儿再来");
        }
    }

    public interface LoginTaskListener {
        public void onSucessed();
        public void onFailed();
    }
}
