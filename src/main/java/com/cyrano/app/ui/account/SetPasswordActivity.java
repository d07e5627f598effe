/*
 * Completes a third-party sign-up. It receives the phone, code and bundle from RegisterActivity,
 * asks for the password twice, and passes all four values to the presenter. The bundle is read in
 * init and the phone and code in initView. tvConfirm relies on both having run. A successful
 * register opens the gender screen and closes this one.
 */
package com.cyrano.app.ui.account;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyrano.app.R;
import com.cyrano.app.ui.account.components.bean.TrdPartyBundle;
import com.cyrano.app.ui.account.components.contract.AccountContract;
import com.cyrano.app.ui.account.components.presenter.SetPasswordPresenter;
import com.cyrano.app.widgets.EmptyChecker;

import org.privirix.core.base.mvp.BaseMvpActivity;
import org.privirix.core.tools.ToastHelper;

public class SetPasswordActivity extends BaseMvpActivity<AccountContract.SetPasswordView, SetPasswordPresenter>
        implements AccountContract.SetPasswordView {

    /**
     * These keys must match the ones read in init and initView.
     */
    public static void start(Context context, String phone, String captcha, TrdPartyBundle trdPartyBundle) {
        Intent intent = new Intent(context, SetPasswordActivity.class);
        intent.putExtra("phone", phone);
        intent.putExtra("captcha", captcha);
        intent.putExtra("trdPartyBundle", trdPartyBundle);
        context.startActivity(intent);
    }

    @BindView(R.id.etPassword)
    EditText etPassword;
    @BindView(R.id.etPasswordAgain)
    EditText etPasswordAgain;

    private String phone;
    private String captcha;
    private TrdPartyBundle trdPartyBundle;

    @Override
    protected void init() {
        super.init();
        trdPartyBundle = (TrdPartyBundle) getIntent().getSerializableExtra("trdPartyBundle");
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // If an extra is absent, getStringExtra returns null, and that null reaches the presenter
        // unchanged.
        phone = getIntent().getStringExtra("phone");
        captcha = getIntent().getStringExtra("captcha");
    }


    @Override
    protected int setContentLayoutRes() {
        return R.layout.activity_set_password;
    }

    @OnClick(R.id.tvConfirm)
    void tvConfirm() {
        // Neither field is trimmed, so spaces count. For example, "abc " and "abc" fail the match
        // below.
        String password = etPassword.getText().toString();
        String passwordAgain = etPasswordAgain.getText().toString();
        if (EmptyChecker.isEmpty(password, "请输入密码")) return;
        if (EmptyChecker.isEmpty(passwordAgain, "请再次输入密码")) return;
        // The comparison is exact and case-sensitive. It runs only after both fields are known to
        // be non-empty.
        if (!password.equals(passwordAgain)) {
            ToastHelper.show("两次输入的密码不一致");
            return;
        }
        getPresenter().register(phone, captcha, password, trdPartyBundle);
    }

    @Override
    protected SetPasswordPresenter createPresenter() {
        return new SetPasswordPresenter();
    }

    @Override
    public void onRegistered() {
        InvestigateGenderActivity.start(this);
        // Finishing removes the password form, so going back does not return to it after
        // registration.
        finish();
    }
}
