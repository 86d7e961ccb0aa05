package com.dorsarix.album.util;

import android.util.Base64;

public class SignUtil
{

	private static String encyptKey;

	public static String encrypt(String s)
	{
		String encyptKey = getKey();
		LogUtil2.debug("MD5", "s:" + s);
		String r = Md5Util.md5(s + encyptKey);
		LogUtil2.debug("MD5", "r:" + r);
		
		return r;
	}
	
	/*
	 * RC4加密后进行Base64编码
	 */
	public static String encryptRc4(String s) {
		String encyptKey = "YOUR_RC4_KEY";
		LogUtil2.debug("rc4", "s:" + s);
		Rc4Cipher rc4 = new Rc4Cipher(s,encyptKey);
		byte [] bs = rc4.cipher;
		String r = Base64.encodeToString(bs, Base64.NO_WRAP);
		LogUtil2.debug("rc4", "r:" + r);
		return r;
	}

	// 取加密key
	public static String getKey()
	{
		if (encyptKey == null)
		{
			encyptKey = getEncyptKey();
		}
		return encyptKey;
	}
	
	private static String getEncyptKey(){
		String encyptKey = "YOUR_MD5_KEY"; 
		return encyptKey;
	}
}
