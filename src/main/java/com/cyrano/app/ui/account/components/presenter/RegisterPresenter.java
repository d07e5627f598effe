/*
 * Registers a new account. requestSendSMS asks for a type 1 captcha under the "mobile" key, and
 * register posts mobile, code and password. An OK register reply is handled as a login: the token
 * and raw data go to UserManager before onRegistered. Both calls show a loading dialog, hide it
 * when the reply arrives, and toast the server message whether or not the reply is OK.
 */
package com.cyrano.app.ui.account.components.presenter;

import com.cyrano.app.bean.LoginUserBean;
import com.cyrano.app.bean.StringRespond;
import com.cyrano.app.tools.UserManager;
import com.cyrano.app.ui.account.components.contract.AccountContract;
import com.google.gson.Gson;

import okhttp3.RequestBody;

import org.privirix.core.base.mvp.BasePresenter;
import org.privirix.core.network.RetrofitUtil;
import org.privirix.core.network.utils.JSONReqParams;
import org.privirix.core.tools.ToastHelper;

public class RegisterPresenter extends BasePresenter<AccountContract.RegisterView> {
    /**
     * 获取验证码
     *
     * @param phoneNumber 手机号码
     */
    public void requestSendSMS(String phoneNumber) {

        RequestBody requestBody =
                JSONReqParams.construct()
                        .put("mobile", phoneNumber)
                        .put("type", 1)
                        .buildRequestBody();

        getView().showLoading("正在获取验证码");
        addTask(RetrofitUtil.service().sendSMS(requestBody), response -> {
            getView().hideLoading();
            StringRespond bean = StringRespond.parse(response, getView());
            ToastHelper.show(bean.msg);
            if (bean.isOK()) {
                getView().onSendCaptcha();
            }
        });
    }

    /**
     * 进行注册操作
     *
     * @param phoneNumber 手机号码
     * @param captcha     验证码
     * @param password    密码
     */
    public void register(String phoneNumber, String captcha, String password) {

        RequestBody requestBody =
                JSONReqParams.construct()
                        .put("mobile", phoneNumber)
                        .put("code", captcha)
                        .put("password", password)
                        .buildRequestBody();

        getView().showLoading("正在注册");
        addTask(RetrofitUtil.service().register(requestBody), response -> {
            getView().hideLoading();
            StringRespond bean = StringRespond.parse(response, getView());
            ToastHelper.show(bean.msg);
            if (bean.isOK()) {
                // The register reply data is parsed as a LoginUserBean and stored as a login, so
                // onRegistered runs with the user already logged in.
                LoginUserBean userBean = new Gson().fromJson(bean.data, LoginUserBean.class);
                UserManager.instance().login(userBean.token, bean.data);

                getView().onRegistered();
            }
        });
    }
}
