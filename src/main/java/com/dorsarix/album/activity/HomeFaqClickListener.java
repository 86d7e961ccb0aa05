/*
 * Opens the in-app web view screen on the FAQ page. The title and url extras go into a Bundle that
 * WebviewActivity receives, and the screen is started through the transition helper without
 * expecting a result, so HomeActivity does nothing when it closes.
 */
package com.dorsarix.album.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dorsarix.album.R;

class HomeFaqClickListener implements View.OnClickListener {
    final HomeActivity activity;

    HomeFaqClickListener(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(this.activity, WebviewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("title", "常见问题");
        bundle.putString("url", "http://www.album-help.example/faq.html ");
        intent.putExtras(bundle);
        this.activity.startActivityWithTransition(intent, R.anim.transition_appear_right, R.anim.transition_disappear_left);
    }
}
