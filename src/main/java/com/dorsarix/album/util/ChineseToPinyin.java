package com.dorsarix.album.util;

import a.a.a.a.c;

public class ChineseToPinyin {
	
	public static String toPinyinString(String str){
		
		String hs = "";

		a.a.a.a.b_2 format = new a.a.a.a.b_2();
		format.a(a.a.a.a.a_2.b);
		format.a(c.b);
		format.a(a.a.a.a.d.b);

		char[] cs = str.trim().toCharArray();

		try {
			for (int i = 0; i < cs.length; i++) {
				if (Character.toString(cs[i]).matches("[\\u4E00-\\u9FA5]+")) {
					String[] pinyin = a.a.a.j.a(cs[i],format);
					hs += pinyin[0];

				} else {
					hs += Character.toString(cs[i]);
				}
			}
		} catch (a.a.a.a.a.a_2 e) {
			e.printStackTrace();
		}
		
		
		return hs;
	}
}
