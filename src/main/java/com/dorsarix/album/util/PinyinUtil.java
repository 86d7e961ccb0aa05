/*
 * Returns the first toneless pinyin reading of one character. It returns null when pinyin4j gives
 * no readings or rejects the format. The shared static format keeps the library's default case and
 * ü spelling.
 */
package com.dorsarix.album.util;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class PinyinUtil {

	static HanyuPinyinOutputFormat outputFormat = new HanyuPinyinOutputFormat();
	
	static{
		outputFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
	}
	
	public static String toFirstPinyin(char c) {
		String spell = null;
		try {
			String[] pinyin = PinyinHelper.toHanyuPinyinStringArray(c, outputFormat);
			// pinyin4j returns null for characters it has no reading for, such as Latin letters.
			if (pinyin != null && pinyin.length > 0) {
				spell = pinyin[0];
			}
		} catch (BadHanyuPinyinOutputFormatCombination e) {
			e.printStackTrace();
		}
		return spell;
	}
	
}
