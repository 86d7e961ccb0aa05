/*
 * Lists background tracks in two tabs, previews a tapped track with a single MediaPlayer and
 * returns the highlighted ShareOptions under "selected_music". The own tab holds six built-in
 * raw-resource tracks plus saved tracks whose downloaded file exists. The download tab is filled
 * by MusicListTask, whose onLoaded saves each entry to MusicStore and flags whether its file is on
 * disk. Local files are located by the MD5 of a fixed URL prefix plus the track's musicUrl inside
 * the app's "music" directory. Playback stops on tab switch, pause and destroy, and tag groups
 * this screen's AsyncMediaLoader work.
 */
package com.dorsarix.album.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.umeng.analytics.MobclickAgent;
import com.dorsarix.album.R;
import com.dorsarix.album.WuliApplication;
import com.dorsarix.album.adapter.DownloadAdapter;
import com.dorsarix.album.adapter.MusicListAdapter;
import com.dorsarix.album.cache.MusicStore;
import com.dorsarix.album.cache2.AsyncMediaLoader;
import com.dorsarix.album.cache2.VoiceMemoManager;
import com.dorsarix.album.model.ShareOptions;
import com.dorsarix.album.task.MusicListCallback;
import com.dorsarix.album.task.MusicListTask;
import com.dorsarix.album.util.Md5Util;
import com.dorsarix.album.util.StorageUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SelectMusicActivity extends WuliActivity implements
		OnCompletionListener, OnPreparedListener, OnClickListener,
		OnItemClickListener, MusicListCallback {

	/**
	 * Int extra compared with each track's musicNo to preselect a row.
	 */
	public static final String EXTRA_MUSIC_NO = "musicNo";
	MusicListAdapter ownMusicAdapter;
	DownloadAdapter downloadAdapter;
	ListView ownListView;
	ListView downloadListView;
	/**
	 * Stays 0 when the extra is absent; findPlayingPosition matches it against musicNo.
	 */
	int selectedMusicId;
	/**
	 * At most one preview player exists; stopPlaying releases it and clears the field.
	 */
	private MediaPlayer mediaPlayer;
	private android.media.AudioManager audioManager;
	private int volume;
	/**
	 * Order matters: playMusic maps the resulting numbers to raw resources s0 through s5 in this
	 * same order.
	 */
	private String[] soundNames = new String[]{"雨中漫步","我可以做到","Song From A Secret Garden","夜的钢琴曲","天空之城 ","宝贝"};

	/**
	 * Rebuilds the own list on each call; saved tracks whose file is missing are left out. The six
	 * built-ins are always added, so the size check always passes.
	 */
	private void loadMusicList() {
		List<ShareOptions> musicList = new ArrayList<>();
		// Built-in tracks get ids 10000 to 10005 stored in musicNo. builtIn true marks them
		// for playMusic.
		int i = 10000;
		for (String soundName : soundNames) {
			ShareOptions shareOptions = new ShareOptions();
			shareOptions.setMusicNo(i++);
			shareOptions.setTitle(soundName);
			shareOptions.setBuiltIn(true);
			musicList.add(shareOptions);
		}
		List<ShareOptions> savedList = MusicStore.getNewInstance()
				.loadMusicList();
		if (savedList != null) {
			String musicDir = new StringBuilder(
					String.valueOf(StorageUtil.ensureAppDirectory("music"))).append("/")
					.toString();

			for (ShareOptions option : savedList) {
				// The file name is the MD5 of the fixed prefix plus the track's musicUrl, the same
				// path playMusic and onLoaded compute.
				File file = new File(musicDir
						+ Md5Util.md5("http://music-files.example"
								+ option.getMusicUrl()));
				if (file.exists()) {
					musicList.add(option);
				}
			}
		}
		if (musicList.size() > 0) {
			ownMusicAdapter.setMusicList(musicList);
			// Restores the highlight from selectedMusicId, or -1 when no track matches.
			ownMusicAdapter.setPlayingPosition(findPlayingPosition());
			ownListView.setAdapter(ownMusicAdapter);
		}
		ownMusicAdapter.notifyDataSetChanged();
	}

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.activity_open_enter,
				R.anim.activity_open_exit);
	}

	/**
	 * Stops any current preview first. A downloaded track is loaded from its file URI only if the
	 * file exists, otherwise mediaPlayer stays null and startPlayback does nothing; failures are
	 * printed and swallowed.
	 */
	private void playMusic(ShareOptions music) {
		try {
			if (mediaPlayer != null) {
				stopPlaying();
			}
			if (!music.isBuiltIn()) {
				String musicDir = new StringBuilder(
						String.valueOf(StorageUtil.ensureAppDirectory("music"))).append("/")
						.toString();
				String filePath = new StringBuilder(musicDir).append(
						Md5Util.md5("http://music-files.example" + music.getMusicUrl()))
						.toString();
				File file = new File(filePath);
				if (file.exists()) {
					mediaPlayer = MediaPlayer
							.create(this, Uri.parse("file://" + file));
				}
			} else {
				int rawId = 0;
				if (music.getMusicNo() == 10000) {
					rawId = R.raw.s0;
				}else if (music.getMusicNo() == 10001) {
					rawId = R.raw.s1;
				}else if (music.getMusicNo() == 10002) {
					rawId = R.raw.s2;
				}else if (music.getMusicNo() == 10003) {
					rawId = R.raw.s3;
				}else if (music.getMusicNo() == 10004) {
					rawId = R.raw.s4;
				}else if (music.getMusicNo() == 10005) {
					rawId = R.raw.s5;
				}
				// MediaPlayer.create returns an already prepared player, so startPlayback can
				// start it at once.
				mediaPlayer = MediaPlayer.create(this, rawId);
			}
			startPlayback();
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * Linear scan returning the first index whose musicNo equals selectedMusicId, or -1.
	 */
	private int findPlayingPosition() {
		int position = -1;
		for (int i = 0; i < ownMusicAdapter.getCount(); i++) {
			Object obj = ownMusicAdapter.getItem(i);
			if (obj instanceof ShareOptions) {
				ShareOptions option = (ShareOptions) obj;
				if (selectedMusicId == option.getMusicNo()) {
					position = i;
					break;
				}
			}
		}
		return position;
	}

	/**
	 * The completion listener is set before start so the player is released when the track ends.
	 */
	private void startPlayback() {
		if (mediaPlayer != null) {
			mediaPlayer.setOnCompletionListener(this);
			try {
				mediaPlayer.start();
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * isPlaying and stop can throw IllegalStateException in some player states, so those errors
	 * are ignored and release still runs; nulling the field makes a second call do nothing.
	 */
	private void stopPlaying() {
		if (mediaPlayer != null) {
			try {
				if (mediaPlayer.isPlaying()) {
					mediaPlayer.stop();
				}
			} catch (Throwable e) {
			}
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}

	/**
	 * Callback from MusicListTask. Every entry is saved to MusicStore and marked downloaded by
	 * whether its file exists; a null list only refreshes the adapter.
	 */
	@Override
	public void onLoaded(List<ShareOptions> shareOptions) {
		if (shareOptions != null) {
			String musicDir = new StringBuilder(
					String.valueOf(StorageUtil.ensureAppDirectory("music"))).append("/")
					.toString();
			for (ShareOptions share : shareOptions) {
				MusicStore.getNewInstance().saveMusic(share);
				String filePath = new StringBuilder(musicDir).append(
						Md5Util.md5("http://music-files.example" + share.getMusicUrl()))
						.toString();
				File file = new File(filePath);
				if (file.exists()) {
					share.setDownloaded(true);
				} else {
					share.setDownloaded(false);
				}
			}
		}

		if (shareOptions != null && shareOptions.size() > 0) {
			downloadAdapter.addSongs(shareOptions);
		}
		downloadAdapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.image_back:
			finish();
			break;
		case R.id.button_confirm:
			// The adapter's playing position, not selectedMusicId, decides what is returned; with
			// nothing highlighted the activity finishes without a result.
			if (ownMusicAdapter.getCount() > 0
					&& ownMusicAdapter.getPlayingPosition() > -1) {
				ShareOptions option = (ShareOptions) ownMusicAdapter.getItem(ownMusicAdapter.getPlayingPosition());

				MobclickAgent.onEvent(this,"select_sound_user_count");
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("soundName", option.getTitle());
				MobclickAgent.onEvent(this,"select_sound_name", map);

				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putSerializable("selected_music", option);
				intent.putExtras(bundle);
				setResult(RESULT_OK, intent);
				finish();
			} else {
				finish();
			}
			break;
		case R.id.button_own:
			// Reloads the own list each time it is shown, so tracks downloaded meanwhile appear.
			if (!ownListView.isShown()) {
				ownListView.setVisibility(View.VISIBLE);
				downloadListView.setVisibility(View.GONE);
				findViewById(R.id.button_own).setSelected(true);
				findViewById(R.id.button_download).setSelected(false);
				loadMusicList();
			}
			break;
		case R.id.button_download:
			if (!downloadListView.isShown()) {
				downloadListView.setVisibility(View.VISIBLE);
				ownListView.setVisibility(View.GONE);
				findViewById(R.id.button_own).setSelected(false);
				findViewById(R.id.button_download).setSelected(true);
				// Switching to the download tab ends any preview.
				stopPlaying();
				downloadAdapter.notifyDataSetChanged();
			}
			break;
		}

	}

	/**
	 * Releases the player that finished.
	 */
	@Override
	public void onCompletion(MediaPlayer mp) {
		if (mediaPlayer == null) {
			mp.release();
		} else {
			mediaPlayer.release();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_music);
		ownListView = (ListView) findViewById(R.id.list_song);
		ownListView.setOnItemClickListener(this);
		downloadListView = (ListView) findViewById(R.id.list_download);
		// ownListView gets its adapter inside loadMusicList, not here.
		ownMusicAdapter = new MusicListAdapter(this, tag);
		downloadAdapter = new DownloadAdapter(this, tag);
		downloadListView.setAdapter(downloadAdapter);
		findViewById(R.id.image_back).setOnClickListener(this);
		findViewById(R.id.button_confirm).setOnClickListener(this);
		if (WuliApplication.getInstance().isFlyme()) {
			findViewById(R.id.image_back).setVisibility(View.INVISIBLE);
			findViewById(R.id.button_confirm).setVisibility(View.INVISIBLE);
		}
		findViewById(R.id.button_own).setOnClickListener(this);
		findViewById(R.id.button_download).setOnClickListener(this);
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			if (bundle.containsKey(EXTRA_MUSIC_NO)) {
				selectedMusicId = bundle.getInt(EXTRA_MUSIC_NO);
			}
		}
		loadMusicList();
		audioManager = (android.media.AudioManager) getSystemService(AUDIO_SERVICE);
		audioManager.setMode(android.media.AudioManager.MODE_NORMAL);
		volume = audioManager
				.getStreamVolume(android.media.AudioManager.STREAM_MUSIC);
		// The music stream is set to half its maximum, e.g. a maximum of 15 gives (int) 7.5 = 7.
		volume = audioManager
				.getStreamMaxVolume(android.media.AudioManager.STREAM_MUSIC);
		// 第一个参数，指的是音量的类型，有Music、Notification和System等类型
		// 第二个参数，指调整后的音量；
		// 第三个参数，指的是flag, 设置为1，系统会显示音量变化Toast
		audioManager.setStreamVolume(
				android.media.AudioManager.STREAM_MUSIC, (int) (volume * 0.5f),
				android.media.AudioManager.FLAG_PLAY_SOUND);
		findViewById(R.id.button_own).setSelected(true);
		// Runs asynchronously; results reach onLoaded.
		new MusicListTask(this).execute();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		if (WuliApplication.getInstance().isFlyme()) {
			getMenuInflater().inflate(R.menu.menu_select, menu);
		}
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	protected void onDestroy() {
		stopPlaying();
		// Cancels this screen's loader group so its pending media loads stop.
		AsyncMediaLoader.getInstance().cancelGroup(tag);
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Object obj = ownMusicAdapter.getItem(position);
		if (obj instanceof ShareOptions) {
			// The tapped row becomes the playing position that both confirm paths return.
			playMusic((ShareOptions) obj);
			ownMusicAdapter.setPlayingPosition(position);
			ownMusicAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// Same confirm path as button_confirm, reached through the menu inflated on isFlyme
		// devices.
		case R.id.menu_confirm:
			if (ownMusicAdapter.getCount() > 0
					&& ownMusicAdapter.getPlayingPosition() > -1) {
				ShareOptions option = (ShareOptions) ownMusicAdapter
						.getItem(ownMusicAdapter.getPlayingPosition());

				MobclickAgent.onEvent(this,"select_sound_user_count");
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("soundName", option.getTitle());
				MobclickAgent.onEvent(this,"select_sound_name", map);
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putSerializable("selected_music", option);
				intent.putExtras(bundle);
				setResult(RESULT_OK, intent);
				finish();
			} else {
				finish();
			}
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onPause() {
		// Leaving the screen stops the preview, resets the loader group and ends any voice memo
		// playback before the analytics page ends.
		stopPlaying();
		AsyncMediaLoader.getInstance().resetGroup(tag);
		VoiceMemoManager.getInstance().stopPlayback();
		MobclickAgent.onPageEnd(tag);
		MobclickAgent.onPause(this);
		super.onPause();
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		mp.start();
	}

	@Override
	protected void onResume() {
		MobclickAgent.onPageStart(tag);
		MobclickAgent.onResume(this);
		// Marks tag as the loader's current group, which onPause resets.
		AsyncMediaLoader.getInstance().setCurrentGroup(tag);
		super.onResume();
	}

}
