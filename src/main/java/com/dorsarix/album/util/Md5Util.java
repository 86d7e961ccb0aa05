/*
 * Returns the MD5 digest of a string as 32 lowercase hex characters, or null if MD5 is
 * unavailable. The bytes come from the platform default charset.
 */
package com.dorsarix.album.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {
	
	public static String md5(String str){
	
		MessageDigest messageDigest = null;
		
		try {
			messageDigest = MessageDigest.getInstance("MD5");
			messageDigest.update(str.getBytes());
			byte[] bs = messageDigest.digest();
			StringBuffer sb = new StringBuffer("");
			for (int i = 0; i < bs.length; i++) {
				int n = bs[i];
				// Adding 256 maps signed bytes to 0–255, and the leading zero keeps two digits, so
				// -1 gives "ff" and 10 gives "0a".
				if (n < 0)
					n = 256 + n;
				if (n < 16)
					sb.append("0");
				sb.append(Integer.toHexString(n));
			}
			return sb.toString();

		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		
		return null;
	}

}
