/*
 * Invite result hook; the message is the server's text and may be empty.
 */
package com.dorsarix.album.task;

/**
 * Receives the outcome of a family invite: 1 the invite is sent, 2 the number is not registered yet
 * and the user is to invite it by SMS.
 */
public interface FamilyListener {

	public void onInviteAction(int action, String message);

}
