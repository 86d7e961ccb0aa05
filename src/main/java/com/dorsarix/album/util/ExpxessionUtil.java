/*
 * Lookup from an expression code to an image resource ID; returns -1 for every code.
 */
package com.dorsarix.album.util;

/*
 * 表情符对应的图片处理
 */
public class ExpxessionUtil {
	/*
	 * 根据传进来的表情代码返回图片资源id，目前总是返回-1
	 */
	public static int getExpxessionResId(int code){
		return -1;
	}
}
