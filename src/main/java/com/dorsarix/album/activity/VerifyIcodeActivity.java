/*
 * Runs the SMS verification-code step for registration, password reset or a mobile change.
 * onCreate reads the mobile number and operation type from the extras, sets the title, and at once
 * asks ActionTask2 to send a code, disabling the send button under a 120 countdown label; the send
 * button repeats that request. Confirming either hands the typed code to SettingUserInfoActivity
 * for registration or runs VerifyTask for the other types. When a screen started for
 * REQUEST_SETTING or REQUEST_VERIFY returns RESULT_OK, this activity returns RESULT_OK to its own
 * caller and closes.
 */
package com.dorsarix.album.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.dorsarix.album.R;
import com.dorsarix.album.WuliApplication;
import com.dorsarix.album.task.ActionCallback2;
import com.dorsarix.album.task.ActionTask2;
import com.dorsarix.album.task.VerifyTask;
import com.dorsarix.album.util.ValidatorUtils;

public class VerifyIcodeActivity extends WuliActivity implements View.OnClickListener {
    private final int REQUEST_VERIFY = 100;
    private final int REQUEST_SETTING = 101;
    String mobile;
    EditText codeInput;
    TextView codeHint;
    Button sendButton;
    private final int COUNTDOWN_SECONDS = 120;
    private final int COUNTDOWN_INTERVAL_MS = 1000;
    int countdown;
    public static final String OPTYPE_KEY = "optype";
    public static final int OPTYPE_REGISTER = 0;
    public static final int OPTYPE_FORGOT_PASSWORD = 1;
    public static final int OPTYPE_CHANGE_MOBILE = 2;
    int optype = OPTYPE_REGISTER;


    private void requestVerifyCode() {
        int type;
        if (optype == OPTYPE_REGISTER) {
            // Operation types map to request types 1, 2 and 3; OPTYPE_CHANGE_MOBILE, and any
            // unknown value, falls to 3.
            type = 1;
        } else if (optype == OPTYPE_FORGOT_PASSWORD) {
            type = 2;
        } else {
            type = 3;
        }
        new ActionTask2(this, mobile, type, codeCallback).execute();
        sendButton.setEnabled(false);
        // The label shows the resend prefix followed by 120, the starting value of countdown.
        countdown = COUNTDOWN_SECONDS;
        sendButton.setText("重新发送" + countdown);

        // Only registration clears the hint text before a new code is sent.
        if (optype == OPTYPE_REGISTER) {
            codeHint.setText(null);
        }
    }

    public static final String mobileKey = "mobile";
    /**
     * Created at construction, so the callback exists before onCreate calls requestVerifyCode.
     */
    private ActionCallback2 codeCallback = new VerifyCodeCallbackImpl(this);

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // setResult comes before finish so that the caller of this screen receives RESULT_OK.
            if (requestCode == REQUEST_VERIFY || requestCode == REQUEST_SETTING) {
                setResult(RESULT_OK);
                overridePendingTransition(R.anim.next_in, R.anim.next_out);
                finish();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.icode_send_button:
                requestVerifyCode();
                break;
            case R.id.right_button:
                String icode = codeInput.getText().toString();
                if (optype == OPTYPE_REGISTER) {
                    // Registration forwards the code as typed, empty or not, with type 0 and the
                    // mobile number; the result comes back under REQUEST_SETTING.
                    Intent intent = new Intent();
                    intent.setClass(this, SettingUserInfoActivity.class);
                    Bundle data = new Bundle();
                    data.putInt("type", 0);
                    data.putString("mobile", mobile);
                    data.putString("icode", icode);
                    intent.putExtras(data);
                    startActivityForResultWithTransition(intent, REQUEST_SETTING, R.anim.push_up_in, R.anim.push_up_out);
                } else {
                    if (ValidatorUtils.isEmpty(icode)) {
                        Toast.makeText(this, "未输验证码，请填写", 3000).show();
                        // The break leaves the switch, so no VerifyTask starts without a code.
                        break;
                    }

                    WuliApplication.getInstance().getCurrentUser();
                    new VerifyTask(this, mobile, icode,
                            new VerifyResultCallbackImpl(this)).execute();
                }
                break;
            case R.id.left_button:
                finish();
                overridePendingTransition(R.anim.next_in, R.anim.next_out);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_icode);
        sendButton = (Button) findViewById(R.id.icode_send_button);
        codeHint = (TextView) findViewById(R.id.sms_code_hint);
        sendButton.setOnClickListener(this);
        findViewById(R.id.right_button).setOnClickListener(this);
        findViewById(R.id.left_button).setOnClickListener(this);
        // When the application's platform check returns true, the back button is hidden, though
        // its listener stays attached.
        if (WuliApplication.getInstance().isFlyme()) {
            findViewById(R.id.left_button).setVisibility(View.INVISIBLE);
        }
        codeInput = (EditText) findViewById(R.id.sms_code_input);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            mobile = extras.getString(mobileKey);
            // Registration stays the default when the optype extra is absent, because getInt
            // returns 0 for a missing key.
            optype = extras.getInt(OPTYPE_KEY);
        }
        if (optype == OPTYPE_FORGOT_PASSWORD) {
            TextView titleText = (TextView) findViewById(R.id.title_text);
            titleText.setText("忘记密码");
        } else if (optype == OPTYPE_CHANGE_MOBILE) {
            TextView titleText = (TextView) findViewById(R.id.title_text);
            titleText.setText("修改手机号");
        }

        // Runs on every onCreate, so a recreated activity sends a fresh code request.
        requestVerifyCode();
    }

    @Override
    protected void onPause() {
        // The MobclickAgent pause and resume calls bracket this screen for the analytics session.
        MobclickAgent.onPause(this);
        super.onPause();

    }

    @Override
    protected void onResume() {
        MobclickAgent.onResume(this);
        super.onResume();

    }

    /**
     * Bound to the thread that constructs the activity, which is the UI thread.
     */
    Handler handler = new Handler();

    Runnable countdownTask = new CountdownRunnable(this);


}
