/*
 * Single hook; ModifyTask calls it only after a type "0" answer.
 */
package com.dorsarix.album.task;

/**
 * Called once the account's phone number has been changed.
 */
public interface ModifyCallback {
	void onModified();
}
