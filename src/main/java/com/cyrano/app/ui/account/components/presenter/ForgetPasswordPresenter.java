/*
 * Drives a password reset in two steps. requestSendSMS asks for a type 2 captcha and stores the
 * returned session id in UserManager. forgetPassword then submits phone, captcha and new password.
 * Each call shows a loading dialog, hides it when the reply arrives, toasts the server message,
 * and calls the view only for an OK reply.
 */
package com.cyrano.app.ui.account.components.presenter;

import com.cyrano.app.bean.StringRespond;
import com.cyrano.app.tools.UserManager;
import com.cyrano.app.ui.account.components.bean.SessionBean;
import com.cyrano.app.ui.account.components.contract.AccountContract;
import com.google.gson.Gson;

import okhttp3.RequestBody;

import org.privirix.core.base.mvp.BasePresenter;
import org.privirix.core.network.RetrofitUtil;
import org.privirix.core.network.utils.JSONReqParams;
import org.privirix.core.tools.ToastHelper;

public class ForgetPasswordPresenter extends BasePresenter<AccountContract.ForgetPasswordView> {

    public void requestSendSMS(String phoneNumber) {
        RequestBody requestBody =
                JSONReqParams.construct()
                        .put("phone", phoneNumber)
                        .put("type", 2)
                        .buildRequestBody();

        getView().showLoading("正在获取验证码");
        // hideLoading runs before parsing, so the dialog closes for OK and non-OK replies alike.
        addTask(RetrofitUtil.service().sendSMS(requestBody), response -> {
            getView().hideLoading();
            StringRespond bean = StringRespond.parse(response, getView());
            ToastHelper.show(bean.msg);
            if (bean.isOK()) {
                // The reply data must hold a session_id object, which is saved before
                // onSendCaptcha so it is already stored when the view reacts.
                SessionBean session = new Gson().fromJson(bean.data, SessionBean.class);
                UserManager.instance().saveSession(session.session_id);
                getView().onSendCaptcha();
            }
        });
    }

    public void forgetPassword(String phoneNumber, String password, String captcha) {
        RequestBody requestBody =
                JSONReqParams.construct()
                        .put("phone", phoneNumber)
                        .put("code", captcha)
                        .put("password", password)
                        .buildRequestBody();

        getView().showLoading("正在提交");
        // A non-OK reply only toasts its message, and the view gets no failure callback.
        addTask(RetrofitUtil.service().forgetPassword(requestBody), response -> {
            getView().hideLoading();
            StringRespond bean = StringRespond.parse(response, getView());
            ToastHelper.show(bean.msg);
            if (bean.isOK()) {
                getView().onModifySuccess();
            }
        });
    }
}
