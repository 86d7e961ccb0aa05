/*
 * Keeps a ViewFlow's selection across adapter data changes: onChanged looks for the adapter
 * position whose item equals the child at currentIndex, stores it as initialSelection, then calls
 * resetSelection. Invalidation is ignored.
 */
package com.dorsarix.album.widget;

import android.database.DataSetObserver;
import android.view.View;

class FlowDataObserver extends DataSetObserver {
    final ViewFlow flow;

    FlowDataObserver(ViewFlow flow) {
        this.flow = flow;
    }

    @Override
    public void onChanged() {
        View v = this.flow.getChildAt(this.flow.currentIndex);
        // With no child or no matching item, initialSelection keeps its previous value.
        if (v != null)
            for (int index = 0; index < this.flow.adapter.getCount(); index++) {
                if (v.equals(this.flow.adapter.getItem(index))) {
                    this.flow.initialSelection = index;
                    break;
                }
            }
        this.flow.resetSelection();
    }

    @Override
    public void onInvalidated() {
    }
}
