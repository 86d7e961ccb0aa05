/*
 * One call returns the name-to-value table of extra headers.
 */
package com.dorsarix.album.http;

import java.util.Hashtable;

/**
 * Supplies the headers ThreadPool adds to every request.
 */
public interface HeaderSource {

	Hashtable getHeaders();
}
