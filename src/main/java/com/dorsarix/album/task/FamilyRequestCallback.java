package com.dorsarix.album.task;

import com.dorsarix.album.model.Album;

/**
 * Receives the family member the server answered with.
 */
public interface FamilyRequestCallback {

	public void onUserRoleLoaded(Album user);

}
