/*
 * Handles taps on a story header's select-all icon. It flips the expanded flag of the tapped row
 * and of each following row up to the next header, then adds or removes those rows' photos in the
 * adapter's shared selection list to match.
 */
package com.dorsarix.album.adapter;

import android.view.View;

import com.dorsarix.album.model.Photo;

import java.util.Iterator;

class GroupSelectListener implements View.OnClickListener {

    final StoryPhotoAdapter adapter;

    GroupSelectListener(StoryPhotoAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        // The tag is the row position as a string, which getView sets on header rows.
        int clickedPos = Integer.parseInt(view.getTag().toString());
        int i = clickedPos;
        // Toggle every row of the clicked story, up to the next story header.
        while (i < this.adapter.getCount()) {
            StoryRow row = (StoryRow) this.adapter.getItem(i);
            // Stops at the next header after the tapped one. For example, with rows header, row,
            // row, header and a tap at 0, rows 0 to 2 are toggled.
            if (clickedPos < i) {
                if (row.kind == 1) {
                    break;
                }
            }
            row.expanded = !row.expanded;
            Iterator localIterator = row.photos.iterator();
            while (localIterator.hasNext()) {
                Photo photo = (Photo) localIterator.next();
                if (row.expanded) {
                    if (!adapter.isSelected(photo)) {
                        adapter.selectedPhotos.add(photo);
                    }
                } else if (adapter.isSelected(photo)) {
                    adapter.selectedPhotos.remove(photo);
                }
            }
            ++i;
        }
        this.adapter.notifyDataSetChanged();
    }
}
