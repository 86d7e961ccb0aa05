/*
 * Callbacks for a ViewFlow: item clicks, plus notices when the flow is set and when its scroll
 * position changes.
 */
package com.dorsarix.album.widget;

public interface ViewFlowListener extends OnItemClickListener{

    public void onFlowSet(ViewFlow view);

    void onScrollChanged(int l, int t, int oldl, int oldt);

}
