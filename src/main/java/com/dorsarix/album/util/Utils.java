/*
 * Static helpers for Wi-Fi state, IPv4 formatting, empty-string checks and copying an array into a
 * list.
 */
package com.dorsarix.album.util;

import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.io.File;
import java.util.ArrayList;

public abstract class Utils
{

	/**
	 * 判定WiFi是否已经连接到了AP
	 */
	public static boolean isWifiConnected(WifiManager manager, WifiInfo info)
	{
		int ipAddress = 0;
		if (info != null)
		{
			ipAddress = info.getIpAddress();
		}

		// A null WifiInfo counts as address 0, so the result is false.
		return manager.isWifiEnabled() && ipAddress != 0;
	}

	public static String int2Ip(int i)
	{
		return (i & 0xFF) + "." + ((i >> 8) & 0xFF) + "." + ((i >> 16) & 0xFF)
		+ "." + (i >> 24 & 0xFF);
	}

	
	public static boolean strIsEmpty(String str){
		return str==null || str.equals("");
	}
	
	public static ArrayList<File> toArrayList(File[] f)
	{
		ArrayList<File> list = new ArrayList<File>();
		// A null array throws NullPointerException here.
		for (File file : f)
		{
			list.add(file);
		}
		return list;
	}
}
