/*
 * Single hook for message pages; implementers must accept a null table on failure.
 */
package com.dorsarix.album.task;

import java.util.Hashtable;

/**
 * Receives a page of messages (msg_list, is_final, last_id) from FetchMessagesTask, or null when
 * the request failed.
 */
public interface LikeListener2 {
	void onMessagesLoaded(Hashtable result);
}
