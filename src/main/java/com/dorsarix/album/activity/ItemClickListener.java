/*
 * Routes clicks on feed items to the screen or task that goes with the clicked view. TTagView
 * instances are checked first and open LabelPicsActivity with their text as "label", whatever
 * their id. Every other view is dispatched by id, and ids not listed do nothing. The tasks started
 * here report back through StoryBrowseCallback and LikeCallback.
 */
package com.dorsarix.album.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dorsarix.album.R;
import com.dorsarix.album.cache.AreaItemStore;
import com.dorsarix.album.model.AlbumGroup;
import com.dorsarix.album.model.Spot;
import com.dorsarix.album.task.CommentPhotoTask;
import com.dorsarix.album.task.LikePhotoTask;
import com.dorsarix.album.widget.tag.TTagView;

//相册项点击事件
class ItemClickListener implements View.OnClickListener {
	
	final HomeActivity activity;
	

	ItemClickListener(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (v instanceof TTagView) {
			Intent intent = new Intent();
			intent.setClass(activity, LabelPicsActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("label", ((TTagView) v).getText2());
			intent.putExtras(bundle);
			activity.startActivityWithTransition(intent,
					R.anim.slide_right_enter, R.anim.slide_left_exit);
		} else {
			switch (v.getId()) {
			case R.id.photo_iv:
			case R.id.photo_cl:
			case R.id.photo_dsc:
			case R.id.desc_label_tv:
			case R.id.ll_top:
			case R.id.btn_comment:
				// These six views carry an Object[] tag whose second element is the AlbumGroup
				// opened in the detail screen; a plain AlbumGroup tag here would fail the cast.
				AlbumGroup photo = (AlbumGroup) ((Object[]) v.getTag())[1];
				Intent intent = new Intent();
				intent.setClass(activity, PublishedPhotoDetailedInfoActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("photo", photo);
				intent.putExtras(bundle);
				activity.startActivityForResultWithTransition(intent, 115,
						R.anim.slide_right_enter, R.anim.slide_left_exit);
				break;
			case R.id.like_btn:
				AlbumGroup album = (AlbumGroup) v.getTag();
				Spot area = AreaItemStore.getAreaItemStore().getItem(
						album.getStoryKey());
				// A story key found in AreaItemStore opens BrowseStoryActivity at once with
				// "storyid". Otherwise LikePhotoTask runs and hands its result to
				// StoryBrowseCallback.
				if (area == null) {
					LikePhotoTask task = new LikePhotoTask(activity, album,
							new StoryBrowseCallback(this));
					task.execute();
				} else {
					Intent story = new Intent();
					story.setClass(activity, BrowseStoryActivity.class);
					Bundle params = new Bundle();
					params.putSerializable("storyid", album.getStoryKey());
					params.putBoolean("editable", false);
					story.putExtras(params);
					activity.startActivityWithTransition(story,
							R.anim.fade_out, R.anim.fade_in);
				}
				break;
			case R.id.btn_like:
			case R.id.comment_btn:
				// Here the tag is the AlbumGroup itself, and LikeCallback later updates that same
				// object in place.
				AlbumGroup album2 = (AlbumGroup) v.getTag();
				CommentPhotoTask commentTask = new CommentPhotoTask(activity,
						album2, new LikeCallback(this, album2));
				commentTask.execute();
				break;
			case R.id.add_btn:
				activity.showAddOptions();
				break;
			}
		}
	}
}
