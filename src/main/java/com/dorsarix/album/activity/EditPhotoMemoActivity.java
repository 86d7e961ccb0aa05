/*
 * Edits a single memo text and hands it back. The starting text comes from the memo extra, with
 * the cursor placed at its end. Done or the Enter key returns the text under the key photomemo
 * with RESULT_OK, while cancel just closes.
 */
package com.dorsarix.album.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.dorsarix.album.R;

public class EditPhotoMemoActivity extends WuliActivity implements View.OnClickListener {

    public static final String EXTRA_MEMO = "memo";

    private String memo;


    private EditText memoEdit;
    private InputMethodManager inputMethodManager;

    private void hideKeyboard()
    {
        inputMethodManager.hideSoftInputFromWindow(memoEdit.getWindowToken(), 0);
    }

    final void showKeyboard()
    {
        inputMethodManager.showSoftInput(memoEdit, 0);
    }

    /**
     * Returns the text as typed, empty text included, under the key photomemo rather than
     * EXTRA_MEMO.
     */
    private void saveMemo() {
        String memo = memoEdit.getText().toString();

        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("photomemo", memo);
        intent.putExtras(bundle);
        setResult(Activity.RESULT_OK, intent);

        finish();
    }

    @Override
    public void finish()
    {
        // Cancel and save both end here, so the keyboard is hidden before the activity closes.
        hideKeyboard();
        super.finish();
        overridePendingTransition(R.anim.no_anim, R.anim.bottom_out);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId()) {
        case R.id.cancel:
            finish();
            break;
        case R.id.done:
            saveMemo();
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.editstorymemo_layout);
        findViewById(R.id.cancel).setOnClickListener(this);
        findViewById(R.id.done).setOnClickListener(this);

        memoEdit = (EditText) findViewById(R.id.text);
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            memo = bundle.getString(EXTRA_MEMO);
            if (!TextUtils.isEmpty(memo)) {
                memoEdit.setText(memo);
                memoEdit.setSelection(memo.length()); // 游标定位到最后
            }
        }

        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Enter saves and closes on key release, the same as done.
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            saveMemo();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
    }

    @Override
    protected void onResume()
    {
        // Focus is requested on resume and again on each focus gain.
        memoEdit.requestFocus();
        super.onResume();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            memoEdit.requestFocus();
            // MemoRefreshRunnable runs 500 ms after each focus gain.
            new Handler().postDelayed(new MemoRefreshRunnable(this), 500);
        }
    }

}
