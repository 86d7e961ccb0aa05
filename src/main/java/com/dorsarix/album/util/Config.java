/*
 * Loads R.xml.config once into a static table. Every element at depth 2, a direct child of the
 * root, is stored as element name to its first attribute's value. getConfigs triggers the load on
 * first use and returns the same table afterwards.
 */
package com.dorsarix.album.util;

import android.content.Context;
import android.content.res.XmlResourceParser;

import com.dorsarix.album.R;

import org.xmlpull.v1.XmlPullParser;

import java.util.Hashtable;

/**
 * 全局配置。
 */
public class Config {
	/** 手机屏幕宽度 */
	public static int screenWidth = 0;
	/** 手机屏幕高度 */
	public static int screenHeight = 0;

	private static Hashtable<String, String> configs;

	private static void init(Context context) {
		configs = new Hashtable<String, String>();

		XmlResourceParser xrp = context.getResources().getXml(R.xml.config);
		try {
			int eventid = xrp.next();
			while (true) {
				switch (eventid) {
				case XmlPullParser.START_DOCUMENT:
					break;

				case XmlPullParser.START_TAG:
					switch (xrp.getDepth()) {
					case 2:
						String name = xrp.getName();
						String value = xrp.getAttributeValue(0);
						// When a name repeats, the last value read is kept.
						configs.put(name, value);
						break;
					}
					break;

				case XmlPullParser.END_TAG:
					switch (xrp.getDepth()) {
					case 1:
						break;
					}
					break;

				case XmlPullParser.TEXT:
					break;

				case XmlPullParser.END_DOCUMENT:
					return;
				}
				eventid = xrp.next();
			}
		} catch (Exception e) {
			// Parsing stops here and the table keeps the entries read so far; getConfigs won't
			// reload because configs is already non-null.
			e.printStackTrace();
		}
	}
	
	/**
	 * 从配置文件中取出配置
	 */
	public static Hashtable<String, String> getConfigs(Context ctx) {
		if (configs == null) {
			init(ctx);
		}
		return configs;
	}
}
