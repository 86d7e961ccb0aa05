package com.dorsarix.album.http;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * Resolves a redirect location against the url of the request that got it.
 */
class UrlUtil {

	static final int TYPE_ABSOLUTE = 0;
	static final int TYPE_RELATIVE = 1;

	static int parse(String url) {
		return url.indexOf("://") != -1 ? TYPE_ABSOLUTE : TYPE_RELATIVE;
	}

	static String resolve(String url, int type, String base) throws MalformedURLException {
		return type == TYPE_ABSOLUTE ? url : new URL(new URL(base), url).toString();
	}
}
