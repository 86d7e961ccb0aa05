/*
 * Downloads several media files in one background pass and writes them to an export folder on the
 * SD card. onPreExecute shows a MessageDialog. request loops over the URLs and asks WuliApi for
 * each file; when the result type is "5", it saves the DownloadRequest body under the name from
 * its content-disposition header. handleResult dismisses the dialog, then either toasts success
 * and calls the callback or toasts the failure text.
 */
package com.dorsarix.album.task;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import com.dorsarix.album.http.DownloadRequest;
import com.dorsarix.album.request.Request;
import com.dorsarix.album.request.WuliApi;
import com.dorsarix.album.util.AndroidUtils;
import com.dorsarix.album.util.StorageUtil;
import com.dorsarix.album.widget.MessageDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class MultiExportTask extends AsyncTask {

	String exportDirPath;
	
	String exportDir = "导出照片";
	
	List fileUrls;
	
	Context context;
	
	MultiExportCallback callback;
	
	long mediaId;
	
	MessageDialog progressDialog;
	
	public MultiExportTask(Context context, List urls, long mediaId, MultiExportCallback callback) {
		this.fileUrls = urls;
		this.callback = callback;
		this.context = context;
		exportDirPath = StorageUtil.getSdCardDirectory(exportDir);
		this.mediaId = mediaId;
	}
	
	protected Request request(Void... params) {
		try {
			// Each element is cast to String; any other element type throws, and the outer catch
			// reports failure.
			for (Object fileUrl : fileUrls) {
				String url = (String) fileUrl;
				
				Request result = WuliApi.getInstance().prepareCount(mediaId, url, null);
				
				if (result.getType().equals("5")) {
					try {
						DownloadRequest res = (DownloadRequest) result.getPayload();
						String contentDisposition = res.getHeader("content-disposition");
						
						// the file name is taken from the content-disposition header
						int index = contentDisposition.indexOf("filename=");
						
						// Example: for "attachment; filename=a.jpg; size=9", start points just
						// past "filename=" and end at the next ";", giving "a.jpg"; with no later
						// ";" the name runs to the end of the header.
						if (index != -1) {
							int start = index + "filename=".length();
							int end = contentDisposition.indexOf(";", start);
							end = end == -1 ? contentDisposition.length() : end;
							
							String fileName = contentDisposition.substring(start, end);
							
							File file = new File(exportDirPath + "/" + fileName);
							// Names such as "../x" resolve outside the export folder and are
							// refused before any file is touched.
							if (!isInsideDirectory(new File(exportDirPath + "/"), file)) {
								throw new IOException("Invalid file name: " + fileName);
							}
							if (file.exists()) {
								file.delete();
							}
							file.createNewFile();
							
				            FileOutputStream fos = new FileOutputStream(file);
				            fos.write(res.getBody());
				            fos.close();
						}
					} catch (Throwable e) {
						e.printStackTrace();
					}
				} 
			}
			return new Request("5", "导出成功");
		} catch (Exception e) {
			return new Request("0", "导出失败");
		}
	}

	protected void handleResult(Request result) {
		progressDialog.dismiss();
		progressDialog = null;
		
		if (result.getType().equals("5")) {
			try {
	            Toast.makeText(context, "导出成功，已存储到 SD卡/导出照片 目录下", 3000).show();
				
	            callback.onExported();
			} catch (Throwable e) {
				e.printStackTrace();
			}
		} else {
			if (!TextUtils.isEmpty(result.getTarget())) {
				AndroidUtils.showToast(context, result.getTarget());
			} else {
				AndroidUtils.showToast(context, "网断了，和宝贝玩一会儿再来");
			}
		}
	}

	/**
	 * Compares canonical paths. A trailing separator is appended so that a sibling folder whose
	 * name merely starts with the export folder's name does not pass the prefix test.
	 */
	private static boolean isInsideDirectory(File dir, File file) throws IOException {
		String base = dir.getCanonicalPath();
		if (!base.endsWith(File.separator)) {
			base = base + File.separator;
		}
		return file.getCanonicalPath().startsWith(base);
	}

	@Override
	protected Object doInBackground(Object... params) {
		return request((Void[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		handleResult((Request) result);
	}

	@Override
	protected void onPreExecute() {
		progressDialog = new MessageDialog(context);
		
		progressDialog.show();
	}

}
