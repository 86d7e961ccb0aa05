/*
 * Downloads one media file for export on a background thread and saves it into an export folder on
 * the SD card. request only fetches the file through WuliApi. handleResult, on the UI thread,
 * dismisses the MessageDialog; for result type "5" it writes the DownloadRequest body under the
 * name from its content-disposition header, toasts success and calls the callback. Other types
 * toast the server text or a fixed network message.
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

public class SingleExportTask extends AsyncTask {

	String exportDirPath;
	
	String exportDir = "导出照片";
	
	String fileUrl;
	
	Context context;
	
	SingleExportCallback callback;
	
	long mediaId;
	
	MessageDialog progressDialog;
	
	public SingleExportTask(Context context, String url, long mediaId, SingleExportCallback callback) {
		this.fileUrl = url;
		this.callback = callback;
		this.context = context;
		exportDirPath = StorageUtil.getSdCardDirectory(exportDir);
		this.mediaId = mediaId;
	}
	
	protected Request request(Void... params) {
		return WuliApi.getInstance().prepareCount(mediaId, fileUrl, null);
	}

	protected void handleResult(Request result) {
		progressDialog.dismiss();
		progressDialog = null;
		
		// The file is written here, on the UI thread, after the download has finished in the
		// background.
		if (result.getType().equals("5")) {
			try {
				DownloadRequest res = (DownloadRequest) result.getPayload();
				String contentDisposition = res.getHeader("content-disposition");
				
				// the file name is taken from the content-disposition header
				int index = contentDisposition.indexOf("filename=");
				
				// With no filename in the header, nothing is written and neither the toast nor the
				// callback runs.
				if (index != -1) {
					int start = index + "filename=".length();
					int end = contentDisposition.indexOf(";", start);
					// Example: "attachment; filename=b.png" has no ";" after the name, so end
					// becomes the header length and the name is "b.png".
					end = end == -1 ? contentDisposition.length() : end;
					
					String fileName = contentDisposition.substring(start, end);
					
					File file = new File(exportDirPath + "/" + fileName);
					// A name that resolves outside the export folder throws, and the catch below
					// only prints it, so no toast or callback follows.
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
		            
		            Toast.makeText(context, "导出成功，已存储到 SD卡/导出照片 目录下", 3000).show();
					
		            callback.onExported();
				}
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

	private static boolean isInsideDirectory(File dir, File file) throws IOException {
		String base = dir.getCanonicalPath();
		// The appended separator stops a sibling folder whose name starts with the export folder's
		// name from passing the prefix test.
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
