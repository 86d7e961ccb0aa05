/*
 * Frame overlay holding an inflated status layout with a text and a progress bar, hidden at first.
 * The show and hide calls only post a message with a code and an optional payload to
 * GlobalStatusHandler, so the view work runs on that handler's thread in the order posted. Both
 * fade animations share one listener.
 */
package com.dorsarix.album.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorsarix.album.R;
import com.dorsarix.album.activity.WuliActivity;

public class GlobalStatusBar extends FrameLayout {
    /**
     * Message codes read by GlobalStatusHandler; the three must stay distinct.
     */
    private final int msgHide = 1;
    private final int msgShowText = 2;
    private final int msgShowProgress = 3;
    Handler handler = new GlobalStatusHandler(this);

    TextView textView;
    ProgressBar progressBar;
    View contentView;
    AlphaAnimation fadeIn;
    AlphaAnimation fadeOut;

    private Animation.AnimationListener animationListener = new StatusAnimationListener(this);

    public GlobalStatusBar(Context context) {
        super(context);
        ViewGroup.LayoutParams params = new FrameLayout.LayoutParams(WuliActivity.pendingResultCode, WuliActivity.pendingRequestCode);
        setLayoutParams(params);
        contentView = LayoutInflater.from(context).inflate(R.layout.global_status, null);
        params = new FrameLayout.LayoutParams(WuliActivity.pendingResultCode, WuliActivity.pendingRequestCode);
        contentView.setLayoutParams(params);
        textView = (TextView)contentView.findViewById(R.id.text);
        progressBar = (ProgressBar)contentView.findViewById(R.id.progress);
        addView(contentView);

        // Each fade lasts one second, from fully transparent to opaque or back.
        fadeIn = new AlphaAnimation(0, 1);
        fadeOut = new AlphaAnimation(1, 0);
        fadeIn.setDuration(1000);
        fadeOut.setDuration(1000);
        fadeIn.setAnimationListener(animationListener);
        fadeOut.setAnimationListener(animationListener);
        // isVisible reads isShown on this content view, so it reports false while the view is gone
        // or detached.
        contentView.setVisibility(View.GONE);
    }

    public void showProgress(int message){
        Message msg = handler.obtainMessage();
        msg.what = msgShowProgress;
        // The int is boxed into obj, so the handler receives an Integer rather than arg1.
        msg.obj = message;
        msg.sendToTarget();
    }

    public void showText(String message){
        Message msg = handler.obtainMessage();
        msg.what = msgShowText;
        msg.obj = message;
        msg.sendToTarget();
    }

    public boolean isVisible(){
        return contentView.isShown();
    }

    public void hide(){
        Message msg = handler.obtainMessage();
        msg.what = msgHide;
        msg.sendToTarget();
    }
}
