/*
 * Runnable that asks the home activity's input method manager to show the soft keyboard for the
 * given text field, with no flags.
 */
package com.dorsarix.album.activity;

import android.widget.EditText;

class ShowKeyboardRunnable2 implements Runnable {
    final HomeActivity activity;
    private final EditText text;

    ShowKeyboardRunnable2(HomeActivity activity, EditText text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void run() {
        activity.inputMethodManager.showSoftInput(text, 0);
    }
}
