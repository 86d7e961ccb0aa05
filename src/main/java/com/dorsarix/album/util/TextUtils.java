/*
 * String checks: emptiness delegates to Android's TextUtils, and isEmail and isMobile build on it
 * with length and character rules.
 */
package com.dorsarix.album.util;

public class TextUtils {
	/**
	 * 判断字符串是否为空。
	 */
	public static boolean isEmpty(CharSequence str) {
		return android.text.TextUtils.isEmpty(str);
	}
	
	public static boolean isEmail(String email){
		if(isEmpty(email)){
			return false;	
		}
		
		// Only a length of at least 3 and an '@' anywhere are required, so "a@b" passes.
		if(email.length()<3 || email.indexOf('@')<0){
			return false;
		}
	
		return true;
	}
	/**
	 * 判断号码是否为手机号码。 
	 * 其中，半角加号(+)必须为国际长途接入号码；长度与格式要求严格限定
	 */
	public static boolean isMobile(String no){
		if (!isEmpty(no)) {
			int length = no.length();
			int startIndex = 1;
			
			// Length picks the shape: 10 not starting with 0 or 1; 11 starting with 1; 12 as "+1"
			// then a digit other than 0 or 1; 13 starting "861"; 14 starting "+861". The loop
			// below checks digits from startIndex.
			if(length == 10) {
				char theChar = no.charAt(0);
				if(theChar == '0' || theChar =='1') {
					return false;
				}
			} else if(length == 11) {
				if(no.charAt(0) != '1') {
					return false;
				}
			} else if(length == 12) {
				if(no.startsWith("+1") && !(no.charAt(2) == '0' || no.charAt(2) == '1')) {
					startIndex = 2;
				} else {
					return false;
				}
			} else if(length == 13 && no.startsWith("861")) {
				startIndex = 3;
			} else if(length == 14 && no.startsWith("+861")) {
				startIndex = 4;
			} else {
				return false;
			}
			
			char theChar;
			for(int i = startIndex; i < length; i++) {
				theChar = no.charAt(i);
				if(theChar < '0' || theChar > '9') {
					return false;
				}
			}
			return true;
		} else {
			return false;
		}
	}
}
