/*
 * Sends the current user's login name and type, plus a latitude and longitude, to the shake search
 * and returns the matching users through the listener. On code "5", the "users" list from
 * parserBoundUsers goes to onSucessed. If that key is missing, no callback fires. Every other
 * code, "6" included, calls onFailed. The stored Context is not read by the methods shown here.
 */
package com.dorsarix.album.asynctask;

import android.content.Context;
import android.os.AsyncTask;

import com.alibaba.fastjson.JSONObject;
import com.dorsarix.album.WuliApplication;
import com.dorsarix.album.bean.User;
import com.dorsarix.album.dataparser.DataParser;
import com.dorsarix.album.network.NetworkResult;
import com.dorsarix.album.network.WuliNetwork;

import java.util.Hashtable;
import java.util.List;

public class SearchUsersShakingTask extends AsyncTask<Void, Void, NetworkResult> {

    Context context;

    double latitude;

    double longitude;

    SearchListener listener;

    public SearchUsersShakingTask(Context con, double lat, double lon, SearchListener listener) {
        context = con;
        latitude = lat;
        longitude = lon;
        this.listener = listener;
    }

    @Override
    protected NetworkResult doInBackground(Void... params) {
        User user = WuliApplication.getInstance().getCurrentUser();
        return WuliNetwork.getInstance().parentshake(user.getLoginName(), user.getLoginType(), latitude, longitude, null);
    }

    @Override
    protected void onPostExecute(NetworkResult result) {
        if("5".equals(result.getCode())){
            JSONObject json = (JSONObject)result.getData();
            Hashtable<String,Object> hash = DataParser.parserBoundUsers(json);
            if(hash.containsKey("users")){
                List<User> users = (List<User>)hash.get("users");
                // The list is passed as parsed, with no filtering, so it can include any number of
                // users, including zero.
                listener.onSucessed(users);
            }
        }else if("6".equals(result.getCode())){
            // Both non-"5" branches call onFailed, so code "6" and unknown codes are handled the
            // same way.
            listener.onFailed();
        }else {
            listener.onFailed();
        }
    }

    public interface SearchListener {
        void onSucessed(List<User> users);
        void onFailed();
    }
}
