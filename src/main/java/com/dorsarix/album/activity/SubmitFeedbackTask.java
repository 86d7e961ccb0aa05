/*
 * Sends user feedback in the background and reports the outcome on the UI thread. submit builds
 * the request from the current user's id, the given content and the text of the contact field.
 * showResult then treats type 0 as success and every other type as failure. doInBackground and
 * onPostExecute only delegate to these two methods.
 */
package com.dorsarix.album.activity;

import android.os.AsyncTask;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.dorsarix.album.R;
import com.dorsarix.album.WuliApplication;
import com.dorsarix.album.model.Album;
import com.dorsarix.album.request.Request;
import com.dorsarix.album.request.WuliApi;
import com.dorsarix.album.util.AndroidUtils;
import com.dorsarix.album.widget.MessageDialog;

public class SubmitFeedbackTask extends AsyncTask<Void, Void, Request> {

    public SubmitFeedbackTask(HomeActivity a, String content) {
        activity = a;
        this.content = content;
    }

    /**
     * 提交操作
     */
    protected Request submit(Void... nothing) {
        Album user = WuliApplication.getInstance().getCurrentUser();

        EditText emailText = activity.contactInput;
        String email = emailText.getText().toString();

        return WuliApi.getInstance().prepareRequest(user.getUserId(), content, email, null);
    }

    /**
     * 提交后过程
     *
     * @param request 请求结果
     */
    protected void showResult(Request request) {
        // Type 0 means success: the contact field is cleared and a thank-you toast is shown.
        if ("0".equals(request.getType())) {
            JSONObject n = (JSONObject) request.getPayload();
            activity.contactInput.setText(null);
            AndroidUtils.showToast(activity, "感谢您对宝宝故事相册提出的宝贵建议和反馈。");

            // If another view is showing in the content container, it is replaced by the home
            // view. The checked marker moves from the previous menu item to the feedback item, and
            // then the activity is told the content changed.
            if (activity.contentContainer.getChildAt(0) != activity.homeView) {
                activity.contentContainer.removeViewAt(0);
                activity.contentContainer.addView(activity.homeView);

                ImageView imageview = (ImageView) activity.checkedMenuItem
                        .findViewById(R.id.checked);
                imageview.setVisibility(View.INVISIBLE);

                activity.checkedMenuItem = activity.menuView.findViewById(R.id.menu_item_feedback);
                imageview = (ImageView) activity.checkedMenuItem
                        .findViewById(R.id.checked);
                imageview.setVisibility(View.VISIBLE);
                activity.checkedMenuItem = activity.menuView.findViewById(R.id.menu_item_feedback);
                activity.onContentViewChanged();
            }
            activity.onFeedbackSubmitted();
        } else {
            // Failure toasts are suppressed while the activity is in the background; type 6 gets a
            // network-down message, and any other type shows the request's target text.
            if (!activity.isInBackground()) {
                if ("6".equals(request.getType())) {
                    AndroidUtils.showToast(activity, "网断了，和宝贝玩一会儿再来");
                } else {
                    AndroidUtils.showToast(activity, request.getTarget());
                }
            }
        }
    }

    @Override
    protected Request doInBackground(Void... arg0) {
        return submit(arg0);
    }

    @Override
    protected void onPostExecute(Request request) {
        showResult(request);
    }

    MessageDialog progressDialog;
    String content;
    final HomeActivity activity;
}
