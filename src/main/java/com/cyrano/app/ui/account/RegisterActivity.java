/*
 * Runs the sign-up screen. It collects a phone number, an SMS code and a password, and checks each
 * one before handing off. A code request goes to the presenter, which calls back onSendCaptcha to
 * start the countdown on the code button. For a plain sign-up, register sends phone, code and
 * password to the presenter, and its onRegistered callback opens the main screen. When a
 * third-party bundle came in with the intent, the password is skipped and phone, code and bundle
 * move on to SetPasswordActivity. initView and tvRegister rely on init having already read that
 * bundle.
 */
package com.cyrano.app.ui.account;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyrano.app.R;
import com.cyrano.app.tools.AndroidBug5497Workaround;
import com.cyrano.app.tools.GeneralWebViewActivity;
import com.cyrano.app.ui.MainActivity;
import com.cyrano.app.ui.account.components.bean.TrdPartyBundle;
import com.cyrano.app.ui.account.components.contract.AccountContract;
import com.cyrano.app.ui.account.components.presenter.RegisterPresenter;
import com.cyrano.app.widgets.CountdownTextView;
import com.cyrano.app.widgets.EmptyChecker;

import org.privirix.core.base.mvp.BaseMvpActivity;
import org.privirix.core.tools.ToastHelper;

public class RegisterActivity extends BaseMvpActivity<AccountContract.RegisterView, RegisterPresenter>
        implements AccountContract.RegisterView {

    @BindView(R.id.tvLogin)
    TextView tvLogin;
    @BindView(R.id.etPhone)
    EditText etPhone;
    @BindView(R.id.etCaptcha)
    EditText etCaptcha;
    @BindView(R.id.etPassword)
    EditText etPassword;
    @BindView(R.id.tvCaptcha)
    CountdownTextView tvCaptcha;
    @BindView(R.id.tvProtocol)
    TextView tvProtocol;
    @BindView(R.id.cbProtocol)
    CheckBox cbProtocol;

    /**
     * Null for a plain sign-up. When present, it hides the password row and sends tvRegister down
     * the SetPasswordActivity path.
     */
    private TrdPartyBundle trdPartyBundle;

    /**
     * The bundle is stored under the "trdPartyBundle" key, which init reads back. Passing null
     * gives a plain sign-up.
     */
    public static void start(Context context, TrdPartyBundle trdPartyBundle) {
        Intent intent = new Intent(context, RegisterActivity.class);
        intent.putExtra("trdPartyBundle", trdPartyBundle);
        context.startActivity(intent);
    }

    @Override
    protected void init() {
        super.init();
        requestTranslucentStatusBar(Color.TRANSPARENT, false);
        AndroidBug5497Workaround.assistActivity(this);
        // The cast yields null when no bundle was put in the intent, and that null is what selects
        // the plain sign-up path.
        trdPartyBundle = (TrdPartyBundle) getIntent().getSerializableExtra("trdPartyBundle");
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // a third-party account sets its password on the next screen, SetPasswordActivity
        findViewById(R.id.llPassword).setVisibility(trdPartyBundle == null ? View.VISIBLE : View.GONE);
    }

    @Override
    protected int setContentLayoutRes() {
        return R.layout.activity_register;
    }

    /**
     * The phone must be non-empty and at least 11 characters after trimming. An 11-digit entry
     * passes, while a 10-digit one stops with a toast and sends no request.
     */
    @OnClick(R.id.tvCaptcha)
    void tvCaptcha() {
        //获取验证码
        String phone = etPhone.getText().toString().trim();

        // Returns early when EmptyChecker reports the field empty, passing it the prompt text.
        if (EmptyChecker.isEmpty(phone, "请输入手机号")) return;
        if (phone.length() < 11) {
            ToastHelper.show("请输入完整的手机号");
            return;
        }
        // The countdown does not start here. It starts only when the presenter calls
        // onSendCaptcha.
        getPresenter().requestSendSMS(phone);
    }

    @OnClick(R.id.tvLogin)
    void tvLogin() {
        LoginActivity.start(this);
    }

    @OnClick(R.id.tvProtocol)
    void tvProtocol() {
        GeneralWebViewActivity.start(this, "http://app.example/mobile/Article/single_page/id/4.html");
    }

    @OnClick(R.id.tvPrivacy)
    void tvPrivacy() {
        GeneralWebViewActivity.start(this, "http://app.example/mobile/Article/single_page/id/5.html");
    }

    /**
     * Checks run in a fixed order: agreement box, then phone, then code. The password is checked
     * only on the plain path, because the third-party path sets it on the next screen. The
     * password is trimmed here, unlike in SetPasswordActivity.
     */
    @OnClick(R.id.tvRegister)
    void tvRegister() {
        if (!cbProtocol.isChecked()) {
            ToastHelper.show("尚未同意用户协议");
            return;
        }
        String phone = etPhone.getText().toString().trim();
        String captcha = etCaptcha.getText().toString().trim();
        String password = etPassword.getText().toString().trim();
        if (EmptyChecker.isEmpty(phone, "请输入手机号")) return;
        if (phone.length() < 11) {
            ToastHelper.show("请输入完整的手机号");
            return;
        }

        if (EmptyChecker.isEmpty(captcha, "请输入验证码")) return;
        // A third-party sign-up leaves here before the password check, so an empty password field
        // does not block it.
        if (trdPartyBundle != null) {
            SetPasswordActivity.start(this, phone, captcha, trdPartyBundle);
            return;
        }
        if (EmptyChecker.isEmpty(password, "请输入密码")) return;
        // The result comes back through onRegistered.
        getPresenter().register(phone, captcha, password);
    }

    @Override
    protected RegisterPresenter createPresenter() {
        return new RegisterPresenter();
    }

    @Override
    public void onSendCaptcha() {
        // Starts the code button's countdown with a count of 60, once the presenter reports that
        // the code was sent.
        tvCaptcha.startCountdown(60);
    }

    @Override
    public void onRegistered() {
        // This activity is not finished here, unlike SetPasswordActivity.onRegistered.
        MainActivity.start(RegisterActivity.this);
    }
}
