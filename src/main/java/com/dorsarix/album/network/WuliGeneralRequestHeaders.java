/*
 * Supplies HTTP headers describing the app version, device and channel, building a new Hashtable
 * on every getHeaders call. The static flag includLidAndIMSI is shared by all instances and
 * decides whether the location and IMSI headers are added.
 */
package com.dorsarix.album.network;

import com.dorsarix.album.WuliApplication;
import com.dorsarix.album.http.HeaderSource;
import com.dorsarix.album.util.Config;
import com.dorsarix.album.util.DeviceInfo;

import java.util.Hashtable;

public class WuliGeneralRequestHeaders implements HeaderSource {

	public static boolean includLidAndIMSI = false;
	
	@Override
	public Hashtable<String, String> getHeaders() {
		Hashtable<String, String> h = new Hashtable<String, String>();
		h.put("version", Config.getConfigs(WuliApplication.getInstance()).get("version"));
		h.put("protocol-version", "1");
		String imei = DeviceInfo.getImei();
		h.put("imei", imei);
		h.put("encoding", "UTF-8");
		h.put("language", "zh");
		h.put("platform", DeviceInfo.getOsVersion());
		h.put("agent", DeviceInfo.getDeviceModel());

		if(includLidAndIMSI) {
			h.put("lid", DeviceInfo.getCellLocationInfo());
			String imsi = DeviceInfo.getImsi();
			// Hashtable rejects null values, so imsi is added only when it is non-null and
			// non-empty.
			if(imsi != null && !imsi.equals("")) {
				h.put("imsi", imsi);
			}
		}
		
		h.put("screensize", WuliApplication.resumedCount+"*"+WuliApplication.startedCount);
		h.put("channel", Config.getConfigs(WuliApplication.getInstance()).get("channel"));
		h.put("vendor", Config.getConfigs(WuliApplication.getInstance()).get("vendor"));
		
		return h;
	}

}
