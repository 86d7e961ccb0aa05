/*
 * Handles a tap on a row of the text list dialog: the dialog is dismissed, the row's R.id.text
 * label is read, and that string is passed to the home activity's applySelectedText.
 */
package com.dorsarix.album.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.dorsarix.album.R;

class TextItemClickListener implements AdapterView.OnItemClickListener {

    TextItemClickListener(HomeActivity l) {
        this.activity = l;
    }

    @Override
    public void onItemClick(AdapterView adapterview, View v, int i, long l) {
        activity.textListDialog.dismiss();
        String text = ((TextView) v.findViewById(R.id.text)).getText()
                .toString();
        activity.applySelectedText(text);
    }

    final HomeActivity activity;
}
