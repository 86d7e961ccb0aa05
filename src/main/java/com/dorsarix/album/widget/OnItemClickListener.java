/*
 * Callback reporting a click on a view together with its position.
 */
package com.dorsarix.album.widget;

import android.view.View;

public interface OnItemClickListener {
    public void onItemClick(View v, int pos);
}
