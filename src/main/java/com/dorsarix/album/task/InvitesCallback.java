/*
 * Receives the invites list parsed from a server response, as an untyped list.
 */
package com.dorsarix.album.task;

import java.util.List;

public interface InvitesCallback {
void onInvitesLoaded(List invites);
}
