/*
 * Wraps the caller's item click listener for DraggableGridView, forwarding a click only while the
 * grid is enabled and a listener has been set.
 */
package com.dorsarix.album.widget.draggablegridview;

import android.view.View;
import android.widget.AdapterView;

class ItemClickHandler implements AdapterView.OnItemClickListener {
    final DraggableGridView grid;

    ItemClickHandler(DraggableGridView grid) {
        this.grid = grid;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // The non-short-circuit & evaluates both sides, but both are plain reads, so the null
        // check still guards the call.
        if (grid.isEnabled() & grid.userItemClickListener != null) {
            grid.userItemClickListener.onItemClick(parent, view, position, id);
        }
    }
}
