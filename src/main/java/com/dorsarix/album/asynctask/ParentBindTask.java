/*
 * Binds the current user to another user, sending both users' login names and login types, while a
 * progress dialog is shown. The dialog is created from the supplied Context in onPreExecute and
 * dismissed at the start of onPostExecute. On code "5", the user parsed by parserBoundUser becomes
 * the application's bound user and is passed to the listener. Code "6" shows a fixed alert on
 * WuliActivity.mCurActivity rather than on the given context.
 */
package com.dorsarix.album.asynctask;

import android.content.Context;
import android.os.AsyncTask;

import com.alibaba.fastjson.JSONObject;
import com.dorsarix.album.WuliApplication;
import com.dorsarix.album.activity.WuliActivity;
import com.dorsarix.album.bean.User;
import com.dorsarix.album.dataparser.DataParser;
import com.dorsarix.album.network.NetworkResult;
import com.dorsarix.album.network.WuliNetwork;
import com.dorsarix.album.util.SysUtil;
import com.dorsarix.album.widget.ProgressDialog;

import java.util.Hashtable;

public class ParentBindTask extends AsyncTask<Void, Void, NetworkResult> {

    ParentBindListener listener;
    User boundUser;
    ProgressDialog progress;
    Context context;
    public ParentBindTask(Context con, User user, ParentBindListener listener){
        context = con;
        boundUser = user;
        this.listener = listener;
    }
    @Override
    protected void onPreExecute() {
        // The dialog needs the context passed to the constructor, so that context must still be
        // able to show a window when the task executes.
        progress = new ProgressDialog(context);
        progress.show();
    }
    @Override
    protected NetworkResult doInBackground(Void... params) {
        User user =WuliApplication.getInstance().getCurrentUser();
        return WuliNetwork.getInstance().parentbind(user.getLoginName(), user.getLoginType(), boundUser.getLoginName(), boundUser.getLoginType(), null);
    }

    @Override
    protected void onPostExecute(NetworkResult result) {
        // The dialog is dismissed before any branch, so it closes whatever the result code is.
        progress.dismiss();
        if("5".equals(result.getCode())){
            JSONObject json = (JSONObject)result.getData();
            Hashtable<String,Object> hash = DataParser.parserBoundUser(json);
            if(hash.containsKey("user")){
                User user =(User) hash.get("user");
                // The bound user is stored before the listener runs, so the listener can already
                // read it through getBoundUser.
                WuliApplication.getInstance().setBoundUser(user);
                listener.onSucessed(user);
            }
        }else if("6".equals(result.getCode())){
            SysUtil.alert(WuliActivity.mCurActivity, "网断了，和宝贝玩一会儿再来");
        }
    }

    public  interface ParentBindListener{
        public void onSucessed(User user);
    }
}
