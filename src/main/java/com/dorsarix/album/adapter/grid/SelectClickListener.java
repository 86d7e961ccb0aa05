/*
 * Toggles the check flag (sortAscending) of the AlbumSelection in the clicked view's tag, adds it
 * to or removes it from the adapter's selected list to match, marks it grouped so getView rebinds
 * the cell, then refreshes the grid and tells the listener.
 */
package com.dorsarix.album.adapter.grid;

import android.view.View;

import com.dorsarix.album.model.AlbumSelection;

class SelectClickListener implements View.OnClickListener {
    final PhotoGridAdapter owner;
    
    SelectClickListener(PhotoGridAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        AlbumSelection sel = (AlbumSelection) v.getTag();
        sel.setGrouped(true);
        sel.setSortAscending(!sel.isSortAscending());
        if (sel.isSortAscending()) {
            owner.selected.add(sel);
        }
        else {
            owner.selected.remove(sel);
        }
        owner.notifyDataSetChanged();
        owner.listener.onSelectionChanged();
    }

}
