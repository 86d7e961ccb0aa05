package com.dorsarix.album.util.list;

import java.util.List;

/**
 * List helpers.
 */
public class ListUtils {

	/**
	 * Takes the element at fromPosition out and puts it back at toPosition; the elements between
	 * shift by one.
	 */
	public static void move(List list, int fromPosition, int toPosition) {
		list.add(toPosition, list.remove(fromPosition));
	}
}
