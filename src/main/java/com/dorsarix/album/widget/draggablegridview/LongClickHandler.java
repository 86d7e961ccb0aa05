/*
 * Handles a long press on DraggableGridView. The press is ignored when the grid is disabled or a
 * drag is under way; otherwise the drag is marked as started and the press is passed to the
 * caller's listener. Only in edit mode, and only for a multi-select item, the item under the down
 * point then becomes the drag overlay. Where animators exist, the real view is hidden, and the ids
 * of the other visible items are collected.
 */
package com.dorsarix.album.widget.draggablegridview;

import android.view.View;
import android.widget.AdapterView;

import com.dorsarix.album.model.AlbumSelection;

class LongClickHandler implements AdapterView.OnItemLongClickListener {
    final DraggableGridView grid;

    LongClickHandler(DraggableGridView grid) {
        this.grid = grid;
    }

    @Override
    public boolean onItemLongClick(AdapterView parent,
                                   View view, int position, long id) {
        boolean flag;
        if (!grid.isEnabled()) {
            flag = false;
            return flag;
        }
        if (grid.dragStarted) {// a drag has already been started
            flag = false;
            return flag;
        }

        // Set even when no drag follows, and kept until ACTION_UP or ACTION_CANCEL clears it.
        grid.dragStarted = true;
        if (!grid.isEditMode() && grid.editMode) {
            grid.editModeListener.onDragStart(grid.editMode);
        }

        // The caller's listener runs before the edit-mode check, so it can call enterEditMode and
        // let this same press start a drag.
        if (grid.userItemLongClickListener != null)
            grid.userItemLongClickListener.onItemLongClick(parent, view, position, id);

        // Outside edit mode, the press is consumed without dragging.
        if (!grid.isEditMode() || !grid.dragStarted) {
            flag = true;
            return flag;
        }

        grid.offsetX = 0;
        grid.offsetY = 0;
        // The item is taken from the ACTION_DOWN point rather than the position argument; child is
        // its index among the attached views.
        int ofsPos = grid.pointToPosition(grid.downX, grid.downY);
        int child = ofsPos - grid.getFirstVisiblePosition();
        View selView = grid.getChildAt(child);

        // Requires the adapter's items to be AlbumSelection; items that are not multi-select
        // consume the press without dragging.
        if (((AlbumSelection) grid.getAdapter().getItem(ofsPos)).isMultiSelect()) {

            grid.dragItemId = grid.getAdapter().getItemId(ofsPos);
            grid.dragDrawable = grid.createDragDrawable(selView);

            if (grid.hasAnimatorSupport() && selView != null)
                selView.setVisibility(View.INVISIBLE);

            grid.dragActive = true;
            //store the other visible ids, which may need to animate
            grid.collectOtherIds(grid.dragItemId);
        }

        // Returning true consumes the press, so no item click follows it.
        flag = true;
        return flag;
    }
}
