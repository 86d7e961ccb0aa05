/*
 * Single hook for a page of replies; implementers must handle a null table.
 */
package com.dorsarix.album.task;

import java.util.Hashtable;

/**
 * Receives one page of replies from FamilyDataTask, or null when the request failed.
 */
public interface DataCallback2 {
	public void onFamilyDataLoaded(Hashtable data);
}
