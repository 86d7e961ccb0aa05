/*
 * Turns one invite JSON object into a PhotoMeta holding the invite id, the inviting user's id, the
 * message and the note. createParser type 9 returns this parser, and parseInvites uses it for each
 * invites entry.
 */
package com.dorsarix.album.parser;

import com.alibaba.fastjson.JSONObject;
import com.dorsarix.album.model.PhotoMeta;

public class InviteParser extends ResponseParser {

	public static final String INVITE_ID_KEY = "invite_id";
	
	public static final String INVITE_USER_ID_KEY = "invite_user_id";
	
	public static final String MSG_KEY = "msg";
	
	public static final String NOTE_KEY  = "note";
	
	@Override
	public Object parse(JSONObject object) {
		PhotoMeta invite = new PhotoMeta();
		
		// Fields are set only for keys that are present; both ids are read as longs.
		if (object.containsKey(INVITE_ID_KEY)) {
			invite.setInviteId(object.getLongValue(INVITE_ID_KEY));
		}
		if (object.containsKey(INVITE_USER_ID_KEY)) {
			invite.setInviteUserId(object.getLongValue(INVITE_USER_ID_KEY));
		}
		if (object.containsKey(MSG_KEY)) {
			invite.setMessage(object.getString(MSG_KEY));
		}
		if (object.containsKey(NOTE_KEY)) {
			invite.setNote(object.getString(NOTE_KEY));
		}
		
		return invite;
	}

}
