// Stand-in for the Tencent QQ Open SDK (com.tencent.utils.SystemUtils): installed app versions.
package com.tencent.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class SystemUtils {
	/** The versionName of an installed package, or null when it is not installed. */
	public static String getAppVersionName(Context context, String packageName) {
		try {
			return context.getPackageManager().getPackageInfo(packageName, 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}
}
