/*
 * ArrayList of RecordAreaItem whose contains and indexOf treat two items as equal when their
 * getTimeFlag values are equal, instead of using the items' own equals.
 */
package com.dorsarix.album.util;

import com.dorsarix.album.bean.RecordAreaItem;

import java.util.ArrayList;

public class RecordAreaItemList extends ArrayList<RecordAreaItem> {
	
	@Override
	public boolean contains(Object object) {
		for (int i = 0; i < size(); i++) {
			
			RecordAreaItem recordSleepItem = get(i);
			// On a non-empty list, a null or non-RecordAreaItem argument gives false at once.
			if(object == null ) {
				return false;
			}
			if(!(object instanceof RecordAreaItem)) {
				return false;
			}
			if((((RecordAreaItem)object).getTimeFlag()).equals(
					recordSleepItem.getTimeFlag() ) ) {
				return true;
			}
			
		}
		return false;
	}
	
	@Override
	public int indexOf(Object object) {
		for (int i = 0; i < size(); i++) {
			
			RecordAreaItem recordSleepItem = get(i);
			if(object == null ) {
				return -1;
			}
			if(!(object instanceof RecordAreaItem)) {
				return -1;
			}
			if((((RecordAreaItem)object).getTimeFlag() ).equals(
					recordSleepItem.getTimeFlag() ) ) {
				return i;
			}
			
		}
		return -1;
	}
	
}
