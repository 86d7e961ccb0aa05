/*
 * Fetches the story music list from the network while a progress dialog is shown. It then passes
 * the parsed list to the listener, refills the shared music database and starts a background
 * thread that downloads each track. onPreExecute builds and shows the dialog on the UI thread, and
 * doInBackground makes the blocking request. onPostExecute closes the dialog and then branches on
 * the result code. Code "5" runs the parse, callback and cache steps, code "6" shows a fixed alert
 * on the current activity, and any other code does nothing more.
 */
package com.dorsarix.album.asynctask;

import android.os.AsyncTask;

import com.alibaba.fastjson.JSONObject;
import com.dorsarix.album.activity.WuliActivity;
import com.dorsarix.album.bean.Music;
import com.dorsarix.album.cache.MusicDataDatabase;
import com.dorsarix.album.dataparser.DataParser;
import com.dorsarix.album.network.NetworkResult;
import com.dorsarix.album.network.WuliNetwork;
import com.dorsarix.album.task.MusicDownloader;
import com.dorsarix.album.util.SysUtil;
import com.dorsarix.album.widget.ProgressDialog;

import java.util.List;

public class GetMusicsTask extends AsyncTask<Void, Void, NetworkResult> {

    GetMusicsTaskListener mListener;
    ProgressDialog progress;

    public GetMusicsTask(GetMusicsTaskListener listener) {
        mListener = listener;
    }

    @Override
    protected void onPreExecute() {
        if (progress == null) {
            // The dialog is bound to whatever activity WuliActivity.mCurActivity holds when the
            // task starts, not to the caller.
            progress = new ProgressDialog(WuliActivity.mCurActivity);
        }
        progress.show();
    }

    @Override
    protected NetworkResult doInBackground(Void... params) {
        return WuliNetwork.getInstance().storymusic(null);
    }

    @Override
    protected void onPostExecute(NetworkResult result) {
        // The dialog is dismissed before the code check, so it closes for every result code,
        // including the ignored ones.
        progress.dismiss();
        if("5".equals(result.getCode())){
            final List<Music> musics = (List<Music>) DataParser.parserStoryMusicsResult((JSONObject) result.getData()).get("musicList");
            // The listener gets the list before the database is touched, so code inside onSucessed
            // that reads MusicDataDatabase still sees the previous contents.
            mListener.onSucessed(musics);
            // clear runs before setMusics, so the database ends up holding the same list instance
            // that was just handed to the listener.
            MusicDataDatabase.getMusicDataDatabase().clear();
            MusicDataDatabase.getMusicDataDatabase().setMusics(musics);

            //create cache
            new Thread(new Runnable() {
                @Override
                public void run() {
                    for(Music music : musics) {
                        // A new MusicDownloader is created for each track from its music URL, with
                        // null as the second argument.
                        MusicDownloader dm = new MusicDownloader(music.getMusicUrl(), null);
                        dm.download();
                    }
                }
            }).start();
        }else if("6".equals(result.getCode())){
            SysUtil.alert(WuliActivity.mCurActivity, "网断了，和宝贝玩一会儿再来");
        }
    }

    public interface GetMusicsTaskListener {
        public void onSucessed(List<Music> musics);
    }
}
