/*
 * Moves a location fix between a Location, JSON and SharedPreferences. The instance methods write
 * and read the three fields under the keys lng, lat and gps_time. The static methods do nothing
 * and return null unless com.umeng.analytics.g.i is true; they take a Location from
 * com.umeng.common.b_2.m and treat it as new only when its time beats the stored
 * last_gps_change_time, which the check updates at once.
 */
package com.umeng.analytics.a;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds a location fix: longitude, latitude and fix time.
 */
public final class o implements g {
	
	public  static final String d = "lng";
	public static final String e = "lat";
	public static final String f = "gps_time";
	/**
	 * Kept apart from gps_time, so removing gps_time in b(Context) does not reset the newness
	 * check.
	 */
	private static final String g_2 = "last_gps_change_time";
	
	public double a;
	public double b;
	public long c;
	
	public o(){}
	
	/**
	 * A null location leaves all three fields at zero.
	 */
	public o(Location location){
		if(location != null){
			a = location.getLongitude();
			b = location.getLatitude();
			c = location.getTime();
		}
	}
	
	@Override
	public void b(JSONObject json) throws JSONException {
		json.put(d, a);
		json.put(e, b);
		json.put(f, c);
	}

	@Override
	public void a(JSONObject json) throws JSONException {
		if(json != null){
			if (json.has(d)) {
				a = json.getDouble(d);
			}
			if (json.has(e)) {
				b = json.getDouble(e);
			}
			if (json.has(f)) {
				c = json.getLong(f);
			}
		}
	}
	
	@Override
	public boolean a() {
		// A fix at 0,0 with time 0 counts as empty.
		if(a != 0 || b != 0 || c!= 0){
			return true;
		}
		return false;
	}

	/**
	 * 保存地理坐标
	 * @return 如果有新的坐标信息保存，返回本次的PREF修改对象；否则返回null；
	 */
	public static SharedPreferences.Editor a(Context context, SharedPreferences pref) {
		// The editor is already committed when returned. Coordinates are narrowed to float,
		// keeping about five decimal places near 116 degrees.
		SharedPreferences.Editor editor = null;
		if(com.umeng.analytics.g.i){
		Location location = com.umeng.common.b_2.m(context);
		if (a(location, pref)) {
			editor = pref.edit();
			editor.putFloat(d, (float) location.getLongitude());
			editor.putFloat(e, (float) location.getLatitude());
			editor.putLong(f, location.getTime());
			editor.commit();
		}
		}
		return editor;
	}
	

	/**
	 * 返回本次的地理坐标，并检查是否是新的
	 * @return 若不是新的，返回null；若是新的，返回本地信息的o对象；
	 */
	public static o a(Context context) {
		// The check records the fix time, so a second call with the same fix returns null.
		o info = null;
		if(com.umeng.analytics.g.i){
			SharedPreferences pref = com.umeng.analytics.j.e(context);
			Location location = com.umeng.common.b_2.m(context);
			if (a(location, pref)) {
				info = new o(location);
			}
		}
		return info;
	}

	/**
	 * 判断是否是新的地理坐标信息，并更新记录.
	 */
	static boolean a(Location location, SharedPreferences pref) {
		boolean result = false;
		// Strictly greater: an equal time is not new, and with no stored time any positive fix
		// time passes.
		if (location != null && location.getTime() > pref.getLong(g_2, 0))  {
			pref.edit().putLong(g_2, location.getTime()).commit();
			result = true;
		}
		return result;
	}


	/**
	 * 读取地理坐标，并清除
	 */
	public static o b(Context context) {
		o info = null;
		if(com.umeng.analytics.g.i){
			SharedPreferences pref = com.umeng.analytics.j.e(context);
			o result = new o();
			// Only gps_time is removed, so the next call returns null until a new fix is saved.
			if (pref.contains(f)) {
				result.b = pref.getFloat(e, 0);
				result.a = pref.getFloat(d, 0);
				result.c = pref.getLong(f, 0);
				pref.edit().remove(f).commit();
				info = result;
			}
		}
		return info;
	}


}
