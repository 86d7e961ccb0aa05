/*
 * Reloads the loader's contacts, sorts them with NameComparator and dispatches an event, keeping
 * the loading flag set for the whole run.
 */
package com.dorsarix.album.activity;

import com.dorsarix.album.listener.EventDispatcher;

import java.util.Collections;

class SortPhotosTask
implements Runnable {
    final ContactsLoader owner;

    SortPhotosTask(ContactsLoader paramContactsLoader) {
        super();
        this.owner = paramContactsLoader;
    }

    public void run() {
        this.owner.loading = true;
        try {
            this.owner.contacts = this.owner.queryContacts();
            Collections.sort(this.owner.contacts, new NameComparator(this.owner));
            EventDispatcher.getInstance().dispatchEvent();
        }
        catch (Throwable e) {
            e.printStackTrace();
            return;
        }
        finally {
            // Clears loading on both success and failure; errors are only printed.
            this.owner.loading = false;
        }
    }
}
