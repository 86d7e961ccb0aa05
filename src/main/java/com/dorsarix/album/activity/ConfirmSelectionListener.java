/*
 * Handles the confirm button of the photo selection dialog. It records the import time in
 * ConfigPrefs, packs the paths of the selected photos under "selected_pictures", and either opens
 * HomeActivity with them or returns them as the activity result, then closes the import page.
 */
package com.dorsarix.album.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.dorsarix.album.cache.ConfigPrefs;

//选择照片的对话框中的“确认”按钮的监听器
class ConfirmSelectionListener implements DialogInterface.OnClickListener {

	final ImportPicturesActivity activity;

	ConfirmSelectionListener(ImportPicturesActivity importPicturesActivity) {
		this.activity = importPicturesActivity;
	}

	@Override
	public void onClick(DialogInterface dialog,int which) {
		dialog.dismiss();
		//将导入照片的时间戳，保存在本地
		ConfigPrefs.getInstance()
		.setLastImportPicturesTime(System.currentTimeMillis());
		//传递要处理的照片
		Intent intent=new Intent();
		Bundle data=new Bundle();
		String[] paths = new String[activity.selectedPhotos.size()];
		for (int i = 0; i < paths.length; i++) {
			// Each entry of selectedPhotos is cast to SelectablePhoto, and the array keeps the
			// selection order.
			paths[i] = ((SelectablePhoto) activity.selectedPhotos.get(i)).picture.getPath();
		}
		data.putStringArray("selected_pictures", paths);
		intent.putExtras(data);
		//如果从应用的首页进入，则打开首页
		if(activity.fromHome){
			intent.setClass(activity, HomeActivity.class);
			activity.startActivity(intent);
		}else{
		    activity.setResult(Activity.RESULT_OK,intent);
		}
		//关闭导入照片的页面
		activity.finish();
	}

}
