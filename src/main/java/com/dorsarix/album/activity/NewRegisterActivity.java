/*
 * Collects a phone number for one of three flows, register, forgot password or change phone,
 * chosen by the optype extra. onCreate sets the title and hint text for the flow and, when
 * registering, pre-fills the device's line number if it validates as a mobile number. The register
 * button validates the input, refuses an unchanged number in change-phone mode, and then checks
 * the number with a UserInfoTask. An OK result from a launched screen, or a saved profile, ends
 * this activity with RESULT_OK; a saved profile also opens HomeActivity. Analytics are told of
 * each pause and resume.
 */
package com.dorsarix.album.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.dorsarix.album.R;
import com.dorsarix.album.WuliApplication;
import com.dorsarix.album.task.LoginTask;
import com.dorsarix.album.task.ProfileUpdateCallback;
import com.dorsarix.album.task.UserInfoTask;
import com.dorsarix.album.util.DeviceInfo;
import com.dorsarix.album.util.Md5Util;
import com.dorsarix.album.util.ValidatorUtils;

/**
 * 注册
 */
public class NewRegisterActivity extends WuliActivity implements View.OnClickListener, ProfileUpdateCallback {

    /**
     * Int extra selecting TYPE_REGISTER, TYPE_FORGET_PASSWORD or TYPE_CHANGE_PHONE.
     */
    public static final String KEY_OPTYPE = "optype";

    // 注册
    public static final int TYPE_REGISTER = 0;

    // 忘记密码
    public static final int TYPE_FORGET_PASSWORD = 1;

    // 换手机号码
    public static final int TYPE_CHANGE_PHONE = 2;

    /**
     * Request codes that onActivityResult uses to choose the exit transition.
     */
    private final int requestLogin = 100;
    private final int requestRegister = 101;
    private final int requestBind = 102;
    private final int requestVerify = 103;

    /* 当前的操作类型 ，默认为注册 */
    int registerType = TYPE_REGISTER;

    /** UI **/
    // 用户手机号码输入框
    EditText phoneInput;

    /**
     * hideKeyboard uses this view's window token and does nothing while it is null.
     */
    View inputView;
    InputMethodManager inputMethodManager;

    private View.OnClickListener phoneClickListener = new ShowKeyboardOnClickListener(this);


    /**
     * Runs asynchronously; PhoneCheckCallback receives the outcome.
     */
    private void verifyPhone(String phone) {
        UserInfoTask task = new UserInfoTask(this, phone, new PhoneCheckCallback(this));
        task.execute();
    }

    /**
     * Starts a LoginTask for the phone, with NameCheckCallback receiving the result.
     */
    private void sendVerifyCode(String phone) {
        LoginTask loginTask = new LoginTask(this, phone, new NameCheckCallback(this));
        loginTask.execute();
    }

    private void submitRegistration() {

        // Applies the same empty and format checks as the register button, each toasting and
        // returning early.
        String mobile = phoneInput.getText().toString();

        if (ValidatorUtils.isEmpty(mobile)) {
            Toast.makeText(this, "未输入手机号，请填写", 3000).show();
            return;
        }

        if (!ValidatorUtils.isMobilePhone(mobile)) {
            Toast.makeText(this, "手机号格式不对 ", 3000).show();
            return;
        }

        String password = "";
        if(ValidatorUtils.isEmail(password)) {
            Toast.makeText(this, "未输入密码，请填写", 3000).show();
            return;
        }

        String imei = DeviceInfo.getImei();
        if (ValidatorUtils.isEmpty(imei)) {
            Md5Util.md5("youpai_" + mobile + "_" + System.currentTimeMillis());
        }
    }

    /** 隐藏软键盘 ***/
    private void hideKeyboard() {
        // hideSoftInputFromWindow needs the token of a view in the window showing the keyboard.
        if (inputView != null) {
            inputMethodManager.hideSoftInputFromWindow(inputView.getWindowToken(), 0);
        }
    }

    @Override
    public void onProfileFailed() {

    }

    /** 注册成功，更新资料完毕后，保存资料 **/
    @Override
    public void onProfileSaved() {
        // The result is set before finishing so a calling activity still receives OK, even though
        // HomeActivity is also started.
        setResult(RESULT_OK);
        MobclickAgent.onEvent(this, "registerEvent");
        Intent intent = new Intent();
        intent.setClass(this, HomeActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any cancelled or failed child result leaves this screen open unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }

        if (requestCode == requestLogin) {
            setResult(RESULT_OK);
            finish();
        } else if (requestCode == requestRegister) {
            setResult(RESULT_OK);
            finish();
        } else if (requestCode == requestBind || requestCode == requestVerify) {
            setResult(RESULT_OK);
            overridePendingTransition(R.anim.activity_bottombtm_out, R.anim.activity_topbtm_in);
            finish();
        }
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {

        // 隐藏软键盘
        hideKeyboard();

        int vid = v.getId();
        switch (vid) {

            // Back closes the screen without setting a result.
            case R.id.rl_back:
                finish();
                overridePendingTransition(R.anim.activity_bottombtm_out, R.anim.activity_topbtm_in);
                break;

            case R.id.tv_login:
                Intent intent = new Intent();
                intent.setClass(this, NewLoginActivity.class);
                startActivityForResultWithTransition(intent, requestLogin, R.anim.right_in, R.anim.activity_out_backward);
                break;

            case R.id.btn_register:
                String mobile = phoneInput.getText().toString();
                if (ValidatorUtils.isEmpty(mobile)) {
                    Toast.makeText(this, "未输入手机号，请填写", 3000).show();
                    return;
                }

                if (!ValidatorUtils.isMobilePhone(mobile)) {
                    Toast.makeText(this, "手机号格式不对 ", 3000).show();
                    return;
                }

                // Changing to the same phone as the current user is refused; the dialog shows only
                // while the activity is not paused, and the click ends either way.
                if (registerType == NewRegisterActivity.TYPE_CHANGE_PHONE &&  mobile.equals(WuliApplication.getInstance().getCurrentUser().getMobile())) {
                    AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
                    alertBuilder.setMessage("新的手机号不能与原手机号重复，请重新输入新的手机号");
                    alertBuilder.setPositiveButton("确定", new RegisterDismissListener(this));
                    if (!isPaused()) {
                        AlertDialog dialog = alertBuilder.create();
                        dialog.show();
                    }
                    return;
                }

                if (registerType == TYPE_REGISTER) {
                    verifyPhone(mobile);
                } else {
                    verifyPhone(mobile);
                }

                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_new_register);

        phoneInput = (EditText) findViewById(R.id.et_phone);

        findViewById(R.id.rl_back).setOnClickListener(this);
        findViewById(R.id.btn_register).setOnClickListener(this);
        findViewById(R.id.tv_login).setOnClickListener(this);

        if (WuliApplication.getInstance().isFlyme()) {
            findViewById(R.id.rl_back).setVisibility(View.INVISIBLE);
        }
        phoneInput.setOnClickListener(phoneClickListener);

        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // getInt returns 0 when the key is missing, which is TYPE_REGISTER.
            registerType = bundle.getInt(KEY_OPTYPE);
        }
        if (registerType == TYPE_FORGET_PASSWORD) {// 忘记密码
            TextView titleTextView = (TextView) findViewById(R.id.tv_register_title);
            titleTextView.setText("忘记密码");
            ((TextView) findViewById(R.id.tv_input_phone)).setText("请确定你的手机号已经注册宝宝故事相册");
        } else if (registerType == TYPE_CHANGE_PHONE) {// 修改手机号
            ((TextView) findViewById(R.id.tv_register_title)).setText("修改手机号");
            ((TextView) findViewById(R.id.tv_input_phone)).setText("更换手机号后，下次登录可使用新手机号登录。");
        } else {
            TelephonyManager manager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
            String number = manager.getLine1Number();
            if (ValidatorUtils.isMobilePhone(number)) {
            	// A number that begins with "+" and has more than three characters loses its first
            	// three characters, so "+86" followed by eleven digits keeps only the eleven
            	// digits.
            	if(number.startsWith("+")){
            		if(number.length() > 3){
            			number = number.substring(3);
            		}
            	}
                phoneInput.setText(number);
            }
        }

    }

    @Override
    protected void onPause() {
        // Paired with onResume so analytics time only the periods this screen is in front.
        MobclickAgent.onPause(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        MobclickAgent.onResume(this);
        super.onResume();
    }
}
