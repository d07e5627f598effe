/*
 * Handles password, third-party and Alipay logins for the login screen. Password and third-party
 * logins post to the same login endpoint, and an OK reply to either goes through
 * handleLoginResult. That method reads the token from data, stores it with the raw data in
 * UserManager, and then calls onLoginSuccess. A third-party reply with code 300 instead returns
 * the bundle through thirdPartyNeedRegister. alipayAuth exchanges an auth code for an
 * AlipayLoginBean.
 */
package com.cyrano.app.ui.account.components.presenter;

import com.cyrano.app.bean.LoginUserBean;
import com.cyrano.app.bean.StringRespond;
import com.cyrano.app.tools.UserManager;
import com.cyrano.app.ui.account.components.bean.TrdPartyBundle;
import com.cyrano.app.ui.account.components.contract.AccountContract;
import com.cyrano.app.ui.user.person.bean.AlipayLoginBean;
import com.google.gson.Gson;

import io.reactivex.functions.Consumer;

import okhttp3.RequestBody;

import org.privirix.core.base.mvp.BasePresenter;
import org.privirix.core.network.RetrofitUtil;
import org.privirix.core.network.utils.JSONReqParams;
import org.privirix.core.tools.ToastHelper;

public class LoginPresenter extends BasePresenter<AccountContract.LoginView> {

    /**
     * Only failures are toasted; an OK reply shows no message and goes straight to
     * handleLoginResult.
     */
    public void login(String phoneNumber, String password) {
        RequestBody requestBody =
                JSONReqParams.construct()
                        .put("mobile", phoneNumber)
                        .put("password", password)
                        .buildRequestBody();

        getView().showLoading("正在登录");
        addTask(RetrofitUtil.service().login(requestBody), new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                getView().hideLoading();
                StringRespond bean = StringRespond.parse(s, getView());
                if (bean.isOK()) {
                    handleLoginResult(bean);
                } else {
                    ToastHelper.show(bean.msg);
                }
            }
        });
    }

    /**
     * Only type and openid are sent, while nickname and avatar stay in the bundle that a code 300
     * reply hands back.
     */
    public void thirdPartyLogin(TrdPartyBundle trdBundle) {
        RequestBody requestBody =
                JSONReqParams.construct()
                        .put("type", trdBundle.type)
                        .put("openid", trdBundle.openid)
                        .buildRequestBody();

        getView().showLoading("正在登录");
        addTask(RetrofitUtil.service().login(requestBody), new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                getView().hideLoading();
                StringRespond bean = StringRespond.parse(s, getView());
                if (bean.isOK()) {
                    handleLoginResult(bean);
                    return;
                }

                // Code 300 is checked only after isOK fails. For example, a reply with code 300
                // skips the toast and passes the same trdBundle to the view, while any other
                // failure code toasts msg.
                if (bean.code == 300) {
                    getView().thirdPartyNeedRegister(trdBundle);
                } else {
                    ToastHelper.show(bean.msg);
                }
            }
        });
    }

    public void alipayAuth(String authCode) {
        RequestBody requestBody =
                JSONReqParams.construct()
                        .put("auth_code", authCode)
                        .buildRequestBody();

        // Unlike the other calls, this one does not call showLoading before the request, but the
        // reply still calls hideLoading.
        addTask(RetrofitUtil.service().alipayAppAuth(requestBody), new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                getView().hideLoading();
                StringRespond bean = StringRespond.parse(s, getView());
                // The message is toasted for both outcomes, and on success data is parsed into
                // AlipayLoginBean for the view.
                ToastHelper.show(bean.msg);
                if (bean.isOK()) {
                    getView().onAlipayAuthSuccess(new Gson().fromJson(bean.data, AlipayLoginBean.class));
                }
            }
        });
    }

    /**
     * Passes both the token and the unparsed JSON to UserManager.login before notifying the view,
     * so the login is stored by the time onLoginSuccess runs.
     */
    private void handleLoginResult(StringRespond bean) {
        LoginUserBean userBean = new Gson().fromJson(bean.data, LoginUserBean.class);
        UserManager.instance().login(userBean.token, bean.data);

        getView().onLoginSuccess();
    }
}
