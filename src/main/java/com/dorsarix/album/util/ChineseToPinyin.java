/*
 * Converts a string to pinyin. Each character of the trimmed input in the range U+4E00–U+9FA5
 * becomes its first toneless lowercase reading, with ü written as v. Every other character is
 * appended unchanged, so "北京 A" gives "beijing A".
 */
package com.dorsarix.album.util;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class ChineseToPinyin {
	
	public static String toPinyinString(String str){
		
		String hs = "";

		HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
		format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		format.setVCharType(HanyuPinyinVCharType.WITH_V);

		char[] cs = str.trim().toCharArray();

		try {
			for (int i = 0; i < cs.length; i++) {
				// The regex tests one character at a time. For a character with several readings,
				// pinyin[0] keeps only the first.
				if (Character.toString(cs[i]).matches("[\\u4E00-\\u9FA5]+")) {
					String[] pinyin = PinyinHelper.toHanyuPinyinStringArray(cs[i],format);
					hs += pinyin[0];

				} else {
					hs += Character.toString(cs[i]);
				}
			}
		} catch (BadHanyuPinyinOutputFormatCombination e) {
			e.printStackTrace();
		}
		
		
		return hs;
	}
}
