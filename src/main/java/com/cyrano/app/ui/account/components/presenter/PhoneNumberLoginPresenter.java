/*
 * Logs in with a phone number and an SMS code. requestSendSMS asks for a type 4 captcha and saves
 * the returned session id in UserManager. login then posts type 4 with phone and code to the
 * shared login endpoint. An OK login stores the token and raw data in UserManager before
 * onLoginSuccess, the same handling LoginPresenter uses, and a failure only toasts.
 */
package com.cyrano.app.ui.account.components.presenter;

import com.cyrano.app.bean.LoginUserBean;
import com.cyrano.app.bean.StringRespond;
import com.cyrano.app.tools.UserManager;
import com.cyrano.app.ui.account.components.bean.SessionBean;
import com.cyrano.app.ui.account.components.contract.AccountContract;
import com.google.gson.Gson;

import io.reactivex.functions.Consumer;

import okhttp3.RequestBody;

import org.privirix.core.base.mvp.BasePresenter;
import org.privirix.core.network.RetrofitUtil;
import org.privirix.core.network.utils.JSONReqParams;
import org.privirix.core.tools.ToastHelper;

public class PhoneNumberLoginPresenter extends BasePresenter<AccountContract.PhoneNumberLoginView> {

    public void login(String phoneNumber, String captcha) {
        RequestBody requestBody =
                JSONReqParams.construct()
                        .put("type", 4)
                        .put("phone", phoneNumber)
                        .put("code", captcha)
                        .buildRequestBody();

        getView().showLoading("正在登录");
        addTask(RetrofitUtil.service().login(requestBody), new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                getView().hideLoading();
                StringRespond bean = StringRespond.parse(s, getView());
                // An OK reply shows no toast; only failures show msg.
                if (bean.isOK()) {
                    LoginUserBean userBean = new Gson().fromJson(bean.data, LoginUserBean.class);
                    UserManager.instance().login(userBean.token, bean.data);

                    getView().onLoginSuccess();
                } else {
                    ToastHelper.show(bean.msg);
                }
            }
        });
    }

    public void requestSendSMS(String phoneNumber) {
        RequestBody requestBody =
                JSONReqParams.construct()
                        .put("phone", phoneNumber)
                        .put("type", 4)
                        .buildRequestBody();

        getView().showLoading("正在获取验证码");
        addTask(RetrofitUtil.service().sendSMS(requestBody), response -> {
            getView().hideLoading();
            StringRespond bean = StringRespond.parse(response, getView());
            ToastHelper.show(bean.msg);
            if (bean.isOK()) {
                // The session id is saved before onSendCaptcha, so it is already stored when the
                // view moves on to code entry.
                SessionBean session = new Gson().fromJson(bean.data, SessionBean.class);
                UserManager.instance().saveSession(session.session_id);

                getView().onSendCaptcha();
            }
        });
    }
}
