/*
 * Delivers the parsed table on success, or signals an error with no details.
 */
package com.dorsarix.album.task;

import java.util.Hashtable;

public interface ProfileCallback {

void onLoaded(Hashtable<String,Object> values);
void onError();
}
