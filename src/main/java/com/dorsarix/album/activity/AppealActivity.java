/*
 * Shows the appeal layout and wires its close button to AppealBackListener; when WuliApplication
 * reports Flyme, the button is made invisible but still occupies its space.
 */
package com.dorsarix.album.activity;

import com.dorsarix.album.R;
import android.os.Bundle;
import android.view.View;

import com.dorsarix.album.WuliApplication;

public class AppealActivity extends WuliActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appeal);
        findViewById(R.id.close).setOnClickListener(new AppealBackListener(this));
        if(WuliApplication.getInstance().isFlyme()) {
            findViewById(R.id.close).setVisibility(View.INVISIBLE);
        }
    }

}
