/*
 * Lists photo directories and lets the user pick one to import. onCreate registers with the
 * RefreshDispatcher, wires the adapter and click handlers, reads an optional flag from the
 * launching intent and starts a LoadPictureDirTask. Refresh callbacks are turned into an empty
 * message on a RefreshHandler. Tapping a row looks up that directory's PhotoDateInfo list in
 * picturesByDir, turns it into a path array and opens ImportPicturesActivity for a result. A
 * successful import moves on to HomeActivity with the returned extras; back also returns there.
 */
package com.dorsarix.album.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.dorsarix.album.R;
import com.dorsarix.album.adapter.PhotoGridAdapter2;
import com.dorsarix.album.adapter.PhotoItem2;
import com.dorsarix.album.listener.RefreshDispatcher;
import com.dorsarix.album.listener.RefreshListener;
import com.dorsarix.album.model.PhotoDateInfo;
import com.dorsarix.album.widget.WuliListView;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

public class PictureDirActivity extends WuliActivity implements OnClickListener,
		OnItemClickListener, RefreshListener {

	/**
	 * Key of a boolean extra read into gotoHomepage; when the launching intent has no extras the
	 * field stays false.
	 */
	public static final String gotoHomepageKey = "gotohomepage";
	
	public static final int requestCode = 101;
	
	/**
	 * Request code used when starting ImportPicturesActivity and matched again in
	 * onActivityResult.
	 */
	public static int importRequestCode = 102;

	PhotoGridAdapter2 adapter;

	WuliListView listView;

	private boolean gotoHomepage;

	/**
	 * Maps a directory path, the same string PhotoItem2.getPath() returns, to a List of
	 * PhotoDateInfo. onItemClick needs an entry for every path the adapter shows, otherwise pics
	 * is null and pics.size() throws.
	 */
	Hashtable picturesByDir = new Hashtable();
	
	private Handler handler = new RefreshHandler(this);

	@Override
	public void onRefresh() {
		// Posts an empty message so the refresh work runs through the handler rather than inside
		// the dispatcher's callback.
		handler.sendEmptyMessage(0);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only a RESULT_OK reply to the import request is acted on; any other result leaves this
		// screen open.
		if (resultCode == RESULT_OK && requestCode == importRequestCode) {
	        Intent intent = new Intent();
			intent.setClass(PictureDirActivity.this, HomeActivity.class);
			Bundle bundle = data.getExtras();
			if(bundle != null)
				intent.putExtras(bundle);
	        startActivity(intent);
	        
	        // finish is called first, then overridePendingTransition, so the closing uses the
	        // slide-in-from-right animations.
	        this.finish();
	        this.overridePendingTransition(R.anim.infromright, R.anim.outtoleft);
		} 
		
	}

	@Override
	public void onBackPressed() {
		Intent intent = new Intent();
		intent.setClass(PictureDirActivity.this, HomeActivity.class);
		startActivityWithTransition(intent, R.anim.infromleft, R.anim.outtoright);
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			onBackPressed();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.picturedir);
		// Registered here and removed in onDestroy, so the dispatcher stops calling this activity
		// once it is destroyed.
		RefreshDispatcher.getInstance().addListener(this);
		adapter = new PhotoGridAdapter2(this, tag);
		listView = (WuliListView) findViewById(R.id.photolist);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		findViewById(R.id.back).setOnClickListener(this);
		
		Bundle bundle = getIntent().getExtras();
		if(bundle != null){
			gotoHomepage = bundle.getBoolean(gotoHomepageKey);
		}
		
		new LoadPictureDirTask(this).execute();
	}
	
	@Override
	protected void onDestroy() {
		RefreshDispatcher.getInstance().removeListener(this);
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView arg0, View arg1, int arg2, long arg3) {
		
		PhotoItem2 item = (PhotoItem2) adapter.getItem(arg2);
		String dir = item.getPath();
		List pics = (List) picturesByDir.get(dir);
		int i = 0;
		// The array is sized to the list, so each path fills one slot in iteration order; an empty
		// list gives a zero-length array.
		String[] paths = new String[pics.size()];
		for(Iterator it = pics.iterator();it.hasNext();){
			PhotoDateInfo pi = (PhotoDateInfo) it.next();
			paths[i++] = pi.getPath();
		}
    	
		Intent intent = new Intent();
		intent.setClass(PictureDirActivity.this, ImportPicturesActivity.class);
		Bundle bundle = new Bundle();
		bundle.putStringArray("bulk_image_paths", paths);
		intent.putExtras(bundle);
		// Started for a result with importRequestCode so onActivityResult can recognise the reply.
		startActivityForResultWithTransition(intent, importRequestCode, R.anim.infromleft, R.anim.outtoright);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}
}
