/*
 * Answers requests for the album server. Any non-GET request is treated as an upload, and the
 * files it lists are copied under rootPath. GET requests are answered by Response, built from the
 * Accept header, path and parameters. uploading is set by the first upload and is cleared only
 * through setUploading.
 */
package com.dorsarix.album.server;

import com.dorsarix.album.util.StorageUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;
import java.util.Set;

public class WebServer extends PathConfig {
	
	private boolean uploading;

	public WebServer(int port) {
		super(port);
	}

	@Override
	public Response serve(String uri, Method2 method, Map headers, Map parms,
			Map files) {
		// Every non-GET method, not only POST, goes down the upload path.
		if (!Method2.GET.equals(method)) {
			// 上传文件
			uploading = true;
			for(String key : (Set<String>) files.keySet()){
				try {
		            // All files in one request go to the same target, named by the md5Filename
		            // parameter, so a later file overwrites an earlier one; targets resolving
		            // outside rootPath are skipped.
		            String target = rootPath+"/"+parms.get("md5Filename");
		            if (!isInsideRoot(target)) {
		                continue;
		            }
		            // files maps each field to a local file path, which is copied in 100 KB
		            // chunks, and both streams close even when the copy fails.
		            try (FileInputStream in = new FileInputStream((String) files.get(key));
		                    FileOutputStream out = new FileOutputStream(StorageUtil.createFile(target))) {
		                byte[] buf = new byte[1024 * 100];
		                int len;
		                while((len = in.read(buf)) != -1){
		                    out.write(buf, 0, len);
		                }
		            }
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			// An empty path without a leading slash makes Response build no body, so an upload
			// gets an OK reply with headers only.
			return new Response("", null);
		}
		
		String accept = (String) headers.get("accept");
		// The Accept header value is passed on as the response Content-Type.
		return new Response(accept, uri, parms);
	}

	private static boolean isInsideRoot(String path) throws IOException {
		String base = new File(rootPath + "/").getCanonicalPath();
		String target = new File(path).getCanonicalPath();
		String prefix = base.endsWith(File.separator) ? base : base + File.separator;
		return target.startsWith(prefix);
	}

	public void setUploading(boolean uploading) {
		this.uploading = uploading;
	}

	public boolean isUploading() {
		return uploading;
	}
}
