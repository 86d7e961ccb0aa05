/*
 * ArrayList of RecordDayItem whose contains and indexOf match the first item whose getTime()
 * equals the argument's, compared with ==.
 */
package com.dorsarix.album.util;

import com.dorsarix.album.bean.RecordDayItem;

import java.util.ArrayList;

public class RecordDayItemList extends ArrayList<RecordDayItem> {
	
	@Override
	public boolean contains(Object object) {
		for (int i = 0; i < size(); i++) {
			
			RecordDayItem recordItem = get(i);
			// A null or non-RecordDayItem argument gives false here and -1 in indexOf; an empty
			// list skips the loop.
			if(object == null ) {
				return false;
			}
			if(!(object instanceof RecordDayItem)) {
				return false;
			}
			if((((RecordDayItem)object).getTime()) == recordItem.getTime() ) {
				return true;
			}
			
		}
		return false;
	}
	
	@Override
	public int indexOf(Object object) {
		for (int i = 0; i < size(); i++) {
			
			RecordDayItem recordItem = get(i);
			if(object == null ) {
				return -1;
			}
			if(!(object instanceof RecordDayItem)) {
				return -1;
			}
			if((((RecordDayItem)object).getTime() ) == recordItem.getTime() ) {
				return i;
			}
			
		}
		return -1;
	}
	
}
