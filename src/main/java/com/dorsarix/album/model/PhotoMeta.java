/*
 * Serializable holder for an invite id, an inviting user id, a message and a note, with plain
 * getters and setters and no link between the fields.
 */
package com.dorsarix.album.model;

import java.io.Serializable;

/**
 * Serializable message and note with invite and inviter ids; nothing here sets or checks
 * the ids.
 */
public class PhotoMeta implements Serializable {

    private static final long serialVersionUID = 4217659725246171161L;
    /**
     * Both ids are 0 until their setters run, so a 0 id can't be told apart from an unset one.
     */
    long inviteId;
    String message;
    String note;
    long inviteUserId;

    public long getInviteId() {
        return inviteId;
    }

    public void setInviteId(long inviteId) {
        this.inviteId = inviteId;
    }


    /**
     * The message and the note are stored as given, and null is allowed.
     */
    public void setMessage(String message) {
        this.message = message;
    }

    public long getInviteUserId() {
        return inviteUserId;
    }


    public void setInviteUserId(long inviteUserId) {
        this.inviteUserId = inviteUserId;
    }


    public void setNote(String note) {
        this.note = note;
    }

    public String getMessage() {
        return message;
    }

    public String getNote() {
        return note;
    }
}
