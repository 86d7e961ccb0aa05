package com.dorsarix.album.util;

public class EncryptUtil
{

	private static String encyptKey;

	public static String encrypt(String s)
	{
		String encyptKey = getEncyptKeyImp();
		LogUtil.d("MD5", "s:" + s);
		String r = MD5.Md5(s + encyptKey);
		LogUtil.d("MD5", "r:" + r);
		
		return r;
	}
	
	/*
	 * RC4加密后进行Base64编码
	 */
	public static String rc4Encrypt(String s) {
		String encyptKey = "YOUR_RC4_KEY";
		LogUtil.d("rc4", "s:" + s);
		RC4Crypt rc4 = new RC4Crypt(s,encyptKey);
		byte [] bs = rc4.result;
		String r = HBase64.encode(bs);
		LogUtil.d("rc4", "r:" + r);
		return r;
	}

	// 取加密key
	public static String getEncyptKeyImp()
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
