/*
 * Handles clicks on the four adjust buttons of AdjustStoryActivity, branching on the clicked
 * view's id. The date and export branches read the current selection from the activity's
 * storyAdapter and act only on photos with picType 1. When no selected photo qualifies, they show
 * a confirm dialog instead. The delete branch builds a confirmation dialog whose two button
 * listeners receive this object and reach the activity through its activity field.
 */
package com.dorsarix.album.activity;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;

import com.dorsarix.album.R;
import com.dorsarix.album.model.AlbumSelection;
import com.dorsarix.album.model.Photo;
import com.dorsarix.album.task.MultiExportTask;
import com.dorsarix.album.util.AndroidUtils;

import java.util.ArrayList;
import java.util.List;

class AdjustStoryClickListener implements View.OnClickListener {

	/**
	 * Package-private so that DeleteConfirmListener can reach the activity through owner.activity.
	 */
	final AdjustStoryActivity activity;

	AdjustStoryClickListener(AdjustStoryActivity main) {
		activity = main;
	}

	@Override
	public void onClick(View view) {
		// Ids not matched by any case fall through and are ignored.
		switch (view.getId()) {
		// 修改日期
		case R.id.btn_adjust_date:
			// The date picker opens only when at least one selection has picType 1. Otherwise,
			// including when nothing is selected, a confirm dialog is shown instead.
			boolean hasTips = false;
			List<AlbumSelection> selectionList = activity.storyAdapter.getSelected();
			for (AlbumSelection selection : selectionList) {
				if (selection.getConfig().getPicType() == 1) {
					hasTips = true;
					break;
				}
			}
			if (hasTips) {
				activity.pickStoryDate();
			} else {
				AdjustStoryDialogDismissListener dismissListener = new AdjustStoryDialogDismissListener(activity);
				AndroidUtils.showConfirmDialog(activity,
						null, "单独的文字页不支持修改日期", "确定", dismissListener, null, null, true);
			}
			break;
		case R.id.btn_adjust_export:
			List<AlbumSelection> selectionList2 = activity.storyAdapter.getSelected();
			List<String> photoFileUrlList = new ArrayList<String>();

			// A photo contributes only if it has picType 1 and a non-empty image key. Its photo id
			// is what gets collected.
			for(AlbumSelection selection : selectionList2) {
				Photo photo = selection.getConfig();
				if (photo.getPicType() == 1) {
					if (!TextUtils.isEmpty(photo.getImageKey())) {
						photoFileUrlList.add(photo.getPhotoId());
					}
				}
			}
			// Export runs only when at least one id was collected; for example, three text pages
			// and no photos leave the list empty and show the dialog saying text pages can't be
			// exported.
			if (photoFileUrlList.size() > 0) {
				new MultiExportTask(activity, photoFileUrlList,
						activity.story.getUserId(), new StoryRefreshCallback(this)).execute(new Void[0]);
			} else {
				DialogRefreshListener refreshListener = new DialogRefreshListener(this);
				AndroidUtils.showConfirmDialog(activity,
						null, "文字页不支持导出", "确定", refreshListener, null, null, true);
			}
			break;
		case R.id.btn_adjust_pages:
			activity.showPagePicker();
			break;
		case R.id.btn_adjust_delete:
			// Nothing is deleted here; deletion happens only when the positive button fires
			// DeleteConfirmListener.
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setMessage("确认要删除这些照片么？");
			builder.setPositiveButton("确定", new DeleteConfirmListener(this));
			builder.setNegativeButton("取消", new DeleteCancelListener(this));
			builder.create().show();
			break;
		}
	}
}
