/*
 * Called only after the server answers "0" to a role change.
 */
package com.dorsarix.album.task;

/**
 * Told when a family member's role is changed on the server.
 */
public interface RoleCallback {

	public void onRoleUpdated();

}
