/*
 * Touch handler for the menu tabs that colours the label while pressed and switches tabs on
 * release. On release it calls selectTab, moves the marker image from the previously selected tab
 * to this one, and refreshes the tab content.
 */
package com.dorsarix.album.activity;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorsarix.album.R;

class HomeTabTouchListener implements View.OnTouchListener {
    final HomeActivity activity;

    HomeTabTouchListener(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Action codes follow MotionEvent: 0 is down, 1 up, 3 cancel and 4 outside.
        if (event.getAction() == 0) {
            ((TextView) v.findViewById(R.id.menu_label)).setTextColor(-16384);
        } else if (event.getAction() == 1) {
            ((TextView) v.findViewById(R.id.menu_label)).setTextColor(-1);
            this.activity.selectTab(v);
            // move the selection marker to the newly touched tab
            if (this.activity.selectedTab != v) {
                ((ImageView) this.activity.selectedTab.findViewById(R.id.btn_sync)).setVisibility(4);
                this.activity.selectedTab = v;
                ((ImageView) this.activity.selectedTab.findViewById(R.id.btn_sync)).setVisibility(0);
            }
            this.activity.refreshTabContent();
        } else if (event.getAction() == 4 || event.getAction() == 3) {
            ((TextView) v.findViewById(R.id.menu_label)).setTextColor(-1);
        }
        // Returning true consumes every event, so the view gets no click handling of its own.
        return true;
    }
}
