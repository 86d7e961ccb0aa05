package com.dorsarix.album.util;

import a.a.a.a.c;

public class PinyinUtil {

	static a.a.a.a.b_2 outputFormat = new a.a.a.a.b_2();
	
	static{
		outputFormat.a(c.b);
	}
	
	public static String toFirstPinyin(char c) {
		String spell = null;
		try {
			String[] pinyin = a.a.a.j.a((char) c, outputFormat);
			if (pinyin != null && pinyin.length > 0) {
				spell = pinyin[0];
			}
		} catch (a.a.a.a.a.a_2 e) {
			e.printStackTrace();
		}
		return spell;
	}
	
}
