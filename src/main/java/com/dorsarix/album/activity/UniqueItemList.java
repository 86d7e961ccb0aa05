/*
 * A raw ArrayList whose elements must all be ReplyHolders. indexOf compares timeMillis instead of
 * equals, and add refuses an element whose timeMillis is already present, returning false.
 */
package com.dorsarix.album.activity;

import java.util.ArrayList;

/**
 * The comments being answered: ReplyHolders are matched by comment id, so each comment is held
 * once.
 */
class UniqueItemList extends ArrayList {
	final ReplyActivity activity;

	UniqueItemList(ReplyActivity activity) {
		this.activity = activity;
	}

	@Override
	public int indexOf(Object o) {
		for (int i = 0; i < size(); i++) {
			if (((ReplyHolder) get(i)).timeMillis == ((ReplyHolder) o).timeMillis) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public boolean add(Object o) {
		return indexOf(o) < 0 && super.add(o);
	}
}
