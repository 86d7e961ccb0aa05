/*
 * Lists ShareOptions songs for download; each row shows the song's title and a button whose look
 * follows the song's state: downloaded, in progress with a percentage, or not started. Callers
 * fill the list through clear and addSongs. Rows not yet downloaded carry their song as the button
 * tag and share one SongClickListener, which starts a download thread. RefreshHandler calls
 * notifyDataSetChanged for any message, so a message sent to handler from another thread redraws
 * the list on the handler's thread. That handler binds to the constructing thread's Looper, so the
 * adapter must be built on a Looper thread.
 */
package com.dorsarix.album.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorsarix.album.R;
import com.dorsarix.album.model.ShareOptions;
import com.dorsarix.album.widget.MusicCoverImageView;

import java.util.ArrayList;
import java.util.List;

public class DownloadAdapter extends BaseAdapter {
	Context context;
	List songs;
	int selectedIndex;
	MusicCoverImageView coverView;
	int playingIndex;
	Handler handler = new RefreshHandler(this);
	private View.OnClickListener clickListener = new SongClickListener(this);
	String userId;

	public DownloadAdapter(Context context,String userId) {
		this.context = context;
		this.userId = userId;
		// -1 means no song is selected or playing.
		this.selectedIndex = -1;
		this.playingIndex = -1;
		this.songs = new ArrayList();
	}
	
	/**
	 * Splits a count of seconds into zero-padded minutes and seconds after a tab, e.g. 125 gives
	 * "\t02:05"; 100 minutes or more print in full, so 6000 gives "\t100:00".
	 */
	private String formatDuration(long duration) {
		int minutes = (int) duration / 60;
		int seconds = (int) duration % 60;
		return "\t"
				+ (minutes < 10 ? "0" + minutes : Integer.valueOf(minutes))
				+ ":"
				+ (seconds < 10 ? "0" + seconds : Integer.valueOf(seconds));
	}

	public void clear() {
		this.songs.clear();
	}

	public void addSongs(List result) {
		this.songs.addAll(result);
	}

	@Override
	public int getCount() {
		// A null list counts as empty instead of throwing.
		return this.songs != null ? this.songs.size() : 0;
	}

	@Override
	public Object getItem(int pos) {
		return this.songs.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(int pos, View view, ViewGroup parent) {
		View layout;
		if (view == null) {
			layout = LayoutInflater.from(this.context).inflate(
					R.layout.story_download, null);
		} else {
			layout = view;
		}

		ProgressBar progress = (ProgressBar)layout.findViewById(R.id.song_download_progress);
 		TextView button = (TextView)layout.findViewById(R.id.label);
		
		TextView trackTitle = (TextView) layout.findViewById(R.id.track_item_title);
		ShareOptions song = (ShareOptions) songs.get(pos);
		trackTitle.setText(song.getTitle());

		// Downloaded rows clear the listener because the view may be recycled from a row that
		// still had one, which would let a finished song start again.
		if (song.isDownloaded()) {
			progress.setVisibility(View.GONE);
			button.setText("已下载");
			button.setBackgroundResource(R.drawable.download_success_style);
			button.setOnClickListener(null);
		} else {
			// A positive progress shows the bar and a percent label on a transparent background;
			// zero means the download has not started.
			if(song.getDownloadProgress()>0){
				progress.setVisibility(View.VISIBLE);
				progress.setProgress(song.getDownloadProgress());
				button.setBackgroundColor(0);
				button.setText(song.getDownloadProgress() + "%");
			}else{
				progress.setVisibility(View.GONE);
				button.setBackgroundResource(R.drawable.download_style);
				button.setText("下载");
			}
			
			// SongClickListener finds the song only through this tag, so setting it on every bind
			// keeps a recycled button pointing at the current row's song.
			button.setTag(song);
			button.setOnClickListener(this.clickListener);
		}

		return layout;
	}

}
