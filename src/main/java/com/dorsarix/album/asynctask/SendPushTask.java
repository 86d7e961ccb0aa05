/*
 * Sends a push for a user id with a push type, alert text, content and upload count, running the
 * request on the worker thread. onPostExecute takes no action for any code, so callers receive no
 * feedback about the outcome.
 */
package com.dorsarix.album.asynctask;

import android.os.AsyncTask;

import com.dorsarix.album.network.NetworkResult;
import com.dorsarix.album.network.WuliNetwork;

public class SendPushTask extends AsyncTask<Void, Void, NetworkResult> {

    long userid;
    int usertype;
    int pushtype;
    String alert;
    String pushcontent;
    int uploadcount;

    public SendPushTask(long  userid, int pushtype,  String alert,String pushcontent, int uploadcount) {
        this.userid = userid;
        this.pushtype = pushtype;
        this.alert = alert;
        this.pushcontent = pushcontent;
        this.uploadcount = uploadcount;
    }

    @Override
    protected NetworkResult doInBackground(Void... params) {
       // Only the five constructor values are sent, in the order userid, pushtype, alert,
       // pushcontent, uploadcount.
       return WuliNetwork.getInstance().sendpush(userid, pushtype, alert,pushcontent,uploadcount, null);
    }

    @Override
    protected void onPostExecute(NetworkResult result) {
        if("5".equals(result.getCode())){

        }else if("6".equals(result.getCode())){
        }
    }
}
