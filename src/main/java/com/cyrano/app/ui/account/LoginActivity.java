/*
 * Signs the user in by one of three paths and leaves the result to the presenter. The
 * phone-and-password form is checked for empty fields and then sent to login. Alipay takes two
 * steps: the SDK's auth code goes to alipayAuth, and its answer comes back through
 * onAlipayAuthSuccess as an Alipay bundle for thirdPartyLogin. WeChat hands its profile straight
 * to thirdPartyLogin. The presenter reports back through the view methods, which either close the
 * screen or open registration carrying the bundle.
 */
package com.cyrano.app.ui.account;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.widget.EditText;

import com.alipay.signin.AlipaySignIn;
import com.cyrano.app.R;
import com.cyrano.app.ui.account.components.bean.TrdPartyBundle;
import com.cyrano.app.ui.account.components.contract.AccountContract;
import com.cyrano.app.ui.account.components.presenter.LoginPresenter;
import com.cyrano.app.ui.user.person.bean.AlipayLoginBean;
import com.cyrano.app.widgets.EmptyChecker;
import com.tencent.wechat.WeChatSignIn;

import org.privirix.core.base.mvp.BaseMvpActivity;

/**
 * 登录: phone and password, or an Alipay or WeChat account. An account the server does not know
 * yet goes on to registration with its bundle.
 */
public class LoginActivity extends BaseMvpActivity<AccountContract.LoginView, LoginPresenter>
        implements AccountContract.LoginView {

    private EditText etPhone;
    private EditText etPassword;

    public static void start(Context context) {
        context.startActivity(new Intent(context, LoginActivity.class));
    }

    @Override
    protected int setContentLayoutRes() {
        return R.layout.activity_login;
    }

    @Override
    protected void init() {
        super.init();
        requestTranslucentStatusBar(Color.TRANSPARENT, false);
    }

    @Override
    protected void initView() {
        etPhone = findViewById(R.id.etPhone);
        etPassword = findViewById(R.id.etPassword);
        findViewById(R.id.tvLogin).setOnClickListener(v -> login());
        // Passes no bundle, unlike thirdPartyNeedRegister, which carries the third-party account
        // on to registration.
        findViewById(R.id.tvRegister).setOnClickListener(v -> RegisterActivity.start(this, null));
        findViewById(R.id.tvForgetPassword).setOnClickListener(v -> ModifyPasswordActivity.start(this));
        findViewById(R.id.tvAlipay).setOnClickListener(v -> AlipaySignIn.authorize(this, authCode -> {
            // The loading tip covers the server round trip that turns the auth code into an
            // account.
            showLoading("正在授权");
            getPresenter().alipayAuth(authCode);
        }));
        findViewById(R.id.tvWeChat).setOnClickListener(v -> WeChatSignIn.authorize(this, (openid, nickname, avatar) ->
                getPresenter().thirdPartyLogin(TrdPartyBundle.createWeChatBundle(openid, nickname, avatar))));
    }

    @Override
    protected void initData() {
    }

    private void login() {
        String phone = etPhone.getText().toString().trim();
        // Unlike the phone number, the password is not trimmed, so spaces around it are sent as
        // typed.
        String password = etPassword.getText().toString();
        if (EmptyChecker.isEmpty(phone, "请输入手机号")) return;
        if (EmptyChecker.isEmpty(password, "请输入密码")) return;
        getPresenter().login(phone, password);
    }

    @Override
    protected LoginPresenter createPresenter() {
        return new LoginPresenter();
    }

    @Override
    public void onLoginSuccess() {
        finish();
    }

    @Override
    public void thirdPartyNeedRegister(TrdPartyBundle trdBundle) {
        RegisterActivity.start(this, trdBundle);
    }

    @Override
    public void onAlipayAuthSuccess(AlipayLoginBean bean) {
        // Second Alipay step: the account alipayAuth resolved is now logged in the same way as a
        // WeChat one.
        getPresenter().thirdPartyLogin(TrdPartyBundle.createAliPayBundle(bean.openid, bean.nickname, bean.avatar));
    }
}
