/*
 * Shows the start layout and passes clicks on the my_zone view to a StartHelpClickListener that
 * holds this activity.
 */
package com.dorsarix.album.activity;

import android.os.Bundle;

import com.dorsarix.album.R;

public class StartActivity extends WuliActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        findViewById(R.id.my_zone).setOnClickListener(
                new StartHelpClickListener(this));
    }
}
