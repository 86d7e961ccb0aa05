/*
 * Receives the raw JSON payload of a successful response, with no parsing.
 */
package com.dorsarix.album.task;

import com.alibaba.fastjson.JSONObject;

public interface JsonCallback {
	void onJson(JSONObject result);
}
