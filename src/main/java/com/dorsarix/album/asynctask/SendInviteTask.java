/*
 * Sends an invite to a mobile number from the current user and, when the response names a parent,
 * completes the binding locally. The response is parsed with the registration parser, and its
 * "parent" entry becomes the bound user. That user fills the current user's baby fields when the
 * name is empty. Then the parent-info flag is cleared, the bound event fires, and the listener is
 * called. Without a "parent" entry nothing happens, and code "6" shows a fixed alert.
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

public class SendInviteTask extends AsyncTask<Void, Void, NetworkResult> {

    String mobile;
    SendInviteTaskResultListener mListener;

    public SendInviteTask(String mobile, SendInviteTaskResultListener listener) {
        this.mobile = mobile;
        this.mListener = listener;
    }

    @Override
    protected NetworkResult doInBackground(Void... params) {
        User user = WuliApplication.getInstance().getCurrentUser();
        return WuliNetwork.getInstance().sendinvite(user.getUserId(), mobile, null);
    }

    @Override
    protected void onPostExecute(NetworkResult result) {
        if ("5".equals(result.getCode())) {
            Hashtable<String,Object> hash = DataParser.parserRegisterResult((JSONObject)result.getData());
            if(hash.containsKey("parent")){
                User boundUser = (User)hash.get("parent");
                WuliApplication.getInstance().setBoundUser(boundUser);
                //retain baby info
                User my = WuliApplication.getInstance().getCurrentUser();
                // Only the name is tested, and the birthday is copied along with it, so an
                // existing name keeps both local values.
                if(TextUtils.isEmpty(my.getBabyName())) {
                    my.setBabyName(boundUser.getBabyName());
                    my.setBabyBirthday(boundUser.getBabyBirthday());
                }
                WuliApplication.getInstance().setCurrentUser(my);

                // The flag is cleared before onBound fires, so event handlers already see it off.
                Config.getInstance().setNeedToGetParentInfo(false);

                BindEventDispatch.getInstance().onBound();

                // The listener is called last, after the state updates and the event dispatch are
                // done.
                mListener.sendInviteResultCallback();
            }
        } else if ("6".equals(result.getCode())) {
            SysUtil.alert(WuliActivity.mCurActivity, "网断了，和宝贝玩一会儿再来");
        }
    }

    public interface SendInviteTaskResultListener {
        public void sendInviteResultCallback();
    }
}
