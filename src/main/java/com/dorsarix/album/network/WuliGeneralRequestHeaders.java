package com.dorsarix.album.network;

import com.dorsarix.album.WuliApplication;
import com.dorsarix.album.http.GeneralRequestHeaders;
import com.dorsarix.album.util.Config;
import com.dorsarix.album.util.Device;

import java.util.Hashtable;

public class WuliGeneralRequestHeaders implements GeneralRequestHeaders {

	public static boolean includLidAndIMSI = false;
	
	@Override
	public Hashtable<String, String> getGeneralRequestHeaders() {
		Hashtable<String, String> h = new Hashtable<String, String>();
		h.put("version", (String) Config.getConfigs(WuliApplication.getInstance()).get("version"));
		h.put("protocol-version", "1");
		String imei = Device.getIMEI();
		h.put("imei", imei);
		h.put("encoding", "UTF-8");
		h.put("language", "zh");
		h.put("platform", Device.getPlatform());
		h.put("agent", Device.getAgent());

		if(includLidAndIMSI) {
			h.put("lid", Device.getLid());
			String imsi = Device.getIMSI();
			if(imsi != null && !imsi.equals("")) {
				h.put("imsi", imsi);
			}
		}
		
		h.put("screensize", WuliApplication.screenWidth+"*"+WuliApplication.screenHeight);
		h.put("channel", (String) Config.getConfigs(WuliApplication.getInstance()).get("channel"));
		h.put("vendor", (String) Config.getConfigs(WuliApplication.getInstance()).get("vendor"));
		
		return h;
	}

}
