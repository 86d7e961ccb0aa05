/*
 * Decides on a proxy from the current network each time it is asked; nothing is cached, so a
 * network change applies from the next call on.
 */
package com.dorsarix.album.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.dorsarix.album.WuliApplication;

/**
 * The WAP gateway "host:port" when the active network is a CMWAP mobile APN, else null (the
 * connection then goes direct, or through the JVM's own http.proxyHost setting).
 */
public class ProxyConfig {

	public static String getProxy() {
		ConnectivityManager cm = (ConnectivityManager) WuliApplication.getInstance()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		// equalsIgnoreCase with a null argument is false, so a mobile network with no APN name
		// also gets null.
		if (info != null && info.getType() == ConnectivityManager.TYPE_MOBILE
				&& "cmwap".equalsIgnoreCase(info.getExtraInfo())) {
			return "10.0.0.172:80";
		}
		return null;
	}
}
