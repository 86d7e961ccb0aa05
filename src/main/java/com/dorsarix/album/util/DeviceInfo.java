/*
 * Reads device details: the OS version, model, IMEI, IMSI and a cell location string. Version,
 * model and IMEI are cached in static fields on first use. The IMEI is also kept in shared
 * preferences, so later process starts skip the telephony lookup. The lookups catch their own
 * errors and return empty or null values.
 */
package com.dorsarix.album.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;

import com.dorsarix.album.WuliApplication;

public class DeviceInfo{
	/**
	 * When true, the getters log each value through LogUtil2 under TAG.
	 */
	public static boolean DEBUG = false;
	public static String TAG = "Device";
	private static String IMEI;
	private static String platform;
	private static String AGENT;
	private static String version;

	private static final String TAG_IMEI = "imei";
	
	// ///////////////////////////////////////////////////////////////////////////
	// public functions

	public static String getOsVersion(){
		if (platform == null){
			platform = "Android " + Build.VERSION.RELEASE;
		}
		return platform;
	}

	/**
	 * Lookup order is the static cache, then the "imei" entry of the "imei" preferences, then
	 * TelephonyManager. Returns "" on any Throwable or when no id is found.
	 */
	public static String getImei(){

		String result = "";
		try{
			// 当IMEI为空时，进行获取
			if (TextUtils.isEmpty(IMEI)){
				// Getting mobile device ID
				SharedPreferences settings = WuliApplication.getInstance()
						.getSharedPreferences(TAG_IMEI, 0);
				String storedIMEI = settings.getString("imei", "");
				if (storedIMEI != null && !storedIMEI.equals("")){
					IMEI = storedIMEI;
				} else{
					TelephonyManager tm = (TelephonyManager) WuliApplication
							.getInstance().getSystemService(
									Context.TELEPHONY_SERVICE);
					IMEI = tm.getDeviceId();
					// The id read from the system is stored so the next run reads it from
					// preferences.
					settings.edit().putString("imei", IMEI).commit();
				}

			}

			if (DEBUG)
				LogUtil2.debug(TAG, "IMEI:" + IMEI);

			result = IMEI != null ? IMEI : "";

		} catch (Throwable e){
			e.printStackTrace();
		}

		return result;
	}

	public static String getDeviceModel(){

		if (AGENT == null){
			AGENT = android.os.Build.MODEL;
		}
		if (DEBUG)
			LogUtil2.debug(TAG, "AGENT:" + AGENT);

		return AGENT;
	}

	/**
	 * CMCC,CMNC,LAC,CELLID,SNR.
	 */
	public static String getCellLocationInfo(){
		WuliApplication app = WuliApplication.getInstance();
		TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		String str = tm.getNetworkOperator();
		String CMCC = "";
		try{
			CMCC = str.substring(0, 3);
		} catch (Exception e){
			if (DEBUG)
				LogUtil2.error(TAG, "get CMCC error:" + e.toString());
		}

		String CMNC = "";
		try{
			CMNC = str.substring(3, 5);
		} catch (Exception e){
			if (DEBUG)
				LogUtil2.error(TAG, "get CMNC error:" + e.toString());
		}

		CellLocation loc = tm.getCellLocation();
		// Any other location type leaves sm null, so getLac and getCid throw inside their try
		// blocks and LAC and CELLID stay empty.
		GsmCellLocation sm = loc instanceof GsmCellLocation ? (GsmCellLocation) loc : null;
		String LAC = "";
		try{
			LAC = "" + sm.getLac();
		} catch (Exception e){
			if (DEBUG)
				LogUtil2.error(TAG, "get LAC error:" + e.toString());
		}

		String CELLID = "";
		try{
			CELLID = "" + sm.getCid();
		} catch (Exception e){
			if (DEBUG)
				LogUtil2.error(TAG, "get CELLID error:" + e.toString());
		}
		// SNR is never measured and is always "0".
		String SNR = "0";

		String lid = CMCC + "," + CMNC + "," + LAC + "," + CELLID + "," + SNR;
		if (DEBUG)
			LogUtil2.debug(TAG, "lid:" + lid);
		return lid;
	}

	/**
	 * Returns null, not "", when the subscriber id is unavailable or the lookup throws.
	 */
	public static String getImsi(){
		// 获取IMSI
		String imsi = null;
		try{
			TelephonyManager phoneMgr = (TelephonyManager) WuliApplication
					.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
			imsi = phoneMgr.getSubscriberId();
		} catch (Exception e){
			if (DEBUG)
				LogUtil2.error(TAG, "get IMSI error:" + e.toString());
		}
		if (DEBUG)
			LogUtil2.debug(TAG, "IMSI:" + imsi);

		return imsi;
	}

}
