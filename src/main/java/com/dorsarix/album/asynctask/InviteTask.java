/*
 * Sends a family invite for a mobile number on behalf of the current user and maps the result code
 * onto the three public constants. Code "2" reaches the listener as RESULT_CODE_HAS_REGISTER with
 * the server message. Code "0" reaches it as RESULT_CODE_NO_REGEISTER with null. Code "1" shows
 * the server message if there is one. Code "6" shows the server message, or a fixed alert when the
 * message is empty. Other codes are ignored.
 */
package com.dorsarix.album.asynctask;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.dorsarix.album.WuliApplication;
import com.dorsarix.album.activity.WuliActivity;
import com.dorsarix.album.bean.User;
import com.dorsarix.album.network.NetworkResult;
import com.dorsarix.album.network.WuliNetwork;
import com.dorsarix.album.util.SysUtil;

public class InviteTask extends AsyncTask<Void, Void, NetworkResult> {

    /**
     * These constants double as server code strings: each branch compares the code to
     * String.valueOf of one of them, so RESULT_CODE_HAS_REGISTER matches "2".
     */
    public static final int RESULT_CODE_NO_REGEISTER = 0;
    public static final int RESULT_CODE_ERROR = 1;
    public static final int RESULT_CODE_HAS_REGISTER = 2;
    InviteResultListener mListener;
    String mobile;
    public InviteTask(String mobile, InviteResultListener listener){
        this.mobile = mobile;
        this.mListener = listener;
    }

    @Override
    protected NetworkResult doInBackground(Void... params) {


        User user = WuliApplication.getInstance().getCurrentUser();
        return WuliNetwork.getInstance().fmyinvite(user.getUserId(), mobile, null);
    }

    @Override
    protected void onPostExecute(NetworkResult result) {
        if (result.getCode().equals(String.valueOf(RESULT_CODE_HAS_REGISTER))) {
            mListener.inviteFamilyCallBack(RESULT_CODE_HAS_REGISTER, result.getMessage());
        } else if (result.getCode().equals(String.valueOf(RESULT_CODE_ERROR))) {
            // An empty message on this code produces neither an alert nor a listener call.
            if (!TextUtils.isEmpty(result.getMessage())) {
                SysUtil.alert(WuliActivity.mCurActivity, result.getMessage());
            }
        } else if (result.getCode().equals(String.valueOf(RESULT_CODE_NO_REGEISTER))) {
            mListener.inviteFamilyCallBack(RESULT_CODE_NO_REGEISTER,null);
        } else if ("6".equals(result.getCode())) {
            if (!TextUtils.isEmpty(result.getMessage())) {
                SysUtil.alert(WuliActivity.mCurActivity, result.getMessage());
            } else {
                SysUtil.alert(WuliActivity.mCurActivity, "网断了，和宝贝玩一会儿再来");
            }
        }
    }

    public interface InviteResultListener {
        public void inviteFamilyCallBack(int type,String message);
    }
}
