/*
 * Single hook for prefix lookups; the list is null on failure.
 */
package com.dorsarix.album.task;

import java.util.List;

/**
 * Receives the label names (model.ImageParams) that FetchListTask found for a prefix; null when
 * the request failed.
 */
public interface ListCallback {
	void onListLoaded(List list);
}
