/*
 * One grid row: a date header with its stamp and check state, or that day's photos.
 */
package com.dorsarix.album.activity;

import java.util.ArrayList;

class PhotoDayGroup {
	//是否是顶部日期的行
	boolean isDateRow;
	
	DateStamp date;
	boolean checked;
	ArrayList photos;//SelectablePhoto

	final ImportPicturesActivity activity;
	PhotoDayGroup(ImportPicturesActivity activity){
		this.activity=activity;
	}
	
}
