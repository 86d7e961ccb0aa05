/*
 * Receives the parsed invite type and the server message after an invite.
 */
package com.dorsarix.album.task;

public interface InviteCallback {

	public void onInvited(int type, String message);
	
}
