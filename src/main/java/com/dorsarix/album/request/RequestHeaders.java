/*
 * Builds a new Hashtable of header values on every getHeaders call from app config, device details
 * and two WuliApplication counters; the static includeDeviceIds flag, shared by all instances,
 * adds lid and imsi.
 */
package com.dorsarix.album.request;

import com.dorsarix.album.WuliApplication;
import com.dorsarix.album.http.HeaderSource;
import com.dorsarix.album.util.DeviceInfo;
import com.dorsarix.album.util.Config;

import java.util.Hashtable;

public class RequestHeaders implements HeaderSource {

	public static boolean includeDeviceIds = false;

	public RequestHeaders() {
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	@Override
	public Hashtable getHeaders() {

		Hashtable ht = new Hashtable();
		// Hashtable.put throws NullPointerException on a null value, so every value put here
		// except imsi must be non-null.
		ht.put("version",
				Config.getConfigs(WuliApplication.getInstance()).get(
						"version"));
		ht.put("protocol-version", "1");
		ht.put("imei", DeviceInfo.getImei());
		ht.put("encoding", "UTF-8");
		ht.put("language", "zh");
		ht.put("platform", DeviceInfo.getOsVersion());
		ht.put("agent", DeviceInfo.getDeviceModel());
		if (includeDeviceIds) {
			ht.put("lid", DeviceInfo.getCellLocationInfo());
			String imsi = DeviceInfo.getImsi();
			if (imsi != null && !imsi.equals("")) {
				ht.put("imsi", imsi);
			}
		}
		// Joins the two counters with "*", so resumedCount 3 and startedCount 2 give "3*2".
		ht.put("screensize", String.valueOf(WuliApplication.resumedCount) + "*" + String.valueOf(WuliApplication.startedCount));
		ht.put("channel", Config.getConfigs(WuliApplication.getInstance()).get("channel"));
		ht.put("vendor", Config.getConfigs(WuliApplication.getInstance()).get("vendor"));
		return ht;
	}
}
