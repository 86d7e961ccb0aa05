/*
 * Wraps a NanoHTTPD instance so that subclasses implement a single serve method over plain maps.
 * The anonymous server converts the method, parses the body of non-GET requests into the files
 * map, calls the subclass and streams the subclass's Response through an overridden send. The
 * static directories are resolved once, when the class loads. Call start to begin listening and
 * stop to close the server.
 */
package com.dorsarix.album.server;

import com.dorsarix.album.util.StorageUtil;

import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

import fi.iki.elonen.NanoHTTPD;

/**
 * Base of the Wi-Fi sync server, on NanoHTTPD: a request is parsed (browser uploads into temp
 * files), handed to serve, and the Response writes itself to the socket. Uploads land in
 * rootPath, which the import reads as importDir and moves into saveDir.
 */
public abstract class PathConfig {
	public static String rootPath = StorageUtil.ensureAppDirectory("upload");
	public static String importDir = rootPath;
	public static String saveDir = StorageUtil.ensureAppDirectory("photos");

	private final NanoHTTPD httpd;

	public PathConfig(int port) {
		httpd = new NanoHTTPD(port) {
			@Override
			public NanoHTTPD.Response serve(IHTTPSession session) {
				// Filled by parseBody for requests with a body; it stays empty for GET.
				Map<String, String> files = new HashMap<String, String>();
				Method2 method = session.getMethod() == NanoHTTPD.Method.GET ? Method2.GET : Method2.POST;
				try {
					if (method != Method2.GET) {
						// Only non-GET requests have a body to parse. A parse failure is printed,
						// and the request is still served with whatever the maps hold.
						session.parseBody(files);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				final com.dorsarix.album.server.Response response = PathConfig.this.serve(session.getUri(), method,
						session.getHeaders(), session.getParms(), files);
				// The wrapper carries only the mime type, and its status is always OK. Because
				// send is overridden, the subclass Response writes the body bytes itself.
				return new NanoHTTPD.Response(NanoHTTPD.Response.Status.OK, response.mimeType, null, 0) {
					@Override
					protected void send(OutputStream out) {
						response.send(out);
					}
				};
			}
		};
	}

	public abstract Response serve(String uri, Method2 method, Map headers, Map parms, Map files);

	public void start() throws IOException {
		httpd.start();
	}

	public void stop() {
		httpd.stop();
	}
}
