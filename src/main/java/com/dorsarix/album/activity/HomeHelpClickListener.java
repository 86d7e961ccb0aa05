/*
 * Any click on the view it is attached to simply calls the activity's showHelp.
 */
package com.dorsarix.album.activity;

import android.view.View;

class HomeHelpClickListener implements View.OnClickListener {
    final HomeActivity activity;

    HomeHelpClickListener(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.showHelp();
    }
}
