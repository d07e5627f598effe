/*
 * Resets a forgotten password in two steps that share the phone field. The 获取验证码 button checks the
 * number and asks the presenter to send an SMS. When the presenter confirms through onSendCaptcha,
 * the button counts down 60 seconds while disabled. The confirm button then sends the phone, the
 * new password and the code, and onModifySuccess closes the screen.
 */
package com.cyrano.app.ui.account;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.widget.EditText;

import com.cyrano.app.R;
import com.cyrano.app.ui.account.components.contract.AccountContract;
import com.cyrano.app.ui.account.components.presenter.ForgetPasswordPresenter;
import com.cyrano.app.widgets.CountdownTextView;
import com.cyrano.app.widgets.EmptyChecker;

import org.privirix.core.base.mvp.BaseMvpActivity;
import org.privirix.core.tools.ToastHelper;

/**
 * 修改密码: a new password for a phone number, proven by an SMS code.
 */
public class ModifyPasswordActivity extends BaseMvpActivity<AccountContract.ForgetPasswordView, ForgetPasswordPresenter>
        implements AccountContract.ForgetPasswordView {

    private EditText etPhone;
    private EditText etCaptcha;
    private EditText etPassword;
    private CountdownTextView tvCaptcha;

    public static void start(Context context) {
        context.startActivity(new Intent(context, ModifyPasswordActivity.class));
    }

    @Override
    protected int setContentLayoutRes() {
        return R.layout.activity_modify_password;
    }

    @Override
    protected void init() {
        super.init();
        requestTranslucentStatusBar(Color.TRANSPARENT, false);
    }

    @Override
    protected void initView() {
        etPhone = findViewById(R.id.etPhone);
        etCaptcha = findViewById(R.id.etCaptcha);
        etPassword = findViewById(R.id.etPassword);
        tvCaptcha = findViewById(R.id.tvCaptcha);
        tvCaptcha.setOnClickListener(v -> {
            String phone = etPhone.getText().toString().trim();
            if (EmptyChecker.isEmpty(phone, "请输入手机号")) return;
            // Only the length is checked: a 10-character entry toasts and sends nothing, while 11
            // or more characters go on to the presenter.
            if (phone.length() < 11) {
                ToastHelper.show("请输入完整的手机号");
                return;
            }
            getPresenter().requestSendSMS(phone);
        });
        findViewById(R.id.tvConfirm).setOnClickListener(v -> {
            String phone = etPhone.getText().toString().trim();
            String captcha = etCaptcha.getText().toString().trim();
            // Spaces around the new password are dropped before it is sent.
            String password = etPassword.getText().toString().trim();
            if (EmptyChecker.isEmpty(phone, "请输入手机号")) return;
            if (EmptyChecker.isEmpty(captcha, "请输入验证码")) return;
            if (EmptyChecker.isEmpty(password, "请输入新密码")) return;
            // The presenter takes the password before the captcha, which is not the order of the
            // form.
            getPresenter().forgetPassword(phone, password, captcha);
        });
    }

    @Override
    protected void initData() {
    }

    @Override
    protected ForgetPasswordPresenter createPresenter() {
        return new ForgetPasswordPresenter();
    }

    @Override
    public void onSendCaptcha() {
        // The button stays disabled until the count reaches zero and then reads 重新获取, so no second
        // SMS can be asked for within 60 seconds.
        tvCaptcha.startCountdown(60);
    }

    @Override
    public void onModifySuccess() {
        finish();
    }
}
