/*
 * Routes the login outcome to the home activity's share helper. Cancel finishes the helper, an
 * error is handed to it, and on success the JSON response is stored as the token before the share
 * options are shown.
 */
package com.dorsarix.album.activity;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

class QqLoginListener2 implements IUiListener {
    final HomeActivity activity;

    QqLoginListener2(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        this.activity.qqShareHelper.finish();
    }

    @Override
    public void onComplete(Object response) {
        JSONObject j = (JSONObject) response;
        this.activity.qqShareHelper.saveToken(j);
        this.activity.showShareOptions();
    }

    @Override
    public void onError(UiError error) {
        this.activity.qqShareHelper.handleError(error);
    }
}
