/*
 * Wraps a string so mixed Chinese and English text can be ordered. Each character is turned into a
 * Char on first access and cached. The static compareTo walks two wrappers position by position
 * through getCharAt and hands each pair to Char.compareTo. The CharSequence methods read the raw
 * string directly and skip that conversion.
 */
package com.dorsarix.album.sort;

import com.dorsarix.album.util.PinYinTool;

/**
 * 可进行中英文混合排序的字符串。
 */
public class Sortable implements CharSequence {
	/** 序列版本 */
	private static final long serialVersionUID = 4098202305817298702L;
	
	private String value;// 原值
	/**
	 * Filled from the front; only indices below charCount hold converted entries.
	 */
	private Char[] chars;// 字符数组。转换过Char的字符可进行排序
	private int charCount;// 当前转换的字符数量
	private int length;// 字符串长度
	
	/**
	 * 构造。
	 */
	public Sortable(String value) {
		this.value = value;
		length = value == null ? 0 : value.length();
		chars = new Char[length];
		charCount = 0;
	}

	/**
	 * 获取原值。
	 */
	public String getValue() {
		return value;
	}
	
	@Override
	public String toString() {
		return value;
	}
	
	/**
	 * 获取首字符，若已进行过转换，则可直接获取
	 */
	public char getFistChar() {
		Char c = getCharAt(0);
		// A null or empty value has no first Char, so 0 is returned.
		return (c != null) ? c.toChar() : 0;
	}

	/**
	 * 获取指定位置的字符。
	 */
	public Char getCharAt(int i) {
		// Converts every character up to and including i, so asking for index 5 on a fresh object
		// converts indices 0 to 5. An index past the end returns null.
		if (i < length) { // 取前i个字符
			while (i >= charCount) { // 尚未转换的Char
				char tmpChar = value.charAt(charCount);
				
				// 化成Char
				int type; // 类型：0 ASCII / 1 汉字+拼音 / 3 汉字+非拼音或其他非法字符
				Object content; // 内容 
				// Characters 0 to 255 become type 0. Other characters become type 1 when
				// PinYinTool returns a non-empty string, and type 3 otherwise.
				if (tmpChar >= 0 && tmpChar <= 255) {// ascii
					type = 0;
					content = tmpChar;
				} else {
					String str = PinYinTool.getPingyinStr(tmpChar);
					// 汉字+拼音
					if (str != null && !str.equals("")) {
						type = 1;
						content = str;
					}
					// 汉字+非拼音/非法字符
					else {
						type = 3;
						content = tmpChar;
					}
				}
				Char theChar = new Char(type, content);
				chars[charCount] = theChar;
				charCount++;
			}
			return chars[i];
		} else {
			return null;
		}
	}

	/**
	 * 字符串排序
	 */
	public static int compareTo(Sortable name1, Sortable name2) {
		if (name1.length == 0 && name2.length == 0) {
			return 0;
		} else {
			Char c1, c2;
			int n;
			// Only the common prefix is compared; if it ties, the shorter string sorts first, e.g.
			// "ab" against "abc" gives 2 - 3 = -1.
			int minCharCount = name1.length > name2.length ? name2.length : name1.length;
			for (int i = 0; i < minCharCount; i++) {
				c1 = name1.getCharAt(i);
				c2 = name2.getCharAt(i);
				n = Char.compareTo(c1, c2);
				if (n != 0) {
					return n;
				}
			}
			return name1.length - name2.length;
		}
	}
	
	@Override
	public char charAt(int index) {
		return value.charAt(index);
	}

	@Override
	public int length() {
		return value != null ? value.length() : 0;
	}

	@Override
	public CharSequence subSequence(int start, int end) {
		return value != null ? value.subSequence(start, end) : null;
	}
}
