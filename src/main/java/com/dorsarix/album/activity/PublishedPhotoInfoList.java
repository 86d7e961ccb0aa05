/*
 * ArrayList of PhotoInfo2 entries whose contains and indexOf match on the time field instead of
 * equals, so two entries with the same time count as equal. Null or non-PhotoInfo2 arguments give
 * false and -1.
 */
package com.dorsarix.album.activity;

import java.util.ArrayList;

class PublishedPhotoInfoList extends ArrayList {

	final PublishedPhotoDetailedInfoActivity activity;

	PublishedPhotoInfoList(PublishedPhotoDetailedInfoActivity a) {
		super();
		activity = a;
	}

	public boolean contains(Object object) {
		boolean flag = false;
		if (object == null)
			flag = false;
		else if (object instanceof PhotoInfo2) {
			int i = 0;
			do {
				if (i >= size())
					break;
				flag = false;
				// Each element is cast to PhotoInfo2, so the list must hold only that type.
				if (((PhotoInfo2) get(i)).time == ((PhotoInfo2) object).time) {
					flag = true;
					break;
				}
				i++;
			} while (true);
		}
		return flag;
	}

	public int indexOf(Object object) {
		int i = -1;
		if (object != null) {
			if (object instanceof PhotoInfo2)
				for (int j = 0; j < size(); j++) {
					if (((PhotoInfo2) get(j)).time != ((PhotoInfo2) object).time)
						continue;
					i = j;
					// Stops at the first match: times 5, 9, 9 searched for 9 give index 1.
					break;
				}

		}
		return i;
	}
}
